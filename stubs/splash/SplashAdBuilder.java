package splash;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad library's splash request: holds what the splash screen sets.
 */
public class SplashAdBuilder {

    private final Activity activity;
    private String adId;
    private String backupAdId;
    private int adCount;
    private boolean debugMode;
    private ViewGroup container;
    private SplashAdListener listener;

    public SplashAdBuilder(Activity activity) {
        this.activity = activity;
    }

    public SplashAdBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public SplashAdBuilder setBackupAdId(String backupAdId) {
        this.backupAdId = backupAdId;
        return this;
    }

    public SplashAdBuilder setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public SplashAdBuilder setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public SplashAdBuilder setContainer(ViewGroup container) {
        this.container = container;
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
