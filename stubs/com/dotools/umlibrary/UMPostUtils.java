/*
 * Tests read these calls back through Robolectric's ShadowLog, and the kill in onKillProcess is
 * recorded by ShadowProcess.
 */
package com.dotools.umlibrary;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service: logs each call it is given under the tag "UMPostUtils".
 * onKillProcess ends the process, as the app expects when the privacy policy is refused.
 */
public final class UMPostUtils {

    public static final UMPostUtils INSTANCE = new UMPostUtils();

    private static final String TAG = "UMPostUtils";

    private UMPostUtils() {
    }

    public void init(Context context) {
        Log.i(TAG, "init");
    }

    public void onEvent(Context context, String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public void onEventMap(Context context, String event, Map<String, String> map) {
        Log.i(TAG, "onEventMap " + event + " " + map);
    }

    public void onActivityPause(Context context) {
        Log.i(TAG, "onActivityPause " + context.getClass().getSimpleName());
    }

    public void onActivityResume(Context context) {
        Log.i(TAG, "onActivityResume " + context.getClass().getSimpleName());
    }

    public void submitPolicyGrant(Context context, boolean granted) {
        Log.i(TAG, "submitPolicyGrant " + granted);
    }

    public void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
