package cn.ys007.secret.manager.paging;

import java.util.List;

import cn.ys007.secret.manager.PhoneDataManager;

/**
 * Lists system SMS conversations, newest first.
 */
public class TypeTwoRangeSource implements PagedRecordSource {
	final PhoneDataManager manager;

	public TypeTwoRangeSource(PhoneDataManager manager) {
		this.manager = manager;
	}

	public int count() {
		return 2;
	}

	public List loadPage(int offset, int limit) {
		return manager.getSystemConversations(offset, limit);
	}

	public List loadAll() {
		return manager.getSystemConversations(0, -1);
	}
}
