/*
 * Every setter returns this builder; the activity, backup id, count, debug flag and container are
 * dropped.
 */
package splash;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad library's splash request. With no ad to show, only the ad id (reported by
 * the loader) and the listener are kept; the other settings are accepted and not needed.
 */
public class SplashAdBuilder {

    private String adId;
    private SplashAdListener listener;

    public SplashAdBuilder(Activity activity) {
    }

    public SplashAdBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public SplashAdBuilder setBackupAdId(String backupAdId) {
        return this;
    }

    public SplashAdBuilder setAdCount(int adCount) {
        return this;
    }

    public SplashAdBuilder setDebugMode(boolean debugMode) {
        return this;
    }

    public SplashAdBuilder setContainer(ViewGroup container) {
        return this;
    }

    public SplashAdBuilder setListener(SplashAdListener listener) {
        this.listener = listener;
        return this;
    }

    public String getAdId() {
        return adId;
    }

    public SplashAdListener getListener() {
        return listener;
    }
}
