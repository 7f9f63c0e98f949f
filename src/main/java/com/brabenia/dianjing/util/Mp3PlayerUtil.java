/*
 * Plays the asset order_wechat.mp3 through one static MediaPlayer, which is created on first use
 * and stopped and reset before each new start so it can take a new data source.
 */
package com.brabenia.dianjing.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class Mp3PlayerUtil {
    private static MediaPlayer mediaPlayer;

    /***
     * 播放制定的提示音
     *
     * @param context
     */
    public static void start(Context context,String type) {
        // reset returns the player to the idle state that setDataSource requires; without it a
        // second start would throw IllegalStateException.
        stop();
        String fileName = "order_wechat.mp3";
        try (AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(fileName)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // prepare is synchronous and blocks the calling thread until the file is ready.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            LogUtil.log("Mp3PlayerUtil start " + Log.getStackTraceString(e));
        }
    }

    /**
     * Does nothing before the first start, because the player is still null.
     */
    private static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

}
