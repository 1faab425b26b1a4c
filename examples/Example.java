/*
 * Runs the library on the folder named by the first argument: prints its file tree and byte size,
 * zips it into memory and extracts the bytes into a new temp folder, then writes a request and a
 * reply through one object stream, reads them back, and prints the memory table.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.zip.ZipOutputStream;

import allavio.data.ZTreeNode;
import allavio.distributed.ACMD;
import allavio.distributed.RCMD;
import allavio.util.MemInfo;
import allavio.util.TreeUtil;
import allavio.util.ZipUtil;

/**
 * Walks through the library on the folder given as the argument: its tree and size, a zip and
 * unzip round trip, a request and its reply over an object stream, and the memory table.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // File drops a trailing separator, so appending "/" below gives exactly one; a missing
        // argument ends the run with an index exception.
        String folder = new File(args[0]).getPath();

        ZTreeNode tree = TreeUtil.getResultFolderAsTree(folder, new ZTreeNode("", true, false), "", true);
        // Printing starts from the root's children, so the root's empty name never shows.
        print(tree, "");
        System.out.println("Size: " + ZipUtil.getFolderSize(new File(folder)) + " bytes");

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory, so toByteArray is read only after
        // this block.
        try (ZipOutputStream zos = new ZipOutputStream(zipped)) {
            ZipUtil.zipDirToStream(folder + "/", folder, zos, 0);
        }
        String target = Files.createTempDirectory("extracted").toString();
        // Prints the target plus a separator, or the target plus the first folder entry when the
        // archive starts with one.
        System.out.println("Pack folder: " + ZipUtil.unzipStreamData(target, zipped.toByteArray()));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ACMD("client1", InetAddress.getLoopbackAddress(), 7, "STATUS"));
            out.writeObject(new RCMD(7L, ACMD.CType.STATUS, "running"));
        }
        // Objects come back in the order they were written, each printing its label and serial.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            System.out.println(in.readObject());
            System.out.println(in.readObject());
        }

        new MemInfo().processCommand(new String[0]);
    }

    /**
     * Depth first, indenting two more spaces per level.
     */
    static void print(ZTreeNode node, String indent) {
        for (ZTreeNode child : node.getChildren()) {
            System.out.println(indent + child.getName());
            print(child, indent + "  ");
        }
    }
}
