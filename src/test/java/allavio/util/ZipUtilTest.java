/*
 * Before each test builds a folder holding a.txt ("alpha", 5 bytes) and sub/b.txt ("beta beta", 9
 * bytes), then checks the entry names each zip writer produces, round trips through file, stream
 * and byte-array extraction, what the unzip methods return, that an entry aiming outside the
 * target is skipped, the folder size, and a run of the class's main in its own JVM.
 */
package allavio.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File src;

    @Before
    public void makeFolder() throws Exception {
        src = tmp.newFolder("src");
        write(new File(src, "a.txt"), "alpha");
        write(new File(src, "sub/b.txt"), "beta beta");
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Entry names are sorted so the assertions don't depend on the order the writer added them.
     */
    static List<String> entries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = zis.getNextEntry()) != null; ) names.add(e.getName());
        }
        names.sort(null);
        return names;
    }

    @Test
    public void zipDirToFileAndUnzipFileKeepFilesAndContents() throws Exception {
        File zip = new File(tmp.getRoot(), "pack.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // Passing the folder with a trailing slash as the first argument makes entries
            // relative to it, which is why extraction puts files directly under extracted.
            ZipUtil.zipDir(src.getPath() + "/", src.getPath(), zos);
        }
        File out = new File(tmp.getRoot(), "extracted");
        // The target folder doesn't exist yet; unzipFile creates it and sub along the way.
        ZipUtil.unzipFile(out.getPath() + "/", zip.getPath());
        assertEquals("alpha", read(new File(out, "a.txt")));
        assertEquals("beta beta", read(new File(out, "sub/b.txt")));
    }

    @Test
    public void zipFolderRecursesOnlyWhenAsked() throws Exception {
        ByteArrayOutputStream flat = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(flat)) {
            // With false only top-level files are packed, so sub/b.txt is missing; with true it
            // appears under its relative name.
            ZipUtil.zipFolder(src.getPath() + "/", src.getPath(), false, zos);
        }
        assertEquals(List.of("a.txt"), entries(flat.toByteArray()));

        ByteArrayOutputStream deep = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(deep)) {
            ZipUtil.zipFolder(src.getPath() + "/", src.getPath(), true, zos);
        }
        assertEquals(List.of("a.txt", "sub/b.txt"), entries(deep.toByteArray()));
    }

    @Test
    public void zipFileUsesBareNameAndZipFileWithPathDropsOneLeadingSlash() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            // zipFile names the entry by the bare file name, dropping sub; zipFileWithPath uses
            // the given name with one leading slash removed, so "/run/a.txt" becomes "run/a.txt".
            ZipUtil.zipFile(new File(src, "sub/b.txt").getPath(), zos);
            ZipUtil.zipFileWithPath(new File(src, "a.txt").getPath(), "/run/a.txt", zos);
        }
        assertEquals(List.of("b.txt", "run/a.txt"), entries(bytes.toByteArray()));
    }

    @Test
    public void unzippedStreamDataReturnsTargetPlusFirstFolderEntry() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            // A leading folder entry "pack/" makes unzipStreamData return the target, a separator,
            // "pack" and a separator, and files land under that folder.
            zos.putNextEntry(new ZipEntry("pack/"));
            ZipUtil.zipFileWithPath(new File(src, "a.txt").getPath(), "pack/a.txt", zos);
        }
        File out = new File(tmp.getRoot(), "out");
        assertEquals(out.getPath() + File.separator + "pack" + File.separator,
                ZipUtil.unzipStreamData(out.getPath(), bytes.toByteArray()));
        assertEquals("alpha", read(new File(out, "pack/a.txt")));
    }

    @Test
    public void zipDirToStreamWithoutFolderEntryReturnsTarget() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            // This archive starts with no folder entry, so unzipStream returns just the target
            // plus a separator.
            ZipUtil.zipDirToStream(src.getPath() + "/", src.getPath(), zos, 0);
        }
        File out = new File(tmp.getRoot(), "out");
        try (InputStream in = new ByteArrayInputStream(bytes.toByteArray())) {
            assertEquals(out.getPath() + File.separator, ZipUtil.unzipStream(out.getPath(), new ZipInputStream(in)));
        }
        assertEquals("beta beta", read(new File(out, "sub/b.txt")));
    }

    @Test
    public void entryOutsideTargetIsSkipped() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            // "../escaped.txt" would resolve to the temp root beside out; it is skipped without an
            // exception, and the next entry is still extracted.
            ZipUtil.zipFileWithPath(new File(src, "a.txt").getPath(), "../escaped.txt", zos);
            ZipUtil.zipFileWithPath(new File(src, "a.txt").getPath(), "kept.txt", zos);
        }
        File out = new File(tmp.getRoot(), "out");
        ZipUtil.unzipStreamData(out.getPath(), bytes.toByteArray());
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        assertEquals("alpha", read(new File(out, "kept.txt")));
    }

    @Test
    public void folderSizeSumsNestedFilesAndSkipsABrokenLink() throws Exception {
        // A link to a missing file adds nothing and raises nothing, so the total is 5 + 9 = 14
        // bytes from the two texts.
        Files.createSymbolicLink(new File(src, "sub/broken").toPath(), new File(tmp.getRoot(), "nowhere").toPath());
        assertEquals(5 + 9, ZipUtil.getFolderSize(src));
    }

    @Test
    public void mainWithItsFolderMissingLogsAndStillExtracts() throws Exception {
        File work = tmp.newFolder("work");
        // Runs ZipUtil's main in a new JVM with the same class path, working inside an empty
        // folder, so the folder main reads from is absent.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), ZipUtil.class.getName())
                .directory(work).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        // Splitting on the pattern gives one more piece than matches, e.g. "a Zip time = 3s b Zip
        // time = 1s c" splits into three, so this demands exactly two timing lines.
        assertEquals(2, out.split("Zip time = \\d+s").length - 1);
        // The missing folder is reported on stderr, yet the exit code is 0 and both the archive
        // and the extracted folder appear in the working folder.
        assertTrue(err, err.contains("ERROR"));
        assertTrue(new File(work, "pack.zip").isFile());
        assertTrue(new File(work, "extracted").isDirectory());
    }
}
