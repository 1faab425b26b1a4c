package allavio.data;

import java.util.ArrayList;
import java.util.List;

public class ZTreeNode{
    String Name;
    boolean Open = true;
    boolean Nocheck = false;
    List<ZTreeNode> Children = new ArrayList<ZTreeNode>();
    String FileName;
    long FileSize = 0;
    
    public ZTreeNode(){
    
    }
    
    /**
     * The same text serves as both the file name and the display name, with no size shown.
     */
    public ZTreeNode(String name, boolean open, boolean nochk) { 
        FileName = name;
        Name = FileName;
        Open = open; 
        Nocheck = nochk;
    }
    
    public ZTreeNode(String path, String name, boolean open, boolean nochk, long size) { 
        // Path and name are joined with "/" only when path is non-empty: ("", "a.idf") gives
        // "a.idf", ("out", "a.idf") gives "out/a.idf". A null path throws NullPointerException.
        FileName = (path.length() > 0 ? path + "/": "") + name;
        Open = open; 
        Nocheck = nochk;
        FileSize = size;
        
        // The size is appended only when it is zero or more, so a negative size shows the bare
        // name. For example, 1500 bytes gives "a.idf (1.50 KB)".
        Name = name + (size >=0 ? " (" + formatFileSize(FileSize) + ")" : "");
    }

    /**
     * Uses decimal units (1000, not 1024). For example, 512 gives "0.51 KB", 250000 gives "250.0
     * KB" and 2500000 gives "2.50 MB". String.format uses the default locale, so the decimal
     * separator can vary.
     */
    final String formatFileSize(long bytes) { 
        String hrSize = null;
        if (bytes >= 1000000000) hrSize = String.format("%.2f GB", bytes/1000000000f);
        else if(bytes >= 1000000) hrSize = String.format("%.2f MB", bytes/1000000f);
        else if(bytes >= 100000) hrSize = String.format("%.1f KB", bytes/1000f);
        else hrSize = String.format("%.2f KB", bytes/1000f);
        return hrSize;
    }
    
    /**
     * @return the Name
     */
    public String getName() {
        return Name;
    }

    /**
     * @param Name the Name to set
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * @return the Open
     */
    public boolean isOpen() {
        return Open;
    }

    /**
     * @param Open the Open to set
     */
    public void setOpen(boolean Open) {
        this.Open = Open;
    }

    /**
     * @return the Children
     */
    public List<ZTreeNode> getChildren() {
        // Returns the list itself, so changes made by the caller alter this node's children.
        return Children;
    }

    /**
     * @param Children the Children to set
     */
    public void setChildren(List<ZTreeNode> Children) {
        this.Children = Children;
    }

    /**
     * @return the Nocheck
     */
    public boolean isNocheck() {
        return Nocheck;
    }

    /**
     * @param NoCheck the Nocheck to set
     */
    public void setNocheck(boolean NoCheck) {
        this.Nocheck = NoCheck;
    }
    
    public void addChild(ZTreeNode node){
        Children.add(node);
    }

    /**
     * @return the FileSize
     */
    public long getFileSize() {
        return FileSize;
    }
    
    /**
     * @param FileSize the FileSize to set
     */
    public void setFileSize(long FileSize) {
        this.FileSize = FileSize;
    }

    /**
     * @return the FileName
     */
    public String getFileName() {
        return FileName;
    }

    /**
     * @param FileName the FileName to set
     */
    public void setFileName(String FileName) {
        this.FileName = FileName;
    }
    
}
