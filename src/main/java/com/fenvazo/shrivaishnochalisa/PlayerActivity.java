/*
 * Plays one audio track from CommonStateParams through SoundManger and shows that track's title
 * and wallpaper, with frame animations started on three diya views. The track index arrives as the
 * "pos" intent extra and is then kept in the static counterPos, which next and previous move with
 * wrap-around. Once SoundManger.mPlayer reports it is prepared, the seek bar's maximum is set to
 * the track duration and a Handler loop refreshes its progress each second. The play/pause button,
 * the menu items and a screen tap that hides or shows the top and bottom bars make up the
 * remaining controls, and destroying the activity stops the audio.
 */
package com.fenvazo.shrivaishnochalisa;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvazo.shrivaishnochalisa.commons.CommonStateParams;
import com.fenvazo.shrivaishnochalisa.commons.CommonUtils;
import com.fenvazo.shrivaishnochalisa.helpers.SoundManger;

import java.io.IOException;

public class PlayerActivity extends ActionBarActivity implements MediaPlayer.OnPreparedListener, View.OnClickListener {

    private ImageView ivDiya1;
    private ImageView ivDiya2;
    private ImageView ivDiya3;
    private AnimationDrawable animationDrawable1;
    private AnimationDrawable animationDrawable2;
    private AnimationDrawable animationDrawable3;
    private Button btnPlayPauseButton;
    private SeekBar seekBar;
    /**
     * Created along with the activity on the main thread, so the seek-bar refresh posted through
     * it runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so the toggle state is shared by every instance and outlives a recreated activity.
     */
    private static boolean isHidden = false;
    private ImageView iv_wall;
    private ImageView iv_next;
    private ImageView iv_previous;
    /**
     * Index of the current track into the CommonStateParams arrays; static, so it is shared across
     * instances and is set again from the intent in onCreate.
     */
    private static int counterPos = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menus, menu);
        return true;
    }

    //invoked when a menu item has been selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_action_info:
                CommonUtils.showAboutDialog(PlayerActivity.this);
                break;
            case R.id.id_action_feedback:
                CommonUtils.sendFeeback(PlayerActivity.this);
                break;
            default:
                break;
        }
        // Returns true for every item, so even unrecognised ids are reported as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_player);

        ivDiya1 = (ImageView) findViewById(R.id.iv_diya1);
        ivDiya2 = (ImageView) findViewById(R.id.iv_diya2);
        ivDiya3 = (ImageView) findViewById(R.id.iv_diya3);

        // Setting the animation resource as the background is what lets getBackground() below be
        // cast to AnimationDrawable.
        ivDiya1.setBackgroundResource(R.anim.diya_animation);
        ivDiya2.setBackgroundResource(R.anim.diya_animation);
        ivDiya3.setBackgroundResource(R.anim.diya_animation);

        animationDrawable1 = (AnimationDrawable) ivDiya1.getBackground();
        animationDrawable1.start();

        animationDrawable2 = (AnimationDrawable) ivDiya2.getBackground();
        animationDrawable2.start();

        animationDrawable3 = (AnimationDrawable) ivDiya3.getBackground();
        animationDrawable3.start();

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        btnPlayPauseButton = (Button) findViewById(R.id.btnPlayPause);
        iv_wall = (ImageView) findViewById(R.id.iv_wall);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_previous = (ImageView) findViewById(R.id.iv_previous);

        btnPlayPauseButton.setOnClickListener(this);

        if (getIntent() != null) {
            // A missing extra falls back to track 0; the value must be a valid index into both
            // _AartiFileNameList and _WallpapersId, or the lookups below throw.
            int pos = getIntent().getIntExtra("pos", 0);

            SoundManger.playAudioFile(PlayerActivity.this, CommonStateParams._AartiFileNameList[pos]);
            // Recorded so that next and previous step from the track opened here.
            counterPos = pos;

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(CommonStateParams._AartiFileNameList[pos]);
            iv_wall.setImageResource(CommonStateParams._WallpapersId[pos]);

            setFadingAnimation(iv_wall);

            // The listener is attached only if a player exists after playAudioFile; onPrepared
            // then sets up the seek bar.
            if (SoundManger.mPlayer != null) {
                SoundManger.mPlayer.setOnPreparedListener(this);
            }

            iv_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    playNext();
                }
            });

            iv_previous.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    playPrevious();
                }
            });
        }
    }


    /**
     * Advances with wrap-around: with the one-entry list, counterPos goes from 0 to 1, and the
     * array access throws ArrayIndexOutOfBoundsException, an IndexOutOfBoundsException, before
     * playAudioFile runs. The catch then resets the index to 0 and plays the first track.
     */
    private void playNext() {

        // The current track is stopped before the index moves, whichever branch then plays.
        SoundManger.stopAudio();
        counterPos++;

        try {

            SoundManger.playAudioFile(PlayerActivity.this, CommonStateParams._AartiFileNameList[counterPos]);

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(CommonStateParams._AartiFileNameList[counterPos]);
            iv_wall.setImageResource(CommonStateParams._WallpapersId[counterPos]);

            btnPlayPauseButton.setBackgroundResource(R.drawable.ic_pause);
        } catch (IndexOutOfBoundsException e) {

            counterPos = 0;
            SoundManger.playAudioFile(PlayerActivity.this, CommonStateParams._AartiFileNameList[counterPos]);

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(CommonStateParams._AartiFileNameList[counterPos]);
            iv_wall.setImageResource(CommonStateParams._WallpapersId[counterPos]);

            btnPlayPauseButton.setBackgroundResource(R.drawable.ic_pause);
        }
    }

    /**
     * Mirror of playNext: from index 0, counterPos becomes -1 and the lookup throws. The catch
     * jumps to length - 1, which is 0 for the one-entry list.
     */
    private void playPrevious() {

        SoundManger.stopAudio();
        counterPos--;


        try {
            SoundManger.playAudioFile(PlayerActivity.this, CommonStateParams._AartiFileNameList[counterPos]);

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(CommonStateParams._AartiFileNameList[counterPos]);
            iv_wall.setImageResource(CommonStateParams._WallpapersId[counterPos]);

            btnPlayPauseButton.setBackgroundResource(R.drawable.ic_pause);
        } catch (IndexOutOfBoundsException e) {

            counterPos = CommonStateParams._AartiFileNameList.length - 1;
            SoundManger.playAudioFile(PlayerActivity.this, CommonStateParams._AartiFileNameList[counterPos]);

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(CommonStateParams._AartiFileNameList[counterPos]);
            iv_wall.setImageResource(CommonStateParams._WallpapersId[counterPos]);

            btnPlayPauseButton.setBackgroundResource(R.drawable.ic_pause);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Playback is tied to this screen: destroying the activity stops the shared SoundManger
        // audio.
        SoundManger.stopAudio();

    }

    private Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
        }
    };

    /**
     * Copies the player position in milliseconds into the seek bar and reposts itself one second
     * later; the chain continues as long as SoundManger.mPlayer is non-null when it runs.
     */
    private void updateSeekBar() {
        if (SoundManger.mPlayer != null) {
            seekBar.setProgress(SoundManger.mPlayer.getCurrentPosition());
            handler.postDelayed(seekRunnable, 1000);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        btnPlayPauseButton.setBackgroundResource(R.drawable.ic_pause);

        // getDuration() is in milliseconds, the same unit getCurrentPosition() uses in
        // updateSeekBar, so progress and max share one scale; a 300000 ms track puts the thumb at
        // the middle at 150000.
        int duration = mp.getDuration();
        seekBar.setMax(duration);

        updateSeekBar();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeks only when the user releases the thumb, so the player seeks once per drag
                // rather than on every change; progress is already in milliseconds for seekTo.
                SoundManger.mPlayer.seekTo(seekBar.getProgress());

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlayPause:

                // With no player yet, the track is started from the intent's pos extra, default 0,
                // rather than from counterPos.
                if (SoundManger.mPlayer == null) {

                    int pos = getIntent().getIntExtra("pos", 0);
                    SoundManger.playAudioFile(PlayerActivity.this, CommonStateParams._AartiFileNameList[pos]);

                } else if (SoundManger.mPlayer.isPlaying()) {

                    // While playing, the button pauses playback and switches to the play icon.
                    btnPlayPauseButton.setBackgroundResource(R.drawable.ic_play);
                    SoundManger.mPlayer.pause();
                } else {
                    // Otherwise it shows the pause icon, calls prepare() and then start(); an
                    // IllegalStateException or IOException from prepare() is only printed, and
                    // start() still runs.
                    btnPlayPauseButton.setBackgroundResource(R.drawable.ic_pause);
                    try {
                        SoundManger.mPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SoundManger.mPlayer.start();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each finger-down toggles both menu bars; INVISIBLE keeps their layout space, so the
        // content does not shift.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (isHidden) {
                findViewById(R.id.ll_bottom_menus).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_top_menus).setVisibility(View.VISIBLE);
                isHidden = false;
            } else {
                findViewById(R.id.ll_bottom_menus).setVisibility(View.INVISIBLE);
                findViewById(R.id.ll_top_menus).setVisibility(View.INVISIBLE);
                isHidden = true;

            }

        }
        // Returns true for every event, so all touches that reach the activity are marked as
        // consumed.
        return true;
    }

    /**
     * Loads fade_animation and runs it on the given view; onCreate applies it to the wallpaper.
     */
    private void setFadingAnimation(ImageView imageView) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(PlayerActivity.this, R.anim.fade_animation);
        imageView.startAnimation(myFadeInAnimation);

    }
}
