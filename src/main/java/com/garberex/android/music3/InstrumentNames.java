/*
 * Display names for instrument categories, looked up by index from 0 (None) to 6.
 */
package com.garberex.android.music3;

public final class InstrumentNames {
    public static final String[] names={
             "None",   //0
             "Drum",   //1
             "Human",  //2
             "Piano",  //3
             "Violin", //4
             "Guitar", //5
             "Flute",	 //6
    };
}
