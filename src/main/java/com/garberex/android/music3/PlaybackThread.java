package com.garberex.android.music3;

import com.garberex.android.tools3.AndroidUtils;

final class PlaybackThread extends Thread {
    private final RhythmPlayer player;

    PlaybackThread(RhythmPlayer player) {
        this.player=player;
    }
    
    @Override
    public final void run() {
        int bufferSize=0;
        int channels=2; //stereo

        AndroidUtils.collectGarbage();
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        bufferSize=player.bufferFrames*channels;    //short
            
        if (player.trackPlayer==null) {
            player.lowLatency=true;
//OpenSL mixing
            while (player.running) {
                try {
                    player.elapsedMillis+=10;
                    player.song.tick();
                    player.renderBuffer();
    //mix recorded input into the output
                    if (player.audioStarted) {
                        if (player.mixerRhythm.trackIndex!=0) {
                            for (int i=0; i<player.recordFrames; i++) player.mixerRhythm.applyPercent(player.inBuffer, i, player.mixerRhythm.trackIndex+100);
                        }
                        if (player.project.recording==4) player.song.render(player.inBuffer, player.recordFrames);
                        if (player.mixerRhythm.counter.size()!=0) {
                            for (int i=0; i<player.recordFrames; i++) player.mixerRhythm.applyEffect(player.inBuffer, i);
                        }
                        if (player.masterTimeLimit!=1000000000) {
                            for (int i=0; i<player.recordFrames; i++) player.mixerRhythm.applyPercent(player.inBuffer, i, (int)(player.masterTimeLimit*100/1000000000));
                        }                    
                        NMusic.OpenSLMix(player.outBuffer, player.inBuffer, bufferSize, player.leftVolume, player.rightVolume);
                    } else NMusic.OpenSLWrite(player.outBuffer, bufferSize);
                    if (player.songWriter!=null) player.songWriter.write(player.outBuffer, player.bufferFrames);
                } catch (Exception e) {}
            }
        } else {
            player.lowLatency=false;
            while (player.running) {
                try {
                    player.elapsedMillis+=10;
                    player.song.tick();
                    player.renderBuffer();
                    //pcm to output
                    player.trackPlayer.write(player.outBuffer, 0, bufferSize);
                    if (player.songWriter!=null) player.songWriter.write(player.outBuffer, player.bufferFrames);
                } catch (Exception e) {}
            }
        }
        
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        if (player.trackPlayer!=null) {
            player.trackPlayer.stop();
            player.trackPlayer.release();
            player.trackPlayer=null;
        }
        player.elapsedMillis=0;
    }
}
