/*
 * Handles a click in the main menu dialog by reading the text of the chosen item. Items that start
 * with '.' are commands, and their second character, lowercased, picks the action. Digits 1 to 7
 * copy one of seven quality presets into fields of the activity, write them through the
 * preferences editor and commit, then re-apply settings, keyboard, mixer and audio. Letters open
 * about, guide, changelog, file browser, store link, preferences, support or updates. Any other
 * item is treated as a link, a text file or a file to open.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garberex.android.files.FileUtils;
import com.garberex.android.tools3.AndroidUtils;

import java.io.File;
import java.util.Locale;

final class MainMenuClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    /**
     * Read at the dialog position `which`, so every clickable entry needs an item here; the first
     * character decides which branch runs.
     */
    private final String[] items;
    /**
     * Read at the same position as `items`, but only for the changelog command and for ".txt"
     * items, where it gives the folder.
     */
    private final String[] paths;

    MainMenuClickListener(MainActivity mainActivity, String[] items, String[] paths) {
        this.activity = mainActivity;
        this.items = items;
        this.paths = paths;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The first character is compared as is and the second after lowercasing, so ".A" and ".a"
        // both open About. An empty item, or a lone ".", makes charAt throw.
        if (this.items[which].charAt(0) == '.') {
            switch (this.items[which].toLowerCase(Locale.UK).charAt(1)) {
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                    // Quality presets, from highest ('1') to lowest ('7')
                    switch (this.items[which].toLowerCase(Locale.UK).charAt(1)) {
                        // Each preset writes the same ten fields. For example, ".3" gives
                        // chordQuality 1, outputReverb 12, a 44100 sample rate and an
                        // outputBufCount of 2.
                        case '1':
                            this.activity.chordQuality = 2;
                            this.activity.outputMusic = 2;
                            this.activity.outputWave = 1;
                            this.activity.outputRhythm = 1;
                            this.activity.outputReverb = 10;
                            this.activity.outputSampleRate = 48000;
                            this.activity.lightMode = 3;
                            this.activity.outputBufCount = 1;
                            this.activity.lowLatencyMethod = 1;
                            this.activity.keyQuality = 1;
                            break;
                        case '2':
                            this.activity.chordQuality = 2;
                            this.activity.outputMusic = 1;
                            this.activity.outputWave = 1;
                            this.activity.outputRhythm = 0;
                            this.activity.outputReverb = 10;
                            this.activity.outputSampleRate = 44100;
                            this.activity.lightMode = 1;
                            this.activity.outputBufCount = 2;
                            this.activity.lowLatencyMethod = 1;
                            this.activity.keyQuality = 2;
                            break;
                        case '3':
                            this.activity.chordQuality = 1;
                            this.activity.outputMusic = 1;
                            this.activity.outputWave = 1;
                            this.activity.outputRhythm = 0;
                            this.activity.outputReverb = 12;
                            this.activity.outputSampleRate = 44100;
                            this.activity.lightMode = 1;
                            this.activity.outputBufCount = 2;
                            this.activity.lowLatencyMethod = 1;
                            this.activity.keyQuality = 2;
                            break;
                        case '4':
                            this.activity.chordQuality = 1;
                            this.activity.outputMusic = 1;
                            this.activity.outputWave = 1;
                            this.activity.outputRhythm = 0;
                            this.activity.outputReverb = 0;
                            this.activity.outputSampleRate = 44100;
                            this.activity.lightMode = 1;
                            this.activity.outputBufCount = 4;
                            this.activity.lowLatencyMethod = 1;
                            this.activity.keyQuality = 2;
                            break;
                        case '5':
                            this.activity.chordQuality = 1;
                            this.activity.outputMusic = 1;
                            this.activity.outputWave = 0;
                            this.activity.outputRhythm = 0;
                            this.activity.outputReverb = 0;
                            this.activity.outputSampleRate = 32000;
                            this.activity.lightMode = 0;
                            this.activity.outputBufCount = 6;
                            this.activity.lowLatencyMethod = 1;
                            this.activity.keyQuality = 2;
                            break;
                        case '6':
                            this.activity.chordQuality = 1;
                            this.activity.outputMusic = 0;
                            this.activity.outputWave = 0;
                            this.activity.outputRhythm = 0;
                            this.activity.outputReverb = 0;
                            this.activity.outputSampleRate = 24000;
                            this.activity.lightMode = 0;
                            this.activity.outputBufCount = 8;
                            this.activity.lowLatencyMethod = 1;
                            this.activity.keyQuality = 2;
                            break;
                        // In presets 4 to 6 the buffer count grows with the digit (4, 6, 8), but
                        // '7' sets outputBufCount to 2 and is the only preset with
                        // lowLatencyMethod 3.
                        case '7':
                            this.activity.chordQuality = 0;
                            this.activity.outputMusic = 0;
                            this.activity.outputWave = 0;
                            this.activity.outputRhythm = 0;
                            this.activity.outputReverb = 0;
                            this.activity.outputSampleRate = 16000;
                            this.activity.lightMode = 0;
                            this.activity.outputBufCount = 2;
                            this.activity.lowLatencyMethod = 3;
                            this.activity.keyQuality = 2;
                            break;
                    }
                    // Each field is stored as its decimal string. For example, outputSampleRate
                    // 48000 becomes "48000" under "output_samplerate".
                    this.activity.prefsEditor.putString("chord_quality", Integer.toString(this.activity.chordQuality));
                    this.activity.prefsEditor.putString("output_music", Integer.toString(this.activity.outputMusic));
                    this.activity.prefsEditor.putString("output_wave", Integer.toString(this.activity.outputWave));
                    this.activity.prefsEditor.putString("output_rhythm", Integer.toString(this.activity.outputRhythm));
                    this.activity.prefsEditor.putString("output_reverb", Integer.toString(this.activity.outputReverb));
                    this.activity.prefsEditor.putString("output_samplerate", Integer.toString(this.activity.outputSampleRate));
                    this.activity.prefsEditor.putString("light_mode", Integer.toString(this.activity.lightMode));
                    this.activity.prefsEditor.putString("output_buf_count", Integer.toString(this.activity.outputBufCount));
                    this.activity.prefsEditor.putString("low_latency_method", Integer.toString(this.activity.lowLatencyMethod));
                    this.activity.prefsEditor.putString("key_quality", Integer.toString(this.activity.keyQuality));
                    // commit writes synchronously, so the preferences are stored before the fields
                    // are applied below.
                    this.activity.prefsEditor.commit();
                    // The fields already hold the whole preset here, so the settings are applied
                    // first, then keyboard and mixer are updated, and audio is restarted last.
                    this.activity.applySettings();
                    this.activity.updateKeyboard();
                    this.activity.updateMixer();
                    this.activity.restartAudio();
                    break;
                case 'a':
                    this.activity.showAbout();
                    break;
                case 'b':
                    try {
                        // The guide must sit directly under dataPath as "user-guide-fa.pdf".
                        // String.valueOf turns a null dataPath into the text "null" instead of
                        // throwing.
                        String file = new StringBuilder(String.valueOf(this.activity.dataPath))
                                .append(File.separator).append("user-guide-fa.pdf").toString();
                        if (FileUtils.isFile(file)) {
                            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("file://" + file)));
                            break;
                        } else {
                            AndroidUtils.showDialog(this.activity, "PDF file not found!");
                            break;
                        }
                    } catch (Exception e) {
                        AndroidUtils.showDialog(this.activity, "Please Install a PDF Viewer!");
                        break;
                    }
                case 'c':
                    // The changelog file name is fixed; only its folder comes from `paths` at the
                    // clicked position.
                    this.activity.showTextFile(this.paths[which], "changelog.txt");
                    break;
                case 'd':
                    this.activity.openFileBrowser("", false, true);
                    break;
                case 'm':
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.storeUrl)));
                    break;
                case 'p':
                    this.activity.showPreferences(true);
                    break;
                case 's':
                    this.activity.showSupport();
                    break;
                case 'u':
                    this.activity.showUpdates();
                    break;
                // Any other letter after '.' does nothing.
                default:
                    break;
            }
        } else if (this.items[which].toLowerCase(Locale.UK).contains("http://")) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.items[which])));
        } else if (this.items[which].toLowerCase(Locale.UK).contains(".txt")) {
            // The folder comes from `paths` and the item text is the file name.
            this.activity.showTextFile(this.paths[which], this.items[which]);
        } else {
            // In this method only this branch closes the menu dialog, and it does so before
            // openFile runs.
            this.activity.menuDialog.cancel();
            this.activity.menuDialog.dismiss();
            // Here the item text itself is passed as the file; `paths` is not used.
            this.activity.openFile(this.items[which], false);
        }
    }
}
