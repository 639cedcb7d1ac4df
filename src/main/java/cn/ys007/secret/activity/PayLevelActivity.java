/*
 * Shows a list of pay levels with a present button and three VIP entries, each click handled by a
 * separate listener class given this activity. The second VIP entry is hidden at creation, and the
 * lifecycle overrides only call super.
 */
package cn.ys007.secret.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.PayLevelAdapter;
import cn.ys007.secret.net.RequestCallback;

public class PayLevelActivity extends BaseActivity {

	private Button presentButton = null;
	private ListView levelList = null;
	private PayLevelAdapter levelAdapter = null;
	
    private DialogInterface.OnCancelListener cancelListener = new PayLevelCancelListener(this);
	
    /**
     * Package-visible, like presentRequestId, so classes in the same package can use the callback
     * and the request id.
     */
    RequestCallback configCallback = new PayLevelConfigCallback(this);

    int presentRequestId = 0;
    
	@Override
	protected final void showLoading(int resId) {
		// The loading dialog can be canceled, which goes to cancelListener.
		super.showProgressDialog(this, this.getString(resId), true, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paylevel);

		presentButton = (Button) findViewById(R.id.present);
		levelList = (ListView) findViewById(R.id.list);
		
		// Hidden, so the listener set on it below cannot fire while it stays gone.
		findViewById(R.id.vip2).setVisibility(View.GONE);
		
		findViewById(R.id.back).setOnClickListener(new PayLevelBackClickListener(this));	
		presentButton.setOnClickListener(new PayLevelPresentClickListener(this));
		
		findViewById(R.id.vip1).setOnClickListener(new PayLevelVip1ClickListener(this));
		findViewById(R.id.vip2).setOnClickListener(new PayLevelVip2ClickListener(this));
		findViewById(R.id.vip3).setOnClickListener(new PayLevelVip3ClickListener(this));
		
		levelAdapter = new PayLevelAdapter(this);
		levelList.setAdapter(levelAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
