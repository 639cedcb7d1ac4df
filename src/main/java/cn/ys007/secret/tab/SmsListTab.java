package cn.ys007.secret.tab;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.SmsChooseAdapter;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableSms;
import cn.ys007.secret.manager.paging.TypeTwoRangeSource;
import cn.ys007.secret.view.ToastDialog;

/**
 * Tab listing system SMS conversations. The header row starts a new message, and the rows below it
 * are conversations paged in by the adapter.
 */
public final class SmsListTab extends TabFragment {

    private ListView listView = null;
    private View headerView = null;
    SmsChooseAdapter adapter = null;
    PhoneDataManager manager = null;
    int lastVisibleIndex = 0;

    public SmsListTab(Activity activity) {
        super(activity);
    }

    /*
     * 初始化界面
     */
    @Override
    public final void initView() {
        // Views and listeners are built only once. Later calls skip straight to the guide check.
        if ( !created ) {
            created = true;
            rootView = LayoutInflater.from(activity).inflate( R.layout.tab_page_content_list, null );
            listView = (ListView)rootView;
            manager = SecretApp.getInstance().getDataManager();
            adapter = new SmsChooseAdapter( activity, new TypeTwoRangeSource(manager), true );
            headerView = LayoutInflater.from(activity).inflate( R.layout.list_header_item, null );
            ((TextView)headerView).setText( R.string.s_sms_header );
            // The header must be added before setAdapter, because older Android versions reject
            // addHeaderView afterwards. It sits at list position 0.
            listView.addHeaderView( headerView, null, false );
            headerView.setOnClickListener( new SmsNewClickListener(this) );
            listView.setAdapter( adapter );
            listView.setOnItemClickListener( new SmsItemClickListener(this) );
            listView.setOnItemLongClickListener( new SmsItemLongClickListener(this) );
            listView.setOnScrollListener( new SmsScrollListener(this) );
        }

        // The guide shows while the stored counter is zero or less. Incrementing it after showing
        // means it appears only once.
        int count = SecretApp.getInstance().getSettings().getInt( "show_sms_guide" );
        if ( count <= 0 ) {
            float top = activity.getResources().getDimension( R.dimen.d_guide_sms_top );
            activity.getResources().getDimension( R.dimen.d_guide_x );

            // top is in pixels and the int cast truncates it, so 12.7 becomes 12.
            ToastDialog guideDlg = new ToastDialog( activity, R.string.s_guide_sms_tips, (int)(top) );
            guideDlg.show();
            count++;
            SecretApp.getInstance().getSettings().putInt( "show_sms_guide", count );
        }
    }

    /*
     * 标签页可见时的处理
     */
    @Override
    public final void onShow() {
    }

    /**
     * Request 501 comes from the new-message editor. Only an OK result stores the returned SMS
     * record.
     */
    @Override
    public final void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // 501: 新建短信
        if ( requestCode == 501 && resultCode == Activity.RESULT_OK ) {
            TableSms.SmsData item = data.getParcelableExtra( "data" );
            SecretApp.getInstance().getDataManager().insertSmsRecord( item, true );
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Repeated calls do nothing once the adapter is null.
     */
    @Override
    public final void release() {
        if ( created && adapter != null ) {
            adapter.unregisterListeners();
            adapter = null;
        }
    }
}
