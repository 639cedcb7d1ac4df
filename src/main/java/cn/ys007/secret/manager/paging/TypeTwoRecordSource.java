package cn.ys007.secret.manager.paging;

import cn.ys007.secret.manager.PhoneDataManager;

/**
 * The system call log, as the call-log chooser loads it.
 */
public class TypeTwoRecordSource extends TypeTwoSource {
	public TypeTwoRecordSource(PhoneDataManager manager) {
		super(manager);
	}
}
