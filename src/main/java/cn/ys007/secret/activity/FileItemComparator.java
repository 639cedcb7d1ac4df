package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders rows for the file list. Every row built by ListRemoteFilesTask sets both "dir" and
 * "name", which this comparator requires.
 */
final class FileItemComparator implements Comparator {
	final BaiduPcsFileActivity activity;

    FileItemComparator(BaiduPcsFileActivity baidupcsfileactivity)
    {
        activity = baidupcsfileactivity;
    }

    // parent entry first, then folders, then files; names compared ignoring case
    @Override
    public final int compare(Object obj, Object obj1)
    {
        HashMap hashmap = (HashMap)obj;
        HashMap hashmap1 = (HashMap)obj1;
        int i = ((Integer)hashmap.get("dir")).intValue();
        int j = ((Integer)hashmap1.get("dir")).intValue();
        String s = (String)hashmap.get("name");
        String s1 = (String)hashmap1.get("name");
        // When the types differ, the parent row (-1) sorts before everything and a folder (1)
        // sorts before a file (0).
        if(i != j)
        {
            if(i == -1)
                return -1;
            if(j == -1)
                return 1;
            if(i == 1)
                return -1;
            else
                return 1;
        } else
        {
            return s.compareToIgnoreCase(s1);
        }
    }
}
