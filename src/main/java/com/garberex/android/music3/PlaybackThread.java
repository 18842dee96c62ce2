/*
 * Drives audio output while the player is running: each pass adds 10 to the clock, advances the
 * arrangement, renders outBuffer, and sends it either through the native OpenSL path or to the
 * output object in audioOut. In the OpenSL path, recorded input in inBuffer is processed and mixed
 * in as well. Every rendered buffer also goes to songWriter when one is set. When running turns
 * false the thread drops its priority, releases audioOut and zeroes the clock.
 */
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

        // Buffer length in shorts: frameCount frames of interleaved stereo, so 512 frames give
        // 1024 values.
        bufferSize=player.frameCount*channels;    //short
            
        // A null audioOut selects the native OpenSL path, reported through lowLatency.
        if (player.audioOut==null) {
            player.lowLatency=true;
//OpenSL mixing
            while (player.running) {
                // Exceptions inside a pass are swallowed, so one failed buffer does not end the
                // loop.
                try {
                    player.clock+=10;
                    player.arrangement.advance();
                    player.renderBuffer();
    //mix recorded input into the output
                    if (player.audioStarted) {
                        if (player.mixerRhythm.treble!=0) {
                            for (int i=0; i<player.inputFrames; i++) player.mixerRhythm.scaleSample(player.inBuffer, i, player.mixerRhythm.treble+100);
                        }
                        if (player.playMode==4) player.arrangement.addSamples(player.inBuffer, player.inputFrames);
                        if (player.mixerRhythm.activeEffects.size()!=0) {
                            for (int i=0; i<player.inputFrames; i++) player.mixerRhythm.processMono(player.inBuffer, i);
                        }
                        if (player.masterFadeLevel!=1000000000) {
                            for (int i=0; i<player.inputFrames; i++) player.mixerRhythm.scaleSample(player.inBuffer, i, (int)(player.masterFadeLevel*100/1000000000));
                        }                    
                        // The processed input is mixed with the rendered output in native code;
                        // without input, only the output is written.
                        NMusic.OpenSLMix(player.outBuffer, player.inBuffer, bufferSize, player.leftVolume, player.rightVolume);
                    } else NMusic.OpenSLWrite(player.outBuffer, bufferSize);
                    if (player.songWriter!=null) player.songWriter.writeSamples(player.outBuffer, player.frameCount);
                } catch (Exception e) {}
            }
        } else {
            player.lowLatency=false;
            while (player.running) {
                try {
                    player.clock+=10;
                    player.arrangement.advance();
                    player.renderBuffer();
                    //pcm to output
                    player.audioOut.write(player.outBuffer, 0, bufferSize);
                    if (player.songWriter!=null) player.songWriter.writeSamples(player.outBuffer, player.frameCount);
                } catch (Exception e) {}
            }
        }
        
        // Cleanup runs after either loop ends; the output is stopped, released and nulled only
        // when audioOut was used.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        if (player.audioOut!=null) {
            player.audioOut.stop();
            player.audioOut.release();
            player.audioOut=null;
        }
        player.clock=0;
    }
}
