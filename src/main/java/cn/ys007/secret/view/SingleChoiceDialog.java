/*
 * Shows a titled list in which one row can be marked, plus a check box, and on OK reports the
 * marked index and the box state to a listener. selected holds the choice: it starts from the
 * constructor argument and is replaced by the click listener, which also moves the check-mark
 * image among the row maps. Cancel or a touch outside closes the dialog without a report.
 */
package cn.ys007.secret.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ys007.secret.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SingleChoiceDialog extends Dialog {
	public interface SingleChoiceListener {
		void onChoose(int chosen, boolean nextShow);
	}
	
	private ViewGroup contentView = null;
	private TextView titleView = null;
	/**
	 * Its state is reported together with the choice; setNextShow sets its starting value.
	 */
	CheckBox nextShow = null;
	private ListView listView = null;
	ArrayList items = null;
	SimpleAdapter adapter = null;
	SingleChoiceListener listener = null;
	/**
	 * Keeps the starting index passed in, even -1, until a row is clicked; OK then reports that
	 * starting value unchanged.
	 */
	int selected = -1;
	
	public SingleChoiceDialog(Context context, String title, String[] list, int checked, SingleChoiceListener listener) {
		super(context, R.style.DialogStyle);
		this.listener = listener;
		this.selected = checked;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (ViewGroup)inflater.inflate(R.layout.dialog_content_choose_nextshow, null);
		getWindow().setContentView(contentView);
		
		titleView = (TextView) contentView.findViewById(R.id.title);
		titleView.setText(title);
		
		nextShow = (CheckBox) contentView.findViewById(R.id.nextShow);

		listView = (ListView)findViewById(R.id.chooseList);
		listView.setOnItemClickListener(new SingleChoiceItemClickListener(this));

		Button button = (Button) findViewById(R.id.dialog_ok_btn);
		button.setOnClickListener(new SingleChoiceOkListener(this));

		button = (Button) findViewById(R.id.dialog_cancel_btn);
		button.setOnClickListener(new SingleChoiceCancelListener(this));
		
		// Must come after listView is found, because loadItems sets its adapter.
		loadItems(list, checked);
		
		int w = (int)getContext().getResources().getDimension(R.dimen.d_view_width);
		getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setCanceledOnTouchOutside(true);
	}
	
	private void loadItems(String[] list, int checked) {
		items = new ArrayList();
		for(int i=0; i<list.length; i++) {
			HashMap map = new HashMap();
			map.put("name", list[i]);
			// Only the row equal to checked gets the mark; for example, checked -1 marks no row.
			if(i == checked) {
				map.put("image", R.drawable.checked);
			} else {
				map.put("image", android.R.color.transparent);
			}
			items.add(map);
		}
		
		adapter = new SimpleAdapter(getContext(),items,R.layout.dialog_content_choose_item,
				new String[]{"name","image"}, new int[]{R.id.name,R.id.checked});
		listView.setAdapter(adapter);
	}
	
	public final void setNextShow(boolean value) {
		nextShow.setChecked(value);
	}
}
