/*
 * A started, unbound service that loops one background track from its first start command until it
 * is destroyed.
 */
package com.p2c.jumpengfree.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.p2c.jumpengfree.R;

public class BackgroundSoundService extends Service {

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 시작되면 배경음악을 반복 재생
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start finds the player already set and leaves playback running, so a second
        // track is never layered on top.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.back_sound);
            player.setLooping(true);
            player.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    // 중지되면 플레이어를 정리
    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
