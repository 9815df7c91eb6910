/*
 * Keeps the running Application in a static field and starts analytics when the process starts,
 * unless PrefsStore still reports a first launch. initAnalytics is public so other code can start
 * analytics later.
 */
package com.cytedex.elementcalculators;

import android.app.Application;

import com.dotools.umlibrary.UMPostUtils;

import app.settings.PrefsStore;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Analytics start only once the privacy policy was agreed to.
        if (!PrefsStore.isFirstLaunch(this)) {
            initAnalytics();
        }
    }

    public void initAnalytics() {
        UMPostUtils.INSTANCE.init(this);
    }
}
