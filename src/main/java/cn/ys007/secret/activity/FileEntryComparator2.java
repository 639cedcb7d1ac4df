/*
 * Orders file-list entries, held as maps, with folders first and names compared ignoring case.
 */
package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

final class FileEntryComparator2 implements Comparator<HashMap<String, Object>> {
    FileEntryComparator2(HideSoundAddActivity activity) {
    }

    @Override
    public final int compare(HashMap<String, Object> first,
                             HashMap<String, Object> second) {
        Integer dir1 = (Integer) first.get("dir");
        Integer dir2 = (Integer) second.get("dir");
        String name1 = (String) first.get("name");
        String name2 = (String) second.get("name");

        // Entries whose "dir" values differ are split by it alone: a "dir" of 1 sorts first, e.g.
        // a folder named "z" comes before a file named "a".
        if (dir1.intValue() != dir2.intValue()) {
            if (dir1.intValue() == 1)
                return -1;
            else
                return 1;
        } else {
            int i = name1.compareToIgnoreCase(name2);
            return i;
        }
    }
}
