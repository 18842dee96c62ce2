/*
 * While audioStarted stays true, reads input frames from the recorder into the shared inBuffer,
 * applies treble scaling, arrangement capture in play mode 4, mixer effects and the master fade,
 * and writes the result to monitorOut. When audioStarted turns false it stops, releases and nulls
 * both the recorder and monitorOut, so neither may be used after that.
 */
package com.garberex.android.music3;

final class RecordThread extends Thread {
    final private RhythmPlayer player;
    
    RecordThread(RhythmPlayer player) {
        this.player=player;
    }
        
    @Override
    public final void run() {
        int frameCount=0;
        
        while (player.audioStarted) {
            // At most inputFrames frames are read, and the returned count bounds every loop below.
            frameCount=player.recorder.read(player.inBuffer, 0, player.inputFrames);

            if (player.mixerRhythm.treble!=0) {
                for (int i=0; i<frameCount; i++) player.mixerRhythm.scaleSample(player.inBuffer, i, player.mixerRhythm.treble+100);
            }
            if (player.playMode==4) player.arrangement.addSamples(player.inBuffer, frameCount);
            if (player.mixerRhythm.activeEffects.size()!=0) {
                for (int i=0; i<frameCount; i++) player.mixerRhythm.processMono(player.inBuffer, i);
            }
            if (player.masterFadeLevel!=1000000000) {
                for (int i=0; i<frameCount; i++) player.mixerRhythm.scaleSample(player.inBuffer, i, (int)(player.masterFadeLevel*100/1000000000));
            }                    
//write out audio
            player.monitorOut.write(player.inBuffer, 0, frameCount);
        }
        
    //clean up after recording finished
        player.recorder.stop();
        player.recorder.release();
        player.recorder=null;
        
        player.monitorOut.stop();
        player.monitorOut.release();
        player.monitorOut=null;
    }
}
