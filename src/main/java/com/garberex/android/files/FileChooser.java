/*
 * Shows an AlertDialog that lists the folders, and unless it only picks folders, the matching
 * files of a current folder, or a list of storage volumes when the current path is empty. The
 * current folder and scroll row are kept in paths and scrollPositions at index slot, which
 * openAtLevel and openAtPath derive from the level when multiLevel is set, so each level can
 * reopen where it was left. listDirectory and collectFiles refill the shared entries list in
 * place, and the adapter built in showDialog renders it and is notified after each change. Row
 * clicks either enter a folder or report the chosen file and its level to the listeners, and a
 * title menu offers a jump back to root or a recursive name search. A dialog is built and shown
 * fresh on each open call.
 */
package com.garberex.android.files;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garberex.android.tools3.R;

import java.io.File;
import java.io.FilenameFilter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** A dialog to choose files and folders.
  */
public final class FileChooser {

    /**
     * Used to build the dialogs, inflate the title layout, load strings and resources, and read
     * the display size.
     */
    final Activity activity;

    /**
     * Lowercased suffixes that a file name must end with to be listed; the folder constructor
     * leaves this null, and both filters then accept any readable file.
     */
    String[] extensions;
    /**
     * Text appended to the path label, e.g. " *pdf *.txt" for the extension list "PDF;.txt".
     */
    private String filterText;
    /**
     * When true, only folders are listed and the dialog gets a button to select the current
     * folder.
     */
    private boolean foldersOnly;
    /**
     * Index into paths and scrollPositions for the current opening, between 0 and 31.
     */
    int slot;


    /**
     * When true, listDirectory appends a "*" entry whose click reports onDismiss and closes the
     * dialog.
     */
    private boolean selectAllowed;
    private String title;

    /**
     * Painted behind the custom title view.
     */
    public int backgroundColor;

    /**
     * Current folder per slot; an empty path stands for the storage-volume list. The size 32
     * matches the clamp to 31 when the slot is computed.
     */
    File[] paths = new File[32];
    /**
     * Row to scroll to per slot: reset to 0 on each navigation and set to the clicked row when a
     * file is chosen, so reopening shows that row again.
     */
    int[] scrollPositions = new int[32];
    /** Initial folder to browse when dialog is opened. */
    File root;

    /**
     * Backing list of the adapter, which is given this same object, so it is mutated in place and
     * the adapter notified. It holds names relative to paths[slot], volume entries at the storage
     * list, or search results starting with a separator.
     */
    ArrayList<String> entries=new ArrayList<String>();

    // Listeners
    Broadcaster<FileChooserListener> listeners = new Broadcaster<FileChooserListener>();

    /**
     * The dialog shown by the latest showDialog call; row and button handlers close it through
     * this field.
     */
    AlertDialog dialog = null;

    /**
     * Null until showDialog inflates the title, so listDirectory skips the label before then.
     */
    private TextView pathLabel = null;

    /**
     * True while entries holds search results; the menu button then restores the folder listing
     * instead of opening the menu.
     */
    boolean searchActive = false;
    /**
     * When false, every level shares slot 0 and therefore one remembered folder.
     */
    public boolean multiLevel = false;
    /**
     * searchCount counts collectFiles calls in one search; level is the value passed back with
     * each chosen file.
     */
    int searchCount = 0, level;


    /** Constructs an object to choose folders.
    */
    public FileChooser(Activity activity, File startFolder, String title, int backgroundColor)
    {
        // Leaves extensions null, so no files are matched and filterText stays empty.
        this.activity = activity;
        this.title = title;
        this.backgroundColor = backgroundColor;

        this.filterText = "";
        this.root = startFolder;
        this.foldersOnly = true;
        this.selectAllowed = false;
    }


    /** Build a dialog to choose files.
      * The extension list is a ';'-separated sequence of extensions.
      */
    public FileChooser(Activity activity, File startFile, String title, String extensionList, int backgroundColor, boolean selectAllowed)
    {
        this.activity = activity;
        this.title = title;
        this.backgroundColor = backgroundColor;

        // Locale.UK lowercasing keeps the comparison independent of the device locale. Example:
        // "PDF;.txt" gives {"pdf", ".txt"}.
        this.extensions = extensionList.toLowerCase(Locale.UK).split(";");
        this.filterText = "";
        for (int i=0; i<extensions.length; i++) {
            filterText += " *"+extensions[i];
        }
        // Becomes the starting folder only through listDirectory(null) or the menu's
        // default-folder item.
        this.root = startFile;
        this.foldersOnly = false;
        this.selectAllowed = selectAllowed;
    }


    /**
     * Refills entries for path: sorted folders first, then, unless foldersOnly, sorted matching
     * files, then "*" if selectAllowed. A null path means root. An empty path lists storage
     * volumes instead; in that branch paths[slot] is not updated here, so callers set it
     * themselves.
     */
    private void listDirectory(File path)
    {
        entries.clear();
        if (path==null)
            path = root;
        // The label reads "All storages" plus the filter at the storage list, else the path plus
        // the filter.
        if (pathLabel!=null) {
            if (path.getPath().isEmpty())
                pathLabel.setText("All storages "+filterText);
            else
                pathLabel.setText(path.getPath()+" "+filterText);
        }

        // An empty path is the marker for the storage-volume list.
        if (path.getPath().isEmpty())
            FileUtils.findStorageVolumes(entries);
        else {
            // Filtering
            paths[slot]=path;
            // A folder that does not exist yields no names, but the "*" entry is still added
            // below.
            if (path.exists()) {
                // Accepts readable, non-hidden directories.
                FilenameFilter fdFilter = new FilenameFilter() {
                   @Override
                   public boolean accept(File dir, String filename)
                   {
                       File sel = new File(dir, filename);
                       return (!sel.isHidden() && sel.canRead()) && sel.isDirectory();
                   }
                };
                // Accepts readable non-directories whose lowercase name ends with one of the
                // extensions, or any such file when extensions is null; hidden files are not
                // excluded here.
                FilenameFilter chkFilter = new FilenameFilter() {
                   @Override
                   public boolean accept(File dir, String filename)
                   {
                       File sel = new File(dir, filename);
                       if (!(sel.canRead() && !sel.isDirectory()))
                           return false;

                       String fname = filename.toLowerCase(Locale.UK);
                       boolean hit = false;
                       if (extensions!=null) {
                           for (String e : extensions) {
                               if (fname.endsWith(e)) {
                                   hit=true;
                                   break;
                               }
                           }
                       }
                       else
                           hit=true;
                       return hit;
                   }
                };

                // Building list for the dialog
                String[] flist = path.list(fdFilter);
                // File.list returns null when the path is not a directory or cannot be read, so
                // that case adds nothing.
                if (flist!=null) {
                    // Collator gives locale-aware order rather than plain code-point order.
                    Arrays.sort(flist, Collator.getInstance());
                    for (String f : flist)
                        entries.add(f);
                }
                // Files come after all folders, each group sorted on its own.
                if (!foldersOnly) {
                    flist = path.list(chkFilter);
                    if (flist!=null) {
                        Arrays.sort(flist, Collator.getInstance());
                        for (String f : flist)
                            entries.add(f);
                    }
                }
            }
            if (selectAllowed)
                entries.add("*");
        }
    }


    /**
     * Recursive search from folder that appends absolute paths of readable files whose lowercase
     * names contain filter and end with an extension. Directories pass the filter whatever their
     * name, so every subfolder is searched until a limit is hit.
     */
    private void collectFiles(File folder, final String filter)
    {
        ++searchCount;
        // Both limits are checked only on entry, so one folder can push entries past 1024; a call
        // after the 128th returns at once, which bounds the folders visited.
        if ((searchCount>128) || (entries.size()>1024)) return;

        File[] list = folder.listFiles(new FilenameFilter() {
           @Override
           public boolean accept(File dir, String filename) {
               File sel = new File(dir, filename);
               if (sel.isDirectory()) return true;
               if (!sel.canRead()) return false;

               String fname = filename.toLowerCase(Locale.UK);

               // An empty filter matches every name.
               if (!filter.isEmpty() && !fname.contains(filter)) return false;

               boolean hit = false;
               if (extensions!=null) {
                   for (String e : extensions) {
                       if (fname.endsWith(e)) {
                           hit=true;
                           break;
                       }
                   }
               }
               else
                   hit=true;
               return hit;
           }
        });
        if (list!=null) for (File f : list) {
            if (f.isFile())
                entries.add(f.getAbsolutePath());
            else if (f.isDirectory()) {
                // Skips a listed folder whose absolute path equals the one being searched, so the
                // call does not recurse into itself.
                if (!f.getAbsolutePath().equals(folder.getAbsolutePath()))
                    collectFiles(f,filter);
            }
        }

    }


    /**
     * Builds the adapter and the titled dialog, wires the title buttons and shows it. pathLabel is
     * assigned before listDirectory so the first listing also sets the label.
     */
    private void showDialog()
    {
        // getView styles each row and attaches its click listener on every bind, so the listener
        // always reads entries at the row's current position.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.lst_file, android.R.id.text1, entries) {
            /// Customizes the row view for each item
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final View row = super.getView(position, convertView, parent);
                TextView caption = row.findViewById(android.R.id.text1);
                TextView description = row.findViewById(android.R.id.text2);

                // At the storage list the caption is chosen by row index: 0 device storage, 1
                // internal SD, 2 external SD, 3 and later external storage.
                if (paths[slot].getPath().isEmpty()) {
                    // The entry text is copied into the description before the caption is
                    // overwritten.
                    description.setText(caption.getText());
                    switch (position)
                    {
                    case 0:
                        caption.setText("Device storage");
                        caption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fd_storage0,0,0,0);
                        break;
                    case 1:
                        caption.setText("Internal SD Card");
                        caption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fd_storage0,0,0,0);
                        break;
                    case 2:
                        caption.setText("External SD Card");
                        caption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fd_storage1,0,0,0);
                        break;
                    default:
                        caption.setText("External storage");
                        caption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fd_storage2,0,0,0);
                    }
                    caption.setTextColor(Color.BLACK);
                }
                else {
                    // The "*" row gets no icon and no description.
                    if (entries.get(position).startsWith("*")) {
                        description.setText("");
                        caption.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                    else {
                        // new File(parent, child) joins search results that start with a separator
                        // under the current folder, e.g. "/docs/a.pdf" under "/sdcard".
                        File file = new File(paths[slot], entries.get(position));

                        if (file.isDirectory()) {
                            description.setText("Folder");
                            caption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fd_folder,0,0,0);
                        }
                        else {
                            // Files show their length formatted by FileUtils.formatSize.
                            description.setText(FileUtils.formatSize(file.length(), 2));
                            caption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fd_file,0,0,0);
                        }
                        caption.setTextColor(Color.BLACK);
                    }
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The "*" row notifies listeners through onDismiss and closes the dialog
                       // without choosing anything.
                       if (entries.get(position).startsWith("*")) {
                           listeners.broadcast(new Listener<FileChooserListener>() { @Override public void onItem(FileChooserListener listener) { listener.onDismiss(); } });
                           dialog.cancel();
                           dialog.dismiss();
                       }
                       else {
                           final File file = new File(paths[slot], entries.get(position));

                           // At the storage list every entry is opened as a folder, without
                           // checking isDirectory.
                           if (file.isDirectory() || paths[slot].getPath().isEmpty()) {
                               paths[slot] = file;
                               scrollPositions[slot] = 0;
                               listDirectory(paths[slot]);
                               // Scrolls the list to the top, since scrollPositions was just reset
                               // to 0.
                               dialog.getListView().setSelection(scrollPositions[slot]);
                               // This is the adapter's own notify, called from inside its
                               // anonymous class.
                               notifyDataSetChanged();
                           }
                           else {
                               // The file and level are captured for the callback; the row index
                               // is stored so the next opening of this slot scrolls back to it.
                               listeners.broadcast(new Listener<FileChooserListener>() { @Override public void onItem(FileChooserListener c) { c.onFileChosen(file, level); } });
                               scrollPositions[slot] = position;

                               dialog.cancel();
                               dialog.dismiss();
                           }
                       }
                   }
                });
                // Converts 5 dp to pixels, rounded: at density 2.0, 5*2.0+0.5 = 10.5 becomes 10.
                caption.setCompoundDrawablePadding((int) (5 * activity.getResources().getDisplayMetrics().density + .5f));
                return row;
            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater li = activity.getLayoutInflater();
        // The custom title holds the title text, the path label and the back, menu, up and storage
        // buttons wired below.
        final View v = li.inflate(R.layout.ttl_filedilaog, null, false);
        pathLabel = v.findViewById(R.id.path);
        ((TextView)v.findViewById(R.id.title)).setText(title);
        v.setBackgroundColor(backgroundColor);
        builder.setCustomTitle(v);

        // Fills entries before the adapter is attached, so the first layout already shows the
        // current folder.
        listDirectory(paths[slot]);

        // Button to select the current folder
        if (foldersOnly && !paths[slot].getPath().isEmpty()) {
            // Added only if the dialog opens outside the storage list; the click handler checks
            // again because the user may have moved to the storage list since.
            builder.setNeutralButton(activity.getString(R.string.dialog_select_folder),
               new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // At the storage list there is no current folder, so nothing is chosen.
                      if (!paths[slot].getPath().isEmpty())
                          listeners.broadcast(new Listener<FileChooserListener>() { @Override public void onItem(FileChooserListener listener) { listener.onFileChosen(paths[slot], level); } });
                  }
               });
        }

        // No item listener is given, because each row handles its own clicks in getView.
        builder.setAdapter(adapter, null);
        dialog = builder.show();
        dialog.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        dialog.getListView().setDividerHeight(1);
        // Sizes the dialog window to its content's width and the full screen height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FILL_PARENT);


        // Dialog links
        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            // Closes the dialog without notifying any listener.
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        // Screen size
        Point screenSize=new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The larger side is used so the popup width is the same in portrait and landscape.
        final int screenDimension = Math.max(screenSize.x, screenSize.y);

        v.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // While a search is shown, this button ends the search by relisting the current
                // folder and restoring the menu icon.
                if (searchActive) {
                    listDirectory(paths[slot]);
                    dialog.getListView().setSelection(scrollPositions[slot]);
                    adapter.notifyDataSetChanged();
                    ((Button)v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icf_menu, 0, 0, 0);
                    ((Button)v).setContentDescription(activity.getString(R.string.dialog_menu));
                    searchActive = false;
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Item 0 returns to root and item 1 starts a search; item 2 has no case, so it
                    // only closes the popup.
                    builder.setItems(new String[]{activity.getString(R.string.dialog_default_folder),
                                                  activity.getString(R.string.dialog_search),
                                                  activity.getString(R.string.cancel)},
                      new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dlg, int idx) {
                             switch (idx)
                             {
                             case 0:
                               // Returns this slot to the folder the chooser was created or reset
                               // with.
                               paths[slot] = root;
                               scrollPositions[slot] = 0;
                               listDirectory(paths[slot]);
                               dialog.getListView().setSelection(scrollPositions[slot]);
                               adapter.notifyDataSetChanged();
                               break;

                             case 1:
                               final EditText editPath = new EditText(activity);
                               AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                               builder.setView(editPath)
                                      .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialog, int whichButton) {
                                             // The search starts from the current folder of this
                                             // slot.
                                             File p = paths[slot];
                                             if (p.exists()) {
                                                 searchCount = 0;
                                                 entries.clear();
                                                 // Wildcards are stripped and the text lowercased,
                                                 // e.g. "*.PDF?" searches for names containing
                                                 // ".pdf".
                                                 collectFiles(p, editPath.getText().toString().replace("*","").replace("?","").toLowerCase(Locale.UK));
                                                 // Cuts the current folder's absolute path from each
                                                 // result, e.g. "/sdcard/docs/a.pdf" under "/sdcard"
                                                 // becomes "/docs/a.pdf", which getView and row
                                                 // clicks resolve against paths[slot] again.
                                                 for (int i=0; i<entries.size(); ++i)        // remove common start
                                                     entries.set(i, entries.get(i).substring(p.getAbsolutePath().length()));
                                                 Collections.sort(entries, Collator.getInstance());
                                             }
                                             // When the folder does not exist, entries keep the
                                             // folder listing, but the search state is still set.
                                             adapter.notifyDataSetChanged();
                                             ((Button) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icf_default, 0, 0, 0);
                                             ((Button) v).setContentDescription(activity.getString(R.string.cancel));
                                             searchActive = true;
                                         }
                                      })
                                      .setNegativeButton(activity.getString(R.string.cancel), null)
                                      .show();
                               break;
                             };
                         }
                      });

                    // The popup width is then set to 40% of the larger screen dimension.
                    AlertDialog popupMenu = builder.show();
                    // set dialog width to 40% of the larger screen dimension
                    popupMenu.getWindow().setLayout((int)(screenDimension * 0.4f), WindowManager.LayoutParams.FILL_PARENT);
                    popupMenu.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        });

        v.findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Moves one folder up; getParentFile returns null at a filesystem root and for the
                // empty path, and both cases lead to the storage list.
                paths[slot] = paths[slot].getParentFile();
                if (paths[slot]==null)
                    paths[slot]=new File("");
                scrollPositions[slot] = 0;
                listDirectory(paths[slot]);
                dialog.getListView().setSelection(scrollPositions[slot]);
                adapter.notifyDataSetChanged();

                // Leaving a search through navigation also resets the menu button; v here is the
                // title view, because the parameter is named view.
                if (searchActive) {
                    Button btnMenu=v.findViewById(R.id.menu);
                    btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icf_menu, 0, 0, 0);
                    btnMenu.setContentDescription(activity.getString(R.string.dialog_menu));
                    searchActive = false;
                }
            }
        });

        v.findViewById(R.id.storage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The empty path is the storage-list marker used throughout.
                paths[slot] = new File("");
                scrollPositions[slot] = 0;
                listDirectory(paths[slot]);
                dialog.getListView().setSelection(scrollPositions[slot]);
                adapter.notifyDataSetChanged();

                if (searchActive) {
                    Button btnMenu=v.findViewById(R.id.menu);
                    btnMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icf_menu, 0, 0, 0);
                    btnMenu.setContentDescription(activity.getString(R.string.dialog_menu));
                    searchActive = false;
                }
            }
        });
    }


    /** Open the dialog. */
    public final void open()
    {
        openAtLevel(0);
    }


    /**
     * Opens the dialog at a level; a missing root is replaced by the external storage directory.
     * With multiLevel the level picks the slot, clamped to 0..31 (e.g. 40 gives 31 and -3 gives
     * 0); without it slot 0 is used.
     */
    public final void openAtLevel(int level)
    {
        if (!root.exists())
            root=Environment.getExternalStorageDirectory();

        this.level=level;
        slot = multiLevel ? Math.max(0, Math.min(level, 31)) : 0;

        showDialog();
        // Restores this slot's saved row after the list exists; searchActive is cleared because
        // the new dialog shows a folder listing.
        dialog.getListView().setSelection(scrollPositions[slot]);
        searchActive = false;
    }


    /** Open the dialog at the given level, starting in the given directory if it is not empty. */
    public final void openAtPath(int level, String startDir)
    {
        if (!root.exists())
            root=Environment.getExternalStorageDirectory();

        this.level=level;
        slot = multiLevel ? Math.max(0, Math.min(level, 31)) : 0;

        // An empty startDir keeps the slot's previous folder and scroll row.
        if (!startDir.isEmpty()) {
            paths[slot] = new File(startDir);
            scrollPositions[slot] = 0;
        }

        showDialog();
        dialog.getListView().setSelection(scrollPositions[slot]);
        searchActive = false;
    }


    /** Add a listener to hear about selection and dismiss events. */
    public final void addListener(FileChooserListener l) { listeners.add(l); }


    /** Open the dialog, starting in the given directory if it is not empty. */
    public final void openPath(String startDir)
    {
        openAtPath(0, startDir);
    }
}
