/*
 * Shows VIP details from VipDetailAdapter in a list, with back and pay buttons handled by separate
 * listener classes given this activity; the lifecycle overrides only call super.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.VipDetailAdapter;

public class VipDetailActivity extends BaseActivity {

	private ListView vipList = null;
	private VipDetailAdapter vipAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_detail);
		
		vipList = (ListView) findViewById(R.id.list);
		vipAdapter = new VipDetailAdapter(this);
		vipList.setAdapter(vipAdapter);
		
		findViewById(R.id.back).setOnClickListener(new VipDetailBackClickListener(this));
		findViewById(R.id.pay).setOnClickListener(new VipDetailPayClickListener(this));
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
