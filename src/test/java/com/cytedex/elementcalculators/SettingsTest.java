/*
 * Checks the settings screen and the sound and vibration switches it stores in PrefsStore. One
 * test opens AboutActivity from the intent that MainActivity started, toggles a switch and reopens
 * it to see the stored state and the analytics log. The other turns the switches on and checks
 * that later key presses play the key's sound resource and vibrate.
 */
package com.cytedex.elementcalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.appcompat.widget.SwitchCompat;

import com.cytedex.elementcalculators.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.settings.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The same application context the activities use, so PrefsStore reads and writes here reach
     * the same stored values.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static AboutActivity open(Intent intent) {
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void settingsScreenStoresAndShowsTheSwitches() {
        Screen main = new Screen().tap("settingsBtn");
        // The intent MainActivity started is reused to build AboutActivity, because Robolectric
        // records started activities rather than launching them.
        Intent intent = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = open(intent);
        SwitchCompat sound = about.findViewById(R.id.soundSwitch);
        SwitchCompat shock = about.findViewById(R.id.shockSwitch);
        // Both switches start off when nothing has been stored.
        assertFalse(sound.isChecked());
        assertFalse(shock.isChecked());
        // Turning on sound stores only the sound flag, and vibration stays off.
        sound.performClick();
        assertTrue(PrefsStore.isCalculationSound(context));
        assertFalse(PrefsStore.isCalculationShock(context));

        AboutActivity reopened = open(intent);
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.soundSwitch)).isChecked());
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.shockSwitch)).isChecked());
        // The switch=off entry is already logged by the time settings are reopened. The
        // switch=open entry is checked only after a new main screen starts with sound on.
        assertTrue(ShadowLog.getLogsForTag("UMPostUtils").toString().contains("onEventMap voice {switch=off}"));
        new Screen();
        assertTrue(ShadowLog.getLogsForTag("UMPostUtils").toString().contains("onEventMap voice {switch=open}"));
    }

    private static List<Integer> played(List<ShadowMediaPlayer> players) {
        // Keeps only players that were given a raw resource, in creation order. A source id of 0
        // means the player was not set from a resource and is skipped.
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() != 0) {
                sounds.add(player.getSourceResId());
            }
        }
        return sounds;
    }

    @Test
    public void keysPlayTheirSoundAndVibrateWhenSwitchedOn() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded. Each source is given a 100 ms
        // duration and no preparation delay, so players can be set up for any resource.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        new Screen().tap("std_seven");
        // With both switches off by default, a key press plays nothing and does not vibrate.
        assertEquals("[]", played(players).toString());
        assertFalse(shadowOf(vibrator).isVibrating());

        // The switches are stored before the next Screen is built, so that activity sees them as
        // on.
        PrefsStore.setCalculationSound(context, true);
        PrefsStore.setCalculationShock(context, true);
        new Screen().tap("std_seven", "std_plus");
        // The sounds follow the order of the keys, seven and then plus, and each vibration lasts
        // 40 ms.
        assertEquals("[" + R.raw.seven + ", " + R.raw.plus + "]", played(players).toString());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }
}
