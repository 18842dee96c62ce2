/*
 * Base for ordered lists of MusicItem modules that are saved and loaded as one item: the common
 * header, a little-endian count, then each module's own data. Subclasses supply addModule, which
 * the constructor calls to create the master at index 0.
 */
package com.garberex.android.music3;

import android.app.Activity;

import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.AndroidUtils;

import java.io.IOException;
import java.util.ArrayList;

abstract class ModuleList extends MusicItem {
    ArrayList<MusicItem> modules; 
    
    public ModuleList(Activity activity, RhythmPlayer project) {
        super(activity, project, -1);
        // modules is still null when the super constructor calls reset(true), which is why reset
        // checks it; the list must exist before addModule runs.
        modules=new ArrayList<MusicItem>();
        addModule(0).name="Master";
    }


    @Override    
    public void readData(LittleEndianReader stream, boolean readNameOnly) throws IOException {
        int count;

        super.readData(stream, readNameOnly);

        AndroidUtils.collectGarbage();

        // Unless readNameOnly is set, super.readData has already reset and emptied the list, so
        // loaded modules replace the master; each is appended with slot -1 and then takes its
        // stored slot from its own data.
        count=Integer.reverseBytes(stream.readInt());
        for (int index=0; index<count; index++) {
            addModule(-1).readData(stream, false);
        }
    }

    
    @Override    
    public void writeData(LittleEndianWriter stream) throws IOException {
        super.writeData(stream);

        stream.writeLeInt(modules.size());
        for (MusicItem module : modules) {
            module.writeData(stream);
        }
    }

    @Override
    public void reset(boolean keepSamples) {
        if (modules!=null) {
            for (MusicItem m : modules) {
                m.reset(keepSamples);
            }
            modules.clear();
        }
	}


    public MusicItem getModule(int slot) {
        // A slot past the end falls back to the master at index 0.
        if (slot>=modules.size()) return modules.get(0);
        return modules.get(slot);
    }
    

    public abstract MusicItem addModule(int slot);
    

    public boolean removeModule(int slot) {
        if ((modules.size()>0) && (slot<modules.size())) {
            // The module is reset with keepSamples false before removal so its samples are
            // released.
            modules.get(slot).reset(false);
            modules.remove(slot);
            return true;
        }
        return false;
    }


    public int countModules(int slot) {
        int count=0;

        // A slot of -1 counts all modules; any other value counts modules whose slot field equals
        // it.
        if (slot==-1) count=modules.size();
        else {
            for (MusicItem module : modules) {
                if (module.slot==slot) count++;
            }
        }
        return count;
    }

}
