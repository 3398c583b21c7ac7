// Small stand-in written for this project that replaces a zip library's extractor.
// It extracts every entry of a zip into a folder with java.util.zip; the password is ignored.
package f.a.a.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class a_2 {
    public a_2() {
    }

    /**
     * Extracts zipPath into targetDir, creating folders. On an error the stack trace is printed and
     * extraction stops.
     */
    public void a(String zipPath, String targetDir, String password) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            File root = new File(targetDir);
            root.mkdirs();
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                copy(in, out, buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, File file, byte[] buffer) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
