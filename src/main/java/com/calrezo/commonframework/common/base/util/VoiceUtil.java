package com.calrezo.commonframework.common.base.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.calrezo.commonframework.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 播放language voice
 */

public class VoiceUtil {

    private VoiceUtil() {
    }

    private static volatile VoiceUtil voiceUtil;

    public static VoiceUtil getInstance() {
        if (voiceUtil == null) {
            synchronized (VoiceUtil.class) {
                if (voiceUtil == null) {
                    voiceUtil = new VoiceUtil();
                }
            }
        }
        return voiceUtil;
    }

    private int delayTime = 0;
    /**
     * Number of pending plays; each call adds one and each timer tick plays one and takes one off.
     * Both run under this object's lock, so a request never meets a player being released.
     */
    private volatile int count = 0;
    public synchronized void playNewVoice(Context context) {
        count++;

        // Only the first pending request starts the loop; later calls just add to count and are
        // played by the running timer chain.
        if (count == 1 && mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.new_order_01);
            // One clip length plus 500 ms between plays, so a 2000 ms clip gives a tick every 2500
            // ms.
            delayTime = mediaPlayer.getDuration()+500;
            handle();
        }

    }

    private MediaPlayer mediaPlayer;
    private synchronized void handle() {
        if (count>0) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

            count--;

            // Each tick spawns a new Timer thread, so handle runs off the main thread from the
            // second call on.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    handle();
                }
            },delayTime);
        }else {
            // When the queue drains, the player is released and cleared so the next request
            // creates a fresh one.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    private void showLog(String msg) {
        Log.d("NewOrder ",msg);
    }

}
