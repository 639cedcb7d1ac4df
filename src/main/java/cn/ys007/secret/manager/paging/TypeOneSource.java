package cn.ys007.secret.manager.paging;

import java.util.List;

import cn.ys007.secret.manager.PhoneDataManager;

/**
 * Lists private call logs, newest first.
 */
public class TypeOneSource implements RecordSource {
	final PhoneDataManager manager;

	public TypeOneSource(PhoneDataManager manager) {
		this.manager = manager;
	}

	public int count() {
		return 1;
	}

	public List loadPage(int offset, int limit) {
		return manager.getPrivateCallLogs(offset, limit);
	}

	public List loadAll() {
		return manager.getPrivateCallLogs(0, -1);
	}
}
