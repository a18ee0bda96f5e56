/*
 * Keeps at most one shared MediaPlayer in a static field: playing a track first stops and releases
 * the current one, then opens the named ".ogg" asset and starts a new player.
 */
package com.fenvazo.shrivaishnochalisa.helpers;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Holds the one player of the app. A track is the asset named after its list entry, with ".ogg".
 */
public class SoundManger {

    public static MediaPlayer mPlayer;

    public static void playAudioFile(Context context, String name) {
        stopAudio();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(name + ".ogg");
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();
            // Stored only after prepare and start succeed, so a missing asset leaves the field
            // null.
            mPlayer = player;
        } catch (IOException e) {
            Log.e("SoundManger", "Cannot play " + name, e);
        }
    }

    public static void stopAudio() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Nulling makes a repeat stop a no-op and lets callers test for null to know nothing
            // plays.
            mPlayer = null;
        }
    }
}
