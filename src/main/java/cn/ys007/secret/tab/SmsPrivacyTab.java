package cn.ys007.secret.tab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.SmsChooseAdapter;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.paging.TypeOneRangeSource;

/**
 * Tab listing private SMS conversations, paged from TypeOneRangeSource. Its header row asks for
 * confirmation and then calls resetNewFlags.
 */
public final class SmsPrivacyTab extends TabFragment {

	private ListView listView = null;
    private View headerView = null;
    SmsChooseAdapter adapter = null;
    PhoneDataManager manager = null;
    int lastVisibleIndex = 0;

	public SmsPrivacyTab(Activity activity) {
		super(activity);
	}

	/*
	 * 初始化界面
	 */
	@Override
	public final void initView() {
		// Views and listeners are built only once per instance.
		if ( !created ) {
            created = true;
			rootView = LayoutInflater.from(activity).inflate( R.layout.tab_page_content_list, null );
			listView = (ListView)rootView;
            headerView = LayoutInflater.from(activity).inflate( R.layout.list_header_item, null );
            ((TextView)headerView).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.list_header_clear, 0, 0, 0 );
            ((TextView)headerView).setText( R.string.s_clear_sms_privacy );
            // The header is added before setAdapter and takes position 0. Item listeners subtract
            // one to get the adapter index.
            listView.addHeaderView( headerView );
            manager = SecretApp.getInstance().getDataManager();
            adapter = new SmsChooseAdapter( activity, new TypeOneRangeSource(manager), true );
            listView.setAdapter( adapter );
            headerView.setOnClickListener(new ClearAllClickListener(this) );
            listView.setOnItemClickListener( new SmsPrivacyItemClickListener(this) );
            listView.setOnItemLongClickListener( new SmsPrivacyItemLongClickListener(this) );
            listView.setOnScrollListener( new SmsPrivacyScrollListener(this) );
		}
	}

	/*
	 * 标签页可见时的处理
	 */
	@Override
	public final void onShow() {
	}

    /**
     * Unregisters adapter listeners. Repeated calls do nothing once the adapter is null.
     */
    @Override
    public final void release() {
        if ( created && adapter != null ) {
            adapter.unregisterListeners();
            adapter = null;
        }
    }
}
