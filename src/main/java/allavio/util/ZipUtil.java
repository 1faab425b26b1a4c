package allavio.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZipUtil {
    static final Logger logger = LoggerFactory.getLogger(ZipUtil.class);

    /**
     * Entry names are each file's path with the first basedir.length() characters cut off. So
     * basedir must be a leading prefix of dir2zip as File.getPath() renders it, e.g. basedir
     * "out/" and "out/a/b.txt" give entry "a/b.txt". Folders get no entry of their own, so empty
     * folders are not stored. Files that fail to read are logged and skipped.
     */
    public static void zipFolder(String basedir, String dir2zip, boolean recurse, ZipOutputStream zos) {
        // create a new File object based on the directory we have to zip
        File zipDir = new File(dir2zip);
        //get a listing of the directory content
        if (zipDir.exists()) {
            String[] dirList = zipDir.list();
            if (dirList != null) {
                byte[] readBuffer = new byte[2156];
                int bytesIn;
                // loop through dirList, and zip the files
                for (int i = 0; i < dirList.length; i++) {
                    File f = new File(zipDir, dirList[i]);
                    if (f.isDirectory()) {
                        // With recurse false only the top-level files of dir2zip are added.
                        if (recurse) {
                            // if the File object is a directory, then call this function recursively.
                            String filePath = f.getPath();
                            zipFolder(basedir, filePath, recurse, zos);
                        }
                    } else {
                        try {
                            // if we reached here, the File object f was not a directory
                            // create a FileInputStream on top of f
                            try (FileInputStream fis = new FileInputStream(f)) {
                                // create a new zip entry
                                ZipEntry anEntry = new ZipEntry(f.getPath().substring(basedir.length()));
                                // place the zip entry in the ZipOutputStream object
                                zos.putNextEntry(anEntry);
                                // now write the content of the file to the ZipOutputStream
                                while ((bytesIn = fis.read(readBuffer)) != -1) {
                                    zos.write(readBuffer, 0, bytesIn);
                                }
                            }
                        } catch (Exception e) {
                            logger.error("Error adding " + f.getPath() + " to zip stream.", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as zipFolder with recursion always on.
     */
    public static void zipDir(String basedir, String dir2zip, ZipOutputStream zos) {
        // create a new File object based on the directory we have to zip
        File zipDir = new File(dir2zip);
        //get a listing of the directory content
        if (zipDir.exists()) {
            String[] dirList = zipDir.list();
            if (dirList != null) {
                byte[] readBuffer = new byte[2156];
                int bytesIn;
                // loop through dirList, and zip the files
                for (int i = 0; i < dirList.length; i++) {
                    File f = new File(zipDir, dirList[i]);
                    if (f.isDirectory()) {
                        // if the File object is a directory, then call this function recursively.
                        String filePath = f.getPath();
                        zipDir(basedir, filePath, zos);
                    } else {
                        try {
                            // if we reached here, the File object f was not a directory
                            // create a FileInputStream on top of f
                            try (FileInputStream fis = new FileInputStream(f)) {
                                // create a new zip entry
                                ZipEntry anEntry = new ZipEntry(f.getPath().substring(basedir.length()));
                                // place the zip entry in the ZipOutputStream object
                                zos.putNextEntry(anEntry);
                                // now write the content of the file to the ZipOutputStream
                                while ((bytesIn = fis.read(readBuffer)) != -1) {
                                    zos.write(readBuffer, 0, bytesIn);
                                }
                            }
                        } catch (Exception e) {
                            logger.error("Error adding " + f.getPath() + " to zip stream.", e);
                        }
                    }
                }
            }
        } else {
            logger.error("Folder " + dir2zip + " does not exist; nothing is zipped.");
        }
    }

    /**
     * The marker tells the top-level call (marker <= 0) apart from the recursive ones, which
     * always pass 1.
     */
    public static void zipDirToStream(String basedir, String dir2zip, ZipOutputStream zos, int marker) {
        // create a new File object based on the directory we have to zip
        File zipDir = new File(dir2zip);
        //get a listing of the directory content
        if (zipDir.exists()) {
            String[] dirList = zipDir.list();
            if (dirList != null) {
                byte[] readBuffer = new byte[2156];
                int bytesIn;
                // loop through dirList, and zip the files
                for (int i = 0; i < dirList.length; i++) {
                    File f = new File(zipDir, dirList[i]);
                    if (f.isDirectory()) {
                        // if the File object is a directory, then call this function recursively.
                        String filePath = f.getPath();
                        zipDirToStream(basedir, filePath, zos, 1);
                    } else {
                        try {
                            // if we reached here, the File object f was not a directory
                            // create a FileInputStream on top of f
                            try (FileInputStream fis = new FileInputStream(f)) {
                                // create a new zip entry
                                ZipEntry anEntry = new ZipEntry(f.getPath().substring(basedir.length()));
                                // place the zip entry in the ZipOutputStream object
                                zos.putNextEntry(anEntry);
                                // now write the content of the file to the ZipOutputStream
                                while ((bytesIn = fis.read(readBuffer)) != -1) {
                                    zos.write(readBuffer, 0, bytesIn);
                                }
                            }
                        } catch (Exception e) {
                            logger.error("Error adding " + f.getPath() + " to zip stream.", e);
                        }
                    }
                }
                try{
                    // Only the outermost call closes the last open entry. The nested calls must
                    // leave it open because the caller may still be writing.
                    if(marker <= 0) {
                        zos.closeEntry();
                    }
                }catch(IOException ioe){
                    logger.error("Error closing the final entry!", ioe);
                }
            }
        }
    }

    public static void zipFile(String filename, ZipOutputStream zos) {
        zipFile(new File(filename), zos);
    }

    /**
     * The entry keeps only the bare file name, so two files with the same name in different
     * folders would collide in one stream.
     */
    public static void zipFile(File file, ZipOutputStream zos) {
        byte[] readBuffer = new byte[2156];
        int bytesIn;
        try {
            // create a FileInputStream on top of the file
            try (FileInputStream fis = new FileInputStream(file)) {
                // create a new zip entry
                ZipEntry anEntry = new ZipEntry(file.getName());
                // place the zip entry in the ZipOutputStream object
                zos.putNextEntry(anEntry);
                // now write the content of the file to the ZipOutputStream
                while ((bytesIn = fis.read(readBuffer)) != -1) {
                    zos.write(readBuffer, 0, bytesIn);
                }
            }
        } catch (Exception e) {
            logger.error("Error adding " + file.getPath() + " to zip stream.", e);
        }
    }

    public static void zipFileWithPath(String filepath, String entry, ZipOutputStream zos) {
        byte[] readBuffer = new byte[2156];
        int bytesIn;
        try {
            // create a FileInputStream on top of the file
            try (FileInputStream fis = new FileInputStream(filepath)) {
                // One leading slash is dropped so the entry is stored relative, e.g. "/a/b.txt"
                // becomes "a/b.txt".
                if(entry.startsWith("/")){
                    entry = entry.substring(1);
                }
                // create a new zip entry
                ZipEntry anEntry = new ZipEntry(entry);
                // place the zip entry in the ZipOutputStream object
                zos.putNextEntry(anEntry);
                // now write the content of the file to the ZipOutputStream
                while ((bytesIn = fis.read(readBuffer)) != -1) {
                    zos.write(readBuffer, 0, bytesIn);
                }
            }
        } catch (Exception e) {
            logger.error("Error adding " + filepath + " to zip stream.", e);
        }
    }

    /**
     * Copies until read returns -1. On a ZipInputStream that is the end of the current entry, so
     * one call copies one entry. The output is flushed but left open.
     */
    public static void copyInputStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    public static void unzipFile(String targetdir, String zipfile) {
        try {
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipfile))) {
                unzipStream(targetdir, zis);
            }
        } catch (Exception ex) {
            logger.error("Error unzipping file " + zipfile + " to " + targetdir, ex);
        }
    }

    /**
     * Returns the pack folder as unzipStream reports it, or null on any failure.
     */
    public static String unzipStreamData(String targetdir, byte[] data) {
        String packfolder = null;
        try {
            try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data))) {
                packfolder = unzipStream(targetdir, zis);
            }
        } catch (Exception ex) {
            logger.error("Error in unzipping stream data to " + targetdir, ex);
        }
        return packfolder;
    }

    /**
     * Returns the extraction root. This is targetdir plus the first entry's name when that entry
     * is a folder, or targetdir otherwise. It returns null if a read or write failed.
     */
    public static String unzipStream(String targetdir, ZipInputStream zis) {
        String packfolder = null;
        // append separator to targetdir if necessary
        if (!targetdir.endsWith(File.separator) && !targetdir.endsWith("/")) {
            targetdir += File.separator;
        }
        File target = new File(targetdir);

        // create target folder if not existed already
        if (!target.exists()) {
            target.mkdirs();
        }

        // unzip
        if (target.isDirectory()) {
            try {
                // get first entry
                ZipEntry entry = zis.getNextEntry();

                if (entry != null && entry.isDirectory()) {
                    // In the replacement string a backslash escapes the next character. Without it
                    // a Windows "\" separator would be taken as an escape and fail. Runs of "/" or
                    // "\" collapse to one separator, e.g. "a//b\c" becomes "a/b/c" on Unix.
                    packfolder = targetdir + entry.getName().replaceAll("[/\\\\]+", "\\" + File.separator);
                } else {
                    packfolder = targetdir; // i.e. no enclosed folder
                }

                while(entry != null) {
                    String entryname = entry.getName().replaceAll("[/\\\\]+", "\\" + File.separator);

                    // skip entries that would land outside the target folder
                    if (!new File(targetdir + entryname).getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                        logger.error("Entry " + entry.getName() + " is outside the target folder; skipped.");
                        entry = zis.getNextEntry();
                        continue;
                    }

                    // Entries are written in stream order, so a file may arrive before its folder
                    // entry. That is why parents are also created below.
                    if (entry.isDirectory()) {
                        // if the entry is a directory, simply create it
                        new File(targetdir + entryname).mkdirs();
                    } else {
                        // if the entry is a file, extract it
                        File file = new File(targetdir + entryname); // targetdir already has the separator attached to it
                        File parent = file.getParentFile();
                        // create parent paths if necessary
                        if(!parent.exists()){
                            parent.mkdirs();
                        }
                        // extract file
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            copyInputStream(zis, fos);
                        } catch (Exception e) {
                            logger.error("Error writing to " + file.getPath(), e);
                            // A failed write marks the whole result as failed, but the remaining
                            // entries are still extracted.
                            packfolder = null;
                        }
                        // wait until the file exists
                        int delay = 0;
                        int maxDelay = 60000;
                        // Polls every 10 ms for up to 60000 ms (60 s). If the file never appears,
                        // extraction stops there and the remaining entries are not read.
                        while(!file.exists() && delay < maxDelay){
                            try{
                                Thread.sleep(10);
                            }catch(InterruptedException ie){}
                            delay += 10;
                        }
                        if(delay < maxDelay){
                            //all is well
                        }else{
                            //we have a problem
                            return packfolder;
                        }
                    }

                    // get next entry
                    entry = zis.getNextEntry();
                }

            } catch (Exception ex) {
                logger.error("Error reading from zip stream; unzip failed.", ex);
                packfolder = null;
            }
        }else{
            logger.error("Target " + targetdir + " is not a folder. Nothing is extracted.");
        }
        return packfolder;
    }

    /**
     * Sums file lengths recursively. Folders add only their contents; what cannot be listed,
     * such as a broken link or an unreadable folder, adds nothing.
     */
    public static long getFolderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile())
                    length += file.length();
                else
                    length += getFolderSize(file);
            }
        }
        return length;
    }

    public static void main(String[] args){

        long startTimeMs = System.currentTimeMillis();
        String zipfile = "pack.zip";
        String basedir = "D:/2/jEPlus v1.3 build 01/output/";
        String dir2zip = "D:/2/jEPlus v1.3 build 01/output/";

        try {
            // create a ZipOutputStream to zip the data to
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipfile))) {
                // Set compression level
                zos.setLevel(0); //quickest
                ZipUtil.zipDir(basedir, dir2zip, zos);
            }
        } catch (Exception e) {
            logger.error("Error zipping " + dir2zip + " to " + zipfile, e);
        }

        // Integer division reports whole seconds, so runs under 1 s print 0.
        System.out.println("Zip time = " + ((System.currentTimeMillis() - startTimeMs)/1000) + "s");
        startTimeMs = System.currentTimeMillis();

        unzipFile("extracted/", zipfile);

        System.out.println("Zip time = " + ((System.currentTimeMillis() - startTimeMs)/1000) + "s");
    }
}
