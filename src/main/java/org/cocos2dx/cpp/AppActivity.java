/*
 * Forwards the Cocos2d-x activity's creation, resume, pause, destruction and activity results to
 * FunctionLibrary's static hooks.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.belvirex.toolkit.FunctionLibrary;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It hands its start, lifecycle and activity results on to FunctionLibrary.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after the base onCreate, so the library receives an activity whose base setup
        // has finished.
        FunctionLibrary.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FunctionLibrary.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FunctionLibrary.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unlike the other hooks, the library's teardown runs before the base class destroys the
        // activity.
        FunctionLibrary.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FunctionLibrary.onActivityResult(requestCode, resultCode, data);
    }
}
