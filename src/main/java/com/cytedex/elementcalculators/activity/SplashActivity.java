/*
 * Shows the splash screen: it loads one splash ad, asks for privacy consent on first launch, and
 * then opens MainActivity when an ad callback or a short timer says it is time, or simply finishes
 * if it was not opened from the icon. tryLaunchMain is a two-step gate on readyToLaunch: a call
 * while the flag is false only sets it, and a call while it is true launches. onResume arms the
 * flag and onPause clears it, so a signal that arrives while the screen is in the background is
 * held until it returns. The timer starts only after consent, through recordSplashShown.
 */
package com.cytedex.elementcalculators.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dotools.umlibrary.UMPostUtils;
import com.cytedex.elementcalculators.App;
import com.cytedex.elementcalculators.R;

import channel.ChannelUtils;

import dialog.PrivacyDialog;
import ad.manager.AdManager;
import splash.SplashAdBuilder;
import splash.SplashAdListener;

import app.settings.PrefsStore;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {
    private FrameLayout adContainer;
    private SplashAdBuilder splashAd;
    private boolean timeoutPosted;
    private boolean readyToLaunch = false;
    //如果该开屏页面是用App Icon打开的，则显示为true，否则显示为false
    private boolean openedFromIcon = true;

    private Handler handler = new Handler();
    /**
     * Counts completed 500 ms ticks of timeoutTask; the tick that finds it at 2 forces the launch.
     */
    private int timeoutCounter = 0;
    private Runnable timeoutTask = null;


    private void setupAds() {
        // A missing extra counts as a launch from the icon.
        openedFromIcon = getIntent().getBooleanExtra("isIcon", true);
        prepareTimeout();
        String adsUnitId;
        String channelId = ChannelUtils.getChannel(getApplicationContext());
        // The channel from ChannelUtils, compared without regard to case, picks which ad unit is
        // requested.
        if (channelId.equalsIgnoreCase("huawei")) {
            adsUnitId = "YOUR_HUAWEI_SPLASH_AD_ID";
        } else {
            adsUnitId = "YOUR_SPLASH_AD_ID";
        }
        splashAd = new SplashAdBuilder(SplashActivity.this)
                .setAdId(adsUnitId)
                .setBackupAdId("YOUR_BACKUP_SPLASH_AD_ID")
                .setAdCount(1)
                .setDebugMode(false)
                .setContainer(adContainer)
                .setListener(new SplashAdListener() {
                    @Override
                    public void onError() {
                        // Errors, clicks and successful shows all pass through the same gate in
                        // tryLaunchMain.
                        tryLaunchMain();
                    }

                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onClick() {
                        tryLaunchMain();
                    }

                    @Override
                    public void onSuccess() {
                        tryLaunchMain();
                    }
                });
        //开始加载广告
        AdManager.getInstance().getSplashLoader().load(splashAd);

        //用户是否同意隐私政策
        if (PrefsStore.isFirstLaunch(getApplicationContext())) {
            //未同意
            PrivacyDialog privacyDialog = new PrivacyDialog(SplashActivity.this, getString(R.string.privacy_notes_susingId));
            privacyDialog.setListener(new PrivacyDialog.PrivacyDialogListener() {

                @Override
                public void onDisagree() {
                    //杀死进程
                    UMPostUtils.INSTANCE.onKillProcess(getApplicationContext());
                }

                @Override
                public void onAgree() {
                    PrefsStore.setFirstLaunch(getApplicationContext(), false);
                    //提交隐私授权并初始化
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplicationContext(), true);
                    ((App) getApplication()).initAnalytics();
                    // The timer starts only after the grant is submitted and analytics is
                    // initialised.
                    recordSplashShown();
                }
            });
            privacyDialog.show();
        } else {
            //已同意
            recordSplashShown();
        }
    }

    private void prepareTimeout() {
        if (null == timeoutTask) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // Timing: posted at 0 ms, the runs at 500 and 1000 ms raise the counter to 1
                    // and 2 and repost; the run at 1500 ms sets readyToLaunch itself, so
                    // tryLaunchMain launches at once instead of only arming.
                    if (timeoutCounter >= 2) {
                        readyToLaunch = true;
                        tryLaunchMain();
                    } else {
                        timeoutCounter++;
                        handler.postDelayed(timeoutTask, 500L);
                    }
                }
            };
        }
    }

    private void tryLaunchMain() {
        if (readyToLaunch) {
            // When not opened from the icon, the screen only finishes and MainActivity is not
            // started.
            if (openedFromIcon) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("isSplash", true);
                startActivity(intent);
            }

            // An ad callback can launch first; the pending timeout must not launch again.
            handler.removeCallbacks(timeoutTask);
            finish();
        } else {
            // A signal that arrives while not ready only arms the gate; the next call, or
            // onResume, performs the launch.
            readyToLaunch = true;
        }
    }

    private void recordSplashShown() {
        HashMap<String, String> splashMap = new HashMap<>();
        if (openedFromIcon) {
            splashMap.put("splash", "isIcon");
        } else {
            splashMap.put("splash", "noIcon");
        }
        UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "flash_show_in_app", splashMap);

        // timeoutPosted keeps the timer from being posted a second time.
        if (!timeoutPosted) {
            timeoutPosted = true;
            handler.postDelayed(timeoutTask, 500L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.container);

        setupAds();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽手机系统返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the splash cannot be left before the launch decision.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onActivityPause(this);
        readyToLaunch = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
        // On the first resume the flag is still false, so nothing launches and the flag is armed;
        // a later resume after a signal that was held in the background launches right away.
        if (readyToLaunch) {
            tryLaunchMain();
        }
        readyToLaunch = true;
    }
}
