/*
 * Stand-in for the Fenberix live SDK's AMR voice player (outside code): plays a local voice file with the platform's
 * MediaPlayer, one at a time.
 */
package com.fenberix.live.sdk.media.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class AudioAmrFilePlayService {
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;

    /** Stops what is playing and plays path; the listener hears of the end, or of a file that cannot be played. */
    public synchronized void play(String path, final VoicePlayCompletionListener listener) {
        if (player != null) {
            player.release();
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(path);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer done) {
                    finish(done, listener);
                }
            });
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            finish(mp, listener);
        }
    }

    private synchronized void finish(MediaPlayer mp, final VoicePlayCompletionListener listener) {
        mp.release();
        if (player == mp) {
            player = null;
        }
        main.post(new Runnable() {
            public void run() {
                listener.playCompletion();
            }
        });
    }
}
