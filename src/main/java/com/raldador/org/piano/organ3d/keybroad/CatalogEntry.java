package com.raldador.org.piano.organ3d.keybroad;

import com.garberex.android.tools3.AndroidUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One catalog row, built from a record of the catalog file. A key starting with a space marks a
 * group header. The tag is the entry's file (its name starts with the type: set, ins, sty, pad, sys,
 * skn, mix), the alternate tag its demo file; both are paths under the store address, or "http://"
 * links, or "-" for none. The tags hold the date (yyyy-MM-dd), then for premium entries the price
 * and the sku, separated by spaces.
 */
final class CatalogEntry {
    final MainActivity activity;
    final String key;
    final String description;
    final String tag;
    final String fileName;
    final String demoFile;
    long date;
    int price;
    /**
     * Stays empty unless tags has a third word.
     */
    String sku = "";

    CatalogEntry(MainActivity activity, String key, String description, String tag, String altTag, String tags) {
        this.activity = activity;
        this.key = key;
        this.description = description;
        this.tag = tag;
        // Headers made up by the grouping have no links, so their buttons stay hidden.
        this.fileName = tag.isEmpty() ? "-" : tag;
        this.demoFile = altTag.isEmpty() ? "-" : altTag;
        // Empty tags split into one empty word, which fails to parse, so date becomes 0.
        String[] words = tags.split(" ");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Midnight UTC of that day in milliseconds; 1970-01-02 gives 86400000.
            this.date = format.parse(words[0]).getTime();
        } catch (ParseException e) {
            // A date of 0 is always older than 30 days, so the row never shows as new.
            this.date = 0L;
        }
        if (words.length > 1) {
            // The second word is the price, with 0 given to parseIntOr as the fallback.
            this.price = AndroidUtils.parseIntOr(words[1], 0);
        }
        if (words.length > 2) {
            this.sku = words[2];
        }
    }
}
