package com.nortenia.util.util;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * The extension after the last dot of the file name, without the dot ("a/b.mp4" gives "mp4");
     * "" when the name has none.
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
