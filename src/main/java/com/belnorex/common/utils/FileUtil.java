package com.belnorex.common.utils;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /** Deletes everything under the folder (and the folder); true when all of it is gone. */
    public boolean deleteAbsoluteDir(String absPath) {
        return delete(new File(absPath));
    }

    private boolean delete(File file) {
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        return (file.delete() || !file.exists()) && ok;
    }

    /** Total size of the folder as readable text, e.g. "1.25MB". */
    public String getAbsoluteDirFileSize(String absPath) throws Exception {
        double size = sizeOf(new File(absPath));
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.2f%s", size, units[i]);
    }

    private long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }
}
