/*
 * Clears the one-day revenue total that RecordRevenueTask builds up, once per calendar day in the
 * device's default time zone. It compares today's yyyy-MM-dd string with the stored LastLoginDate.
 * An empty stored date, as on the first run, also counts as a new day, and only on a new day is
 * the total zeroed and the date saved.
 */
package com.belvirex.toolkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResetTaichitTask extends AsyncTask<Void, Integer, Void> {
    //--------------------------------------------------------------------------
    // AsyncTask Interface
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            if (null != FunctionLibrary.getAppActivity()) {
                SharedPreferences preferences = FunctionLibrary.getAppActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String today = format.format(new Date());
                String lastLoginDate = preferences.getString("LastLoginDate", "");
                // Only the one-day key is reset; the four running totals in RecordRevenueTask
                // carry over from one day to the next.
                if (!today.equals(lastLoginDate)) {
                    editor.putFloat("TaichitCPAOnedayAdRevenueCache", 0.0f);
                    editor.putString("LastLoginDate", today);
                    editor.apply();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
