/*
 * Builds the vertical slide animations that show and hide the history and conversion panels. Each
 * public method calls slide, so every caller gets a new 300 ms animation and no instance is
 * shared.
 */
package app.settings;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides for the panels: history comes from and goes to the top, conversion the bottom.
 */
public class PanelAnimations {

    private static Animation slide(float fromY, float toY) {
        // The Y offsets are fractions of the view's own height: -1 is one full height above its
        // resting place, 1 is one height below, and 0 is in place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    public static Animation historyIn() {
        return slide(-1, 0);
    }

    public static Animation historyOut() {
        return slide(0, -1);
    }

    public static Animation conversionIn() {
        return slide(1, 0);
    }

    public static Animation conversionOut() {
        return slide(0, 1);
    }
}
