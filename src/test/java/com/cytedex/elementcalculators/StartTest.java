/*
 * Covers app start-up through SplashActivity: the consent dialog on first launch, agree and
 * disagree, later launches without the dialog, an ad callback, and a launch not made from the
 * icon. Time is advanced on the main looper instead of by sleeping. It also counts the buttons on
 * both keyboard pages of MainActivity and checks that DataBean parses its JSON string fields.
 */
package com.cytedex.elementcalculators;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.cytedex.elementcalculators.activity.MainActivity;
import com.cytedex.elementcalculators.activity.SplashActivity;
import com.cytedex.elementcalculators.uiview.ScienceLayout;
import com.vallelia.switchmodel.bean.DataBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;

import app.settings.PrefsStore;
import splash.SplashAdBuilder;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Moves the main looper's clock forward and runs every task that falls due. wait(0) runs only
     * what is already due.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String analytics() {
        return ShadowLog.getLogsForTag("UMPostUtils").toString();
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensMainAfterTimeout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Agreeing stores that first launch is over, reports the grant and initialises analytics.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(0);
        assertFalse(PrefsStore.isFirstLaunch(splash));
        assertTrue(analytics().contains("submitPolicyGrant true"));
        assertTrue(analytics().contains("init"));
        // Nothing is started 1000 ms after agreeing, but MainActivity is started by 1600 ms, so
        // the timeout falls between the two.
        wait(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        wait(600);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeEndsTheProcess() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        wait(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void laterLaunchSkipsTheDialogAndIgnoresBack() {
        // Marking first launch as done makes SplashActivity skip the dialog.
        PrefsStore.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Back is consumed and does not finish the splash, so the timeout still opens
        // MainActivity.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        wait(1500);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdCallbackOpensMainOnlyOnce() throws ReflectiveOperationException {
        PrefsStore.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Field ad = SplashActivity.class.getDeclaredField("splashAd");
        ad.setAccessible(true);
        ((SplashAdBuilder) ad.get(splash)).getListener().onSuccess();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns. A null after the timeout therefore
        // means the timer did not start MainActivity a second time.
        wait(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void notOpenedFromTheIconFinishesWithoutMain() {
        PrefsStore.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // With isIcon false the splash finishes on its timeout without starting MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("isIcon", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        wait(1500);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainShowsBothKeyboards() {
        ViewPager pager = new Screen().activity.findViewById(R.id.viewPager);
        int[] counts = new int[2];
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Slot 1 counts the ScienceLayout page and slot 0 the other page. The standard page
            // has 18 buttons and the science page 30.
            counts[page instanceof ScienceLayout ? 1 : 0] = buttons(page);
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertArrayEquals(new int[]{18, 30}, counts);
    }

    private static int buttons(View view) {
        // Counts the view itself if it is a Button, then recurses into the children of any
        // ViewGroup.
        int count = view instanceof Button ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += buttons(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void dataBeanParsesItsJsonFields() {
        // adCustomData holds a JSON object encoded as a string, which getCustomDataMap parses.
        // Gson reads untyped numbers as Double, so 3 comes back as 3.0. adExtendData is not JSON,
        // so its map is null.
        DataBean bean = new Gson().fromJson(
                "{\"adCustomData\":\"{\\\"vid\\\":\\\"a1\\\",\\\"n\\\":3}\",\"adExtendData\":\"not json\"}",
                DataBean.class);
        assertEquals("a1", bean.getCustomDataMap().get("vid"));
        assertEquals(3.0, bean.getCustomDataMap().get("n"));
        assertNull(bean.getExtendDataMap());
    }
}
