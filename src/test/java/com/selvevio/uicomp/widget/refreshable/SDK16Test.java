/*
 * Checks that SDK16.postOnAnimation defers its Runnable to a later frame: the flag is still false
 * right after posting and turns true only after the paused main looper has been advanced by 50 ms.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDK16Test {

    @Test
    public void runsOnTheNextAnimationFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // A one-element array lets the anonymous Runnable set a flag the test can read, because
        // captured locals must be effectively final.
        final boolean[] ran = {false};

        SDK16.postOnAnimation(view, new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        assertFalse(ran[0]);
        // 50 ms of looper time spans several frame intervals, so a callback queued for the next
        // animation frame must have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(ran[0]);
    }
}
