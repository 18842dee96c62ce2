/*
 * Holds an ordered list of audio effects plus chain-wide level and tone settings, and runs the
 * enabled effects over each sample. Effects are added, removed or toggled by index, and after each
 * such change rebuildActive recomputes activeEffects, which is the list the per-sample
 * processStereo and processMono loops walk, so effects run in insertion order. load and save move
 * the settings and each effect's own state through a fixed binary layout. copySettings merges
 * another chain's effects into this one by matching type ids. Effects reach back through their
 * host field, for example to read sampleRate.
 */
package com.garberex.android.audio3;

import android.content.Context;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;
import java.util.ArrayList;

public final class EffectChain
{
    /**
     * Rate handed to effects through their host reference; ReverbEffect skips native setup while
     * it is 0. It is not part of the saved state.
     */
    public int                  sampleRate;
    public int                  volume;
    public int                  balance;
    public int                  bass;
    public int                  treble;
    public int                  echo;
    public int                  reverb;
    public int                  outputGain;
    /**
     * Saved and restored with the other settings; none of the processing methods here read it.
     */
    public boolean              enabled;
    /**
     * Master switch for effects: while false, rebuildActive resets every effect and leaves
     * activeEffects empty, whatever each effect's own flag says.
     */
    public boolean              active;
    /**
     * Every effect in the chain, enabled or not, in the order it was added; the index arguments of
     * the public accessors refer to this list.
     */
    ArrayList<Effect>           effects;
    /**
     * The subset that processStereo and processMono run, kept in step with effects only by calling
     * rebuildActive after each change.
     */
    public ArrayList<Effect>    activeEffects;
    /**
     * Loop counters kept as fields, with separate ones for the stereo and mono paths.
     */
    int                         loopIndex;
    int                         shortIndex;
    /**
     * Scratch value for scaleSample, a long so the squared sample fits before it is divided.
     */
    long                        scaledSample;
    
    public EffectChain()
    {
        super();
        sampleRate = 44100;
        volume = 100;
        balance = 0;
        bass = 0;
        treble = 0;
        echo = 0;
        reverb = 0;
        outputGain = 100;
        enabled = false;
        active = false;
        effects = new ArrayList<Effect>();
        activeEffects = new ArrayList<Effect>();
    }
    
    /**
     * Display names for the nine built-in effect kinds; the array order is not the typeId order
     * that load uses.
     */
    public static String[] getEffectNames()
    {
        return new String[] { "Echo delay", "Flanger (Phaser)", "Reverb",
                             "Bass Booster", "Band pass", "High pass",
                             "Low pass (SP)", "Low pass (FS)",
                             "3D Sound (Stereo)" };
    }
    
    public final String getEffectName(int index)
    {
        return (effects.get(index)).name;
    }
    
    public final void showEffectEditor(int index, Context aContext)
    {
        effects.get(index).showSettings(aContext);
    }
    
    /**
     * Enabling any effect also switches the whole chain on, but disabling one leaves active as it
     * is; the rebuild then recalculates or resets effects to match.
     */
    public final void setEffectEnabled(int index, boolean enabled)
    {
        if (enabled)
            active = true;
        effects.get(index).enabled = enabled;
        rebuildActive();
    }
    
    /**
     * Reads the layout save writes, in the same order: seven ints, the enabled flag, 18 filler
     * bytes, the active flag and an effect count. For each effect it then reads a type id here,
     * followed by that effect's own readState. Existing effects are dropped first. It is
     * synchronized on the chain, like the full copySettings.
     */
    public final synchronized void load(LittleEndianReader stateReader)
        throws IOException
    {
        int I;
        int typeId;
        Effect effect;
        clearEffects();
        // Each int read goes through Integer.reverseBytes to match the writeLeInt calls in save.
        volume = Integer.reverseBytes(stateReader.readInt());
        balance = Integer.reverseBytes(stateReader.readInt());
        bass = Integer.reverseBytes(stateReader.readInt());
        treble = Integer.reverseBytes(stateReader.readInt());
        echo = Integer.reverseBytes(stateReader.readInt());
        reverb = Integer.reverseBytes(stateReader.readInt());
        outputGain = Integer.reverseBytes(stateReader.readInt());
        // A stored outputGain of 0 is replaced by the default 100.
        if (outputGain == 0)
            outputGain = 100;
        enabled = stateReader.readBoolean();
        // Skips the 18 reserved bytes that save fills with zeros.
        for (I = 0; I < 18; I++) {
            stateReader.readByte();
        }
        active = stateReader.readBoolean();
        int entries = Integer.reverseBytes(stateReader.readInt());
        effects.clear();
        for (I = 0; I < entries; I++) {
            effect = null;
            // Type ids map to effect classes. The same table appears in copySettings and must
            // match the id each effect passes to its constructor, for example Reverb 29 and 3D
            // sound 17. An id not listed leaves effect null, and nothing is added.
            typeId = Integer.reverseBytes(stateReader.readInt());
            switch (typeId) {
                case 1:
                    effect = new BandPassEffect();
                    break;
                case 6:
                    effect = new EchoDelay();
                    break;
                case 8:
                    effect = new FlangerPhaser();
                    break;
                case 9:
                    effect = new HighPassFilter();
                    break;
                case 10:
                    effect = new LowPassSpFilter();
                    break;
                case 17:
                    effect = new StereoWideningEffect();
                    break;
                case 20:
                    effect = new BassBoosterEffect();
                    break;
                case 29:
                    effect = new ReverbEffect();
                    break;
                case 31:
                    effect = new LowPassFsFilter();
                    break;
            }
            if (effect != null) {
                // State is read before addEffect, so the host is not set yet; addEffect then sets
                // it and recalculates with the loaded values.
                effect.readState(stateReader);
                addEffect(effect);
            }
        }
        rebuildActive();
    }
    
    /**
     * Writes the layout that load reads back, with zero bytes in the reserved gap between the two
     * flags.
     */
    public final void save(LittleEndianWriter stateWriter)
        throws IOException
    {
        int I;
        stateWriter.writeLeInt(volume);
        stateWriter.writeLeInt(balance);
        stateWriter.writeLeInt(bass);
        stateWriter.writeLeInt(treble);
        stateWriter.writeLeInt(echo);
        stateWriter.writeLeInt(reverb);
        stateWriter.writeLeInt(outputGain);
        stateWriter.writeBoolean(enabled);
        for (I = 0; I < 18; I++) {
            stateWriter.writeByte((byte)0);
        }
        stateWriter.writeBoolean(active);
        // The count precedes the effect records so load knows how many to read; each record is
        // produced by the effect's own writeState.
        stateWriter.writeLeInt(effects.size());
        for (I = 0; I < effects.size(); I++) {
            (effects.get(I)).writeState(stateWriter);
        }
    }
    
    public final void addEffect(Effect one)
    {
        // The host must be set before recalculate, because the effects read host.sampleRate.
        one.host = this;
        one.recalculate();
        // Appended at the end, so a new effect runs after the existing ones.
        effects.add(one);
        rebuildActive();
    }
    
    /**
     * Copies every group of settings, effects included.
     */
    public final void copySettings(EffectChain params)
    {
        copySettings(params, true, true, true, true, true, true);
    }
    
    /**
     * Each flag selects a group of fields to take from params. Effects are matched by typeId: own
     * effects with no counterpart are disabled, matching ones take the source's settings, and
     * enabled source effects with no counterpart are created here. Disabled source effects without
     * a match are not added.
     */
    public final synchronized void copySettings(EffectChain params,
                                                boolean copyVolume,
                                                boolean copyBalance,
                                                boolean copyEcho,
                                                boolean copyReverb,
                                                boolean copyOutputGain,
                                                boolean copyEffects)
    {
        Effect effect;
        if (copyVolume) {
            volume = params.volume;
        }
        if (copyBalance) {
            balance = params.balance;
        }
        if (copyVolume) {
            treble = params.treble;
        }
        if (copyEcho) {
            echo = params.echo;
        }
        if (copyReverb) {
            reverb = params.reverb;
        }
        if (copyOutputGain) {
            outputGain = params.outputGain;
        }
        if (copyEffects) {
            // Cleared up front and refilled by rebuildActive at the end.
            activeEffects.clear();
            active = params.active;
            // Disable own effects whose type the source chain does not have
            for (int ownIndex = 0; ownIndex < effects.size(); ownIndex++) {
                boolean matchFound = false;
                int k = 0;
                // Only the first source effect with the same type counts.
                loop : for (k = 0; k < params.effects.size(); k++) {
                    if (effects.get(ownIndex).typeId == params.effects.get(k).typeId) {
                        matchFound = true;
                        break loop;
                    }
                }
                if (matchFound == false) {
                    effects.get(ownIndex).enabled = false;
                }
            }
            // Counted before any additions, so effects appended in the loop below are not matched
            // against later source entries; two enabled source effects of a new type therefore
            // both get added.
            final int ownEffectCount = effects.size();
            for (int sourceIndex = 0; sourceIndex < params.effects.size(); sourceIndex++) {
                boolean matchFound = false;
                int k = 0;
                // Stops at the first own effect of the same type with k at its index. With no
                // match, k ends at ownEffectCount and is not used.
                loop : for (k = 0; k < ownEffectCount; k++) {
                    if (params.effects.get(sourceIndex).typeId == effects.get(k).typeId) {
                        matchFound = true;
                        break loop;
                    }
                }
                if (matchFound == true) {
                    // Settings are copied but not applied here; rebuildActive recalculates the
                    // effect if it ends up active.
                    effects.get(k).copyFrom(params.effects.get(sourceIndex));
                }
                else if (params.effects.get(sourceIndex).enabled) {
                    effect = null;
                    switch (params.effects.get(sourceIndex).typeId) {
                        case 1:
                            effect = new BandPassEffect();
                            break;
                        case 6:
                            effect = new EchoDelay();
                            break;
                        case 8:
                            effect = new FlangerPhaser();
                            break;
                        case 9:
                            effect = new HighPassFilter();
                            break;
                        case 10:
                            effect = new LowPassSpFilter();
                            break;
                        case 17:
                            effect = new StereoWideningEffect();
                            break;
                        case 20:
                            effect = new BassBoosterEffect();
                            break;
                        case 29:
                            effect = new ReverbEffect();
                            break;
                        case 31:
                            effect = new LowPassFsFilter();
                            break;
                    }
                    if (effect != null) {
                        // copyFrom runs before addEffect so that recalculate sees the copied
                        // settings.
                        effect.copyFrom(params.effects.get(sourceIndex));
                        addEffect(effect);
                    }
                }
            }
            rebuildActive();
            return;
        }
    }
    
    /**
     * Runs every active effect over one sample pair in place, in list order, so each effect sees
     * the output of the one before it.
     */
    public final void processStereo(long[] leftSample, long[] rightSample,
                                    int index)
    {
        loopIndex = 0;
        while (loopIndex < activeEffects.size()) {
            activeEffects.get(loopIndex).processLongs(leftSample,
                                                      rightSample,
                                                      index);
            loopIndex++;
        }
    }
    
    /**
     * Mono path: each active effect's processShorts edits leftSample[index] in place.
     */
    public final void processMono(short[] leftSample, int index)
    {
        shortIndex = 0;
        while (shortIndex < activeEffects.size()) {
            activeEffects.get(shortIndex).processShorts(leftSample,
                                                        index);
            shortIndex++;
        }
    }
    
    /**
     * Scales by a percentage, then applies a square-law curve that pulls large magnitudes toward
     * zero. With sample 10000 and volume 100, 10000*10000/128000 = 781 is subtracted to give 9219.
     * A sample of -10000 gives -9219, because the negative branch divides by -128000. The volume
     * parameter sets the gain, not the field of the same name.
     */
    public final void scaleSample(short[] leftSample, int index, int volume)
    {
        scaledSample = leftSample[index] * volume / 100;
        scaledSample -= ((scaledSample < 0 ? scaledSample * scaledSample
                                            / -128000 : scaledSample
                                            * scaledSample / 128000));
        leftSample[index] = (short)scaledSample;
    }
    
    public final int getEffectCount()
    {
        return effects.size();
    }
    
    public final boolean isEffectEnabled(int index)
    {
        return (effects.get(index)).enabled;
    }
    
    /**
     * Empties both lists without resetting the effects.
     */
    public final void clearEffects()
    {
        effects.clear();
        activeEffects.clear();
    }
    
    /**
     * Effects after the removed one shift down by one index.
     */
    public final void removeEffect(int index)
    {
        effects.remove(index);
        rebuildActive();
    }

    /**
     * Walks effects in order. While the chain is inactive or an effect is disabled, that effect is
     * reset; otherwise it is recalculated and appended, so activeEffects keeps the list order.
     */
    public final void rebuildActive() {
        int I;
        Effect effect;
        activeEffects.clear();
        for (I = 0; I < effects.size(); I++) {
            effect = (effects.get(I));
            if (!active || !effect.enabled) {
                effect.reset();
            }
            else {
                effect.recalculate();
                activeEffects.add(effect);
            }
        }
    }

    /**
     * Flushes the DSP state of every effect in the chain.
     */
    public final void flushEffects()
    {
        // Unlike rebuildActive, this resets enabled and disabled effects alike and leaves
        // activeEffects untouched.
        int I;
        for (I = 0; I < effects.size(); I++) {
            (effects.get(I)).reset();
        }
    }
    
}
