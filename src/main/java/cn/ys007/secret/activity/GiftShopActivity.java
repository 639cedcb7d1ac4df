package cn.ys007.secret.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvotec.tiaogou.activity.GoodsHomeListActivity;

/** The gift shop entry of the app's screens: it opens the shop's goods list and closes. */
public class GiftShopActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, GoodsHomeListActivity.class));
		finish();
	}
}
