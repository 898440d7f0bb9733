/*
 * Reads and writes whole files as UTF-8: assets through AssetManager, and files in a named
 * subfolder of getFilesDir(). Read failures return null and write failures return false instead of
 * throwing. listFilesWithFilter and clearDirectory walk a folder with listFiles and treat a
 * missing folder as empty.
 */
package com.syteVio.app;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Text files in the assets and in the app's internal folders (history "ls", likes "like").
 */
public class FileUtils {

    /** The whole asset as UTF-8 text, or null when it cannot be read. */
    public static String readFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Absolute paths of the files in getFilesDir()/folder that pass the filter, oldest first. */
    public static String[] listFilesWithFilter(Context context, String folder, boolean recursive, FileFilter filter) {
        List<File> found = new ArrayList<>();
        collect(new File(context.getFilesDir(), folder), recursive, filter, found);
        // Ascending modification time puts the most recently written file last.
        found.sort(Comparator.comparingLong(File::lastModified));
        String[] paths = new String[found.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = found.get(i).getAbsolutePath();
        }
        return paths;
    }

    private static void collect(File dir, boolean recursive, FileFilter filter, List<File> found) {
        // listFiles gives null when dir is not a directory, for example a folder never created,
        // and that counts as empty.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Without recursive, a subfolder falls to the else branch and is offered to the filter
            // like a file, so a null filter lists subfolders too.
            if (file.isDirectory() && recursive) {
                collect(file, true, filter, found);
            } else if (filter == null || filter.accept(file)) {
                found.add(file);
            }
        }
    }

    /** Deletes the files of getFilesDir()/folder (and of its subfolders when recursive); true when all went. */
    public static boolean clearDirectory(Context context, String folder, boolean recursive) {
        // The folder itself is kept; a missing folder counts as cleared and returns true.
        return clear(new File(context.getFilesDir(), folder), recursive);
    }

    private static boolean clear(File dir, boolean recursive) {
        File[] files = dir.listFiles();
        boolean all = true;
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                // Without recursive, a subfolder is left alone and does not count as a failure.
                // With recursive, the subfolder is emptied, then removed, and any failure makes
                // the result false while &= carries on with the other files.
                all &= !recursive || (clear(file, true) && file.delete());
            } else {
                all &= file.delete();
            }
        }
        return all;
    }

    /** The text of getFilesDir()/folder/fileName, or null when it is absent. */
    public static String readFromInternalDirectory(Context context, String folder, String fileName) {
        // Any IOException, such as an absent or unreadable file, gives null.
        try (InputStream in = new FileInputStream(new File(new File(context.getFilesDir(), folder), fileName))) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes text to getFilesDir()/folder/fileName, making the folder when needed. */
    public static boolean writeToInternalDirectory(Context context, String folder, String fileName, String text) {
        File dir = new File(context.getFilesDir(), folder);
        // If the folder cannot be made, opening the stream fails and the method returns false.
        dir.mkdirs();
        // FileOutputStream truncates an existing file, so the text replaces the whole content.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character that was split across two chunks
        // whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
