/*
 * Draws each row of the catalog list and wires its buttons. Each shown row maps through positions
 * to a catalog entry. Headers get a colored background, a category icon, a marker when a recent
 * entry is missing or stale in the Downloads folder, and link buttons. Entries get a type icon, a
 * file button whose action depends on the local file, the link and the price, and a demo button
 * for a link, an mp3 sample or a zip. Every row also gets a group toggle, and the saved group is
 * opened once, the first time its header is drawn.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberex.android.files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class CatalogRowAdapter
extends ArrayAdapter<String> {
    final MainActivity activity;
    /**
     * Catalog index of each shown row, parallel to genreNames, which holds the shown row keys.
     */
    private final ArrayList positions;
    private final CatalogEntryList catalog;
    /**
     * Group name, without its leading space, to open the first time its header is drawn.
     */
    private final String reopenedGroup;
    private final ArrayList genreNames;
    private final ListView view;

    CatalogRowAdapter(MainActivity activity, Context context, List list, ArrayList positions, CatalogEntryList catalog, String reopenedGroup, ArrayList genreNames, ListView view) {
        super(context, R.layout.lst_data, android.R.id.text1, list);
        this.activity = activity;
        this.positions = positions;
        this.catalog = catalog;
        this.reopenedGroup = reopenedGroup;
        this.genreNames = genreNames;
        this.view = view;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter fills text1 with this row's string from the list; everything else is
        // set below.
        View rowView = super.getView(position, convertView, parent);
        ImageView imageView = rowView.findViewById(R.id.icon);
        TextView textView1 = (TextView)rowView.findViewById(android.R.id.text1);
        TextView textView2 = (TextView)rowView.findViewById(android.R.id.text2);
        Button fileButton = rowView.findViewById(R.id.button1);
        ImageButton demoButton = rowView.findViewById(R.id.button2);
        final ProgressBar progressBar = rowView.findViewById(R.id.progress);
        // Hidden first because a recycled row may still show it; only the sample states below make
        // it visible again.
        progressBar.setVisibility(View.INVISIBLE);
        // Rows beyond the positions list keep only the base text.
        if (position < this.positions.size()) {
            final int n = (Integer)this.positions.get(position);
            CatalogEntry appEntry = this.catalog.get(n);
            // Local copy of the entry in the public Downloads folder; header rows and http links
            // build this path but never use it.
            final String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + appEntry.fileName;
            textView2.setText(appEntry.description);
            // Every row gets the toggle, which acts only when the row is a header.
            rowView.setOnClickListener(new CatalogGroupToggleListener(this, this.genreNames, position, this.positions, n, this.catalog, this.view));
            // Only the first header whose name equals a space plus reopenedGroup is clicked, so the
            // saved genre is reopened once per activity, not on every redraw.
            if (!this.activity.genreRestored && (" " + this.reopenedGroup).equals(this.genreNames.get(position))) {
                // performClick runs the toggle, so the group opens as its header is drawn.
                rowView.performClick();
                this.activity.genreRestored = true;
            }
            if (appEntry.key.startsWith(" ")) {
                // Header rows use the activity's header color with white text; entry rows below
                // reset both, because views are recycled across row types.
                rowView.setBackgroundColor(this.activity.headerColor);
                textView1.setTextColor(Color.WHITE);
                textView2.setTextColor(Color.WHITE);
                // Header icons follow the key prefix; headers starting with " by " are creator
                // headers, one creator prefix has its own icon, and any unmatched header shows a
                // folder.
                if (appEntry.key.startsWith(" SET")) {
                    imageView.setImageResource(R.drawable.dm_set);
                } else if (appEntry.key.startsWith(" Instrument")) {
                    imageView.setImageResource(R.drawable.dm_ins);
                } else if (appEntry.key.startsWith(" Style")) {
                    imageView.setImageResource(R.drawable.dm_sty);
                } else if (appEntry.key.startsWith(" Sound/Loop")) {
                    imageView.setImageResource(R.drawable.dm_sound);
                } else if (appEntry.key.startsWith(" System")) {
                    imageView.setImageResource(R.drawable.dm_sys);
                } else if (appEntry.key.startsWith(" Skin")) {
                    imageView.setImageResource(R.drawable.dm_skn_white);
                } else if (appEntry.key.startsWith(" by Garberex")) {
                    imageView.setImageResource(R.drawable.ic_garberex);
                } else if (appEntry.key.startsWith(" by ")) {
                    imageView.setImageResource(R.drawable.dm_person);
                } else {
                    imageView.setImageResource(R.drawable.dm_folder);
                }
                // mark the header when an entry of the last 30 days is not yet downloaded or is outdated
                for (int i = n + 1; i < this.catalog.items.size() && !this.catalog.get(i).key.startsWith(" "); ++i) {
                    // The first entry that is recent and lacks a non-empty local file modified at
                    // or after its date sets the marker and ends the scan. 2592000000 ms is 30 ×
                    // 86400000, that is 30 days.
                    if (System.currentTimeMillis() > this.catalog.get(i).date + 2592000000L) continue;
                    String localFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + this.catalog.get(i).fileName;
                    if (FileUtils.isFile(localFile) && FileUtils.getFileSize(localFile) != 0L && FileUtils.getLastModified(localFile) >= this.catalog.get(i).date) continue;
                    imageView.setImageResource(R.drawable.dm_new);
                    break;
                }
                // Grouping headers carry "-" as both file and demo, so both buttons stay hidden;
                // header records taken from the catalog may carry links.
                if (appEntry.fileName.startsWith("-")) {
                    fileButton.setVisibility(View.INVISIBLE);
                } else {
                    fileButton.setVisibility(View.VISIBLE);
                    fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lg_video, 0, 0, 0);
                    fileButton.setContentDescription("See some videos");
                    fileButton.setOnClickListener(new HeaderLinkListener(this, appEntry));
                }
                if (appEntry.demoFile.startsWith("-")) {
                    demoButton.setVisibility(View.INVISIBLE);
                } else {
                    demoButton.setVisibility(View.VISIBLE);
                    demoButton.setImageResource(R.drawable.lg_web);
                    demoButton.setContentDescription("Web page");
                    demoButton.setOnClickListener(new HeaderDemoLinkListener(this, appEntry));
                }
            } else {
                // A background of 0 is fully transparent, which undoes a header color left on a
                // recycled view.
                rowView.setBackgroundColor(0);
                textView1.setTextColor(Color.BLACK);
                textView2.setTextColor(Color.GRAY);
                // Entry icons follow the tag's type prefix; anything unmatched, mix included,
                // shows the mix icon.
                if (appEntry.tag.startsWith("set")) {
                    imageView.setImageResource(R.drawable.dm_set);
                } else if (appEntry.tag.startsWith("ins")) {
                    imageView.setImageResource(R.drawable.dm_ins);
                } else if (appEntry.tag.startsWith("sty")) {
                    imageView.setImageResource(R.drawable.dm_sty);
                } else if (appEntry.tag.startsWith("pad")) {
                    imageView.setImageResource(R.drawable.dm_sound);
                } else if (appEntry.tag.startsWith("sys")) {
                    imageView.setImageResource(R.drawable.dm_sys);
                } else if (appEntry.tag.startsWith("skn")) {
                    imageView.setImageResource(R.drawable.dm_skn);
                } else {
                    imageView.setImageResource(R.drawable.dm_mix);
                }
                // entries dated within the last 30 days count as new
                boolean isNew = System.currentTimeMillis() < appEntry.date + 2592000000L;
                fileButton.setVisibility(View.VISIBLE);
                // The file button's action is picked in this order: an http link means a purchase
                // page, a usable local file means open, a price means purchase or download, and
                // anything else means update or download.
                if (appEntry.fileName.startsWith("http://")) {
                    fileButton.setContentDescription("Purchase full version...");
                    if (isNew) {
                        fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buy_new, 0, 0, 0);
                    } else {
                        fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buy, 0, 0, 0);
                    }
                    fileButton.setOnClickListener(new EntryLinkListener(this, appEntry));
                } else if (FileUtils.isFile(filePath) && FileUtils.getFileSize(filePath) > 0L && FileUtils.getLastModified(filePath) >= appEntry.date - 100000000L) {
                    fileButton.setContentDescription("Open...");
                    fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_open, 0, 0, 0);
                    fileButton.setOnClickListener(new EntryFileOpenListener(this, filePath));
                } else if (appEntry.price > 0) {
                    String code = FileUtils.getFileName(appEntry.fileName, false);
                    // The preference key joins the purchase prefix, the keyboard number, an
                    // underscore and this code; an empty stored value means nothing is recorded
                    // for it, so the buy button is shown.
                    String aCode = this.activity.preferences.getString(String.valueOf(MainActivity.purchaseKeyPrefix) + MainActivity.keyboardNumber + "_" + code, "");
                    if (aCode.isEmpty()) {
                        fileButton.setContentDescription("Purchase...");
                        if (isNew) {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buy_new, 0, 0, 0);
                        } else {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buy, 0, 0, 0);
                        }
                        fileButton.setOnClickListener(new EntryPurchaseListener(this, code, appEntry, filePath));
                    } else {
                        fileButton.setContentDescription("Download...");
                        if (isNew) {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_download_new, 0, 0, 0);
                        } else {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_download, 0, 0, 0);
                        }
                        fileButton.setOnClickListener(new PurchasedDownloadListener(this, appEntry, filePath));
                    }
                } else {
                    // Reached when the file exists but is empty or too old for the open test
                    // above, so it is offered as an update.
                    if (FileUtils.isFile(filePath)) {
                        fileButton.setContentDescription("Update...");
                        if (isNew) {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_update_new, 0, 0, 0);
                        } else {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_update, 0, 0, 0);
                        }
                    } else {
                        fileButton.setContentDescription("Download...");
                        if (isNew) {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_download_new, 0, 0, 0);
                        } else {
                            fileButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_download, 0, 0, 0);
                        }
                    }
                    fileButton.setOnClickListener(new EntryDownloadListener(this, appEntry, filePath));
                }
                // Hidden unless the demo is an http link, an mp3 sample or a zip; "-" and any
                // other name leave it hidden.
                demoButton.setVisibility(View.INVISIBLE);
                if (appEntry.demoFile.startsWith("http://")) {
                    demoButton.setVisibility(View.VISIBLE);
                    demoButton.setContentDescription("Demo...");
                    demoButton.setImageResource(R.drawable.dl_web_demo);
                    demoButton.setOnClickListener(new DemoLinkListener(this, appEntry));
                } else if (appEntry.demoFile.endsWith(".mp3")) {
                    demoButton.setVisibility(View.VISIBLE);
                    demoButton.setContentDescription("Listen...");
                    // Only the row whose catalog index equals samplePosition shows sample state.
                    // State 0 shows play, plus the progress bar while a player exists; 1 shows
                    // stop with the bar; 2 shows stop without it.
                    if (this.activity.samplePosition == n) {
                        switch (this.activity.sampleState) {
                            case 0: {
                                if (this.activity.samplePlayer != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                demoButton.setImageResource(R.drawable.dl_play_demo);
                                break;
                            }
                            case 1: {
                                progressBar.setVisibility(View.VISIBLE);
                                demoButton.setImageResource(R.drawable.dl_stop_demo);
                                break;
                            }
                            case 2: {
                                demoButton.setImageResource(R.drawable.dl_stop_demo);
                                break;
                            }
                        }
                    } else {
                        demoButton.setImageResource(R.drawable.dl_play_demo);
                    }
                    // The listener gets the catalog index n, the same value compared with
                    // samplePosition above.
                    demoButton.setOnClickListener(new SamplePlayListener(this, n, appEntry));
                } else if (appEntry.demoFile.endsWith(".zip")) {
                    demoButton.setVisibility(View.VISIBLE);
                    // The zip demo is looked up in Downloads under its own name; a non-empty copy
                    // is opened, otherwise it is downloaded to that path.
                    final String localFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + appEntry.demoFile;
                    if (FileUtils.isFile(localFile) && FileUtils.getFileSize(localFile) > 0L) {
                        demoButton.setContentDescription("Open...");
                        demoButton.setImageResource(R.drawable.dl_open_demo);
                        demoButton.setOnClickListener(new DemoFileOpenListener(this, localFile));
                    } else {
                        demoButton.setContentDescription("Demo...");
                        demoButton.setImageResource(R.drawable.dl_download_demo);
                        demoButton.setOnClickListener(new DemoDownloadListener(this, appEntry, localFile));
                    }
                }
            }
        }
        return rowView;
    }

}
