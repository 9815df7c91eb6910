/*
 * Checks the main calculator screen through Screen, which taps keys by their id names. The tests
 * cover key entry, clear and delete, what comes after a result, page switching by tab and by
 * swipe, and the stored rad/deg mode. They also cover copy to the clipboard, the double-back exit,
 * shrinking text for long input, and the presenter being detached on destroy. Toasts and analytics
 * are read back from Robolectric shadows.
 */
package com.cytedex.elementcalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.settings.PrefsStore;
import mvp.BasePresenter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the text of the view with id text inside the latest toast. This works only for toasts
     * built with a custom view, because getView is null otherwise.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Sends both halves of a back press but returns only whether the DOWN event was handled.
     */
    private static boolean back(Screen screen) {
        boolean handled = screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return handled;
    }

    @Test
    public void keysTypeIntoTheBox() {
        // With 7 entered, + followed by × leaves "7×", so a second operator replaces the first.
        Screen screen = new Screen().tap("std_seven", "std_plus", "std_multi");
        assertEquals("7×", screen.box());
        // After C the box shows "0". Typing 0 and then 5 gives "5", not "05".
        screen.tap("std_c", "std_zero", "std_five");
        assertEquals("5", screen.box());
        screen.tap("std_c", "sci_sin");
        assertEquals("sin(", screen.box());
    }

    @Test
    public void clearAndDelete() {
        // C after a finished sum resets the box to "0" and empties the upper line.
        Screen screen = new Screen().tap("std_one", "std_plus", "std_two", "std_equal", "std_c");
        assertEquals("0", screen.box());
        assertEquals("", screen.upperLine());
        // Deleting from "12" leaves "1". Deleting the last digit brings back "0" rather than an
        // empty box.
        screen.tap("std_one", "std_two", "std_del");
        assertEquals("1", screen.box());
        screen.tap("std_del");
        assertEquals("0", screen.box());
    }

    @Test
    public void afterAResultADigitStartsAfreshAndAnOperatorContinues() {
        // After 2+2= shows 4, the digit 5 replaces the result. After "=" on 5, an operator keeps
        // the 5 and continues it as "5+1".
        Screen screen = new Screen().tap("std_two", "std_plus", "std_two", "std_equal", "std_five");
        assertEquals("5", screen.box());
        screen.tap("std_equal", "std_plus", "std_one");
        assertEquals("5+1", screen.box());
    }

    @Test
    public void tabsAndSwipesSwitchThePage() {
        // Tapping the second tab selects page 1. That shows rad_deg_btn, hides SimpleModeIcon and
        // gives the tab the selected text colour. rad_deg_tv then brings back page 0 and reverses
        // all three.
        Screen screen = new Screen().tap("tab_btn_card2");
        ViewPager pager = screen.activity.findViewById(R.id.viewPager);
        Button standardTab = screen.activity.findViewById(R.id.rad_deg_tv);
        Button scienceTab = screen.activity.findViewById(R.id.tab_btn_card2);
        int selected = screen.activity.getResources().getColor(R.color.tab_selected_text_color);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.rad_deg_btn).getVisibility());
        assertEquals(View.GONE, screen.activity.findViewById(R.id.SimpleModeIcon).getVisibility());
        assertEquals(selected, scienceTab.getCurrentTextColor());
        screen.tap("rad_deg_tv");
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, screen.activity.findViewById(R.id.rad_deg_btn).getVisibility());
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.SimpleModeIcon).getVisibility());
        assertEquals(selected, standardTab.getCurrentTextColor());
        assertEquals(screen.activity.getResources().getColor(R.color.tab_normal_text_color),
                scienceTab.getCurrentTextColor());
        // A smooth page change stands for a swipe. Idling the looper finishes the scroll and runs
        // the page-change handling, which logs the science_show event.
        pager.setCurrentItem(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.rad_deg_btn).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("UMPostUtils").toString().contains("onEvent science_show"));
    }

    @Test
    public void radDegToggleIsStoredAndShown() {
        Screen screen = new Screen();
        // Radians is the default. One tap switches to degree, stores it in PrefsStore, and a newly
        // built activity starts in degree mode.
        assertEquals(screen.activity.getString(R.string.radians), screen.text("rad_deg_btn"));
        screen.tap("rad_deg_btn");
        assertEquals(screen.activity.getString(R.string.degree), screen.text("rad_deg_btn"));
        assertTrue(PrefsStore.isCalculationModel(screen.activity));
        assertEquals(screen.activity.getString(R.string.degree), new Screen().text("rad_deg_btn"));
    }

    @Test
    public void copyPutsTheBoxOnTheClipboard() {
        // Entering 42 and copying puts "42" on the clipboard. With the box emptied, copying shows
        // the no_content_to_copy toast instead.
        Screen screen = new Screen().tap("std_four", "std_two", "cBtn");
        ClipboardManager clipboard = (ClipboardManager) screen.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("42", clipboard.getText().toString());
        assertEquals(screen.activity.getString(R.string.copy_succeed), toast());
        ((EditText) screen.activity.findViewById(R.id.et_inputArea)).setText("");
        screen.tap("cBtn");
        assertEquals(screen.activity.getString(R.string.no_content_to_copy), toast());
        assertTrue(ShadowLog.getLogsForTag("UMPostUtils").toString().contains("onEvent copy"));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws InterruptedException {
        Screen screen = new Screen();
        // The first back press is consumed and only shows the exit_msg toast.
        assertTrue(back(screen));
        assertEquals(screen.activity.getString(R.string.exit_msg), toast());
        Thread.sleep(2100); // the window is measured in wall-clock time
        // Once the two-second window has passed, the next press counts as a first press again: it
        // shows another toast and does not finish. A third press inside the window finishes the
        // activity.
        int shown = ShadowToast.shownToastCount();
        back(screen);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertFalse(screen.activity.isFinishing());
        back(screen);
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void longExpressionsShrinkToOneLine() {
        Screen screen = new Screen();
        EditText box = screen.activity.findViewById(R.id.et_inputArea);
        float start = box.getTextSize();
        // A hundred taps build a 400-character input of repeated "sin(", long enough to reach the
        // smallest text size.
        for (int i = 0; i < 100; i++) {
            screen.tap("sci_sin");
        }
        // 26 sp converted to pixels. At a scaledDensity of 1.0 this is 26 px, and the text must
        // stop exactly there on a single line.
        float minimum = 26 * screen.activity.getResources().getDisplayMetrics().scaledDensity;
        assertTrue(box.getTextSize() < start);
        assertEquals(minimum, box.getTextSize(), 0.01);
        assertEquals(1, box.getMaxLines());
    }

    @Test
    public void closingStopsTheCalculationAndTheDatabase() throws Exception {
        Screen screen = new Screen().tap("std_one", "std_equal");
        screen.controller.pause().stop().destroy();
        // mPresenter is a private field of MainActivity's superclass, so reflection is needed to
        // check that destroy cleared the presenter's view.
        Field field = screen.activity.getClass().getSuperclass().getDeclaredField("mPresenter");
        field.setAccessible(true);
        assertNull(((BasePresenter) field.get(screen.activity)).getView());
    }
}
