/*
 * Streams the entries of a zip archive one by one into a destination folder, and refuses any entry
 * whose resolved path leaves that folder.
 */
package com.obsarel.weather.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks a zip file into destDir, keeping its folder structure.
     */
    public static void unzip(File zipFile, String destDir) throws IOException {
        File root = new File(destDir);
        // The trailing separator keeps a sibling such as out2 from passing the prefix check for
        // out.
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" fails here and
                // aborts the unpack; files written before it stay.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are made here too, since a file entry may come without an entry for its
                // folder.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int read;
                    // read returns -1 at the end of the current entry, not of the whole archive.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    IoUtils.close(out);
                }
            }
        } finally {
            IoUtils.close(in);
        }
    }
}
