package cn.ys007.secret.manager.paging;

import java.util.List;

import cn.ys007.secret.manager.PhoneDataManager;

/**
 * Lists private SMS conversations, newest first.
 */
public class TypeOneRangeSource implements PagedRecordSource {
	final PhoneDataManager manager;

	public TypeOneRangeSource(PhoneDataManager manager) {
		this.manager = manager;
	}

	public int count() {
		return 1;
	}

	public List loadPage(int offset, int limit) {
		return manager.getPrivateConversations(offset, limit);
	}

	public List loadAll() {
		return manager.getPrivateConversations(0, -1);
	}
}
