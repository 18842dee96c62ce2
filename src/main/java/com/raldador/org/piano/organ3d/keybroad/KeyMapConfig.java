/*
 * Reads a line-based key-map text file into layout settings (name, key count, base note, split
 * note, skin) and a list of control mappings, then matches incoming events against those mappings.
 * load replaces the mapping list only when the path is an existing file. Layout fields keep their
 * earlier values unless a line sets them. find walks the mappings in file order and returns the
 * first match, so an earlier line wins over a later one that also matches.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.files.FileUtils;
import com.garberex.android.tools3.AndroidUtils;

import java.util.ArrayList;

final class KeyMapConfig {

	/**
	 * Parallel to CONTROL_CODES, so both arrays must keep the same length (46) and order; for
	 * example "TAB" at index 2 pairs with code 20.
	 */
	final static String[] CONTROL_NAMES = { "DragShake", "DNC", "TAB", "METRONOME", "SPLITMIX", "StyleSTARTSTOP",
			"StyleButtons", "PadButtons", "AUTOFILL", "FADEINOUT", "CHORDMEMORY", "CHORDSCAN", "SYNCHROSTARTSTOP",
			"TAPTEMPORESET", "DRUMCHORD", "CHORMUTE", "DRUMMUTE", "SoundLoop", "SoundLoopSTOP", "STYLETOKEYBOARDSET",
			"Style", "MiniKeyboard", "FX", "Tempo", "TEMPOLOCK", "Octave", "Transpose", "Instrument", "System",
			"KeyboardSet", "Track", "SliderMODE", "SliderButtons", "SliderAUDIO", "SliderDRUMPAD1", "SliderPERCPAD2",
			"SliderBASSPAD3", "SliderACC1PAD4", "SliderACC2LOWER", "SliderACC3UPPER3", "SliderACC4UPPER2",
			"SliderACC5UPPER1", "SliderMASTER", "SliderBALANCE", "SliderMIC", "SliderCHORDDRUMBALANCE" };

	final static int[] CONTROL_CODES = { 100, 10, 20, 43, 51, 70, 78, 79, 75, 160, 161, 71, 162, 163, 164, 165, 166,
			130, 131, 139, 135, 136, 150, 171, 174, 172, 173, 901, 902, 903, 904, 180, 190, 181, 182, 183, 184, 185,
			186, 187, 188, 189, 191, 192, 193, 194 };

	/**
	 * These defaults stay in place when no file or no "name" or "key" line sets them, and load
	 * reuses 61, 36 and 17 when a number fails to parse.
	 */
	String layoutName = "Default 61 Key";
	int keyCount = 61;
	int baseNote = 36;
	int splitNote = 17;
	String skin = "";

	ArrayList<ControlMapping> mappings = new ArrayList<ControlMapping>();

	/**
	 * Stored names are already lower-cased, so only the query name is lowered, and name must not
	 * be null. For example, a mapping with name "note", param1 -1, param2 60 and param3 -1 matches
	 * find("Note", 5, 60, 100), because -1 accepts any channel or value. Returns null when nothing
	 * matches.
	 */
	public final ControlMapping find(final String name, final int channel, final int number, final int value) {
		for (final ControlMapping mapping : mappings) {
			if (mapping.name.equals(name.toLowerCase()) && (mapping.param1 == channel || mapping.param1 == -1)
					&& (mapping.param2 == -1 || mapping.param2 == number)
					&& (mapping.param3 == -1 || mapping.param3 == value)) {
				return mapping;
			}
		}
		return null;
	}

	public final void load(final String path) {
		if (FileUtils.isFile(path)) {
			// A missing file leaves the previous mappings and fields untouched.
			mappings.clear();
			final String[] lines = FileUtils.readTextFile(path).split("\\r?\\n");
			for (int i = 0; i < lines.length; i++) {
				final String line = lines[i].trim();
				if (line.isEmpty()) {
					continue;
				}
				// A line whose first character is '/' is skipped, so "//" comments work.
				if (line.charAt(0) == '/') {
					continue;
				}
				// Colon, equals and comma all split fields, so "key=49,48" gives items key, 49 and
				// 48, which sets keyCount 49 and baseNote 48 and leaves splitNote unchanged.
				final String[] items = line.split(":|=|,");
				final String command = items[0].trim().toLowerCase();
				if (command.equals("name")) {
					if (items.length > 1) {
						layoutName = items[1].trim();
					}
				} else if (command.equals("key")) {
					if (items.length > 1) {
						keyCount = AndroidUtils.parseIntOr(items[1].trim(), 61);
					}
					if (items.length > 2) {
						baseNote = AndroidUtils.parseIntOr(items[2].trim(), 36);
					}
					if (items.length > 3) {
						splitNote = AndroidUtils.parseIntOr(items[3].trim(), 17);
					}
				} else if (command.equals("skin")) {
					if (items.length > 1) {
						skin = items[1].trim();
					}
				} else {
					// A command that matches no control name is dropped silently. The break keeps
					// a line from creating more than one mapping.
					for (int j = 0; j < CONTROL_NAMES.length; j++) {
						if (command.equals(CONTROL_NAMES[j].toLowerCase())) {
							// The line format is control=value,name,param1,param2,param3. For
							// example, "TAB=1,note,0,60" gives code 20, value 1, name "note",
							// param1 0, param2 60 and param3 -1. Fields left out keep the
							// ControlMapping defaults.
							final ControlMapping mapping = new ControlMapping();
							mapping.code = CONTROL_CODES[j];
							if (items.length > 1) {
								mapping.value = AndroidUtils.parseIntOr(items[1].trim(), 0);
							}
							if (items.length > 2) {
								mapping.name = items[2].trim().toLowerCase();
							}
							if (items.length > 3) {
								mapping.param1 = AndroidUtils.parseIntOr(items[3].trim(), -1);
							}
							if (items.length > 4) {
								mapping.param2 = AndroidUtils.parseIntOr(items[4].trim(), -1);
							}
							if (items.length > 5) {
								mapping.param3 = AndroidUtils.parseIntOr(items[5].trim(), -1);
							}
							mappings.add(mapping);
							break;
						}
					}
				}
			}
		}
	}
}
