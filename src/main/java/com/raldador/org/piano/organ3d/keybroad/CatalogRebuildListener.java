/*
 * Rebuilds the catalog rows from the flat record list when clicked. Each record spans six strings:
 * key, description, tag, alternate tag, tags and extra text, and a key starting with a space marks
 * a header. The checked radio button chooses grouping by genre (the key's first word), by file
 * type, or by the list's own order, and the free and premium boxes filter the entries. Afterwards
 * empty headers are dropped and the header keys and their catalog indices are copied into the two
 * shared lists the adapter shows. The adapter is then told to redraw.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.garberex.android.tools3.AndroidUtils;

import java.util.ArrayList;

final class CatalogRebuildListener
implements View.OnClickListener {
    final MainActivity activity;
    private final CatalogEntryList catalog;
    private final RadioGroup groupingRadio;
    private final ArrayList fileList;
    private final CheckBox freeBox;
    private final CheckBox premiumBox;
    private final ArrayList genreNames;
    private final ArrayList positions;

    CatalogRebuildListener(MainActivity activity, CatalogEntryList catalogList, RadioGroup radioGroup, ArrayList recordList, CheckBox checkBox, CheckBox checkBox2, ArrayList headerNames, ArrayList headerPositions) {
        this.activity = activity;
        this.catalog = catalogList;
        this.groupingRadio = radioGroup;
        this.fileList = recordList;
        this.freeBox = checkBox;
        this.premiumBox = checkBox2;
        this.genreNames = headerNames;
        this.positions = headerPositions;
    }

    @Override
    public final void onClick(View v) {
        // Clearing first makes each rebuild start from an empty catalog; the header rows below are
        // recreated every time.
        this.catalog.items.clear();
        switch (this.groupingRadio.getCheckedRadioButtonId()) {
            case R.id.data_filter_genre: {
                // Pairs of header name and header description; each pair becomes a header row
                // whose key and description get a leading space.
                String[] genres = new String[]{"Public", "Global music files", "Pop", "", "Jazz", "", "Rock", "", "Techno", "", "HipHop", "", "Arabic", "Arabian music files", "Persian", "Iranian music files", "Kurdish", "", "Indonesian", "", "Hindi", "Indian music files", "Turkish", "Turkey and Azerbaijan", "Vietnamese", "", "Afghan", "", "Mix", "Multiple genres", "Skin", "Interface themes"};
                for (int i = 0; i < genres.length; i += 2) {
                    this.catalog.add(new CatalogEntry(this.activity, " " + genres[i], " " + genres[i + 1], "", "", ""));
                }
                // Adds a header for each first word of a record key that no fixed header covers,
                // so every genre record finds a header. Example: a key "Polka Dance" with no "
                // Polka" header yields a " Polka" header described as a music genre.
                for (int i = 0; i < this.fileList.size(); i += 6) {
                    String key = (String)this.fileList.get(i);
                    if (key.startsWith(" ")) continue;
                    String[] words = key.split(" ");
                    if (this.catalog.indexOf(" " + words[0]) != -1) continue;
                    this.catalog.add(new CatalogEntry(this.activity, " " + words[0], " Music genre", "", "", ""));
                }
                // Walks records from last to first and inserts each one right after its header, so
                // entries keep record order. With records a then b under header H, b goes to H+1
                // first, then a takes H+1, giving H, a, b.
                for (int i = -1 + this.fileList.size() / 6; i >= 0; --i) {
                    String key = (String)this.fileList.get(i * 6);
                    String[] tags = ((String)this.fileList.get(i * 6 + 4)).split(" ");
                    // Records with a single tag are shown only when freeBox is checked, and records
                    // with several tags only when premiumBox is checked.
                    if (key.startsWith(" ") || !this.freeBox.isChecked() && tags.length <= 1 || !this.premiumBox.isChecked() && tags.length > 1) continue;
                    // The header is always present thanks to the loop above, and the entry goes
                    // just after it.
                    int insertAt = 1 + this.catalog.indexOf(" " + key.split(" ")[0]);
                    // The description joins field 1 and field 5 with a line break.
                    this.catalog.insert(insertAt, new CatalogEntry(this.activity, (String)this.fileList.get(i * 6), (String)this.fileList.get(i * 6 + 1) + AndroidUtils.lineSeparator + (String)this.fileList.get(i * 6 + 5), (String)this.fileList.get(i * 6 + 2), (String)this.fileList.get(i * 6 + 3), (String)this.fileList.get(i * 6 + 4)));
                }
                break;
            }
            case R.id.data_filter_type: {
                String[] types = new String[]{"SET", "Instruments, Styles, ... in a single file", "Instrument", "Musical Instrument, Drum-kit or Percussion", "Style", "Rhythm in 1 to 19 parts with Chord", "Sound/Loop", "Simple audio file", "System", "Music System (Q.T.)", "Mix", "Multiple types", "Other", "", "Skin", "Interface theme"};
                for (int i = 0; i < types.length; i += 2) {
                    this.catalog.add(new CatalogEntry(this.activity, " " + types[i], " " + types[i + 1], "", "", ""));
                }
                // Same filter and reverse insertion as the genre case, but here the header comes
                // from the tag's type prefix.
                for (int i = -1 + this.fileList.size() / 6; i >= 0; --i) {
                    String key = (String)this.fileList.get(i * 6);
                    String[] tags = ((String)this.fileList.get(i * 6 + 4)).split(" ");
                    if (key.startsWith(" ") || !this.freeBox.isChecked() && tags.length <= 1 || !this.premiumBox.isChecked() && tags.length > 1) continue;
                    String type = (String)this.fileList.get(i * 6 + 2);
                    String header;
                    if (type.startsWith("set")) {
                        header = "SET";
                    } else if (type.startsWith("ins")) {
                        header = "Instrument";
                    } else if (type.startsWith("sty")) {
                        header = "Style";
                    } else if (type.startsWith("pad")) {
                        header = "Sound/Loop";
                    } else if (type.startsWith("sys")) {
                        header = "System";
                    } else if (type.startsWith("skn")) {
                        header = "Skin";
                    } else if (type.startsWith("mix")) {
                        header = "Mix";
                    } else {
                        // When the tag has no known prefix, the alternate tag's prefix decides,
                        // and "Other" takes the rest, so every entry maps to one of the fixed type
                        // headers.
                        String altType = (String)this.fileList.get(i * 6 + 3);
                        header = altType.startsWith("set") ? "SET"
                                : altType.startsWith("ins") ? "Instrument"
                                : altType.startsWith("sty") ? "Style"
                                : altType.startsWith("pad") ? "Sound/Loop"
                                : altType.startsWith("sys") ? "System"
                                : altType.startsWith("skn") ? "Skin" : altType.startsWith("mix") ? "Mix" : "Other";
                    }
                    int insertAt = 1 + this.catalog.indexOf(" " + header);
                    this.catalog.insert(insertAt, new CatalogEntry(this.activity, (String)this.fileList.get(i * 6), (String)this.fileList.get(i * 6 + 1) + AndroidUtils.lineSeparator + (String)this.fileList.get(i * 6 + 5), (String)this.fileList.get(i * 6 + 2), (String)this.fileList.get(i * 6 + 3), (String)this.fileList.get(i * 6 + 4)));
                }
                break;
            }
            case R.id.data_filter_creator: {
                // Keeps record order with no header insertion. Header records pass
                // unconditionally, since the filter applies only to entries. Entries follow
                // whichever header record precedes them, and the description is field 1 alone.
                for (int i = 0; i < this.fileList.size() / 6; ++i) {
                    String key = (String)this.fileList.get(i * 6);
                    String[] tags = ((String)this.fileList.get(i * 6 + 4)).split(" ");
                    if (!key.startsWith(" ") && (!this.freeBox.isChecked() && tags.length <= 1 || !this.premiumBox.isChecked() && tags.length > 1)) continue;
                    this.catalog.add(new CatalogEntry(this.activity, (String)this.fileList.get(i * 6), (String)this.fileList.get(i * 6 + 1), (String)this.fileList.get(i * 6 + 2), (String)this.fileList.get(i * 6 + 3), (String)this.fileList.get(i * 6 + 4)));
                }
            }
        }
        // drop headers that have no entries under them
        int i = 0;
        // Removes a header that is last or followed by another header, without advancing, so the
        // row that moves into place is checked at the same index. Example: [H1, H2, e, H3] keeps
        // only H2 and e.
        while (i < this.catalog.items.size()) {
            if (this.catalog.get(i).key.startsWith(" ") && (i + 1 >= this.catalog.items.size() || this.catalog.get(i + 1).key.startsWith(" "))) {
                this.catalog.items.remove(i);
                continue;
            }
            ++i;
        }
        // The shared lists are refilled with header keys and their catalog indices only, so the
        // shown list starts with every group closed.
        this.genreNames.clear();
        this.positions.clear();
        for (int j = 0; j < this.catalog.items.size(); ++j) {
            if (!this.catalog.get(j).key.startsWith(" ")) continue;
            this.genreNames.add(this.catalog.get(j).key);
            this.positions.add(j);
        }
        this.activity.catalogAdapter.notifyDataSetChanged();
    }
}
