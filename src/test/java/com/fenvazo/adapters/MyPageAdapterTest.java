/*
 * Checks inside a Robolectric activity that the page adapter reports five pages and that its first
 * page shows the wallpaper. It also checks that a fixed-speed scroller moves the pager forward on
 * its own, and that after the activity is destroyed nothing more is queued on the main looper.
 */
package com.fenvazo.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenvazo.shrivaishnochalisa.R;
import com.fenvazo.shrivaishnochalisa.helpers.FixedSpeedScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyPageAdapterTest {

    @Test
    public void pagerShowsWallpaperPagesAndMovesOn() throws InterruptedException {
        // The caller's part: an activity that hosts a ViewPager.
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new MyPageAdapter(activity.getSupportFragmentManager()));
        assertEquals(5, pager.getAdapter().getCount());
        // Runs queued main-thread work so the pager creates its first page fragment before its
        // child view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView page = (ImageView) pager.getChildAt(0);
        assertEquals(R.drawable.ic_vaishno, shadowOf(page.getDrawable()).getCreatedFromResId());

        // The scroller is not kept in a variable; the test relies only on its side effect of
        // moving the pager forward.
        new FixedSpeedScroller(activity, pager, 5, 50);
        // Polls up to 100 times at 10 ms each, about one second in all, idling the looper each
        // round so posted page changes run, and stops as soon as the pager leaves page 0.
        for (int i = 0; i < 100 && pager.getCurrentItem() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(pager.getCurrentItem() > 0);

        // Once the activity is gone the timer stops and posts nothing more to it.
        controller.pause().stop().destroy();
        // Sleeping, draining, then sleeping again means that any timer still firing after destroy
        // would leave a new message queued, which would fail the idle check below.
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(150);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
