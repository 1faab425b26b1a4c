/*
 * Builds a ZTreeNode tree of the folder at base + path: files become leaves with their byte
 * length, and subfolders become nodes with size -1 that are filled recursively when recurse is
 * set.
 */
package allavio.util;

import java.io.File;
import java.util.Arrays;

import allavio.data.ZTreeNode;

public class TreeUtil {
	
	//--------------------------------------------------------------------------------------------------------------------------------//
	// Folder tree with folders + expandable
	//
	
	public static ZTreeNode getResultFolderAsTree(String base, ZTreeNode tree, String path, boolean recurse){
		File[] list = new File(base + path).listFiles();
		// A missing or unlistable folder returns the tree unchanged.
		if(list != null){
			Arrays.sort(list);
			for(File file : list){
				if(file.isFile()) {
					tree.addChild(new ZTreeNode(path, file.getName(), false, false, file.length()));
				}else if (recurse) {
					ZTreeNode sub = new ZTreeNode(path, file.getName(), false, false, -1);
					tree.addChild(getResultFolderAsTree(base, sub, path + "/" + file.getName(), recurse));
				}
			}
		}
		return tree;
	}

}
