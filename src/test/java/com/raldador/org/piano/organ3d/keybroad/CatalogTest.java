/*
 * Exercises the activity's online catalog from end to end: a local store server serves catalog.txt
 * from a temporary folder, the store_host preference points at it, and the tests open the catalog
 * dialog and press its rows and buttons. The list arrives in the background, so open polls the
 * main looper until the dialog exists, and row views are built from the adapter on demand. In LIST
 * the first record is a creator header whose '-' lines give no page links, and only the last
 * record carries a price and sku after its date. The tests cover grouping and filtering, header
 * links, the list kept when the store is down, sample preview, downloads with progress and
 * cancelling, opening and updating downloaded files, purchase, and the loaders for instruments,
 * styles and systems.
 */
package com.raldador.org.piano.organ3d.keybroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garberex.android.music3.HostAudioManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogTest {
    // Six lines a record: key, description, file, demo, "date [price sku]", second description line.
    static final String LIST = " by Ann\nSounds by Ann\n-\n-\n\n\n"
            + "Pop Song\nA pop set\nset_pop.kbs\n-\n2020-01-01\none\n"
            + "Jazz Beat\nA jazz style\nsty_jazz.sty\nsty_jazz.mp3\n2020-01-01\ntwo\n"
            + "Rock Drive\nA rock style\nsty_rock.sty\n-\n2020-01-01 3 rocksku\nthree\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StoreServer store;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Files.write(folder.newFile("catalog.txt").toPath(), LIST.getBytes("UTF-8"));
        // The server serves the folder that holds catalog.txt, so rewriting that file changes what
        // the next open receives.
        store = new StoreServer(folder.getRoot(), 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // commit writes the preference at once, before any test opens the catalog.
        activity.preferences.edit().putString("store_host", store.address()).commit();
    }

    @After
    public void tearDown() {
        controller.destroy();
        store.stop();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the catalog as the user does and waits for the list to arrive from the store. */
    ListView open(String view) throws Exception {
        // Cleared first, so the loop below waits for the dialog this call opens rather than one
        // left from an earlier open.
        activity.catalogDialog = null;
        if (view == null) {
            shadowOf(activity).clickMenuItem(R.id.action_data);
        } else {
            activity.showCatalog(view);
        }
        // Up to 250 rounds of 20 ms, about 5 seconds, each running the main looper so that the
        // fetched list can be shown.
        for (int i = 0; i < 250 && activity.catalogDialog == null; i++) {
            Thread.sleep(20);
            idle();
        }
        ListView list = (ListView) activity.catalogDialog.findViewById(R.id.data_list);
        // The list is measured and laid out by hand so that it has a size in which rows can be
        // shown.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        idle();
        return list;
    }

    List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < activity.catalogAdapter.getCount(); i++) {
            rows.add(activity.catalogAdapter.getItem(i));
        }
        return rows;
    }

    View row(ListView list, String key) {
        int i = rows().indexOf(key);
        // A new view every time, with no view to reuse, so it reflects the adapter's current
        // state.
        return activity.catalogAdapter.getView(i, null, list);
    }

    @Test
    public void browseFromTheMenuGroupsByTypeAndFilters() throws Exception {
        ListView list = open(null);
        // Only the type headers show at first; clicking one opens its group beneath it.
        assertEquals(List.of(" SET", " Style"), rows());
        row(list, " Style").performClick();
        assertEquals(List.of(" SET", " Style", "Jazz Beat", "Rock Drive"), rows());
        // The second text line joins the description with the record's sixth line.
        assertEquals("A jazz style\ntwo", ((TextView) row(list, "Jazz Beat").findViewById(android.R.id.text2)).getText().toString());
        // Headers have no links: made-up ones and the file's own show no buttons.
        assertEquals(View.INVISIBLE, row(list, " Style").findViewById(R.id.button1).getVisibility());
        ((RadioButton) activity.catalogDialog.findViewById(R.id.data_filter_creator)).performClick();
        assertEquals(List.of(" by Ann"), rows());
        assertEquals(View.INVISIBLE, row(list, " by Ann").findViewById(R.id.button1).getVisibility());
        // Genre grouping takes the first word of the key.
        ((RadioButton) activity.catalogDialog.findViewById(R.id.data_filter_genre)).performClick();
        // The keys Pop Song, Jazz Beat and Rock Drive give the groups Pop, Jazz and Rock.
        assertEquals(List.of(" Pop", " Jazz", " Rock"), rows());
        // Premium off leaves the free records; free off too is refused, so free comes back on.
        CheckBox free = (CheckBox) activity.catalogDialog.findViewById(R.id.data_free);
        CheckBox premium = (CheckBox) activity.catalogDialog.findViewById(R.id.data_premium);
        premium.performClick();
        // With premium off, the Rock group goes, since its only record has a price.
        assertEquals(List.of(" Pop", " Jazz"), rows());
        free.performClick();
        assertTrue(free.isChecked());
        assertEquals(List.of(" Pop", " Jazz"), rows());
        // A header click opens its group.
        row(list, " Jazz").performClick();
        assertEquals(List.of(" Pop", " Jazz", "Jazz Beat"), rows());
    }

    @Test
    public void aHeadersFileAndSampleNamesOpenUnderTheStoresAddress() throws Exception {
        // Only the header record has two '-' lines in a row, so only its link fields become page
        // names.
        Files.write(new File(folder.getRoot(), "catalog.txt").toPath(), LIST.replace("-\n-\n", "videos.html\nann.html\n").getBytes("UTF-8"));
        ListView list = open(null);
        ((RadioButton) activity.catalogDialog.findViewById(R.id.data_filter_creator)).performClick();
        View header = row(list, " by Ann");
        header.findViewById(R.id.button1).performClick();
        // Each button opens its page name appended to the store address.
        assertEquals(store.address() + "videos.html", shadowOf(activity).getNextStartedActivity().getDataString());
        header.findViewById(R.id.button2).performClick();
        assertEquals(store.address() + "ann.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreachableStoreShowsTheListFetchedLastWithTheAskedGroupOpen() throws Exception {
        open("");
        // From here on the store does not answer, so the second open has to fall back.
        store.stop();
        activity.preferences.edit().putString("store_host", store.address()).commit();
        open("Style");
        assertEquals(activity.getString(R.string.message_error_download_list), ShadowToast.getTextOfLatestToast());
        // The list from the first open is shown, with the Style group open as asked.
        assertEquals(List.of(" SET", " Style", "Jazz Beat", "Rock Drive"), rows());
    }

    @Test
    public void previewPlaysTheSampleAndStopsOnCancel() throws Exception {
        // Robolectric's media player needs media info registered for a data source; this one is
        // given a 5000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(store.address() + "sty_jazz.mp3")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ListView list = open("Style");
        row(list, "Jazz Beat").findViewById(R.id.button2).performClick();
        // State 1 right after the click; after idle it is 2 and the player is playing.
        assertEquals(1, activity.sampleState);
        idle();
        assertEquals(2, activity.sampleState);
        assertTrue(activity.samplePlayer.isPlaying());
        activity.catalogDialog.cancel();
        idle();
        // Cancelling the dialog drops the player and resets both position and state.
        assertNull(activity.samplePlayer);
        assertEquals(-1, activity.samplePosition);
        assertEquals(0, activity.sampleState);
    }

    File downloads(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    ShadowDownloadManager downloadManager() {
        return shadowOf(activity.downloadManager);
    }

    AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void downloadRunsWithProgressAndEnds() throws Exception {
        ListView list = open("SET");
        View button = row(list, "Pop Song").findViewById(R.id.button1);
        // With no such file in Downloads, the record offers Download...
        assertEquals("Download...", button.getContentDescription());
        button.performClick();
        assertEquals(1, downloadManager().getRequestCount());
        Cursor cursor = activity.downloadManager.query(new DownloadManager.Query());
        cursor.moveToFirst();
        DownloadManager.Request request = downloadManager().getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(store.address() + "set_pop.kbs", shadowOf(request).getUri().toString());
        // The file goes to the public Downloads folder under its catalog file name.
        assertEquals(Uri.fromFile(downloads("set_pop.kbs")), shadowOf(request).getDestination());
        AlertDialog progress = latestDialog();
        assertTrue(progress.isShowing());
        // Even a failed download ends the polling; the last poll shows the share of the bytes (set
        // before the size, as the poll reads the bytes only once the size is known).
        TextView message = progress.findViewById(android.R.id.message);
        shadowOf(request).setBytesSoFar(50);
        shadowOf(request).setTotalSize(200);
        // The status is set only once the poll has shown the share, so that its last poll cannot see
        // the status before the bytes and the size; no idle() here, so its posts don't flood the looper.
        ProgressBar bar = (ProgressBar) ((ViewGroup) progress.findViewById(android.R.id.custom)).getChildAt(0);
        // 50 of 200 bytes gives 25, the progress waited for, for up to about 5 seconds.
        for (int i = 0; i < 250 && bar.getProgress() != 25; i++) {
            Thread.sleep(20);
        }
        assertEquals(25, bar.getProgress());
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // Polls until the progress dialog closes, running the looper each round.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(progress.isShowing());
        assertTrue(message.getText().toString().endsWith("(25%)"));
    }

    @Test
    public void stopAsksFirstAndRemovesTheDownloadOnYes() throws Exception {
        ListView list = open("SET");
        row(list, "Pop Song").findViewById(R.id.button1).performClick();
        AlertDialog progress = latestDialog();
        File partial = downloads("set_pop.kbs");
        partial.getParentFile().mkdirs();
        // A one-byte file where the download lands, so that its removal can be checked.
        Files.write(partial.toPath(), new byte[] {1});
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog ask = latestDialog();
        assertEquals(activity.getString(R.string.check_stop_download), shadowOf(ask).getMessage().toString());
        // Answering no keeps both the download and its progress dialog.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(progress.isShowing());
        assertEquals(1, downloadManager().getRequestCount());
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Answering yes removes the request, deletes the file and closes the progress dialog.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, downloadManager().getRequestCount());
        assertFalse(partial.exists());
        assertFalse(progress.isShowing());
    }

    @Test
    public void downloadedFileIsOpenedAndAnOlderOneUpdated() throws Exception {
        File file = downloads("set_pop.kbs");
        file.getParentFile().mkdirs();
        // With the file already in Downloads, the record offers Open...
        Files.write(file.toPath(), new byte[] {1});
        ListView list = open("SET");
        View button = row(list, "Pop Song").findViewById(R.id.button1);
        assertEquals("Open...", button.getContentDescription());
        button.performClick();
        // Opening closes the catalog dialog, and the loop waits for that.
        for (int i = 0; i < 250 && activity.catalogDialog != null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNull(activity.catalogDialog);
        // A file older than the entry's date is offered as an update.
        file.setLastModified(0L);
        list = open("SET");
        assertEquals("Update...", row(list, "Pop Song").findViewById(R.id.button1).getContentDescription());
    }

    @Test
    public void purchaseEndsInErrorUnlessTheTestSetsItPaid() throws Exception {
        ListView list = open("Style");
        View button = row(list, "Rock Drive").findViewById(R.id.button1);
        assertEquals("Purchase...", button.getContentDescription());
        // With no paid answer from the billing helper, the purchase ends in the setup-error toast
        // and nothing downloads.
        button.performClick();
        idle();
        assertEquals(activity.getString(R.string.sku_error_settingup), ShadowToast.getTextOfLatestToast());
        assertEquals("Purchase...", row(list, "Rock Drive").findViewById(R.id.button1).getContentDescription());
        assertEquals(0, downloadManager().getRequestCount());
        // Only the test's own call makes the store answer paid: the entry is recorded and downloaded.
        activity.billingHelper.setPaid(MainActivity.productPrefix + "rocksku");
        // Once the sku is paid, the same button starts a download at once and the row then offers
        // Download...
        button.performClick();
        assertEquals(1, downloadManager().getRequestCount());
        assertEquals("Download...", row(list, "Rock Drive").findViewById(R.id.button1).getContentDescription());
    }

    @Test
    public void theLastRecordStaysWhenItsSecondDescriptionIsEmpty() throws Exception {
        // The last record's sixth line becomes empty, yet it must still be read as a record.
        Files.write(new File(folder.getRoot(), "catalog.txt").toPath(), LIST.replace("three\n", "\n").getBytes("UTF-8"));
        open("Style");
        assertEquals(List.of(" SET", " Style", "Jazz Beat", "Rock Drive"), rows());
    }

    /** Presses Open... on the downloaded record key of group and waits for its loader to end. */
    void openDownloaded(String group, String key) throws Exception {
        View button = row(open(group), key).findViewById(R.id.button1);
        assertEquals("Open...", button.getContentDescription());
        button.performClick();
        for (int i = 0; i < 250 && activity.catalogDialog != null; i++) {
            Thread.sleep(20);
            idle();
        }
        // The loaders run on their own threads; each is joined for up to 5 seconds so that its
        // results are in place.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof InstrumentLoadThread || t instanceof StyleLoadThread) {
                t.join(5000);
            }
        }
        // A last idle runs any work still queued on the main looper.
        idle();
    }

    @Test
    public void downloadedInstrumentStyleAndSystemOpenWithTheirOwnLoaders() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Reports 1 GiB (1 << 30 bytes) of available memory.
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        downloads("").mkdirs();
        // The activity's own player writes the three files under the names the catalog lists.
        activity.player.saveInstrument(0, "Piano", downloads("ins_piano.Instrument").getPath());
        int pop = activity.player.addRhythm("Pop");
        activity.player.exportRhythm(pop, "Pop", downloads("sty_pop.Style").getPath());
        activity.player.saveTuning(0, "Rast", downloads("sys_rast.System").getPath());
        // Records for an instrument, a style and a system; the first two have empty sixth lines.
        Files.write(new File(folder.getRoot(), "catalog.txt").toPath(), ("Piano\nAn instrument\nins_piano.Instrument\n-\n2020-01-01\n\n"
                + "Pop Beat\nA style\nsty_pop.Style\n-\n2020-01-01\n\nRast\nA system\nsys_rast.System\n-\n2020-01-01\nthree\n").getBytes("UTF-8"));

        openDownloaded("Instrument", "Piano");
        int piano = activity.player.getInstrumentCount() - 1;
        assertEquals("Piano", activity.player.getInstrumentName(piano));
        activity.showInstrumentList(0);
        assertEquals("Piano", activity.listDialog.getListView().getAdapter().getItem(0));
        // Track 1 plays it.
        assertEquals(piano, activity.player.findTrack(0, activity.trackNames[0]).trackIndex);
        assertTrue(activity.player.findTrack(0, activity.trackNames[0]).repeat);

        openDownloaded("Style", "Pop Beat");
        // The style loads as a new entry instead of replacing the one it was exported from.
        assertTrue(pop != activity.currentStyle);
        assertEquals("Pop", activity.player.getPartTitle(activity.currentStyle));
        assertEquals(1, activity.getListPosition(activity.currentStyle));

        openDownloaded("System", "Rast");
        // Tuning 0 and the loaded Rast make two.
        assertEquals(2, activity.player.getTuningCount());
        assertEquals("Rast", activity.player.getTuningName(1));
    }
}
