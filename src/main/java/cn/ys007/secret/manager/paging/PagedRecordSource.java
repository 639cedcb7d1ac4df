package cn.ys007.secret.manager.paging;

/**
 * A paged list of SMS conversations, with the same contract as RecordSource.
 */
public interface PagedRecordSource extends RecordSource {
}
