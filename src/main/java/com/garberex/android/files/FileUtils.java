/*
 * Static helpers for the local file system, app assets, downloads, zip archives and storage volume
 * discovery; the class keeps no state between calls. Most methods report failure through their
 * return value (false, -1, an empty string or null) rather than through exceptions. Asset and
 * on-disk zip extraction both go through one private stream extractor, which writes entries under
 * a target directory and creates missing parent folders through ensureDirectory. The zip4j helpers
 * open the archive, set the password only when it is encrypted, and then walk its file headers.
 */
package com.garberex.android.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.exception.ZipExceptionConstants;

// File, asset and zip archive helpers.
public final class FileUtils {

   /**
    * Size of the read buffer in extractZipStream and of the buffered streams around the zip input
    * and each extracted file's output.
    */
   private static final int COPY_BLOCK_SIZE = 32*1024;

   public static boolean isFile(String path) {
      final File f = new File(path);
      return (f.exists() && !f.isDirectory());
   }

   public static boolean isDirectory(String path) {
      final File f = new File(path);
      return (f.exists() && f.isDirectory());
   }

   /**
    * Returns -1 for a missing path, which keeps it apart from an existing empty file of length 0.
    */
   public static long getFileSize(String path) {
      final File f = new File(path);
      return (f.exists() ? f.length() : -1);
   }

   /**
    * -1 marks a missing path; otherwise the time comes straight from File.lastModified.
    */
   public static long getLastModified(String path) {
      final File f = new File(path);
      return (f.exists() ? f.lastModified() : -1);
   }

   /**
    * Picks the largest unit the size strictly exceeds and divides with integer truncation, so 1536
    * becomes "1 KB", while exactly 1024 stays "1024 B" because the tests use >.
    */
   public static String formatSize(long size) {
      String suffix = " B";
      // The L suffix forces long arithmetic; in int, 1024 to the fourth power would overflow.
      if (size > 1024*1024*1024*1024L) {
         size /= 1024*1024*1024*1024L;
         suffix = " TB";
      } else if (size > 1024*1024*1024) {
         size /= 1024*1024*1024;
         suffix = " GB";
      } else if (size > 1024*1024) {
         size /= 1024*1024;
         suffix = " MB";
      } else if (size > 1024) {
         size /= 1024;
         suffix = " KB";
      }

      StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
      resultBuffer.append(suffix);
      return resultBuffer.toString();
   }

   /**
    * Uses the same unit choice as the other overload but divides in double and prints the given
    * number of decimals in the default locale: 1536 with 2 decimals gives "1.50 KB", with the
    * decimal separator set by the locale.
    */
   public static String formatSize(long size, int decimals) {

      double value = size;
      String suffix = "B";
      if (size > 1024*1024*1024*1024L) {
         value = ((double)size)/(((double)1024)*1024*1024*1024);
         suffix = "TB";
      } else if (size > 1024*1024*1024) {
         value = ((double)size)/(((double)1024)*1024*1024);
         suffix = "GB";
      } else if (size > 1024*1024) {
         value = ((double)size)/(((double)1024)*1024);
         suffix = "MB";
      } else if (size > 1024) {
         value = ((double)size)/1024;
         suffix = "KB";
      } else {
         // Plain bytes are whole numbers, so decimals is forced to 0: 1000 with 2 decimals prints
         // "1000 B".
         decimals = 0;
      }
      // Builds a pattern such as "%1$.2f KB" from decimals, so decimals must not be negative or
      // the pattern is invalid.
      String format = "%1$."+decimals+"f "+suffix;
      return String.format(Locale.getDefault(), format, value);
   }

   /**
    * Matches the name case-insensitively against a semicolon-separated list by plain suffix:
    * ("Photo.JPG", "png;.jpg") lowercases both and returns true on ".jpg".
    */
   public static boolean hasExtension(String fileName,
                                      String extensions) {
      // This guard is needed because splitting an empty string yields one empty element, and every
      // name ends with the empty string.
      if (extensions.length() == 0) return false;
      extensions = extensions.toLowerCase(Locale.UK);
      String[] exts = extensions.split(";");
      for (String ext : exts) {
         String fileSuffix = fileName.toLowerCase(Locale.UK);
         if (fileSuffix.endsWith(ext)) return true;
      }
      return false;
   }

   /**
    * Returns false if either file cannot be opened or the transfer fails. Both streams are closed
    * in the finally, the source also when the destination cannot be opened.
    */
   public static final boolean copyFile(String src, String dst) {
      boolean success = true;
      try {
         FileInputStream srcStream = new FileInputStream(new File(src));
         FileOutputStream dstStream = null;
         try {
            dstStream = new FileOutputStream(new File(dst));
            FileChannel srcChannel = srcStream.getChannel();
            FileChannel dstChannel = dstStream.getChannel();
            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
         } finally {
            srcStream.close();
            if (dstStream != null) dstStream.close();
         }
      } catch (FileNotFoundException e) {
         success = false;
      } catch (IOException e) {
         success = false;
      }
      return success;
   }

   /**
    * Opens the asset as a stream and hands it to extractZipStream, which closes it; returns false
    * if the asset cannot be opened or the extraction fails.
    */
   public static boolean extractAssetZip(Context context,
                                         String zipName,
                                         String destDirPath) {
      InputStream assetStream;
      boolean result;
      try {
         assetStream = context.getAssets().open(zipName);
         result = extractZipStream(assetStream, destDirPath);
      } catch (IOException e) {
         result = false;
      }
      return result;
   }

   /**
    * Works like extractAssetZip, but the archive comes from a path on disk; a missing file gives
    * false.
    */
   public static boolean extractZipFile(String zipPath,
                                        String destDirPath) {
      InputStream assetStream;
      boolean result = false;
      try {
         assetStream = new FileInputStream(zipPath);
         result = extractZipStream(assetStream, destDirPath);
      } catch (FileNotFoundException e) {
         result = false;
      }
      return result;
   }

   /**
    * Streams the response body in 1 KB chunks into a file opened at downloadDirPath itself, so
    * that argument must be a file path. Any exception, including a malformed URL or a 5 second
    * timeout, yields false.
    */
   public static boolean downloadFile(final String url,
                                      String downloadDirPath) {
      boolean result = false;
      try {
         final URLConnection connection = new URL(url)
               .openConnection();
         connection.setUseCaches(false);
         connection.setReadTimeout(5000);
         connection.setConnectTimeout(5000);
         final InputStream responseStream = connection.getInputStream();

         final FileOutputStream outputStream = new FileOutputStream(
               new File(downloadDirPath));
         final byte buffer[] = new byte[1024];

         try {
            while (true) {
               final int bytesRead = responseStream.read(buffer);
               if (bytesRead == -1) break;
               outputStream.write(buffer, 0, bytesRead);
            }
         } finally {
            outputStream.close();
            responseStream.close();
         }
         result = true;
      } catch (Exception e) {
         result = false;
      }
      return result;
   }

   /**
    * Takes InputStream.available() on the freshly opened asset as its size; returns -1 when the
    * asset cannot be opened.
    */
   public static long getAssetSize(Context context, String assetName) {
      long assetSize = -1;
      try {
         final InputStream stream = context.getAssets().open(assetName);
         assetSize = stream.available();
         stream.close();
      } catch (IOException e) {
      }
      return assetSize;
   }

   /**
    * list("") lists only the top level of the assets, so this check does not find a name inside a
    * subfolder.
    */
   public static boolean assetExists(Context context, String assetName) {
      try {
         return (Arrays.asList(context.getResources().getAssets().list("")).contains(assetName));
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Reads available() bytes in one read and decodes them with the platform default charset.
    * Returns "" when the asset cannot be opened, which readLocalizedText relies on to fall back.
    */
   public static String readAssetText(Context context,
                                      String assetName) {
      String result = "";
      try {
         final InputStream stream = context.getAssets().open(assetName);
         final byte[] textBytes = new byte[stream.available()];
         stream.read(textBytes);
         stream.close();
         result = new String(textBytes);
      } catch (IOException e) {
      }
      return result;
   }

   /**
    * Same approach as readAssetText, applied to a file path: "" when the file is missing or
    * unreadable.
    */
   public static String readTextFile(String fileName) {
      String result = "";
      try {
         final InputStream stream = new FileInputStream(fileName);
         final byte[] textBytes = new byte[stream.available()];
         stream.read(textBytes);
         stream.close();
         result = new String(textBytes);
      } catch (IOException e) {
      }
      return result;
   }

   public static long getRemoteContentLength(String url) {
      // Returns the content length in bytes for a remote file, or -1.
      long contentLength = -1;
      try {
         final URLConnection connection = new URL(url).openConnection();
         connection.setUseCaches(false);
         // Short 500 ms timeouts keep the probe quick; opening the response stream makes a failed
         // request throw, which the catch maps to -1.
         connection.setReadTimeout(500);
         connection.setConnectTimeout(500);
         contentLength = connection.getContentLength(); // may return -1
         final InputStream responseStream = connection.getInputStream();
         responseStream.close();
      } catch (IOException e) {
         contentLength = -1;
      }
      return contentLength;
   }

   /**
    * Does nothing when the file is missing; the result of delete is not reported.
    */
   public static void deleteFile(String filePath) {
      File file = new File(filePath);
      if (file.exists()) file.delete();
   }

   /**
    * Writes each entry of a zip stream under destDir, and the try-with-resources closes the stream
    * on every path. Directory entries become folders. File entries are copied once their parent
    * folders exist, and an entry whose parent cannot be created is skipped. Any exception returns
    * false and leaves the files already written in place.
    */
   private static boolean extractZipStream(InputStream stream,
                                           String destDir) {
      final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
            stream, COPY_BLOCK_SIZE));
      ZipEntry entry;
      byte[] buffer = new byte[COPY_BLOCK_SIZE];
      int size;
      String filePath;
      try (zis) {
         // The trailing separator keeps a sibling such as /data/outside from passing the prefix
         // test for /data/out.
         final String destRoot = new File(destDir).getCanonicalPath()+File.separator;
         while ((entry = zis.getNextEntry()) != null) {
            // The path is built from the raw destDir and then resolved canonically, so an entry
            // named ../x resolves outside destRoot and is skipped.
            filePath = destDir+File.separator+entry.getName();
            // skip entries that would be written outside destDir
            if (!new File(filePath).getCanonicalPath().startsWith(destRoot)) continue;
            if (entry.isDirectory()) {
               ensureDirectory(filePath);
            } else {
               String parentDir = getParentPath(filePath);
               if (ensureDirectory(parentDir)) {
                  final FileOutputStream fout = new FileOutputStream(filePath);
                  final BufferedOutputStream bos = new BufferedOutputStream(
                        fout, buffer.length);
                  // read returns -1 at the end of the current entry, which ends the copy.
                  while ((size = zis.read(buffer)) > 0) {
                     bos.write(buffer, 0, size);
                  }
                  bos.close();
                  zis.closeEntry();
               }
            }
         }
      } catch (FileNotFoundException fex) {
         return false;
      } catch (IOException ioex) {
         return false;
      } catch (Exception ex) {
         return false;
      }
      return true;
   }

   /**
    * Returns true at once for an existing directory. Otherwise it first makes sure the parent
    * exists by recursing upward through getParentPath, then creates this level with mkdirs; a
    * failed ancestor or a failed mkdirs gives false. For "a/b/c" with only "a" present, the calls
    * check "a/b", then "a", and create "a/b" before "a/b/c".
    */
   public static boolean ensureDirectory(String dirName) {
      File destDirFile = new File(dirName);
      if (destDirFile.exists() && destDirFile.isDirectory()) {
         return true;
      } else {
         String parent = getParentPath(dirName);
         if (parent != "" && ensureDirectory(parent)) {
            return destDirFile.mkdirs();
         } else {
            return false;
         }
      }
   }

   /**
    * Reading an entry to its end makes zip4j decrypt it, so a wrong password surfaces as a
    * ZipException during that read. Only the first non-directory entry is read, and reading it
    * through returns 1.
    */
   public static int testZipArchive(String filePath, String password) {
      // Returns 1 if okay, 0 if not encrypted, -1 if password error, -2
      // on archive error.
      try {
         net.lingala.zip4j.core.ZipFile zfile = new net.lingala.zip4j.core.ZipFile(filePath);
         final boolean isEncrypted = zfile.isEncrypted();
         // An unencrypted archive returns 0 before any password is applied or any entry is read.
         if (!isEncrypted) return 0;
         zfile.setPassword(password);

         final List<?> fileHeaderList = zfile.getFileHeaders();
         for (int i = 0; i < fileHeaderList.size(); i++) {
            final net.lingala.zip4j.model.FileHeader fileHeader = (net.lingala.zip4j.model.FileHeader)fileHeaderList.get(i);
            if (!fileHeader.isDirectory()) {
               final net.lingala.zip4j.io.ZipInputStream readStream = zfile.getInputStream(fileHeader);
               final byte[] readBuff = new byte[1024];
               int readLen = -1;
               while ((readLen = readStream.read(readBuff)) != -1) {
                  // intentionally blank
               }
               try {
                  readStream.close();
               } catch (Exception e) {
                  // ignore
               }
               return 1;
            }
         }
      } catch (ZipException e) {
         // A wrong password maps to -1. Any other zip error maps to -2.
         return (e.getCode() == ZipExceptionConstants.WRONG_PASSWORD ? -1 : -2);
      } catch (Exception e) {
         return -2; // unknown exception
      }
      return -2; // no files in archive
   }

   /**
    * Returns the first file entry whose stored name equals bitmapName ignoring case, decoded with
    * BitmapFactory. Returns null when nothing matches or the archive cannot be opened. The whole
    * stored name is compared, not only its last part.
    */
   public static Bitmap readZipBitmap(String zipFileName, String bitmapName,
                                      String password) {
      try {
         net.lingala.zip4j.core.ZipFile zfile = new net.lingala.zip4j.core.ZipFile(zipFileName);
         final boolean isEncrypted = zfile.isEncrypted();
         if (isEncrypted) zfile.setPassword(password);

         final List<?> fileHeaderList = zfile.getFileHeaders();
         for (int i = 0; i < fileHeaderList.size(); i++) {
            final net.lingala.zip4j.model.FileHeader fileHeader = (net.lingala.zip4j.model.FileHeader)fileHeaderList.get(i);
            if (!fileHeader.isDirectory() && fileHeader.getFileName().toLowerCase(Locale.UK).equals(bitmapName.toLowerCase(Locale.UK))) {
               final net.lingala.zip4j.io.ZipInputStream readStream = zfile.getInputStream(fileHeader);
               Bitmap bitmap = BitmapFactory.decodeStream(readStream);
               try {
                  readStream.close();
               } catch (Exception e) {
                  // ignore
               }
               return bitmap;
            }
         }
      } catch (ZipException e) {
         // unable to open zip
      } catch (Exception e) {
         // unknown exception
      }
      return null;
   }

   /**
    * Matches entryName the same way as readZipBitmap and returns the text from one read into a 32
    * KB buffer, decoded with the platform default charset; returns "" on no match or any failure.
    */
   public static String readZipEntryText(String zipFileName,
                                         String entryName,
                                         String password) {
      // At most 32KB read of text file.
      try {
         net.lingala.zip4j.core.ZipFile zfile = new net.lingala.zip4j.core.ZipFile(zipFileName);
         final boolean isEncrypted = zfile.isEncrypted();
         if (isEncrypted) zfile.setPassword(password);

         final List<?> fileHeaderList = zfile.getFileHeaders();
         for (int i = 0; i < fileHeaderList.size(); i++) {
            final net.lingala.zip4j.model.FileHeader fileHeader = (net.lingala.zip4j.model.FileHeader)fileHeaderList.get(i);
            if (!fileHeader.isDirectory() && fileHeader.getFileName().toLowerCase(Locale.UK).equals(entryName.toLowerCase(Locale.UK))) {
               final net.lingala.zip4j.io.ZipInputStream readStream = zfile.getInputStream(fileHeader);
               final byte[] textBytes = new byte[32*1024];
               final int size = readStream.read(textBytes);
               final String fileText = new String(textBytes, 0, size);
               try {
                  readStream.close();
               } catch (Exception e) {
                  // ignore
               }
               return fileText;
            }
         }
      } catch (ZipException e) {
         // unable to open zip
      } catch (IOException e) {
         // unable to read text
      } catch (Exception e) {
         // unknown exception
      }
      return "";
   }

   /**
    * Appends each header name to directories or files according to its directory flag, then
    * returns the archive's comment. An exception midway leaves the names added so far in the
    * caller's lists.
    */
   public static String listZipContents(String fileName,
                                        String password,
                                        ArrayList<String> directories,
                                        ArrayList<String> files) {
      // Returns an empty string if the archive cannot be read.
      try {
         net.lingala.zip4j.core.ZipFile zfile = new net.lingala.zip4j.core.ZipFile(fileName);
         final boolean isEncrypted = zfile.isEncrypted();
         if (isEncrypted) zfile.setPassword(password);
         final List<?> fileHeaderList = zfile.getFileHeaders();
         for (int i = 0; i < fileHeaderList.size(); i++) {
            final net.lingala.zip4j.model.FileHeader fileHeader = (net.lingala.zip4j.model.FileHeader)fileHeaderList.get(i);
            if (fileHeader.isDirectory()) {
               directories.add(fileHeader.getFileName());
            } else {
               files.add(fileHeader.getFileName());
            }
         }
         return zfile.getComment();
      } catch (ZipException e) {
         // unable to open zip
      } catch (Exception e) {
         // unknown exception
      }
      return "";
   }

   /**
    * Takes the text after the last separator, or the whole string when there is none. Without the
    * extension, everything from the last dot is cut: "/a/photo.tar.gz" gives "photo.tar", ".x"
    * gives "", and a lone "." is kept.
    */
   public static String getFileName(String filePath, boolean withExt) {
      final String name;
      if (filePath.length() > 0) {
         final int idx = filePath.lastIndexOf(File.separator);
         name = (String)filePath.subSequence(idx+1, filePath.length());
         if (!withExt && name.length() > 1 && name.contains(".")) {
            return (String)name.subSequence(0, name.lastIndexOf('.'));
         }
      } else {
         name = "";
      }
      return name;
   }

   public static void findStorageVolumes(ArrayList<String> dirs) {
      // Adds the storage volumes found on the device to dirs, skipping
      // duplicates by a checksum of the names in each directory.
      ArrayList<String> roots = new ArrayList<String>();
      ArrayList<Integer> checksums = new ArrayList<Integer>();
      String root;

      roots.add("/");
      String extstorage = Environment.getExternalStorageDirectory().getAbsolutePath();
      roots.add(extstorage);

      // Fixed mount folder names, each tried under both /mnt/ and /storage/.
      final String [] mounts = {"ext_card", "external_sd", "external_SD", "ext_sd", "external", "extSdCard", "externalSdCard", "external_SdCard", "sdcard0", "sdcard1", "sdcard2"};
      for (final String mount : mounts) {
         roots.add("/mnt/"+mount);
         roots.add("/storage/"+mount);
      }

      final File[] storageFiles = (new File("/storage/")).listFiles();
      if (storageFiles != null) {
         for (File f1 : storageFiles) {
            root = f1.getAbsolutePath();
            // Skips folders on the path of the primary external storage, such as /storage/emulated
            // above /storage/emulated/0, since that location is already a candidate.
            if (!extstorage.startsWith(root)) roots.add(root);
         }
      }

      final File[] mntFiles = (new File("/mnt/")).listFiles();
      if (mntFiles != null) {
         for (File f1 : mntFiles) {
            root = f1.getAbsolutePath();
            if (!extstorage.startsWith(root)) roots.add(root);
         }
      }

      // Also tries a fixed subfolder of the primary external storage.
      roots.add(Environment.getExternalStorageDirectory().getPath()+File.separator+"droid4xShare");

      // /proc/mounts
      try {
         File f1 = new File("/proc/mounts");
         if (f1.exists()) {
             Scanner scanner = new Scanner(f1);
             try {
                while (scanner.hasNext()) {
                   final String line = scanner.nextLine();
                   // These lines describe volume-managed block devices; the second space-separated
                   // field is the mount point.
                   if (line.startsWith("/dev/block/vold/")) {
                      final String [] lineElements = line.split(" ");
                      root = lineElements[1]; // mount location
                      roots.add(root);

                   }
                }
             } finally {
                scanner.close();
             }
         }
      } catch (Exception e) {
         // ignore errors when parsing the /proc/mounts file
      }

      // /system/etc/vold.fstab
      try {
         File f1 = new File("/system/etc/vold.fstab");
         if (f1.exists()) {
            Scanner scanner = new Scanner(f1);
            try {
               while (scanner.hasNext()) {
                  final String line = scanner.nextLine();
                  // dev_mount lines carry the mount point in the third field, and anything after a
                  // colon there is cut off.
                  if (line.startsWith("dev_mount")) {
                     final String [] lineElements = line.split(" ");
                     root = lineElements[2]; // mount location
                     if (root.contains(":")) root = root.substring(0, root.indexOf(":"));
                     roots.add(root);
                  }
               }
            } finally {
               scanner.close();
            }
         }
      } catch (Exception e) {
         // ignore errors when parsing the vold.fstab file
      }

      int checksum;
      // Deduplicates roots by content: the checksum is the sum of the hash codes of the names
      // directly inside. Two paths that show the same folder give the same value, so only the one
      // listed first is added. Empty or unreadable folders sum to 0 and are never added.
      for (String rootPath : roots) {
         final File rootDir = new File(rootPath);
         if (rootDir.exists() && rootDir.isDirectory()) {
            final File [] docs = rootDir.listFiles();
            if (docs != null) {
               checksum = 0;
               for (File file : docs) {
                  checksum += file.getName().hashCode();
               }
            } else {
               checksum = 0;
            }
            if (checksum != 0 && !checksums.contains(checksum)) {
               checksums.add(checksum);
               dirs.add(rootPath);
            }
         }
      }

      roots.clear();
      checksums.clear();
   }

   /**
    * Returns everything before the last separator, or "" when there is none: "dir/sub/file.txt"
    * gives "dir/sub".
    */
   private static String getParentPath(String path) {
      if (path.contains(File.separator)) {
         return (String)path.subSequence(0, path.lastIndexOf(File.separator));
      }
      return "";
   }

   /**
    * Adds the leading dot when it is missing and replaces everything from the last dot in the
    * path: ("notes.txt", "md") and ("notes", "md") both give "notes.md", and an empty extension
    * just strips the old one.
    */
   public static String replaceExtension(String path, String extension) {
      if (!extension.isEmpty() && !extension.startsWith(".")) extension = "."+extension;
      if (path.contains(".")) {
         return path.subSequence(0, path.lastIndexOf('.'))+extension;
      }
      return path+extension;
   }

   /**
    * Tries fileMask-language.txt first and falls back to fileMask.txt when that read returns "",
    * for example "help-de.txt" then "help.txt".
    */
   public static String readLocalizedText(Context context, String fileMask,
                                          String language) {
      String localized = readAssetText(context, fileMask+"-"+language+".txt");
      if (localized.isEmpty()) {
         localized = readAssetText(context, fileMask+".txt");
      }
      return localized;
   }

}
