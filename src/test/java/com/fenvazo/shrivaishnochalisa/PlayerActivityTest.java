/*
 * Drives PlayerActivity under Robolectric and asserts on its views, on the shared SoundManger
 * player and on the static track and wallpaper lists in CommonStateParams. Tests open the activity
 * through a helper that records the controller, so tearDown can destroy it and stop playback.
 * tearDown then resets both lists to one track and one wallpaper, because some tests replace them.
 * Every media source reports a fixed length, so the seek bar gets a known maximum and advancing
 * the looper clock moves playback.
 */
package com.fenvazo.shrivaishnochalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvazo.shrivaishnochalisa.commons.CommonStateParams;
import com.fenvazo.shrivaishnochalisa.helpers.SoundManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private static final String TRACK = "Shri Vaishno Chalisa";
    private ActivityController<PlayerActivity> controller;

    @Before
    public void giveTracksALength() {
        // The device's decoder: every track lasts four minutes.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(240000, 0));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // Restores the single-entry lists that the other tests assume, with TRACK as the title and
        // ic_vaishno as the wallpaper at position 0.
        CommonStateParams._AartiFileNameList = new String[] { TRACK };
        CommonStateParams._WallpapersId = new int[] { R.drawable.ic_vaishno };
    }

    private PlayerActivity open(Intent intent) {
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    private String title(PlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void opensWithOrWithoutPosAndPlays() {
        // Runs the same checks with pos set to 0 and with no pos extra, so a missing extra must
        // behave like position 0.
        for (Intent intent : new Intent[] { new Intent().putExtra("pos", 0), new Intent() }) {
            // This calls create() alone rather than setup(), so the title, wallpaper, animations
            // and playback checked below must all be set up during onCreate.
            controller = Robolectric.buildActivity(PlayerActivity.class, intent).create();
            PlayerActivity activity = controller.get();
            assertEquals(TRACK, title(activity));
            ImageView wall = (ImageView) activity.findViewById(R.id.iv_wall);
            assertEquals(R.drawable.ic_vaishno, shadowOf(wall.getDrawable()).getCreatedFromResId());
            assertNotNull(wall.getAnimation());
            for (int id : new int[] { R.id.iv_diya1, R.id.iv_diya2, R.id.iv_diya3 }) {
                assertTrue(((AnimationDrawable) activity.findViewById(id).getBackground()).isRunning());
            }
            assertTrue(SoundManger.mPlayer.isPlaying());
            controller.destroy();
            // Destroying the activity must stop and clear the shared player; the controller is
            // then nulled so tearDown does not destroy it a second time.
            assertNull(SoundManger.mPlayer);
            controller = null;
        }
    }

    @Test
    public void playPauseButtonPausesResumesAndRestarts() {
        PlayerActivity activity = open(new Intent());
        View button = activity.findViewById(R.id.btnPlayPause);
        button.performClick();
        assertFalse(SoundManger.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertTrue(SoundManger.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(button.getBackground()).getCreatedFromResId());
        // Stopping outside the activity nulls the shared player, so the next click has to start a
        // fresh player rather than resume the old one.
        SoundManger.stopAudio();
        button.performClick();
        assertTrue(SoundManger.mPlayer.isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() {
        // The second entry has no matching asset, so wrapping is checked by title, while a running
        // player is expected only on the first entry.
        CommonStateParams._AartiFileNameList = new String[] { TRACK, "Missing Track" };
        CommonStateParams._WallpapersId = new int[] { R.drawable.ic_vaishno, R.drawable.ic_l_vaishno };
        PlayerActivity activity = open(new Intent());
        // Previous from index 0 wraps to the last entry, index 1.
        activity.findViewById(R.id.iv_previous).performClick();
        assertEquals("Missing Track", title(activity));
        activity.findViewById(R.id.iv_next).performClick();
        assertEquals(TRACK, title(activity));
        // Back on the existing asset, a player runs again even though the missing track left none.
        assertTrue(SoundManger.mPlayer.isPlaying());
        activity.findViewById(R.id.iv_next).performClick();
        assertEquals("Missing Track", title(activity));
        activity.findViewById(R.id.iv_next).performClick();
        assertEquals(TRACK, title(activity));
        assertTrue(SoundManger.mPlayer.isPlaying());
    }

    @Test
    public void missingTrackLeavesNoPlayer() {
        CommonStateParams._AartiFileNameList = new String[] { "Missing Track" };
        PlayerActivity activity = open(new Intent());
        // The failed open leaves the field null, and pressing play afterwards must not create a
        // player either.
        assertNull(SoundManger.mPlayer);
        activity.findViewById(R.id.btnPlayPause).performClick();
        assertNull(SoundManger.mPlayer);
    }

    @Test
    public void seekBarFollowsAndSeeksThePlayer() {
        PlayerActivity activity = open(new Intent());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
        // Lets posted work run so the seek bar maximum is taken from the player's 240000 ms
        // duration.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(240000, seekBar.getMax());
        int progress = seekBar.getProgress();
        // Advancing the looper clock by 3 seconds also advances the shadow player, so progress
        // must grow by exactly 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(progress + 3000, seekBar.getProgress());
        seekBar.setProgress(60000);
        // The seek is expected only when the thumb is released, so the stop-tracking callback is
        // called by hand after progress is set to 60000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, SoundManger.mPlayer.getCurrentPosition());
    }

    @Test
    public void tapTogglesMenuBars() {
        PlayerActivity activity = open(new Intent());
        View top = activity.findViewById(R.id.ll_top_menus);
        View bottom = activity.findViewById(R.id.ll_bottom_menus);
        // The first state of the bars is not asserted; only that after a down event both bars
        // match.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        int first = top.getVisibility();
        assertEquals(first, bottom.getVisibility());
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A second down event must flip both bars to the opposite state.
        int second = first == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        assertEquals(second, top.getVisibility());
        assertEquals(second, bottom.getVisibility());
        // An up event must leave the visibility unchanged.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(second, top.getVisibility());
    }

    private void selectMenuItem(PlayerActivity activity, int id) {
        // The PopupMenu only supplies an empty Menu that the options can be created into and then
        // looked up by id.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.iv_wall)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    @Test
    public void aboutShowsDialog() {
        PlayerActivity activity = open(new Intent());
        selectMenuItem(activity, R.id.id_action_info);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.about_text), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void feedbackOpensMailChooser() {
        PlayerActivity activity = open(new Intent());
        selectMenuItem(activity, R.id.id_action_feedback);
        // The chooser carries the actual mail intent in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI the scheme-specific part holds the address.
        assertEquals(activity.getString(R.string.feedback_email_address), mail.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.feedback_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
