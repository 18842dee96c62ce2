/*
 * Fixed table of ten folder name strings, with "wav" at both index 3 and index 7.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class FolderNames {

	final static String[] FOLDERS = { "Set", "Music", "mp3", "wav", "System", "Style", "Instrument", "wav", "Track", "Chord" };
}
