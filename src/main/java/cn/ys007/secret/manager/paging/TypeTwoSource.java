package cn.ys007.secret.manager.paging;

import java.util.List;

import cn.ys007.secret.manager.PhoneDataManager;

/**
 * Lists the system call log, newest first.
 */
public class TypeTwoSource implements RecordSource {
	final PhoneDataManager manager;

	public TypeTwoSource(PhoneDataManager manager) {
		this.manager = manager;
	}

	public int count() {
		return 2;
	}

	public List loadPage(int offset, int limit) {
		return manager.getSystemCallLogs(offset, limit);
	}

	public List loadAll() {
		return manager.getSystemCallLogs(0, -1);
	}
}
