/*
 * Shows a list of strings in a dialog, marks one row as checked, and reports the chosen index to a
 * ChooseListener. The row data sits in items, a list of maps that the helper listeners in this
 * package update directly through the package-private fields. In single-choice mode the button
 * pane is hidden, and a row tap closes the dialog and reports the row at once. In multi-choice
 * mode a tap only moves the check mark, and OK reports selectedIndex.
 */
package cn.ys007.secret.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChooseDialog extends Dialog {
	
	/**
	 * Single-choice form, the same as passing multiSel as false.
	 */
	public ChooseDialog(Context context, String captionText, String[] items, int checked, ChooseListener listener) {
		this(context, captionText, items, checked, listener, false);
	}
	
	public ChooseDialog(Context context, String captionText, String[] itemTexts, int selected, ChooseListener listener, boolean multiSel) {
		super(context, R.style.DialogStyle);
		
		this.listener = listener;
		selectedIndex = selected;
		multiChoice = multiSel;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = (ViewGroup) inflater.inflate(R.layout.dialog_content_choose, null);
		this.getWindow().setContentView(contentView);
		
		titleView = (TextView)contentView.findViewById(R.id.title);
		titleView.setText(captionText);
		
		listView = (ListView)findViewById(R.id.chooseList);
		listView.setOnItemClickListener(new ChooseItemClickListener(this));
		
		// The buttons stay wired even when hidden; only the pane's visibility changes.
		View v = findViewById(R.id.btn_pane);
		if (!multiSel) {
			v.setVisibility(View.GONE);
		}
		
		Button okButton = (Button)findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(new ChooseOkListener(this));
		
		Button cancelButton = (Button)findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new ChooseCancelListener(this));
		
		populateItems(itemTexts, selected);
		
		int w = (int)(getContext().getResources().getDimension(R.dimen.d_view_width));
		this.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setCanceledOnTouchOutside(true);
	}

	private ViewGroup contentView = null;
	
	private TextView titleView = null;
	
	private ListView listView = null;
	
	ArrayList items = null;
	SimpleAdapter adapter = null;
	ChooseListener listener = null;
	
	/**
	 * Starts as the constructor's selected value. If that value matches no row, for example -1, no
	 * row is checked and OK in multi-choice mode reports it unchanged.
	 */
	int selectedIndex = -1;
	boolean multiChoice = false;
	
	/**
	 * Each row map holds the text under "name" and a drawable or colour resource id under "image".
	 * SimpleAdapter binds those keys to R.id.name and R.id.checked, in that order.
	 */
	private void populateItems(String[] itemTexts, int selected) {
		items = new ArrayList();
		for (int i = 0; i < itemTexts.length; i++) {
			HashMap item = new HashMap();
			
			item.put("name", itemTexts[i]);
			
			if (i != selected) {
				item.put("image", android.R.color.transparent);
			}
			else {
				item.put("image", R.drawable.checked);
			}
			
			items.add(item);
		}
		
		int resource = R.layout.dialog_content_choose_item;
		String[] from = new String[] { "name", "image" };
		int[] to = new int[] { R.id.name, R.id.checked };
		
		adapter = new SimpleAdapter(this.getContext(), items, resource, from, to);
		listView.setAdapter(adapter);
	}
	
	/**
	 * The adapter is created in the constructor, so this can be called any time afterwards.
	 */
	public final void setViewBinder(SimpleAdapter.ViewBinder viewBinder) {
		adapter.setViewBinder(viewBinder);
	}
	
	public static interface ChooseListener {
		
		public void onItemSelected(int index);
	}
}
