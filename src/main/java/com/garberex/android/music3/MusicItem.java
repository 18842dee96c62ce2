/*
 * Common base for project items stored in a binary file. load and loadFromAssets check a 32-byte
 * header of "Music Studio " plus typeName, then hand the stream to readData; save writes that
 * header and calls writeData. Subclasses extend readData and writeData by calling the base first,
 * so every item starts with one string carrying name, format version and optional notes separated
 * by carriage returns, followed by a little-endian slot. reset is abstract and is called from the
 * constructor, before subclass fields are assigned.
 */
package com.garberex.android.music3;

import android.app.Activity;

import com.garberex.android.files.FileUtils;
import com.garberex.android.files.LittleEndianReader;
import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.AndroidUtils;
import com.garberex.android.tools3.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class MusicItem {
    Activity activity;
    RhythmPlayer project;
	public String name;
	/**
	 * Version read from the file; readData sets it to empty when the stored string has no version
	 * part.
	 */
	public String version;  //file format version
    public int slot;
    public String notes;


    public MusicItem(Activity activity, RhythmPlayer project, int slot) {
        this.activity=activity;
        this.project=project;
        this.name="";
        this.version="1.2.7";
        this.notes=null;
        this.slot=slot;
        // Runs the subclass reset while the subclass's own fields are still unset, so every
        // override must cope with null arrays or avoid them when keepSamples is true.
        reset(true);
    }
    

    public abstract String typeName();

    
    public void readData(LittleEndianReader stream, boolean readNameOnly) throws IOException {
        String[] data;

        // With readNameOnly the string is read and discarded and no reset happens; the slot is
        // still read below so the stream stays aligned.
        if (readNameOnly) stream.readString();  //a way to skip reading full item data
        else {
            reset(false);
        
            name=stream.readString();
            // The stored string is split on carriage returns with no limit, so "Bass\r1.2.7\rtext"
            // gives name Bass, version 1.2.7 and notes text; a bare name leaves version empty and
            // notes unchanged.
            data=name.split("\r", -1);
            if (data.length>0) name=data[0].replaceAll("\r", "");
            if (data.length>1) version=data[1];
            else version="";
            if (data.length>2) notes=data[2];
        }                        

        slot=Integer.reverseBytes(stream.readInt());
    }
    
    
    public void writeData(LittleEndianWriter stream) throws IOException {
        // The version written is the fixed string 1.2.7, regardless of the version that was read.
        if (notes==null || notes=="") stream.writeLeString(name+"\r1.2.7");
        else stream.writeLeString(name+"\r1.2.7\r"+notes);

        stream.writeLeInt(slot);
    }
    
    
    public abstract void reset(boolean keepSamples);

    
    public boolean load(String fileName, boolean partialLoad, boolean checkMemory) throws IOException {
        LittleEndianReader stream;
        String header;
        boolean success=true;
        
        if (checkMemory) {
            // Refuses files larger than the available memory minus 32 MiB, showing an alert and
            // returning false.
            if (FileUtils.getFileSize(fileName)>(AndroidUtils.getAvailableMemory(activity)-33554432L)) {
                AndroidUtils.showAlert(activity, "Low Memory", "Not enough memory to load "+FileUtils.getFileName(fileName, true), R.drawable.ic_error);
                return false;
            }
        }
        
        stream=new LittleEndianReader(new BufferedInputStream(new FileInputStream(fileName), 32768));
        try {
            byte[] chars=new byte[32];
            // The first 32 bytes hold the padded header; only as many bytes as the expected header
            // has are compared, case-insensitively, so trailing padding is ignored.
            stream.read(chars);
            header="Music Studio "+typeName();
            String start=new String(chars, 0, header.length());   //ignore bad chars
            if (start.equalsIgnoreCase(header)) {
                try {
                    AndroidUtils.collectGarbage();
                    readData(stream, partialLoad);
                } catch (Exception e) {
                    AndroidUtils.showAlert(activity, "Error", "Error loading "+fileName+System.getProperty("line.separator")+System.getProperty("line.separator")+e, R.drawable.ic_error);
                    success=false;
                }
            } else {
                AndroidUtils.showAlert(activity, "Error", "Wrong file format for "+typeName()+"!", R.drawable.ic_error);
                success=false;
            }
        } finally {
            stream.close();
        }
        
        return success;
    }
    
    
    public void save(String fileName) throws IOException {
        LittleEndianWriter stream;
        String header;
        
        stream=new LittleEndianWriter(new BufferedOutputStream(new FileOutputStream(fileName), 32768));
        try {
            header="Music Studio "+typeName();
            // The header is zero-padded, or cut, to exactly 32 bytes to match what load reads.
            stream.write(Arrays.copyOf(header.getBytes(), 32), 0, 32);
            AndroidUtils.collectGarbage();
            writeData(stream);
        } finally {
            stream.close();
        }
    }
    
    
    /**
     * Works like load but reads from the app's assets; a memory shortfall or a parse error returns
     * false without an alert, while a wrong header still shows one.
     */
    public boolean loadFromAssets(String fileName, boolean readNameOnly, boolean checkMemory) throws IOException {
        LittleEndianReader stream;
        String header;
        boolean success=false;
        
        if (checkMemory) {
            if (FileUtils.getAssetSize(activity, fileName)>(AndroidUtils.getAvailableMemory(activity)-33554432L)) {
                return false;
            }
        }
        
        stream=new LittleEndianReader(new BufferedInputStream(activity.getAssets().open(fileName), 32768));
        try {
            byte[] chars=new byte[32];
            stream.read(chars);
            header="Music Studio "+typeName();
            String start=new String(chars, 0, header.length());   //ignore bad chars
            if (start.equalsIgnoreCase(header)) {
                try {
                    AndroidUtils.collectGarbage();
                    readData(stream, readNameOnly);
                    success=true;
                } catch (Exception e) {
                }
            } else {
                AndroidUtils.showAlert(activity, "Error", "Wrong file format for "+typeName()+"!", R.drawable.ic_error);
            }
        } finally {
            stream.close();
        }
        
        return success;
    }
    

    @Override    
    protected void finalize() throws Throwable {
        // Releases the item's samples when the object is collected.
        reset(false);
        super.finalize();
    }
 

}
