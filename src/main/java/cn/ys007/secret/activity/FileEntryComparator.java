/*
 * Compares the row maps of the remote file list using their Integer "dir" value (-1, 1 or 0) and
 * their String "name".
 */
package cn.ys007.secret.activity;

import java.util.Comparator;
import java.util.HashMap;

final class FileEntryComparator implements Comparator<Object>
{
	final BaiduPcsRemoteActivity activity;
	
	FileEntryComparator(BaiduPcsRemoteActivity activity)
	{
		this.activity = activity;
	}
	
	// Parent entry first, then folders, then files; same kinds by name
	@Override
	public final int compare(Object obj0, Object obj1)
	{
		@SuppressWarnings("unchecked")
		HashMap<String, Object> info0 = (HashMap<String, Object>)obj0;
		@SuppressWarnings("unchecked")
		HashMap<String, Object> info1 = (HashMap<String, Object>)obj1;
		int dir0 = (Integer)info0.get("dir");
		int dir1 = (Integer)info1.get("dir");
		String name0 = (String)info0.get("name");
		String name1 = (String)info1.get("name");

		if (dir0 != dir1)
		{
			if (dir0 == -1)
			{
				return -1;
			}
			
			if (dir1 == -1)
			{
				return 1;
			}
			
			// Both values here are 0 or 1 and they differ, so the 1 sorts first. For example, dir0
			// = 1 and dir1 = 0 gives -1, and the reverse gives 1.
			if (dir0 == 1)
				return -1;
			else
				return 1;
		}
		
		// Rows of the same kind compare by name, ignoring case, so "abc" sorts before "ABD".
		return name0.compareToIgnoreCase(name1);
	}
}
