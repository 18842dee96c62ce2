/*
 * Robolectric tests of the file chooser dialog over a temporary folder. They cover listing
 * filtered by extension, moving into a folder and back up, choosing a file or a folder, and the
 * star row. Every chooser reports to a listener that appends to events, so each test checks
 * exactly which callbacks fired and in what order.
 */
package com.garberex.android.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garberex.android.tools3.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Records each listener call as name@level or dismiss, and the tests compare the whole list.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Reads the adapter's items, in order, as the names the rows show.
     */
    static List<String> rows(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add((String) adapter.getItem(i));
        return names;
    }

    FileChooser open(Activity activity, boolean selectAllowed) {
        // The extension filter is a semicolon-separated list, and it matches regardless of case,
        // as Tune.MID shows.
        FileChooser chooser = new FileChooser(activity, dir.getRoot(), "Open", ".mid;.kar", 0xff000080, selectAllowed);
        chooser.addListener(new FileChooserListener() {
            @Override public void onFileChosen(File file, int level) { events.add(file.getName() + "@" + level); }
            @Override public void onDismiss() { events.add("dismiss"); }
        });
        return chooser;
    }

    @Test
    public void listsMovesDownAndUpAndHandsOnTheChosenFile() throws IOException {
        dir.newFolder("songs");
        dir.newFile("songs/Tune.MID");
        dir.newFile("a.kar");
        dir.newFile("notes.txt");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The level given here is the one reported back with the chosen file.
        open(activity, false).openAtLevel(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        ListAdapter adapter = list.getAdapter();
        // notes.txt is filtered out, and the folder is listed before a.kar even though it sorts
        // after it by name.
        assertEquals(List.of("songs", "a.kar"), rows(adapter));
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        // Clicking a folder row loads that folder's contents into the same adapter.
        adapter.getView(0, null, list).performClick();
        assertEquals(List.of("Tune.MID"), rows(adapter));
        // The path line ends with the folder name, two spaces, and the filter written as star
        // patterns.
        assertTrue(((TextView) dialog.findViewById(R.id.path)).getText().toString().endsWith("songs  *.mid *.kar"));

        dialog.findViewById(R.id.up).performClick();
        assertEquals(List.of("songs", "a.kar"), rows(adapter));
        adapter.getView(1, null, list).performClick();
        // Choosing the file reports it with level 3 and closes the dialog, without a dismiss
        // event.
        assertEquals(List.of("a.kar@3"), events);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void selectFolderChoosesTheFolderAndNothingAtTheStorageList() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileChooser chooser = new FileChooser(activity, dir.newFolder("songs"), "Folder", 0xff000080);
        chooser.addListener(new FileChooserListener() {
            @Override public void onFileChosen(File file, int level) { events.add(file.getPath() + "@" + level); }
            @Override public void onDismiss() { events.add("dismiss"); }
        });
        chooser.open();
        // First opening: the neutral button chooses the songs folder, and idling the looper
        // delivers the report.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser.open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Second opening: after switching to the storage list, the same button must report
        // nothing.
        dialog.findViewById(R.id.storage).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one event remains: songs at level 0, from the first opening.
        assertEquals(List.of(new File(dir.getRoot(), "songs").getPath() + "@0"), events);
    }

    @Test
    public void theStarRowDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        open(activity, true).open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = dialog.getListView().getAdapter();
        // With selection allowed and an empty folder, the only row is the star.
        assertEquals(List.of("*"), rows(adapter));
        adapter.getView(0, null, dialog.getListView()).performClick();
        // Clicking the star row reports a dismiss and chooses no file.
        assertEquals(List.of("dismiss"), events);
    }
}
