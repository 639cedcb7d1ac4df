/*
 * Shows a titled list where the user toggles several rows on and off, then reports the checked row
 * indexes on OK. The checked array holds the selection. Each row's map holds the name and an image
 * resource that the adapter shows as a check mark, and the click listener updates both before
 * refreshing the adapter. When clicked, rows listed in exclusiveIndexes are kept apart from the
 * other rows.
 */
package cn.ys007.secret.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class MultiChoiceDialog extends Dialog {
	private ViewGroup contentView = null;
	private TextView titleView = null;
	private ListView listView = null;
	ArrayList items = null;
	SimpleAdapter adapter = null;
	MultiChoiceListener listener = null;
	/**
	 * One flag per list entry; it decides the result, and the row images only mirror it.
	 */
	boolean []checked = null;
	/**
	 * May be null, which turns the exclusive rule off.
	 */
	int []exclusiveIndexes = null;
	
	public interface MultiChoiceListener {
		void onSelectionChanged(int []selected);
	}
	
	public MultiChoiceDialog(Context context, int layoutId,
			String title,String[] list,int[] checked,MultiChoiceListener listener,
			int[] exclusiveIndexes) {
		super(context, R.style.DialogStyle);
		this.listener = listener;
		this.exclusiveIndexes = exclusiveIndexes;
		
		// Turns the given indexes into flags; for example, a list of 4 with checked {0,2} gives
		// true,false,true,false. Indexes outside the list never match and are ignored.
		this.checked = new boolean[list.length];
		for(int i=0; i<this.checked.length; i++) {
			this.checked[i] = false;
			for(int j=0; j<checked.length; j++) {
				if(i==checked[j]) {
					this.checked[i] = true;
					break;
				}
			}
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (ViewGroup)inflater.inflate(layoutId, null);
		getWindow().setContentView(contentView);
		
		titleView = (TextView) contentView.findViewById(R.id.title);
		titleView.setText(title);
		
		listView = (ListView)findViewById(R.id.chooseList);
		listView.setOnItemClickListener(new MultiChoiceItemClickListener(this));
		
		Button button = (Button) findViewById(R.id.dialog_ok_btn);
		button.setOnClickListener(new MultiChoiceOkListener(this));
		
		button = (Button) findViewById(R.id.dialog_cancel_btn);
		button.setOnClickListener(new MultiChoiceCancelListener(this));
		
		// Must come after listView is found and checked is filled, because loadItems reads both.
		loadItems(list);
		
		int w = (int)getContext().getResources().getDimension(R.dimen.d_view_width);
		// Fixed width from resources; the height follows the content.
		getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Builds one map per entry under the keys name and image; SimpleAdapter binds these keys to
	 * the name and check views of each row.
	 */
	private void loadItems(String[] list) {
		items = new ArrayList();
		for(int i=0; i<list.length; i++) {
			HashMap map = new HashMap();
			map.put("name", list[i]);
			if(checked[i]) {
				map.put("image", R.drawable.checked);
			} else {
				// The transparent color resource hides the check mark on unchecked rows.
				map.put("image", android.R.color.transparent);
			}
			
			items.add(map);
		}
		
		adapter = new SimpleAdapter(getContext(),items,R.layout.dialog_content_choose_item,
				new String[]{"name","image"}, new int[]{R.id.name,R.id.checked});
		listView.setAdapter(adapter);
	}
}
