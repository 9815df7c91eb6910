/*
 * Runs the calculator's history feature through the real activity and through DaoUtils. The Screen
 * tests enter sums, open the history panel and check its rows, picking and clearing, and closing
 * by button or by swipe. A fresh Screen shows that entries outlive the activity that made them.
 * The last test calls the database layer directly, without the UI.
 */
package com.cytedex.elementcalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytedex.elementcalculators.bean.History;
import com.cytedex.elementcalculators.dao.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Gives a View visibility constant (VISIBLE or GONE) so tests can compare it directly.
     */
    private static int panel(Screen screen) {
        return screen.activity.findViewById(R.id.historyPanel).getVisibility();
    }

    private static RecyclerView list(Screen screen) {
        // Idling the main looper first lets the RecyclerView apply posted adapter changes and lay
        // out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.activity.findViewById(R.id.historyList);
    }

    private static String row(Screen screen, int position, int textId) {
        // The position is a laid-out child index. It matches the adapter position only while every
        // row is on screen with no scrolling.
        return ((TextView) list(screen).getChildAt(position).findViewById(textId)).getText().toString();
    }

    /**
     * A vertical drag from fromY to toY, as the touch listeners see it; equal values make a tap
     * with no move.
     */
    static void swipe(View view, float fromY, float toY) {
        // All events share one down and event time, x stays at 10 and meta state is 0, so only the
        // y values differ between moves.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Leaving out the MOVE when both values match makes the gesture a plain tap.
        if (toY != fromY) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void historyListsPicksAndClears() {
        // This records 1+2 (3) and then 3×4 (12), clears the box and opens the panel. The history
        // then holds two rows in entry order.
        Screen screen = new Screen().tap("std_one", "std_plus", "std_two", "std_equal",
                "std_three", "std_multi", "std_four", "std_equal", "std_c", "btnHistory");
        assertEquals(View.VISIBLE, panel(screen));
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("1+2", row(screen, 0, R.id.historyExpression));
        assertEquals("3", row(screen, 0, R.id.historyResult));
        assertEquals("3×4", row(screen, 1, R.id.historyExpression));

        // Picking the second row copies its result, 12, into the box and hides the panel.
        list(screen).getChildAt(1).performClick();
        assertEquals("12", screen.box());
        assertEquals(View.GONE, panel(screen));

        // A newly built activity still lists both rows, so the history is kept outside any single
        // activity. Clearing it also empties what a third activity sees.
        Screen restarted = new Screen().tap("btnHistory");
        assertEquals(2, list(restarted).getAdapter().getItemCount());
        restarted.tap("clearHistoryBtn");
        assertEquals(0, list(restarted).getAdapter().getItemCount());
        assertEquals(0, list(new Screen().tap("btnHistory")).getAdapter().getItemCount());
    }

    @Test
    public void finishAndAnUpwardSwipeClose() {
        Screen screen = new Screen().tap("std_one", "std_equal", "btnHistory", "finishBtn");
        assertEquals(View.GONE, panel(screen));
        screen.tap("btnHistory");
        View title = screen.activity.findViewById(R.id.historyTitle);
        // A 20 px upward drag, 140 to 120, leaves the panel open, and so does a tap. A 40 px drag,
        // 140 to 100, closes it, so the closing distance is above 20 px and at most 40 px.
        swipe(title, 140, 120);
        assertEquals(View.VISIBLE, panel(screen));
        swipe(title, 160, 160);
        assertEquals(View.VISIBLE, panel(screen));
        swipe(title, 140, 100);
        assertEquals(View.GONE, panel(screen));
    }

    @Test
    public void daoInsertsQueriesAndDeletes() {
        DaoUtils dao = new DaoUtils(RuntimeEnvironment.getApplication());
        dao.setDebug(true);
        assertTrue(dao.insertHistory(new History(null, "1+1", "2")));
        // An expression containing an apostrophe must be stored and read back unchanged.
        assertTrue(dao.insertHistory(new History(null, "it's", "x")));
        List<History> all = dao.queryAllHistory();
        assertEquals(2, all.size());
        // queryAllHistory returns the rows in the order they were inserted.
        assertEquals("1+1", all.get(0).getExpression());
        assertEquals("it's", all.get(1).getExpression());
        assertTrue(dao.deleteAll());
        assertTrue(dao.queryAllHistory().isEmpty());
    }
}
