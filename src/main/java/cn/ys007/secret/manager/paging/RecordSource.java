package cn.ys007.secret.manager.paging;

import java.util.List;

/**
 * A paged list of call-log records. count() is the source-type mask (1 private, 2 system) that the
 * listeners AND with the event source.
 */
public interface RecordSource {
	int count();

	List loadPage(int offset, int limit);

	List loadAll();
}
