package cn.ys007.secret.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SMS filter keywords. They are kept in AppConfig under "sms_filter_keywords", one per line;
 * before the first change the list is s_sfk_keyword_default.
 */
public class SmsFilterKeywordActivity extends BaseActivity {
	static final String KEY = "sms_filter_keywords";

	List keywords = new ArrayList();
	private ArrayAdapter<String> adapter = null;

	/** The stored keywords, or the defaults when none were ever stored. */
	public static List<String> loadKeywords(android.content.Context context) {
		AppConfig config = SecretApp.getInstance().getSettings();
		List<String> list = new ArrayList<String>();
		if (!config.hasKey(KEY)) {
			list.addAll(Arrays.asList(context.getResources().getStringArray(R.array.s_sfk_keyword_default)));
		} else {
			for (String s : config.getString(KEY).split("\n"))
				if (s.length() > 0)
					list.add(s);
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_filter_keyword);
		((TextView) findViewById(R.id.titleName)).setText(R.string.s_sfk_title);
		findViewById(R.id.back).setOnClickListener(new SmsFilterBackListener(this));
		ListView list = (ListView) findViewById(R.id.keywordList);
		TextView header = (TextView) LayoutInflater.from(this).inflate(R.layout.list_header_item, list, false);
		header.setText(R.string.s_sfk_add);
		header.setOnClickListener(new SmsFilterAddListener(this));
		list.addHeaderView(header, null, false);
		keywords.addAll(loadKeywords(this));
		adapter = new ArrayAdapter<String>(this, R.layout.setting_item_normal, R.id.title, keywords);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SmsFilterItemClickListener(this));
	}

	/** Stores the keywords and redraws the list. */
	final void refreshKeywordList() {
		StringBuilder sb = new StringBuilder();
		for (Object k : keywords)
			sb.append(k).append('\n');
		SecretApp.getInstance().getSettings().putString(KEY, sb.toString());
		adapter.notifyDataSetChanged();
	}
}
