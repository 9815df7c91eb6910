package splash;

/**
 * Stand-in for the ad library's splash callbacks.
 */
public interface SplashAdListener {

    void onError();

    void onRequest();

    void onShow();

    void onClick();

    void onSuccess();
}
