/*
 * Sorts sequence events into ascending order of start tick, giving a negative result when the
 * first event starts earlier.
 */
package com.garberex.android.music3;

import java.util.Comparator;

/**
 * Orders events by their start tick.
 */
final class StartOrderComparator implements Comparator<SequenceEvent> {

	final TrackList owner;
	StartOrderComparator(TrackList owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(SequenceEvent s1, SequenceEvent s2) {
		return s1.tick - s2.tick;
	}
}
