/*
 * One key-map entry, whose params of -1 act as wildcards in KeyMapConfig.find.
 */
package com.raldador.org.piano.organ3d.keybroad;

final class ControlMapping {

	int code = 0;
	int value = 0;

	String name = "";
	int param1 = -1;
	int param2 = -1;
	int param3 = -1;
}
