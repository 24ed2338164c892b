/*
 * Plays a post's voice with one button: AudioClickListener calls play when no MediaPlayer is held
 * and stop otherwise, so a null player marks the idle state. play makes a fresh player, prepares
 * it in the background and lets AudioPreparedListener start it once loaded. stop releases the
 * player, clears the field and relabels the button for replay.
 */
package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.dnvlang.R;

/**
 * The voice of a post: a button that plays it from its address and stops it.
 */
public class AudioPlayLayout extends LinearLayout {
    final String url;
    final TextView button;
    MediaPlayer player;

    public AudioPlayLayout(Context context, String url, int seconds) {
        super(context);
        this.url = url;
        button = new TextView(context);
        // The first label carries the voice's length, formatted into the audio_play string with
        // seconds.
        button.setText(context.getString(R.string.audio_play, seconds));
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(R.color.title_bg);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(new AudioClickListener(this));
        addView(button);
    }

    void play() {
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            // Preparation runs in the background, so play returns at once and the button already
            // reads stop while loading.
            player.prepareAsync();
            player.setOnPreparedListener(new AudioPreparedListener());
            button.setText(R.string.audio_stop);
        } catch (Exception e) {
            // If the address can't be set or preparing can't begin, the player made so far is
            // released and the button offers a replay.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            button.setText(R.string.audio_replay);
        }
    }
}

/**
 * Plays the voice, or stops it while it plays.
 */
class AudioClickListener implements View.OnClickListener {
    final AudioPlayLayout layout;

    AudioClickListener(AudioPlayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.player == null) {
            layout.play();
        } else {
            layout.stop();
        }
    }
}

/**
 * Starts the voice once it is loaded.
 */
class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
