/*
 * Renders a list of sounding voices (Channel objects) into stereo long accumulation buffers and
 * keeps their per-note state. Notes enter through playInstrument and triggerNote, which pick a
 * mapped sample key and derive pan volumes, release rate and pitch. They then either glide the
 * newest channel to the new key or append a channel through addChannel, and live channels stay
 * packed at channels[0] to channels[activeCount - 1]. mixFrames, run once per output buffer,
 * advances each channel's fixed-point position, applies the vibrato-style effects, renders with
 * nearest, linear or cubic interpolation or the native routine, fades released channels, removes
 * finished ones and runs the effect chain. releaseId, releaseAll, applyVolume and setSection
 * change the same state between mix passes, and frameCount, interpolation and accumLeft/accumRight
 * are read but never assigned in this class, so they must be set before mixFrames runs.
 */
package com.garberex.android.music3;

import com.garberex.android.audio3.EffectChain;
import com.garberex.android.files.LittleEndianReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

final class VoiceMixer
{
   RhythmPlayer player;
   EffectChain effects;
   /**
    * Eight effect parameter sets, each built with its own index; mixFrames reads index 0 as key
    * repeat, 1 as key connection (glide), 2 as pitch shake and 3 as volume shake, and triggerNote
    * also reads index 1 to decide whether a new note glides.
    */
   VibratoParams[] vibratos = new VibratoParams[8];
   /**
    * accumLeft/accumRight are the output sums that mixFrames adds to; for one mixFrames pass,
    * bufferLeft/bufferRight point either at them or at the player's aux buffers when effects are
    * active.
    */
   long[]          accumLeft = null, accumRight = null,
                   bufferLeft = null, bufferRight = null;

   /**
    * The fields from here down to instrument are scratch state for one mixFrames pass, kept as
    * fields rather than locals; mixFrames is synchronized, so two passes do not use them at once.
    */
   short[]         samples;
   /**
    * Frame n's left sample sits at samples[n << frameShift] and its right sample at that index
    * plus channelOffset; with shift 1 and offset 1, frame 3 reads indices 6 and 7.
    */
   int             frameShift, channelOffset;
   boolean         looping, done;
   int lastSample, loopStart, endFrame;
   float s0, s1, s2, s3;
   float frac, frac2, frac3;
   int posIndex, nextIndex, index2, index3;
   int offset0, offset1, offset2, offset3;
   int             leftGain, rightGain, pedalValue;
   int             frameCount, channelIndex, frameIndex;
   Channel         channel;
   SampleData      instrument;


   /**
    * this.mode sets the channel limit (10 when 0, else 14), the velocity formula and whether keys
    * are shifted; sectionIndex -1 means no section is loaded; tick counts mixFrames passes and
    * paces the slow release fade.
    */
   int mode, sectionIndex = -1, activeCount, tick;
   /**
    * Allocated by the first addChannel call with 14 Channel objects that are reused afterwards;
    * entries at activeCount and beyond are stale slots.
    */
   Channel[] channels = null;
   /**
    * 0 selects nearest-sample rendering with integer volumes; 1 selects linear and any other value
    * cubic interpolation, both with float volumes and per-frame pitch and volume ramps.
    */
   int interpolation;

   public VoiceMixer(RhythmPlayer player)
   {
      this.player = player;
      mode        = 0; activeCount = 0;
      channels    = null; tick = 0;
      effects     = new EffectChain();
      for (int i = 0; i < vibratos.length; i++) {
         vibratos[i] = new VibratoParams(i);
      }
   }
   /**
    * Plays one note on one sound section: scales velocity by the mixer faders, shifts the key,
    * maps it to a sample key by the section's mapping rule and derives left/right volumes, release
    * rate and pitch. If nothing maps, the call does nothing. The mode argument shadows the field:
    * this.mode drives velocity and key shifting, while the argument only gates the sound-pool
    * playback at the end.
    */
   private void triggerNote
   (
      int     sectionBase, int id       , int key    , int velocity,
      int     length     , int instID   , int systemID, int level   ,
      int     coarse     , int fine     , int subKey , int turnOn  , int pedal,
      boolean effectAllow, int channel  , int mode)
   {
      int       matchKey = -1, mainVolume, secVolume;
      int       panBase, sampleID;
      int       streamCount;
      int       keyShift, octaveShift;
      int       keyMin, keyMax, keyIncrement, keyRepeats;
      float     rate;
      SampleData sample;
      Instrument inst;


      inst = player.instruments.getInstrument(instID);
      // When this.mode is 0, only the fader balance (capped at 100) scales velocity. Other modes
      // also apply the fill volume and balance, and the balance side depends on keyMode.
      if (this.mode == 0) {
         // For example balance -30 gives min(100, 70) = 70, so velocity 100 becomes 70; any
         // balance of 0 or above leaves velocity unchanged.
         velocity    = Math.min(100, player.mixerMain.balance +
         100) * velocity / 100;
      }
      else {
         // For example fill volume 80, velocity 100 and main balance 0 give 80 * 100 * 100 / 10000
         // = 80, which the fill balance then scales once more.
         mainVolume = player.mixerFill.volume * velocity *
         Math.min(100, 100 - player.mixerMain.balance) / 10000;
         if (inst.keyMode == 0) {
            velocity = mainVolume *
             Math.min(100, 100 - player.mixerFill.balance) /
             100;
         }
         else {
            velocity = mainVolume *
            Math.min(100, player.mixerFill.balance + 100) /
                 100;
         }
      }
      // From this.mode 6 upward no key shift or fine offset is applied.
      if (this.mode >= 6) {
         keyShift = 0;
         fine     = 0;
      }
      else {
         // echo acts as a semitone shift and reverb as an octave shift; for keyMode 0 both move
         // the key, e.g. key 60 with octaveShift 1 and keyShift 2 becomes 60 + 12 + 2 = 74.
         // keyShift is still passed to transposedPitch for other key modes.
         keyShift = effects.echo + player.mixerMain.echo;
         octaveShift = effects.reverb;
         if (this.mode == 0)
            octaveShift += player.mixerMain.reverb;
         else
            octaveShift += player.mixerFill.reverb;

         if (inst.keyMode == 0) {
            fine += effects.bass + player.mixerMain.bass;
            key += 12 * octaveShift + keyShift;
         }
      }
      // Keys outside 0 to 127 after shifting leave matchKey at -1, so nothing is played.
      if (key >= 0 && key < 128) {
         // The section's pan value picks the mapping: 0 nearest mapped key, 1 repeat the mapped
         // range, 2 exact key only; any other value leaves matchKey at -1.
         switch(inst.sounds[sectionBase].pan) {
            case 0:
               // nearest mapped key
               keyMin = 127;
               // keyMin holds the best distance so far; the strict comparison keeps the lower key
               // on a tie, so key 60 with samples at 58 and 62 maps to 58. A distance of 127 never
               // wins, so key 0 with only key 127 mapped finds nothing.
               for (int i2 = 0; i2 < 128; i2++) {
                  if (inst.sounds[sectionBase].hasSample(i2) &&
                      Math.abs(key - i2) < keyMin) {
                     keyMin = Math.abs(key - i2);
                     matchKey = i2;
                  }
               }
               break;
            case 1:
               // repeat the mapped key range over the keyboard
               keyMin = -1;
               for (int i2 = 0; i2 < 128; i2++) {
                  if (inst.sounds[sectionBase].hasSample(i2)) { keyMin = i2; break; }
               }
               // keyIncrement becomes the span from lowest to highest mapped key; with no mapped
               // key keyMin stays -1, the second loop finds nothing and the negative span skips
               // the search.
               keyIncrement = keyMin;
               for (int i2 = 127; i2 >= 0; i2--) {
                  if (inst.sounds[sectionBase].hasSample(i2)) {
                     keyMax = i2;
                     keyIncrement = keyMax - keyMin + 1;
                     break;
                  }
               }
               matchKey = -1;
               if (keyIncrement > 0) {
                  sampleID = key; // start on triggered pitch
                  // Steps up from the key by the span, folding back when passing 127. With samples
                  // 48 to 59 (span 12) and key 70, the tries are 70, 82, 94, 106, 118, then 130
                  // folds to 10, then 22, 34, 46, and 58 matches; 128 / 12 = 10 allows eleven
                  // tries.
                  keyRepeats = 128 / keyIncrement;
                  for (int i2 = 0; i2 <= keyRepeats; i2++) {
                     if (inst.sounds[sectionBase].hasSample(sampleID)) {
                        matchKey = sampleID; break;
                     }
                     sampleID += keyIncrement;
                     // wrap around
                     if (sampleID >= 128) {
                        // Subtracting the span while the result stays non-negative leaves sampleID
                        // % keyIncrement, e.g. 130 becomes 10 for a span of 12.
                        while (sampleID - keyIncrement >= 0) {
                           sampleID -= keyIncrement;
                        }
                     }
                  }
                  // The key is replaced by the last tried key, so on a match the channel's Key is
                  // the mapped key rather than the played one.
                  key = sampleID;
               }
               break;
            case 2:
               matchKey = key;
               if (!inst.sounds[sectionBase].hasSample(key))
                  matchKey = -1;
               break;
         }
      }
      if (matchKey != -1) {
         sample = inst.sounds[sectionBase].samples[matchKey];
         // Both volumes act as percentages, e.g. 80 * level 100 * 50 / 10000 gives level 40; when
         // either is 0 the level is left as given.
         if (inst.volume != 0 && sample.volume != 0) {
            level = inst.volume * level * sample.volume / 10000;
         }
         // compute volumes using panning
         panBase = inst.tuning + coarse + sample.pitch;
         mainVolume = level * velocity * Math.min(100, 100 - panBase)
                      / 10000;
         secVolume = Math.min(100, panBase + 100) * (level * velocity)
                     / 10000;
         // streamCount becomes the channel's Stability, which sets how slowly mixFrames fades it
         // on release; section volume 20 gives 20 at average volume 100 but 40 at average 50, and
         // both output gains then scale it as percentages.
         streamCount = inst.sounds[sectionBase].volume;
         // scale by the average volume
         streamCount = ( (mainVolume + secVolume) / 2 != 0
                         ? streamCount * 100 / ( (mainVolume + secVolume) / 2)
                         : streamCount);
         streamCount =
            streamCount * effects.outputGain * player.mixerMain.outputGain /
            10000;
         // glide the last channel to the new key instead of starting a new one
         if (vibratos[1].on && activeCount != 0 &&
             (!vibratos[1].oneShot || !channels[activeCount - 1].Close) &&
             (!vibratos[1].enabled || pedal != 0) &&
             Math.abs(channels[activeCount - 1].Key - key) <=
             vibratos[1].depth / 4 && channels[activeCount - 1].VolumeL +
             channels[activeCount - 1].VolumeR >
             velocity * level / 128 - (vibratos[1].gain + 250)) {
            // Glide path: the newest channel takes the new ID and is reopened instead of starting
            // a voice. It glides only when within depth / 4 keys, not closing if oneShot is set,
            // with the pedal down if enabled is set, and still loud enough against the new note;
            // it keeps its sample and BaseKey.
            channels[activeCount - 1].ID          = id;
            channels[activeCount - 1].Close       = false;
            channels[activeCount - 1].Pedal       = pedal;
            // The old pitch becomes the glide start; mixFrames steps it towards the channel's
            // pitch while iKeyConnectionPitch is non-zero.
            channels[activeCount - 1].iKeyConnectionPitch =
               channels[activeCount - 1].Pitch;
            // Converted to the output rate; a channel advances Pitch * PitchMove / 1000 in
            // 1/2048-frame units per output frame, so 2048 with PitchMove 1000 plays one source
            // frame per output frame.
            channels[activeCount - 1].Pitch       = (int)
               Math.round(
                  RhythmPlayer.transposedPitch(
                  key, channels[activeCount - 1].BaseKey, keyShift,
                     player.tunings.getSystem(systemID).params.samples,
                  inst.keyMode == 0,
                  sample.tuning + 2048 + fine) *
                  sample.data.sampleRate / player.sampleRate);
            // Step per mixFrames pass: from pitch 2048 to 4096 at speed 4, (4096 - 2048) * 40 /
            // 8192 = 10.
            channels[activeCount - 1].iKeyConnectionSpeed =
               (channels[activeCount - 1].Pitch -
                channels[activeCount - 1].iKeyConnectionPitch) *
               vibratos[1].speed * 10 / 8192;
            // A step that rounds to zero is forced to 1 or -1 so the glide still moves.
            if (channels[activeCount - 1].iKeyConnectionSpeed == 0) {
               if (channels[activeCount - 1].Pitch -
                   channels[activeCount - 1].iKeyConnectionPitch > 0)
                  channels[activeCount - 1].iKeyConnectionSpeed = 1;
               else
                  channels[activeCount - 1].iKeyConnectionSpeed = -1;
            }
         }
         else {
            // New voice as event 2: subKey becomes PitchMove, length the countdown, the pan
            // volumes the left and right volumes, streamCount the Stability, the section's enabled
            // flag AutoClose, the chain's enabled flag ForceLoop, turnOn the PedalMode and pedal
            // the live Pedal.
            addChannel(id, 2, key, matchKey, (int)
               Math.round( (RhythmPlayer.transposedPitch(
               key, matchKey, keyShift,
                  player.tunings.getSystem(systemID).params.samples,
               inst.keyMode == 0,
               sample.tuning + 2048 + fine)) *
                  sample.data.sampleRate / player.sampleRate), subKey, length,
                     mainVolume, secVolume, streamCount,
               inst.sounds[sectionBase].enabled, effects.enabled, turnOn, pedal,
               sample, effectAllow, channel);
            // also play the octave's sound pool sample when it is not mapped
            if (mode > 1 && key / 12 >= 3 && key / 12 <= 9 &&
                player.tempSamples.indexOfKey(player.toneSounds[key / 12]) < 0) {
               // With mode 3 the last active channel starts at zero volume and mixFrames raises
               // its starter factor by 0.05 per pass, a fade-in of about twenty passes that only
               // the linear and cubic paths apply.
               if (mode == 3 && activeCount > 0) {
                  channels[activeCount - 1].dVolumeStarter = 0;
               }
               // Playback rate from fine and subKey: fine 0 and subKey 1000 give 1.0, fine 1024
               // gives 1.5.
               rate = (1 + fine / 2048F) * subKey / 1000F;
               // A positive effect balance lowers the left side and a negative one the right side,
               // with panBase reused as the left volume.
               if (effects.balance > 0) {
                  panBase = effects.volume * mainVolume * (100 - effects.balance) /
                     100;
                  secVolume = effects.volume * secVolume;
               }
               else {
                  panBase = effects.volume * mainVolume;
                  secVolume = effects.volume * secVolume * (effects.balance + 100) / 100;
               }
               // Volumes are scaled down by 2e6: effect volume 100, side volume 100 and mixer
               // volume 200 give 100 * 100 * 200 / 2e6 = 1.0.
               player.soundPool.play(
                          player.toneSounds[key / 12],
                          (panBase * player.mixerMain.volume) / 2e6F,
                          (player.mixerMain.volume * secVolume) / 2e6F, 0, 0,
                          (float)RhythmPlayer.transposedPitch(
               key % 12, 0, keyShift % 12, player.tunings.getSystem(systemID).params.samples, inst.keyMode == 0, rate));
            }
         }
      }
   }
   /**
    * Drops every channel at once without a release fade; the Channel objects stay allocated for
    * reuse, and the effect chain is flushed.
    */
   public final void clearChannels()
   {
      for (int i = 0; i < activeCount; i++) {
         channels[i].Close = false;
      }
      activeCount = 0;
      effects.flushEffects();
   }
   /**
    * Marks each active channel with this ID as closing; it keeps sounding until mixFrames fades it
    * out and removes it.
    */
   public final void releaseId(int id)
   {
      for (int i = 0; i < activeCount; i++) {
         if (channels[i].ID == id) channels[i].Close = true;
      }
   }
   /**
    * Loads a section's effect settings into the effect chain and the eight vibrato slots, or falls
    * back to defaults for a negative or out-of-range section.
    */
   public final void setSection(int iInstrument, int iSection)
   {
      /* Load the section's effects, or the defaults */
      boolean update;
      Instrument sty;

      // A negative section, or one not below activeModeCount, ends in the default branch with
      // sectionIndex -1, so playInstrument tries section 0 again on its next note.
      update = (iSection < 0);
      if (!update) {
         sty = player.instruments.getInstrument(iInstrument);
         if (sty.activeModeCount > iSection) {
            sectionIndex = iSection;
            effects.copySettings(sty.modes[sectionIndex].mixer);
            for (int i = 0; i < vibratos.length; i++)
               vibratos[i].copyFrom(sty.modes[sectionIndex].channels[i]);
         }
         else {
            iSection = -1;
            update = true;
         }
      }
      if (update) {
         effects.clearEffects();
         for (int index = 0; index < vibratos.length; index++) {
            vibratos[index].on = false;
            vibratos[index].applyPreset(index);
         }
         sectionIndex = iSection;
      }
   }
   /**
    * Appends a voice, or overwrites slot channel when channel is not -1, and resets all its
    * per-note state. Being synchronized like mixFrames, it cannot run in the middle of a mix pass
    * from another thread, while the key-repeat call from inside mixFrames re-enters the same lock.
    */
   public final synchronized void addChannel(
         int id, int iEvent, int iKey, int iBaseKey,
         int iInitPitch, int iPitchMove,
         int iLength, int iVolumeL, int iVolumeR,
         int iStability, boolean fClose, boolean fFadeLoop,
         int iPedalInitValue, int iPedalValue,
         SampleData InstSec, boolean fEffectAllow, int channel)
   {
      if (channels == null) {
         channels = new Channel[14];
         for (int i = 0; i < channels.length; i++)
         channels[i] = new Channel();
      }
      /* Drop the oldest channels while the limit is reached */
      while (activeCount >= ((this.mode == 0 ?
                              10 :
                              14))) {
         // At the limit the oldest voice, at index 0, is discarded by copying each later channel's
         // contents one slot down; the Channel objects stay in place. For this.mode 0 with 10
         // active, one pass leaves 9.
         for (int i2 = 0; i2 < activeCount - 1; i2++)
            channels[i2].copyFrom(channels[i2 + 1]);
         activeCount--;
      }
      // A given slot is overwritten in place and activeCount is not raised; the limit loop above
      // still runs first.
      Channel assignedChannel = (channel == -1 ? channels[activeCount] :
                                 channels[channel]);
      assignedChannel.ID = id;
      assignedChannel.Event   = iEvent;
      assignedChannel.Key     = iKey;
      assignedChannel.BaseKey = iBaseKey;
      assignedChannel.Length = iLength;
      assignedChannel.PitchMove = iPitchMove;
      assignedChannel.Pitch = iInitPitch;
      assignedChannel.iPitch = 0;
      // Same formula that mixFrames uses for iPitch, so the interpolated paths start at the target
      // pitch, e.g. 2048 * 1000 / 1000 = 2048.
      assignedChannel.dPitch = iInitPitch * iPitchMove / 1000;
      assignedChannel.diPitch = 0;
      assignedChannel.dPitchChangeValue = 0;
      assignedChannel.VolumeL = iVolumeL;
      assignedChannel.VolumeR = iVolumeR;
      assignedChannel.iFirstVolumeL = iVolumeL;
      assignedChannel.iFirstVolumeR = iVolumeR;
      assignedChannel.iVolumeL     = 0;
      assignedChannel.iVolumeR     = 0;
      assignedChannel.dVolumeL = iVolumeL;
      assignedChannel.dVolumeR = iVolumeR;
      assignedChannel.diVolumeL = 0;
      assignedChannel.diVolumeR = 0;
      assignedChannel.dVolumeSubValue = 0;
      assignedChannel.dVolumeStarter = 1;
      assignedChannel.iKeyRepeatStart = 0;
      assignedChannel.iKeyRepeatCount = 0;
      assignedChannel.iKeyConnectionStart = 0;
      assignedChannel.iKeyConnectionPitch = 0;
      assignedChannel.iKeyConnectionSpeed = 0;
      assignedChannel.iPitchShakeStart = 0;
      assignedChannel.iPitchShakeCount = 0;
      assignedChannel.iVolumeShakeStart = 0;
      assignedChannel.iVolumeShakeCount = 0;
      // Stability is kept at least 1 because the release fade divides by it.
      assignedChannel.Stability    = (iStability > 0 ? iStability : 1);
      assignedChannel.AutoClose = fClose;
      assignedChannel.ForceLoop = fFadeLoop;
      assignedChannel.PedalMode  = iPedalInitValue;
      assignedChannel.Pedal  = iPedalValue;
      assignedChannel.InstSec = InstSec;
      assignedChannel.Close    = false;
      assignedChannel.Position = 0;
      assignedChannel.EffectAllow = fEffectAllow;
      if (channel == -1)
         activeCount++;
   }
   /**
    * Resets the volume of matching channels that are still sounding and not closing.
    */
   public final void applyVolume(int instID, int sectionID, int mainVolume, int balance,
                                 int turnOn, boolean bUpdateAll
   )
   {
      int i;

      for (i = 0; i < activeCount; i++) {
         // A channel matches when bUpdateAll is set, when bits 8 to 15 of its ID equal instID, or
         // when sectionID is 1 to 65535 and equals the whole ID; only events 2 and 4 are changed.
         if (bUpdateAll ||
             ( (channels[i].ID & 65280) >> 8 == instID /* get high bits */
               ||
               (sectionID > 0 && sectionID <= 65535 && channels[i].ID == sectionID))) {
           if (channels[i].Event == 2 || channels[i].Event == 4) {
             if (!channels[i].Close) {
               if (mainVolume < 0) {
                 // A negative mainVolume sets an absolute level: -80 with balance -50 gives left
                 // 100 * 80 / 100 = 80 and right 50 * 80 / 100 = 40.
                 channels[i].VolumeL = Math.min(100, 100 - balance) * -mainVolume / 100;
                 channels[i].VolumeR = Math.min(100, balance + 100) * -mainVolume / 100;
               }
               else {
                 // A non-negative mainVolume scales the volumes the channel started with: 100 at
                 // mainVolume 50 and balance 0 gives 100 * 50 * 100 / 10000 = 50.
                 channels[i].VolumeL = channels[i].iFirstVolumeL * mainVolume *
                     Math.min(100, 100 - balance) / 10000;
                 channels[i].VolumeR = channels[i].iFirstVolumeR * mainVolume *
                     Math.min(100, balance + 100) / 10000;
               }
               // Copying into dVolume makes the linear and cubic paths use the new level from the
               // next mix pass.
               channels[i].dVolumeL = channels[i].VolumeL;
               channels[i].dVolumeR = channels[i].VolumeR;
               // turnOn is written into PitchMove, the per-mille multiplier that mixFrames applies
               // to Pitch.
               channels[i].PitchMove  = turnOn;
             }
           }
         }
      }
   }
   /**
    * Plays a note on an instrument: without modes on sound section 0, otherwise on the current
    * section's sound and each extra section listed in its channelMask.
    */
   public final void playInstrument(int id      , int key     , int velocity, boolean quiet,
                                    int length  , int instID  , int systemID, int level,
                                    int coarse  , int fine    , int subKey, int bends,
                                    int pedal   ,
                                    boolean effectAllow, int channel,
                                    int mode)
   {
      if (player.instruments.getInstrument(instID).activeModeCount == 0) {
         triggerNote(0, id, key, velocity, length, instID, systemID, level, coarse, fine,
                     subKey, bends, pedal, effectAllow, channel, mode);
      }
      else {
         // Selects the first section on first use. If the instrument has no modes, setSection
         // falls back to -1, which would then index modes[-1].
         if (sectionIndex < 0) setSection(instID, 0);
         Instrument inst     = player.instruments.getInstrument(instID);
         // quiet with a selected sound of 0 or more plays that sound instead of the section's own.
         int      sectionBase = inst.modes[sectionIndex].soundIndex;
         if (quiet && inst.modes[sectionIndex].selected >= 0)
            sectionBase = inst.modes[sectionIndex].selected;

         triggerNote(sectionBase, id, key, velocity, length, instID, systemID, level, coarse, fine,
                     subKey, bends, pedal, effectAllow, channel, mode);

         // Extra sections named in channelMask are played as well, on free slots with mode 0.
         // Entries outside 0 to activeSoundCount are skipped.
         for (int position = 0; position < inst.modes[sectionIndex].channelMask.length;
              position++) {
            if (inst.modes[sectionIndex].channelMask[position] >= 0 &&
                inst.modes[sectionIndex].channelMask[position] < inst.activeSoundCount) {
               // Extra sections pass channel -1 and mode 0, so any voice they start is appended
               // rather than written into a fixed slot, and they skip the sound-pool path.
               triggerNote(inst.modes[sectionIndex].channelMask[position], id,
                           key, velocity, length,
                           instID, systemID, level, coarse,
                           fine, subKey, bends, pedal, effectAllow, -1,
                           0);
            }
         }
      }
   }
   /**
    * Reads the mixer's saved settings: the effect chain in one of three layouts chosen by version,
    * then eight vibrato records.
    */
   public final void load(LittleEndianReader stream, String version) throws IOException {
      int Params[];

      // Versions compare as strings, character by character, so "1.10.0" sorts before "1.2.0".
      if (version.compareTo("1.2.0") < 0) {
         // Old layout: 448 little-endian ints (1792 bytes) read in one block, of which only
         // entries 6 to 10 are used.
         Params = new int[7*64];
         ByteBuffer buffer;

         buffer = ByteBuffer.allocate(4 * Params.length);
         buffer.order(ByteOrder.LITTLE_ENDIAN);
         stream.read(buffer.array());
         buffer.asIntBuffer().get(Params);

         effects.volume = Params[6];
         effects.balance = Params[7];
         effects.echo = Params[8];
         effects.reverb = Params[9];
         effects.bass = Params[10];
      }
      else {
         // Files from 1.2.0 up to before 1.2.1 store two effect chains; the second is read into a
         // discarded chain only to move the stream past it.
         if (version.compareTo("1.2.1") < 0) {
           effects.load(stream);
           new EffectChain().load(stream);
         } else {
           effects.load(stream);
         }
      }
      // Eight records follow in every layout; for files before 1.2.4 each slot's preset then
      // overwrites what was read.
      for (int index = 0; index < vibratos.length; index++) {
        vibratos[index].readFrom(stream);
        if (version.compareTo("1.2.4") < 0) {
         vibratos[index].applyPreset(index);
        }
      }
   }
   /**
    * Marks every active channel closing; releaseNotes also sets PedalMode 0, which makes mixFrames
    * use the fast release fade whatever the live pedal is.
    */
   public final void releaseAll(boolean releaseNotes)
   {
      for (int i = 0; i < activeCount; i++) {
         if (releaseNotes) {
            channels[i].PedalMode = 0;
         }
         channels[i].Close = true;
      }
   }
   /**
    * Checks only the first active channel with this ID; with doClosing set, a closing first match
    * returns false even if a later channel with the same ID is still open.
    */
   public final boolean hasChannel(int channelID, boolean doClosing)
   {
      for (int position = 0; position < activeCount; position++) {
         if (channels[position].ID == channelID) {
            if (doClosing && channels[position].Close == true) return false;
            return true;
         }
      }
      return false;
   }


   /**
    * Renders frameCount frames of each active channel in one pass, then runs the effect chain.
    * Channels added during the pass, as by key repeat, are mixed in the same pass because the loop
    * rereads activeCount.
    */
   public final synchronized void mixFrames()
   {
      tick ++;
      // Without effects voices go straight into the accumulation buffers; with effects they go
      // into the cleared aux buffers, which are processed and added at the end.
      if (effects.activeEffects.size() == 0) {
         bufferLeft = accumLeft;
         bufferRight = accumRight;
      }
      else {
         Arrays.fill(player.auxLeft, 0L);
         Arrays.fill(player.auxRight, 0L);
         bufferLeft = player.auxLeft;
         bufferRight = player.auxRight;
      }
      // The effect balance lowers one side: volume 100 with balance 40 gives right 100 and left
      // 60, with balance -40 left 100 and right 60.
      if (effects.balance > 0) {
         rightGain = effects.volume; leftGain = rightGain * (100 - effects.balance) / 100;
      }
      else {
         leftGain = effects.volume; rightGain = leftGain * (effects.balance + 100) / 100;
      }

       for (channelIndex = 0; channelIndex < activeCount; )  {
         channel = channels[channelIndex];
         instrument = channel.InstSec;
         // iPitch is the target step per frame in 1/2048-frame units; diPitch starts from the
         // smoothed pitch of the last pass, used only by the interpolated paths.
         channel.iPitch   = channel.Pitch  * channel.PitchMove / 1000;
         channel.diPitch = channel.dPitch;
         /* Scale the pitch by the tempo for tempo-following samples */
         if (player.customPitch && instrument.flags == 3) {
            // With customPitch, flag 3 samples follow the tempo: Pitch 2048, PitchMove 1000 and
            // tempo 120 give 2048 * 1000 * 120 / 100000 = 2457, and dPitch jumps there without
            // smoothing.
            channel.iPitch   = channel.Pitch  * channel.PitchMove * player.tempo / 100000;
            channel.dPitch = channel.iPitch;
         }
         /* Volume after balance */
         channel.iVolumeL = channel.VolumeL * leftGain / 100;
         channel.iVolumeR = channel.VolumeR * rightGain / 100;
         // Integer volumes feed the nearest-sample path and these float ones the interpolated
         // paths, both as percentages of the balanced gain.
         channel.diVolumeL = channel.dVolumeL * leftGain / 100F;
         channel.diVolumeR = channel.dVolumeR * rightGain / 100F;
         /* Fade in the start of the note */
         if (channel.dVolumeStarter < 1) {
            // The starter only scales the float volumes, so nearest-sample rendering plays the
            // note at full level at once.
            channel.diVolumeL  = channel.diVolumeL * channel.dVolumeStarter;
            channel.diVolumeR = channel.diVolumeR * channel.dVolumeStarter;
            channel.dVolumeStarter += 0.05F;
         }
         /* Vibrato-like effects */
         if (channel.EffectAllow
             && (mode == 0 || mode == 2)
             ) {
                  /* First effect: key repeat */
                  if (vibratos[0].on) {
                     // Effects run only for channels with EffectAllow while this.mode is 0 or 2.
                     // Each effect's Start counter grows by 10 per pass while the pedal is down or
                     // not required and the channel is not closing; the effect acts once the
                     // counter passes startDelay, and stops on close when oneShot is set.
                     if ((!vibratos[0].enabled || channel.Pedal != 0) && !channel.Close)
                     channel.iKeyRepeatStart += 10;
                     if ( (!vibratos[0].oneShot || !channel.Close) &&
                         channel.iKeyRepeatStart > vibratos[0].startDelay) {
                        channel.iKeyRepeatCount++;
                        // A copy of the note starts every 5000 / (speed * 10) + 1 passes, e.g.
                        // every 51st at speed 10; at gain 20 and count 51 it starts 20 * 51 * 10 /
                        // 100 = 102 above the first volume. Copies have EffectAllow false, so they
                        // do not repeat themselves.
                        if (channel.iKeyRepeatCount % (5000 / (vibratos[0].speed * 10) + 1) == 0) {
                           // Starts a copy of this note with a volume that grows with each repeat.
                           addChannel(channel.ID, channel.Event, channel.Key, channel.BaseKey,
                               channel.Pitch, channel.PitchMove, channel.Length,
                               vibratos[0].gain * channel.iKeyRepeatCount * 10 / 100 + channel.iFirstVolumeL,
                               vibratos[0].gain * channel.iKeyRepeatCount * 10 / 100 + channel.iFirstVolumeR,
                               channel.Stability, channel.AutoClose, channel.ForceLoop,
                               channel.PedalMode, channel.Pedal, channel.InstSec, false, -1);
                        }
                     }
                  }
                  /* Second effect: key connection (glide) */
                  if (vibratos[1].on) {
                     // The glide start is non-zero only after triggerNote's glide branch, since
                     // addChannel resets it to 0.
                     if ((!vibratos[1].enabled || channel.Pedal != 0) && !channel.Close)
                     channel.iKeyConnectionStart += 10;
                     if ( (!vibratos[1].oneShot || !channel.Close) &&
                         channel.iKeyConnectionStart > vibratos[1].startDelay &&
                         channel.iKeyConnectionPitch != 0) {
                        // Moves one step towards iPitch and snaps to it when closer than one step,
                        // so it does not overshoot.
                        if (Math.abs(channel.iKeyConnectionPitch -
                                     channel.iPitch) <
                            Math.abs(channel.iKeyConnectionSpeed))
                           channel.iKeyConnectionPitch =
                              channel.iPitch;
                        else channel.iKeyConnectionPitch +=
                           channel.iKeyConnectionSpeed;
                        if (interpolation == 0) {
                           channel.iPitch =
                              channel.iKeyConnectionPitch;
                        } else {
                           // In the interpolated paths the glide sets diPitch, the step added to
                           // Position each frame, with PitchMove divided out, instead of iPitch.
                           channel.diPitch = channel.iKeyConnectionPitch * 1000 / channel.PitchMove;
                        }
                     }
                  }
                  /* Third effect: pitch shake */
                  if (vibratos[2].on) {
                     if ((!vibratos[2].enabled || channel.Pedal != 0) && !channel.Close)
                     channel.iPitchShakeStart += 10;
                     if ( (!vibratos[2].oneShot || !channel.Close) &&
                         channel.iPitchShakeStart > vibratos[2].startDelay) {
                        // The phase grows by speed * 10 per pass; the offset is sin(phase / 1000)
                        // * depth plus a drift of phase * gain / 10000, and the interpolated path
                        // also scales the sine part by speed / 100 and divides out PitchMove.
                        channel.iPitchShakeCount += vibratos[2].speed * 10;
                        float sint = (float) Math.sin(channel.
                           iPitchShakeCount / 1000) * vibratos[2].depth;
                        if (interpolation == 0) {
                           channel.iPitch += sint +
                              channel.iPitchShakeCount * vibratos[2].gain / 10000;
                        } else {
                           channel.diPitch +=
                              (sint * vibratos[2].speed / 100F +
                               channel.iPitchShakeCount * vibratos[2].gain /
                                  10000) * 1000F / channel.PitchMove;
                        }
                     }
                  }
                  /* Fourth effect: volume shake */
                  if (vibratos[3].on) {
                     if ((!vibratos[3].enabled || channel.Pedal != 0) && !channel.Close)
                     channel.iVolumeShakeStart += 10;
                     if ( (!vibratos[3].oneShot || !channel.Close) &&
                         channel.iVolumeShakeStart > vibratos[3].startDelay) {
                        channel.iVolumeShakeCount += vibratos[3].speed *
                           10;
                         // cag and asg share one phase, so depth swings both sides together and
                         // gain pushes them apart: sine 0.5, depth 10 and gain 4 change left by 3
                         // % and right by 7 % of its level.
                         float cag = (float) Math.sin(channel.
                           iVolumeShakeCount / 1000) * vibratos[3].depth;
                         float asg = (float) Math.sin(channel.
                           iVolumeShakeCount / 1000) * vibratos[3].gain;
                         if (interpolation == 0) {
                            channel.iVolumeL += (cag - asg) * channel.iVolumeL / 100F;
                            channel.iVolumeR += (cag + asg) * channel.iVolumeR / 100F;
                         }
                         else {
                            channel.diVolumeL+= (cag - asg) * channel.dVolumeL / 100F;
                            channel.diVolumeR+= (cag + asg) * channel.dVolumeR / 100F;
                         }
                     }
                  }
               }
         // A minimum step of 1 keeps nearest-sample playback moving forward.
         if (channel.iPitch <= 0) channel.iPitch = 1;
         // Channels without sample data are not rendered but still count down, fade and get
         // removed below.
         if (instrument != null &&
             (instrument.data.samples != null || instrument.data.buffer != null))
          {
           samples = instrument.data.samples;
           frameShift = instrument.data.channelShift;
           channelOffset = instrument.data.rightOffset;
           // A sample loops when its flags are 2 or more, when flags is 1 while the note is held
           // and not auto-closing, or when ForceLoop is set; ForceLoop loops the whole data from
           // frame 0.
           looping = instrument.flags >= 2 ||
              instrument.flags == 1 && !channel.Close && !channel.AutoClose ||
              channel.ForceLoop;
           loopStart = channel.ForceLoop ? 0 : instrument.loopStart;
           endFrame = channel.ForceLoop ? instrument.data.frameCount :
              instrument.loopEnd;
           if (looping) lastSample = endFrame;
           else lastSample = instrument.data.frameCount;
           done = false;
           // lastSample is the last frame index that may be read: loopEnd 1000 gives 999, after
           // which reading jumps to loopStart.
           lastSample--;
           // A sound with no sample array but with a native buffer is rendered by the native
           // ChannelProcess instead of the loops below.
           if (samples == null) {
             done = NMusic.ChannelProcess(
                        this.interpolation,
                        channel, instrument.data.buffer,
                        bufferLeft, bufferRight,
                  frameCount, lastSample, loopStart, looping, frameShift, channelOffset);
           } else {
              // Volume shake can push volumes below zero, so negatives are clamped to 0.
              if (channel.iVolumeL < 0) channel.iVolumeL = 0;
              if (channel.iVolumeR < 0) channel.iVolumeR = 0;
              if (channel.diVolumeL < 0) channel.diVolumeL = 0;
              if (channel.diVolumeR < 0) channel.diVolumeR = 0;
              if (interpolation == 0) {
                // A silent channel is skipped here, so its position does not advance and it is not
                // marked done by reaching the end.
                if (channel.iVolumeL > 0 || channel.iVolumeR > 0) {
                   for (frameIndex = 0; frameIndex < frameCount && done == false;
                      frameIndex++) {
                     // Position is fixed point with 2048 per frame: 5120 is frame 2 halfway to
                     // frame 3.
                     posIndex = (int) (channel.Position / 2048);
                     // Past the end a looping channel restarts exactly at loopStart, dropping the
                     // fractional overshoot; a one-shot channel repeats its last frame for this
                     // output frame and stops.
                     if (posIndex > lastSample) {
                       if (looping) {
                          posIndex = loopStart;
                          channel.Position = posIndex * 2048;
                       }
                       else {
                          posIndex = lastSample;
                          done         = true;
                       }
                     }
                     offset0 = posIndex << frameShift;
                     bufferLeft[frameIndex]+=
                     (samples[offset0] * channel.iVolumeL);
                     bufferRight[frameIndex]+=
                     (samples[offset0 + channelOffset] * channel.iVolumeR);
                     channel.Position += channel.iPitch;
                   }
                }
              } else if (interpolation == 1) {
                /* linear interpolation */
                if (channel.diVolumeL > 0 || channel.diVolumeR > 0) {
                   for (frameIndex = 0; frameIndex < frameCount && done == false;
                      frameIndex++) {
                     posIndex = (int) (channel.Position / 2048);
                     nextIndex = posIndex + 1;
                     if (looping) {
                       if (nextIndex > lastSample) {
                          // nextIndex wraps into the loop: with lastSample 999 and loopStart 200,
                          // posIndex 999 reads frames 999 and 200.
                          nextIndex = loopStart + (nextIndex - lastSample - 1);
                       }
                       if (posIndex > lastSample) {
                          posIndex = loopStart;
                          channel.Position = posIndex * 2048;
                          // A looping channel whose float volumes are both used up is ended when
                          // it wraps.
                          if (channel.diVolumeL <= 0 && channel.diVolumeR <= 0)
                             done = true;
                       }
                     } else {
                       if (posIndex > lastSample) {
                          posIndex = lastSample;
                          done = true;
                       }
                       if (nextIndex > lastSample) {
                          nextIndex = lastSample;
                       }
                     }
                     offset0 = posIndex << frameShift;
                     offset1 = nextIndex << frameShift;
                     // frac is the fractional part of Position in frames, e.g. 0.5 at 5120; each
                     // side then interpolates s0 + frac * (s1 - s0).
                     frac = channel.Position / 2048F - posIndex;
                     if (channel.diVolumeL > 0) {
                       s0 = samples[offset0]; s1 = samples[offset1];
                       bufferLeft[frameIndex]+=
                       ((s0 + frac * (s1 - s0)) * channel.diVolumeL);
                       // dVolumeSubValue is the per-frame release ramp set in the previous pass,
                       // so released notes fade smoothly within the buffer.
                       channel.diVolumeL-= channel.dVolumeSubValue;
                     }
                     if (channel.diVolumeR > 0) {
                       s0 = samples[offset0 + channelOffset]; s1 = samples[offset1 + channelOffset];
                       bufferRight[frameIndex]+=
                       ((s0 + frac * (s1 - s0)) * channel.diVolumeR);
                       channel.diVolumeR-= channel.dVolumeSubValue;
                     }
                     // attribute new pitch to channel
                     channel.diPitch+= channel.dPitchChangeValue;
                     // diPitch moves by dPitchChangeValue each frame towards iPitch; the position
                     // only advances while it is positive.
                     if (channel.diPitch > 0) {
                       channel.Position += channel.diPitch;
                     }
                   } // for
                }
              } else {
                /* cubic interpolation */
                if (channel.diVolumeL > 0 || channel.diVolumeR > 0) {
                   for (frameIndex = 0; frameIndex < frameCount && done == false;
                      frameIndex++) {
                     posIndex = (int) (channel.Position / 2048);
                     nextIndex = posIndex + 1;
                     index2    = posIndex + 2;
                     index3    = posIndex + 3;
                     if (looping) {
                       if (nextIndex > lastSample) {
                          // With lastSample 999 and loopStart 200, posIndex 998 reads frames 998,
                          // 999, 200 and 201.
                          nextIndex = loopStart + (nextIndex - lastSample - 1);
                       }
                       if (index2 > lastSample) {
                          index2 = loopStart + (index2 - lastSample - 1);
                       }
                       if (index3 > lastSample) {
                          index3 = loopStart + (index3 - lastSample - 1);
                       }
                       if (posIndex > lastSample) {
                          posIndex = loopStart;
                          channel.Position = posIndex * 2048;
                          if (channel.diVolumeL <= 0 && channel.diVolumeR <= 0)
                             done = true;
                       }
                     } else {
                       if (posIndex > lastSample) {
                          posIndex = lastSample;
                          done = true;
                       }
                       if (nextIndex > lastSample) {
                          nextIndex = lastSample;
                       }
                       if (index2 > lastSample) {
                          index2 = lastSample;
                       }
                       if (index3 > lastSample) {
                          index3 = lastSample;
                       }
                     }
                     offset0 = posIndex << frameShift;
                     offset1 = nextIndex << frameShift;
                     offset2 = index2 << frameShift;
                     offset3 = index3 << frameShift;
                     frac = channel.Position / 2048F - posIndex;
                     frac2 = frac * frac;
                     frac3 = frac2 * frac;
                     if (channel.diVolumeL > 0) {
                       s0 = samples[offset0]; s1 = samples[offset1];
                       s2 = samples[offset2]; s3 = samples[offset3];
                       // Catmull-Rom spline through s0 to s3: frac 0 gives exactly s1 and frac 1
                       // gives s2, so the curve runs between the second and third samples read.
                       bufferLeft[frameIndex]+=
                       0.5F * (2F * s1 + (s2 - s0) * frac + (2F * s0 - 5F * s1 + 4F * s2 - s3) * frac2 + (3F * s1 - s0 -
                           3F * s2 + s3) * frac3) * channel.diVolumeL;
                       channel.diVolumeL-= channel.dVolumeSubValue;
                     }
                     if (channel.diVolumeR > 0) {
                       s0 = samples[offset0 + channelOffset]; s1 = samples[offset1 + channelOffset];
                       s2 = samples[offset2 + channelOffset]; s3 = samples[offset3 + channelOffset];
                       bufferRight[frameIndex]+=
                       0.5F * (2F * s1 + (s2 - s0) * frac + (2F * s0 - 5F * s1 + 4F * s2 - s3) * frac2 + (3F * s1 - s0 -
                           3F * s2 + s3) * frac3) * channel.diVolumeR;
                       channel.diVolumeR-= channel.dVolumeSubValue;
                     }
                     // attribute new pitch to channel
                     channel.diPitch+= channel.dPitchChangeValue;
                     // advance
                     if (channel.diPitch > 0) {
                       channel.Position+= channel.diPitch;
                     }
                   } // for
                }
              }
           }
         }
         if (channel.Length > 0) { /* A note can have no length */
            // Length drops by 10 per pass and closes the channel when it reaches 0; a Length of 0
            // or less never closes it this way.
            if ( (channel.Length -= 10) <= 0) {
               channel.Close = true;
            }
         }
         /* Release fading */
         if (channel.Close || (channel.AutoClose && !channel.ForceLoop)) {
           // PedalMode -1 follows the live pedal; any other value fixes the pedal state.
           if (channel.PedalMode == -1) {
              pedalValue = channel.Pedal;
           } else {
              pedalValue = channel.PedalMode;
           }
            if (interpolation == 0) {
               // Nearest-sample release: a closed note with the pedal up loses 10 per pass.
               if( (pedalValue == 0 && channel.Close)) {
                  // stronger fading
                  channel.VolumeL -= 10;
                  channel.VolumeR -= 10;
               }
               else if (tick % (channel.Stability / 10 + 1) == 0) {
                  // Otherwise the volume drops by 10 / Stability + 1 every (Stability / 10 + 1)th
                  // pass: Stability 1 loses 11 each pass, Stability 50 loses 1 every 6th pass.
                  channel.VolumeL -= (10 / channel.Stability + 1);
                  channel.VolumeR -= (10 / channel.Stability + 1);
               }
               if (channel.VolumeL < 0) channel.VolumeL = 0;
               if (channel.VolumeR < 0) channel.VolumeR = 0;
            }
            else {
              // First applies the ramp the rendering used during this pass, so dVolume matches
              // where the per-frame fade ended.
              channel.dVolumeL-= channel.dVolumeSubValue * frameCount;
              channel.dVolumeR-= channel.dVolumeSubValue * frameCount;
              // The new ramp totals 10 / Stability over one buffer: 256 frames at Stability 5 give
              // 10 / 1280 per frame, 2 per buffer, or 50 with the pedal up. The first release pass
              // lowers nothing because the ramp starts at 0.
              channel.dVolumeSubValue = 10F / (frameCount * channel.Stability);
              if (pedalValue == 0 && channel.Close) {
                 channel.dVolumeSubValue = 25 * channel.dVolumeSubValue;
              }
            }
         }
         /* The note ends when both volumes reach 0 */
         if (interpolation == 0) {
                // done may already be set by a one-shot sample reaching its end; it is also set
                // once both volumes reach 0.
                done = done || (channel.VolumeL <= 0 && channel.VolumeR <= 0);
         } else {
           // dPitch keeps where diPitch ended, and the new ramp closes a fifth of the gap to
           // iPitch over the next buffer: iPitch 2048 and dPitch 1548 move 100 closer.
           channel.dPitch = channel.diPitch;
           /* Move the pitch towards the target over the next buffers */
           channel.dPitchChangeValue = (channel.iPitch - channel.dPitch) / (frameCount * 5F);
           done = done || (channel.dVolumeL <= 0 && channel.dVolumeR <= 0);
         }

         /* Remove a finished note and shift the following ones */
         if (done) {
            // The following channels shift down and channelIndex stays, so the channel moved into
            // this slot is processed next: with 3 active and index 1 done, channel 2 moves to 1
            // and activeCount becomes 2.
            for (int i2 = channelIndex; i2 < activeCount - 1; i2++) {
               channels[i2].copyFrom(channels[i2 + 1]);
            }
            if (activeCount > 0) activeCount--;
         }
         else
            channelIndex++;
      }
      /* Apply effects */
      if (effects.activeEffects.size() != 0) {
        // Each frame of the aux buffers passes through the effect chain and is added to the
        // accumulation buffers; nothing in this method clears accumLeft or accumRight.
        for (frameIndex = 0; frameIndex < frameCount; frameIndex++) {
           effects.processStereo(player.auxLeft, player.auxRight, frameIndex);
           accumLeft[frameIndex]+= player.auxLeft[frameIndex];
           accumRight[frameIndex]+= player.auxRight[frameIndex];
        }
      }
   }
}
