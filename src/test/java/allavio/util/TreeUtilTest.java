/*
 * Builds a small run folder in a temp directory and checks the names TreeUtil gives to nodes, the
 * path kept on a leaf, the recursion flag, and the size suffix ZTreeNode adds in each range.
 */
package allavio.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import allavio.data.ZTreeNode;

public class TreeUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Locale saved;

    /**
     * Fixing the locale to US keeps the decimal mark a dot in the expected size text; the old
     * default is restored after each test.
     */
    @Before
    public void pointLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * Flattens the tree depth first, prefixing each descendant with its parents' names, e.g.
     * "sub/b.csv (0.01 KB)".
     */
    static List<String> names(ZTreeNode node) {
        List<String> names = new ArrayList<>();
        for (ZTreeNode child : node.getChildren()) {
            names.add(child.getName());
            for (String sub : names(child)) names.add(child.getName() + "/" + sub);
        }
        return names;
    }

    @Test
    public void treeNamesFilesWithSizesAndRecursesFoldersOnlyWhenAsked() throws Exception {
        File base = tmp.getRoot();
        new File(base, "run/sub").mkdirs();
        Files.write(new File(base, "run/a.csv").toPath(), new byte[1500]);
        Files.write(new File(base, "run/sub/b.csv").toPath(), new byte[10]);

        ZTreeNode deep = TreeUtil.getResultFolderAsTree(base.getPath(), new ZTreeNode("run", true, false), "/run", true);
        // Sizes count 1000 bytes to the kilobyte: 1500 bytes gives 1.50 KB and 10 bytes 0.01 KB.
        assertEquals(List.of("a.csv (1.50 KB)", "sub", "sub/b.csv (0.01 KB)"), names(deep));
        assertEquals("/run/sub/b.csv", deep.getChildren().get(1).getChildren().get(0).getFileName());

        // Without recursion the folder sub is left out entirely, not only its contents.
        ZTreeNode flat = TreeUtil.getResultFolderAsTree(base.getPath(), new ZTreeNode("run", true, false), "/run", false);
        assertEquals(List.of("a.csv (1.50 KB)"), names(flat));

        // A missing folder leaves the given node without children and returns that same node.
        ZTreeNode given = new ZTreeNode("none", true, false);
        assertSame(given, TreeUtil.getResultFolderAsTree(base.getPath(), given, "/none", true));
        assertTrue(given.getChildren().isEmpty());
    }

    @Test
    public void sizeTextInEachRange() {
        // 512 bytes shows two decimals but 250000 shows one; MB and GB also step by 1000,
        // 3000000000 needing a long; a size of -1 adds no suffix.
        assertEquals("f (0.51 KB)", new ZTreeNode("", "f", false, false, 512).getName());
        assertEquals("f (250.0 KB)", new ZTreeNode("", "f", false, false, 250000).getName());
        assertEquals("f (2.50 MB)", new ZTreeNode("", "f", false, false, 2500000).getName());
        assertEquals("f (3.00 GB)", new ZTreeNode("", "f", false, false, 3000000000L).getName());
        assertEquals("f", new ZTreeNode("", "f", false, false, -1).getName());
    }
}
