/*
 * Robolectric tests of the file helpers. They cover copying, reading and deleting files, creating
 * nested directories, extension and name rules, size formatting, and reading password-protected
 * zip archives built with zip4j. The zip helper writes the given files into a new encrypted
 * archive and returns the archive's path.
 */
package com.garberex.android.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Every file is encrypted with the same password and method. The AES key strength matters only
     * when the method is AES.
     */
    String zip(String name, int method, File... files) throws ZipException {
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        p.setEncryptionMethod(method);
        p.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
        p.setPassword("secret");
        ZipFile zip = new ZipFile(new File(dir.getRoot(), name));
        for (File f : files) zip.addFile(f, p);
        return zip.getFile().getPath();
    }

    @Test
    public void copiesAndDeletes() throws IOException {
        File src = dir.newFile("a.sty");
        Files.write(src.toPath(), "rhythm".getBytes());
        String dst = new File(dir.getRoot(), "b.sty").getPath();
        assertTrue(FileUtils.copyFile(src.getPath(), dst));
        assertEquals("rhythm", FileUtils.readTextFile(dst));
        FileUtils.deleteFile(dst);
        assertFalse(FileUtils.isFile(dst));
        // Copying from a deleted source returns false instead of throwing.
        assertFalse(FileUtils.copyFile(dst, src.getPath() + "x"));
        String deep = dir.getRoot() + "/x/y/z";
        // Creates all the missing parent folders in one call.
        assertTrue(FileUtils.ensureDirectory(deep));
        assertTrue(FileUtils.isDirectory(deep));
    }

    @Test
    public void extensionAndNameRules() {
        // Matching ignores case and accepts any extension in the semicolon list.
        assertTrue(FileUtils.hasExtension("Song.MID", ".kar;.mid"));
        // A filter without a dot is matched as a plain suffix, so notajpg passes.
        assertTrue(FileUtils.hasExtension("notajpg", "jpg"));
        // An empty filter matches nothing.
        assertFalse(FileUtils.hasExtension("song.mid", ""));
        // Only the final extension counts.
        assertFalse(FileUtils.hasExtension("song.mid.txt", ".mid"));
        // Without the extension flag, only the base name is returned, and the dot in the folder
        // name is not taken as an extension.
        assertEquals("song", FileUtils.getFileName("/sd/my.dir/song.mid", false));
        assertEquals("song.mid", FileUtils.getFileName("/sd/song.mid", true));
        assertEquals("/sd/song.wav", FileUtils.replaceExtension("/sd/song.mid", "wav"));
        // An empty extension strips the old extension together with its dot.
        assertEquals("/sd/song", FileUtils.replaceExtension("/sd/song.mid", ""));
        assertEquals("/sd/my.mp3", FileUtils.replaceExtension("/sd/my.dir/song", ".mp3"));
        // Sizes up to 1024 stay in bytes. Larger sizes are divided down and truncated, so 1536 /
        // 1024 gives 1 KB and 3 MB plus 5 bytes gives 3 MB.
        assertEquals("1024 B", FileUtils.formatSize(1024));
        assertEquals("1 KB", FileUtils.formatSize(1536));
        assertEquals("3 MB", FileUtils.formatSize(3L << 20 | 5));
    }

    @Test
    public void readsAPasswordProtectedZip() throws Exception {
        File text = dir.newFile("skin.txt");
        Files.write(text.toPath(), "keys=61".getBytes());
        File png = dir.newFile("key.png");
        Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        String zip = zip("skin.zip", Zip4jConstants.ENC_METHOD_STANDARD, text, png);

        // 1 is the result for an archive that opens with the right password.
        assertEquals(1, FileUtils.testZipArchive(zip, "secret"));
        // Entry names are matched regardless of case.
        assertEquals("keys=61", FileUtils.readZipEntryText(zip, "SKIN.TXT", "secret"));
        assertEquals(16, FileUtils.readZipBitmap(zip, "key.png", "secret").getWidth());
        ArrayList<String> files = new ArrayList<>();
        FileUtils.listZipContents(zip, "secret", new ArrayList<>(), files);
        // File names come back in the order they were added. The first list, passed in empty, is
        // not checked.
        assertEquals(List.of("skin.txt", "key.png"), files);

        // The library's wrong-password code (AES archives report it as such) maps to -1, other errors to -2.
        // AES is used here as its two-byte password check lets a wrong password pass far more rarely than
        // the standard method's one byte.
        String aes = zip("aes.zip", Zip4jConstants.ENC_METHOD_AES, text);
        assertEquals(-1, FileUtils.testZipArchive(aes, "wrong"));
        // A wrong password yields empty text instead of an exception.
        assertEquals("", FileUtils.readZipEntryText(aes, "skin.txt", "wrong"));
        // A plain text file is not an archive, so testing it falls into the other-error result,
        // -2.
        assertEquals(-2, FileUtils.testZipArchive(text.getPath(), "secret"));
    }
}
