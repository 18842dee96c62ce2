/*
 * Holds one track header record and moves it to and from a fixed binary layout. read fills every
 * field in a fixed order, then fixes an empty repeat range and, when kind is 0, derives kind and
 * color from the command. write emits the same fields in the same order and can override the two
 * tick values.
 */
package com.garberex.android.music3;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;

import java.io.IOException;

public final class TrackHeader {
	public short duration = 0;

	public int startTick, endTick;
	public String name = "";
	public byte kind, layer;
	public boolean visible;
	public boolean repeat;
	public int startPos, endPos;

	public int velocity;
	public int color;
	public byte volume = 0;
	public byte pan = 0;

	public int command;
	public byte param;
	short param2;

	public byte tail;

	int tag;

	boolean modified = false;

	public TrackHeader() {
		super();
	}

	public final void read(LittleEndianReader out) throws IOException {
		// Every int and short field read here goes through reverseBytes, so the stored value is
		// the byte-swapped form of what the reader returns.
		startTick = Integer.reverseBytes(out.readInt());
		endTick = Integer.reverseBytes(out.readInt());
		name = out.readFixedString(32);
		kind = out.readByte();
		layer = out.readByte();
		visible = out.readBoolean();
		repeat = out.readBoolean();
		startPos = Integer.reverseBytes(out.readInt());
		endPos = Integer.reverseBytes(out.readInt());
		velocity = Integer.reverseBytes(out.readInt());
		color = Integer.reverseBytes(out.readInt());
		volume = out.readByte();
		pan = out.readByte();
		duration = Short.reverseBytes(out.readShort());
		command = Integer.reverseBytes(out.readInt());
		param = out.readByte();
		param2 = Short.reverseBytes(out.readShort());
		tail = out.readByte();

		// A repeating track whose end is not after its start gets an end 1000 past the start, e.g.
		// startPos 5000 and endPos 4000 give endPos 6000.
		if ((repeat == true) && (startPos >= endPos)) endPos = startPos + 1000;

		// headers without a kind get kind and color derived from the command
		if (kind == 0) switch (command) {
			// Commands 113 to 123 map to kinds in groups that share one color, e.g. command 116
			// gives kind 33; any other command leaves kind 0 and the color read from the stream.
			case 113: kind = 16; color = 0x000000FF; break;
			case 114: kind = 17; color = 0x000000FF; break;

			case 115: kind = 32; color = 0x00FF0000; break;
			case 116: kind = 33; color = 0x00FF0000; break;
			case 117: kind = 34; color = 0x00FF0000; break;
			case 118: kind = 35; color = 0x00FF0000; break;

			case 119: kind = 48; color = 0x00008000; break;
			case 120: kind = 49; color = 0x00008000; break;

			case 121: kind = 80; color = 0x00008080; break;
			case 122: kind = 81; color = 0x00008080; break;

			case 123: kind = 64; color = 0x00808000; break;
		}
	}

	/**
	 * A start or end of 0 means use the stored startTick or endTick, so a tick of 0 can never be
	 * written over a nonzero stored one.
	 */
	public final void write(LittleEndianWriter in, int start, int end) throws IOException {
		if (start == 0) in.writeLeInt(startTick); else in.writeLeInt(start);
		if (end == 0) in.writeLeInt(endTick); else in.writeLeInt(end);

		in.writeFixedString(name);
		in.writeByte(kind);
		in.writeByte(layer);
		in.writeBoolean(visible);
		in.writeBoolean(repeat);
		in.writeLeInt(startPos);
		in.writeLeInt(endPos);
		in.writeLeInt(velocity);
		in.writeLeInt(color);
		in.writeByte(volume);
		in.writeByte(pan);
		in.writeLeShort(duration);
		in.writeLeInt(command);
		in.writeByte(param);
		in.writeLeShort(param2);
		in.writeByte(tail);
	}

}
