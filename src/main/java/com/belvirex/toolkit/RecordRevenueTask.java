/*
 * Adds each ad revenue amount to running totals kept in the activity's SharedPreferences and logs
 * Firebase Analytics events when those totals cross set levels. doInBackground reads the amount
 * from its first argument and updates a one-day total checked against five threshold levels. It
 * also updates four separate running totals, and each one logs its sum and restarts from zero once
 * it reaches 0.01, 0.05, 0.1 or 0.15. ResetTaichitTask clears the one-day total when the date
 * changes, using the same preference key.
 */
package com.belvirex.toolkit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

public class RecordRevenueTask extends AsyncTask<Double, Integer, Void> {
    //--------------------------------------------------------------------------
    // Internal Utility
    private void LogTaichiTcpaFirebaseAdRevenueEvent(float previousRevenue, float currentRevenue) {
        // Logs one event for each threshold the one-day total passed on this update, meaning the
        // previous total was below it and the current one is at or above it. With the default
        // levels, going from 0.12 to 0.20 crosses 0.130 and 0.181, so it logs the Top50 and Top40
        // events, each with its threshold as the value.
        try {
            double threshold50 = 0.130;
            double threshold40 = 0.181;
            double threshold30 = 0.253;
            double threshold20 = 0.371;
            double threshold10 = 0.61;

            // Once the remote values are fetched they replace all five defaults; the defaults
            // apply only before that.
            if (FunctionLibrary.getIsRemoteConfigFetched()) {
                threshold50 = FunctionLibrary.getRemoteDouble("top50Threshold");
                threshold40 = FunctionLibrary.getRemoteDouble("top40Threshold");
                threshold30 = FunctionLibrary.getRemoteDouble("top30Threshold");
                threshold20 = FunctionLibrary.getRemoteDouble("top20Threshold");
                threshold10 = FunctionLibrary.getRemoteDouble("top10Threshold");
            }
            String event;
            double[] taichiCPATheshold = {
                    threshold50,
                    threshold40,
                    threshold30,
                    threshold20,
                    threshold10
            };

            for (int i = 0; i < taichiCPATheshold.length; ++i) {
                // Each threshold is tested on its own, so one large jump can log several events,
                // and a level already passed is not logged again until the total is reset.
                if (previousRevenue < taichiCPATheshold[i] && currentRevenue >= taichiCPATheshold[i]) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("value", taichiCPATheshold[i]);
                    bundle.putString("currency", "USD");

                    // Index 0 falls to the default branch, which gives the Top50 event for
                    // threshold50.
                    switch (i) {
                        case 1:
                            event = "AdLTV_OneDay_Top40Percent";
                            break;
                        case 2:
                            event = "AdLTV_OneDay_Top30Percent";
                            break;
                        case 3:
                            event = "AdLTV_OneDay_Top20Percent";
                            break;
                        case 4:
                            event = "AdLTV_OneDay_Top10Percent";
                            break;
                        default:
                            event = "AdLTV_OneDay_Top50Percent";
                            break;
                    }
                    FunctionLibrary.m_firebaseAnalytics.logEvent(event, bundle);
                }
            }
        }
        catch (Exception e) {
            //
        }
    }

    /**
     * Logs the given value under the given event name with USD as the currency; any failure is
     * swallowed.
     */
    private void LogTaichiTroasFirebaseAdRevenueEvent(float value, String event) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble("value", value);
            bundle.putString("currency", "USD");
            FunctionLibrary.m_firebaseAnalytics.logEvent(event, bundle);
        }
        catch (Exception e) {
            //
        }
    }

    //--------------------------------------------------------------------------
    // AsyncTask Interface
    @Override
    protected Void doInBackground(Double... doubles) {
        try {
            Activity appActivity = FunctionLibrary.getAppActivity();
            if (null != appActivity) {
                SharedPreferences preferences = appActivity.getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Only the first argument is read. A call with no arguments throws here, and the
                // exception is swallowed before anything is saved.
                double admobRevenue = doubles[0];

                // CPA
                float taichiCPARevenue = preferences.getFloat("TaichitCPAOnedayAdRevenueCache", 0.0f);
                // Edits are only staged at this point and applied together at the end, so an
                // exception before apply saves none of this call's changes.
                float taichiCPACurrent = (float) (taichiCPARevenue + admobRevenue);
                editor.putFloat("TaichitCPAOnedayAdRevenueCache", taichiCPACurrent);
                LogTaichiTcpaFirebaseAdRevenueEvent(taichiCPARevenue, taichiCPACurrent);

                // ROAS
                float troasRevenue_001 = preferences.getFloat("TaichiTroasCache", 0.0f);
                // The compound assignment adds the double and narrows the sum back to float.
                troasRevenue_001 += admobRevenue;
                // Each total logs its whole accumulated sum and then restarts at zero. For
                // example, 0.008 stored plus 0.003 gives 0.011, which reaches 0.01, so 0.011 is
                // logged and 0.0 is stored.
                if (troasRevenue_001 >= 0.01) {
                    LogTaichiTroasFirebaseAdRevenueEvent(troasRevenue_001, "Total_Ads_Revenue_001");
                    editor.putFloat("TaichiTroasCache", 0.0f);
                }
                else {
                    editor.putFloat("TaichiTroasCache", troasRevenue_001);
                }

                float troasRevenue_005 = preferences.getFloat("TaichiTroasCache_005", 0.0f);
                troasRevenue_005 += admobRevenue;
                if (troasRevenue_005 >= 0.05) {
                    LogTaichiTroasFirebaseAdRevenueEvent(troasRevenue_005, "Total_Ads_Revenue_005");
                    editor.putFloat("TaichiTroasCache_005", 0.0f);
                }
                else {
                    editor.putFloat("TaichiTroasCache_005", troasRevenue_005);
                }

                float troasRevenue_01 = preferences.getFloat("TaichiTroasCache_01", 0.0f);
                troasRevenue_01 += admobRevenue;
                if (troasRevenue_01 >= 0.1) {
                    LogTaichiTroasFirebaseAdRevenueEvent(troasRevenue_01, "Total_Ads_Revenue_01");
                    editor.putFloat("TaichiTroasCache_01", 0.0f);
                }
                else {
                    editor.putFloat("TaichiTroasCache_01", troasRevenue_01);
                }

                float troasRevenue_015 = preferences.getFloat("TaichiTroasCache_015", 0.0f);
                troasRevenue_015 += admobRevenue;
                if (troasRevenue_015 >= 0.15) {
                    LogTaichiTroasFirebaseAdRevenueEvent(troasRevenue_015, "Total_Ads_Revenue_015");
                    editor.putFloat("TaichiTroasCache_015", 0.0f);
                }
                else {
                    editor.putFloat("TaichiTroasCache_015", troasRevenue_015);
                }
                // apply commits all five staged keys in one batch, without waiting for the disk
                // write.
                editor.apply();
            }
        }
        catch (Exception e) {
            //
        }
        return null;
    }
}
