/*
 * When SoundPool finishes loading a sound whose id is listed in the player's tempSamples, deletes
 * that temporary WAV file from storagePath and drops the entry, whatever the load status.
 */
package com.garberex.android.music3;

import android.media.SoundPool;

import com.garberex.android.files.FileUtils;

import java.io.File;

final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    final private RhythmPlayer player;
    LoadCompleteListener(RhythmPlayer player) {
        this.player=player;
    }
    
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Locked on tempSamples because SampleRenderThread adds entries from another thread.
        synchronized (player.tempSamples) {
            if (player.tempSamples.indexOfKey(sampleId)>=0) {
                FileUtils.deleteFile(player.storagePath+File.separator+player.tempSamples.get(sampleId)+".wav");
                player.tempSamples.remove(sampleId);
            }
        }
    }
    
}
