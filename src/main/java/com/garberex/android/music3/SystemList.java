/*
 * Holds a project's system settings, with the master at index 0, creating SystemSettings objects
 * through addModule and casting lookups back to that type; loading and saving come from
 * ModuleList.
 */
package com.garberex.android.music3;

import android.app.Activity;

final class SystemList extends ModuleList {
	
    public SystemList(Activity activity, RhythmPlayer project) {
        super(activity, project);
	}

    public final SystemSettings addSystem(int slot) {
        SystemSettings module;

        module=new SystemSettings(activity, project, slot);
        modules.add(module);
        return module;
    }

    @Override    
    public final String typeName() {
		return "Systems"; 
	}
    

    public final SystemSettings getSystem(int slot) {
        return (SystemSettings)getModule(slot);
    }
    

    @Override
    public final MusicItem getModule(int slot) {
        return super.getModule(slot);
    }

    @Override
    public final MusicItem addModule(int slot) {
        return addSystem(slot);
    }

}
