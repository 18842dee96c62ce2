/*
 * Renders notes 3 through 9 to WAV files with random names in storagePath, loads each into the
 * SoundPool, stores the sound id in toneSounds, and records id and name in tempSamples so
 * LoadCompleteListener can delete the file once loading ends.
 */
package com.garberex.android.music3;

import com.garberex.android.tools3.AndroidUtils;

import java.io.File;

final class SampleRenderThread extends Thread {
    private final RhythmPlayer player;
    private final int sampleRate;
    private final int[] data;

    SampleRenderThread(RhythmPlayer player, int sampleRate, int[] data) {
        this.player=player;
        this.sampleRate=sampleRate;
        this.data=data;
    }
    
    @Override
    public final void run() {
        String name="";
        
        for (int i=3; i<10; i++) {
            name=Integer.toString(AndroidUtils.randomInt(Integer.MAX_VALUE, false));
            player.renderNote(player.storagePath+File.separator+name+".wav", sampleRate, i, data);
            try {
                player.toneSounds[i]=player.soundPool.load(player.storagePath+File.separator+name+".wav", 1);            
            } catch (Exception e) {
            }
            // Locked because LoadCompleteListener reads and removes entries on another thread.
            synchronized (player.tempSamples) {
                player.tempSamples.append(player.toneSounds[i], name);
            }
        }
    }

}
