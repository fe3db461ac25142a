/*
 * Unpacks every entry of a zip archive into a folder in one pass, reusing one copy buffer for all
 * entries.
 */
package myobfuscated;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    /** Extracts every entry of zipPath into destDir, each written as prefix + entry name. */
    public static void extract(String zipPath, String destDir, String prefix) throws IOException {
        try (ZipFile zip = new ZipFile(zipPath)) {
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                // The prefix is put before the entry name: prefix "db_" and entry "a.db" give
                // destDir/db_a.db.
                File target = new File(destDir, prefix + entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made first because an archive need not list a directory
                    // entry before the files inside it.
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        // read returns -1 at the end of the entry, which ends the loop; an
                        // existing target file is overwritten.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        }
    }
}
