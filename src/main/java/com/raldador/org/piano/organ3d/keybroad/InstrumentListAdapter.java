/*
 * Draws each row of the instrument list for one channel. For each row it looks up the instrument
 * index, shades the instrument the channel currently uses, labels its kind, appends the channels
 * that use it and attaches four listeners. The display list, names and indexes are parallel lists
 * shared with the delete, clear and rename listeners, which edit them in place and then call
 * notifyDataSetChanged. Each call to getView creates new listeners holding that row's instrument
 * and position, so a recycled view never keeps an old target.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberex.android.music3.InstrumentNames;

import java.util.ArrayList;
import java.util.List;

final class InstrumentListAdapter extends ArrayAdapter<String> {
    final MainActivity activity;
    /**
     * Instrument indexes aligned by position with the displayed rows; getView reads each row's
     * index from here.
     */
    private final ArrayList indexes;
    private final String channelName;
    private final int listMode;
    /**
     * Passed on to the delete, menu and rename listeners so they can edit the names in place.
     */
    private final ArrayList names;

    InstrumentListAdapter(MainActivity activity, Context context, List list, ArrayList indexes, String channelName,
            int listMode, ArrayList names) {
        super(context, R.layout.lst_full,
                android.R.id.text1, list);
        this.activity = activity;
        this.indexes = indexes;
        this.channelName = channelName;
        this.listMode = listMode;
        this.names = names;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // super.getView fills text1 with the row's string and reuses convertView when one is
        // given.
        View row = super.getView(position, convertView, parent);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        TextView titleView = (TextView) row.findViewById(android.R.id.text1);
        TextView detailView = (TextView) row.findViewById(android.R.id.text2);
        Button deleteButton = (Button) row.findViewById(R.id.button1);
        Button infoButton = (Button) row.findViewById(R.id.button2);
        Button menuButton = (Button) row.findViewById(R.id.button3);
        int instrument = (Integer) indexes.get(position);
        int type = activity.player.getInstrumentType(instrument);
        int family = activity.player.getInstrumentFamily(instrument);
        // The channel's current instrument is the trackIndex of its track in group 0. That row is
        // shaded light gray. Other rows are reset to transparent because a recycled view would
        // otherwise keep the old shade.
        if (activity.player.findTrack(0, channelName).trackIndex == instrument) {
            row.setBackgroundColor(Color.LTGRAY);
        } else {
            row.setBackgroundColor(0);
        }
        // names of the channels that use this instrument
        String usedBy = "";
        // Scans every track in group 0. For example, if the channels "Piano" and "Bass" both use
        // this instrument, usedBy becomes "Piano, Bass". An empty result is what lets the delete
        // listener remove the instrument.
        for (int channel = 0; channel < activity.player.getTrackCount(0); channel++) {
            if (instrument == activity.player.getTrackOf(channel).trackIndex) {
                String name = activity.player.getTrackOf(channel).name;
                if (!usedBy.isEmpty()) {
                    usedBy = usedBy + ", ";
                }
                usedBy = usedBy + name;
            }
        }
        // Types 1 and 2 and family 1 get the drum icon. Family 0 is labelled Melodic. Any other
        // family uses the icon id offset from ic_inst0 and its name from InstrumentNames; for
        // example, family 3 uses ic_inst0 + 3, which needs the family icons to have consecutive
        // ids.
        if (type != 1 && type != 2 && family != 1) {
            if (family == 0) {
                icon.setImageResource(R.drawable.ic_inst0);
                detailView.setText("Melodic");
            } else {
                icon.setImageResource(R.drawable.ic_inst0 + family);
                detailView.setText(InstrumentNames.names[family] + " family");
            }
        } else {
            icon.setImageResource(R.drawable.ic_inst1);
            if (type == 2) {
                detailView.setText("Percussion");
            } else {
                detailView.setText("Drum");
            }
        }
        // Appends the users in parentheses, for example "Melodic (Piano, Bass)".
        if (!usedBy.isEmpty()) {
            detailView.setText(detailView.getText() + " (" + usedBy + ")");
        }
        row.setOnClickListener(new InstrumentChooseListener(this, channelName, instrument, listMode));
        deleteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove, 0, 0, 0);
        deleteButton.setContentDescription(activity.getString(R.string.dialog_remove));
        deleteButton.setOnClickListener(new InstrumentDeleteListener(this, usedBy, instrument, names, indexes));
        infoButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_save, 0, 0, 0);
        infoButton.setContentDescription(activity.getString(R.string.dialog_save));
        infoButton.setOnClickListener(new InstrumentInfoListener(this, instrument));
        // The menu button receives the row's title view so its dialog can be titled with the name
        // shown.
        menuButton.setOnClickListener(new InstrumentMenuButtonListener(this, titleView, instrument, names, position));
        return row;
    }
}
