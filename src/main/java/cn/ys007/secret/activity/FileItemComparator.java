/*
 * Orders file list rows, the maps whose dir key is -1 for the parent entry, 1 for folders and 0
 * for files, for sorting.
 */
package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

final class FileItemComparator implements Comparator {
	final BaiduPcsFileActivity activity;

    FileItemComparator(BaiduPcsFileActivity activity)
    {
        this.activity = activity;
    }

    // parent entry first, then folders, then files; names compared ignoring case
    @Override
    public final int compare(Object first, Object second)
    {
        HashMap firstItem = (HashMap)first;
        HashMap secondItem = (HashMap)second;
        int firstDir = ((Integer)firstItem.get("dir")).intValue();
        int secondDir = ((Integer)secondItem.get("dir")).intValue();
        String firstName = (String)firstItem.get("name");
        String secondName = (String)secondItem.get("name");
        // Rows of different kinds: parent before folder gives -1, folder before file gives -1, and
        // file before folder gives 1.
        if(firstDir != secondDir)
        {
            if(firstDir == -1)
                return -1;
            if(secondDir == -1)
                return 1;
            if(firstDir == 1)
                return -1;
            else
                return 1;
        } else
        {
            // Same kind: two files named b.txt and A.txt sort with A.txt first.
            return firstName.compareToIgnoreCase(secondName);
        }
    }
}
