/*
 * Base type for audio effects. It holds the owning chain, the enabled flag, the display name, the
 * type id and three extra bytes, and it defines the serialized layout that subclasses extend.
 */
package com.garberex.android.audio3;

import android.content.Context;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;

public abstract class Effect {
	EffectChain host;
	public boolean enabled;
	String name;
	int typeId;
	byte[] extra = new byte[3];

	public void reset() { }

	public abstract void processLongs(long[] leftBuf, long[] rightBuf, int sampleCount);

	public abstract void processShorts(short[] samples, int length);

	public abstract void showSettings(Context context);

	public abstract void recalculate ();

	public Effect(String name, int typeId) {
		this.name = name;
		this.typeId = typeId;
		this.enabled = true;
	}

	public void readState(LittleEndianReader reader) throws IOException {
		this.enabled = reader.readBoolean();
		reader.read(this.extra);
	}

	/**
	 * The layout is the type id, the enabled flag, then the three extra bytes. readState starts at
	 * the enabled flag, so whoever reads the stream must consume the type id first; subclasses
	 * append their own fields after calling super.
	 */
	public void writeState(LittleEndianWriter writer) throws IOException {
		writer.writeLeInt(this.typeId);
		writer.writeBoolean(this.enabled);
		writer.write(this.extra);
	}
	
	/**
	 * Only enabled is copied here; each subclass copies its own fields.
	 */
	public void copyFrom(Effect effect) {
		this.enabled = effect.enabled;
	}
}
