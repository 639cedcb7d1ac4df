package cn.ys007.secret.manager.paging;

import cn.ys007.secret.manager.PhoneDataManager;

/**
 * The system SMS conversations, as the SMS chooser loads them.
 */
public class TypeTwoPagedRecordSource extends TypeTwoRangeSource {
	public TypeTwoPagedRecordSource(PhoneDataManager manager) {
		super(manager);
	}
}
