package com.garberex.android.music3;

import java.util.Comparator;

/**
 * Orders events by their start tick.
 */
final class StartOrderComparator implements Comparator<Object> {

	final TrackList owner;
	StartOrderComparator(TrackList owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object a, Object b) {
		SequenceEvent s1 = (SequenceEvent)a;
		SequenceEvent s2 = (SequenceEvent)b;
		return s1.tick - s2.tick;
	}
}
