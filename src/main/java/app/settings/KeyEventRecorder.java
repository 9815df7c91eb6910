/*
 * Plays a short sound for a calculator key. playKeySound turns a key name into an index from 0 to
 * 17, turns that index into a raw resource id, and hands the id to playSound. playSound builds a
 * fresh MediaPlayer each time and attaches CompletionReleaser, which releases that player once
 * playback ends. Any exception along the way is printed and the key press stays silent.
 */
package app.settings;

import android.content.Context;
import android.media.MediaPlayer;

public class KeyEventRecorder {
    private Context context;
    /**
     * Replaced by each playSound call, so after the first call it holds the most recently started
     * player.
     */
    private MediaPlayer player;

    public KeyEventRecorder(Context context) {
        this.context = context;
        this.player = new MediaPlayer();
    }

    /**
     * Releases the exact player that finished, so overlapping key sounds each free their own
     * player.
     */
    class CompletionReleaser implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    private void playSound(int id) {
        // create() prepares the player from a resource id; start() may be called without a
        // separate prepare step.
        player = MediaPlayer.create(this.context, id);
        player.setOnCompletionListener(new CompletionReleaser());
        player.start();
    }

    public void playKeySound(String name) {
        // -1 is the "unknown key" index: any name not listed below keeps it and falls through to
        // the default sound in the second switch.
        int i = -1;
        try {
            // Map the key name to a sound index, then the index to its raw resource.
            switch (name) {
                case "c":
                    i = 17;
                    break;
                case "del":
                    i = 16;
                    break;
                case "div":
                    i = 14;
                    break;
                case "dot":
                    i = 10;
                    break;
                case "one":
                    i = 1;
                    break;
                case "six":
                    i = 6;
                    break;
                case "two":
                    i = 2;
                    break;
                case "five":
                    i = 5;
                    break;
                case "four":
                    i = 4;
                    break;
                case "nine":
                    i = 9;
                    break;
                case "plus":
                    i = 11;
                    break;
                case "zero":
                    i = 0;
                    break;
                case "eight":
                    i = 8;
                    break;
                case "equal":
                    i = 15;
                    break;
                case "minus":
                    i = 12;
                    break;
                case "multi":
                    i = 13;
                    break;
                case "seven":
                    i = 7;
                    break;
                case "three":
                    i = 3;
                    break;
                default:
                    break;
            }
            // Each index from 0 to 17 has its own resource id; every other value, including -1,
            // uses the default branch.
            switch (i) {
                case 0:
                    playSound(2131689490);
                    break;
                case 1:
                    playSound(2131689483);
                    break;
                case 2:
                    playSound(2131689489);
                    break;
                case 3:
                    playSound(2131689488);
                    break;
                case 4:
                    playSound(2131689479);
                    break;
                case 5:
                    playSound(2131689478);
                    break;
                case 6:
                    playSound(2131689486);
                    break;
                case 7:
                    playSound(2131689485);
                    break;
                case 8:
                    playSound(2131689476);
                    break;
                case 9:
                    playSound(2131689482);
                    break;
                case 10:
                    playSound(2131689475);
                    break;
                case 11:
                    playSound(2131689484);
                    break;
                case 12:
                    playSound(2131689480);
                    break;
                case 13:
                    playSound(2131689481);
                    break;
                case 14:
                    playSound(2131689474);
                    break;
                case 15:
                    playSound(2131689477);
                    break;
                case 16:
                    playSound(2131689473);
                    break;
                case 17:
                    playSound(2131689472);
                    break;
                default:
                    playSound(2131689487);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
