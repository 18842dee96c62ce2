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
            frameCount=player.recordTrack.read(player.inBuffer, 0, player.recordFrames);

            if (player.mixerRhythm.trackIndex!=0) {
                for (int i=0; i<frameCount; i++) player.mixerRhythm.applyPercent(player.inBuffer, i, player.mixerRhythm.trackIndex+100);
            }
            if (player.project.recording==4) player.song.render(player.inBuffer, frameCount);
            if (player.mixerRhythm.counter.size()!=0) {
                for (int i=0; i<frameCount; i++) player.mixerRhythm.applyEffect(player.inBuffer, i);
            }
            if (player.masterTimeLimit!=1000000000) {
                for (int i=0; i<frameCount; i++) player.mixerRhythm.applyPercent(player.inBuffer, i, (int)(player.masterTimeLimit*100/1000000000));
            }                    
//write out audio
            player.playTrack.write(player.inBuffer, 0, frameCount);
        }
        
    //clean up after recording finished
        player.recordTrack.stop();
        player.recordTrack.release();
        player.recordTrack=null;
        
        player.playTrack.stop();
        player.playTrack.release();
        player.playTrack=null;
    }
}
