/*
 * Checks the splash activity by advancing the paused main looper's virtual clock, so the
 * two-second launch image can be tested from both sides of its end. The launch helper builds the
 * activity, confirms the image is shown, and idles 1900 ms and then 100 ms. Callers then check
 * what followed: the guide pager on a first launch, or the main screen being started. Test methods
 * run in name order, so the guide test, whose name sorts before the later-launch test, sees a
 * fresh first-launch flag.
 */
package cn.sydetia.main.ui.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sydetia.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch screen, the first-launch guide and later launches. The process keeps the
 * first-launch flag, so the guide's test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashAcivityTest {

    /**
     * Returns the activity just after the 2000 ms mark. Because the guide pager must still be
     * absent at 1900 ms, a guide that appears any earlier fails here.
     */
    private SplashAcivity launch() {
        SplashAcivity splash = Robolectric.buildActivity(SplashAcivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.image_launch));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(splash.findViewById(R.id.viewpage));
        // The last 100 ms reaches 2000 ms, when the splash either shows the guide pager or starts
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return splash;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks one new start and
     * not one already checked.
     */
    private static void assertMainStarted(SplashAcivity splash) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The process keeps the first-launch flag, so the launches run in order in one test. */
    @Test
    public void guideOnFirstLaunchOnly_itsJumpAndASwipePastTheLastPageOpenMain() {
        SplashAcivity splash = launch();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpage);
        // The guide has three pages and one indicator button per page.
        assertEquals(3, pager.getAdapter().getCount());
        RadioGroup indicator = (RadioGroup) splash.findViewById(R.id.radio);
        assertEquals(3, indicator.getChildCount());
        // Showing the guide starts nothing by itself.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The jump button opens main at once, from the first page.
        splash.findViewById(R.id.jump).performClick();
        assertMainStarted(splash);

        // Jumping without animation and draining the looper lets the page-change listener check
        // the third indicator button. Reaching the last page alone starts nothing.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) indicator.getChildAt(2)).isChecked());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A left swipe on the last page: a down at x 300, then five moves 40 px apart and 16 ms
        // apart, ending at x 100. That is a 200 px drag with no up event, and the guide opens main
        // from the drag alone.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 300 - i * 40, y, 0));
        }
        assertMainStarted(splash);

        // A second launch in the same process finds the flag set, so after two seconds it goes
        // straight to main with no pager.
        SplashAcivity again = launch();
        assertNull(again.findViewById(R.id.viewpage));
        assertMainStarted(again);
    }

    @Test
    public void launchLeftOrClosedWithinTwoSeconds_goesOnOnlyOnceBack() {
        // An activity destroyed within the two seconds must not start main later; the idle below
        // also runs past its delay.
        Robolectric.buildActivity(SplashAcivity.class).setup().pause().stop().destroy();
        ActivityController<SplashAcivity> left = Robolectric.buildActivity(SplashAcivity.class).setup();
        left.pause().stop();
        // Stopped right after setup, the second activity starts nothing even 3000 ms later, well
        // past the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // Back in front, the wait counts again from the resume: nothing at 1900 ms, and main at
        // 2000 ms.
        left.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertMainStarted(left.get());
    }
}
