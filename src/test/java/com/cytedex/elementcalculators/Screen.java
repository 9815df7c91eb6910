/*
 * Builds a fully started MainActivity and drives it by view id names. After each click it waits
 * for a background calculation the click may have started, then flushes the main looper. Reads go
 * back through the same id-name lookup, so tests never need R.id constants for keys.
 */
package com.cytedex.elementcalculators;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cytedex.elementcalculators.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Drives MainActivity as a user would: keys by their view id name, the box and the upper line.
 */
public final class Screen {

    /**
     * Kept so tests can take the activity through later lifecycle steps such as pause, stop and
     * destroy.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public Screen() {
        // setup takes the activity through create, start, resume and visible before any tap.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Clicks each view by its id name ("std_seven", "sci_sin", "btnHistory"), then waits for a
     * calculation that a click started.
     */
    public Screen tap(String... idNames) {
        for (String name : idNames) {
            // An unknown id name gives 0, findViewById then returns null, and the click fails with
            // a NullPointerException.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            // Waiting after every click rather than once at the end means each key sees the
            // finished result of the one before it.
            waitForCalculation();
        }
        return this;
    }

    public String box() {
        return text("et_inputArea");
    }

    public String upperLine() {
        return text("tv_resultArea");
    }

    public String text(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForCalculation() {
        try {
            // Reaches the presenter through the activity's superclass, then reads its calcThread.
            // A renamed field turns into an AssertionError.
            Field presenter = activity.getClass().getSuperclass().getDeclaredField("mPresenter");
            presenter.setAccessible(true);
            Object impl = presenter.get(activity);
            Field thread = impl.getClass().getDeclaredField("calcThread");
            thread.setAccessible(true);
            Thread running = (Thread) thread.get(impl);
            if (running != null) {
                // A null thread means no calculation was started. The join gives up after 5000 ms
                // and carries on even if the thread is still running.
                running.join(5000);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs whatever the calculation posted back to the main thread, so the box and upper line
        // are up to date.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
