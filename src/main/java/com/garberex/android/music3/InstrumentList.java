/*
 * Holds a project's instruments, with the master that ModuleList creates at index 0; it builds
 * Instrument objects for addModule and casts lookups back to Instrument.
 */
package com.garberex.android.music3;

import android.app.Activity;

final class InstrumentList extends ModuleList {
    public InstrumentList(Activity activity, RhythmPlayer project) {
        super(activity, project);
        // The master gets key mode 1 by direct assignment, so setKeyMode's pan update does not run
        // here.
        getInstrument(0).keyMode=1;
	}
	
    public final Instrument addInstrument(int slot) {
        Instrument module;

        module=new Instrument(activity, project, slot);
        modules.add(module);
        return module;
    }

    @Override    
    public final String typeName() {
		return "Instruments"; 
	}

    @Override
    public final MusicItem getModule(int slot) {
        return super.getModule(slot);
    }


    public final Instrument getInstrument(int slot) {
        return (Instrument)getModule(slot);
    }
    

    @Override
    public final MusicItem addModule(int slot) {
        return addInstrument(slot);
    }

}
