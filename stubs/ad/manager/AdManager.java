/*
 * One shared instance; each load calls only the listener's onRequest.
 */
package ad.manager;

import android.util.Log;

import splash.SplashAdBuilder;

/**
 * Stand-in for the ad service, which has no ad to give here: a splash load reports the request
 * and nothing else, so the splash screen's own timeout opens the app.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public SplashLoader getSplashLoader() {
        return new SplashLoader();
    }

    public static class SplashLoader {

        public void load(SplashAdBuilder builder) {
            Log.i("AdManager", "splash ad requested: " + builder.getAdId());
            builder.getListener().onRequest();
        }
    }
}
