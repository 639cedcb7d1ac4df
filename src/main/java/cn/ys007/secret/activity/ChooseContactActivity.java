/*
 * Provides the shared contact-picking screen: a list, a title bar with back and save buttons, a
 * status text, an optional search box and an optional checkbox, while subclasses supply the data
 * and build the result. onCreate reads the "single" and "showDelSysContact" extras, inflates the
 * layout, then calls loadData, which must leave adapter set because it is used immediately
 * afterwards. List taps go to selectItem, the back button finishes without a result, and save
 * calls submit. In single-choice mode the bottom bar is hidden, so tapping a row is the only way
 * to return a contact.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.SelectableAdapter;

public abstract class ChooseContactActivity extends BaseActivity {
	protected boolean singleChoice = false;
	protected boolean showDelSysContact = false;
	
	protected ImageView backButton = null;
	protected ListView contactList = null;
	protected SelectableAdapter adapter = null;
	protected View saveButton = null;
	protected TextView titleView = null;
	protected View bottomBar = null;
	protected TextView statusView = null;
	protected EditText searchInput = null;
	
	protected CheckBox delSysContactCheckBox = null;
	
	/**
	 * Must assign adapter, because onCreate calls setEditMode on it straight after; a null adapter
	 * throws there.
	 */
	public abstract void loadData();
	public abstract void selectItem(int index);
	public abstract String getTitleText();
	public abstract void submit();
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		singleChoice = getIntent().getBooleanExtra("single", false);
		showDelSysContact = getIntent().getBooleanExtra("showDelSysContact", false);

		setContentView(R.layout.choose_contact);
		
		// Runs before any findViewById below, so the view fields are still null inside loadData;
		// subclasses can use them only after super.onCreate returns.
		loadData();
		adapter.setEditMode(singleChoice);
		
		contactList = (ListView) findViewById(R.id.contactList);
		contactList.setAdapter(adapter);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(getTitleText());
		statusView = (TextView) findViewById(R.id.status);
		searchInput = (EditText) findViewById(R.id.search);
		// Hidden by default; subclasses that support search make it visible after super.onCreate.
		searchInput.setVisibility(View.GONE);
		delSysContactCheckBox = (CheckBox) findViewById(R.id.delSysContact);
		
		contactList.setOnItemClickListener(new ContactItemClickListener());
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new ContactCloseClickListener());
		bottomBar = findViewById(R.id.bottom);
		saveButton = findViewById(R.id.save);
		saveButton.setOnClickListener(new ContactConfirmClickListener());
		
		if (singleChoice) {
			bottomBar.setVisibility(View.GONE);
		}
		if (showDelSysContact) {
			delSysContactCheckBox.setVisibility( View.VISIBLE );
		} else {
			// INVISIBLE rather than GONE keeps the checkbox's space in the layout.
			delSysContactCheckBox.setVisibility( View.INVISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class ContactItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	private class ContactCloseClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			finish();
		}
	}
	
	private class ContactConfirmClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			submit();
	    }			
	}}
