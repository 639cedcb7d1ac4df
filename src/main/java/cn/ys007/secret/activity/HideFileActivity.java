/*
 * Lists the hidden files known to HiddenMediaStore and hosts the edit, operator, select-all and
 * add controls. Each control is driven by its own listener, which receives this activity. Fields
 * such as editButton, operatorLayout, fileAdapter, hiddenFiles and selectAll are package-visible
 * so those listeners can read and change them. The list and the header count are rebuilt in
 * onResume rather than onCreate, so coming back from another screen always shows the current set.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.HideFileAdapter2;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.view.ChooseDialog;

import java.util.List;

public class HideFileActivity extends BaseActivity {
	private ImageView backButton=null;
	TextView headerText=null;
	
	private ListView fileList=null;
	Button editButton=null;
	private Button firstOperatorButton=null;
	private Button secondOperatorButton=null;
	Button selectAllButton=null;
	View operatorLayout=null;
	Button addButton=null;
	
	HideFileAdapter2 fileAdapter=null;
	List hiddenFiles=null;
	boolean selectAll=false;
	
	/**
	 * Options come from the s_hide_file_open_type_value resource array. HideFileOpenTypeListener
	 * is given both this activity and the path, so the chosen option can be applied to that one
	 * file.
	 */
	static void showOpenTypeDialog(HideFileActivity activity, String path)
	{
		String[] openTypes=activity.getResources().getStringArray(R.array.s_hide_file_open_type_value);
		new ChooseDialog(activity, activity.getString(R.string.s_hide_file_open_type), openTypes, -1, new HideFileOpenTypeListener(activity, path)).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.hide_file);
		
		this.backButton=(ImageView)this.findViewById(R.id.back);
		this.headerText=(TextView)this.findViewById(R.id.header);

		this.fileList=(ListView)this.findViewById(R.id.list);
		this.editButton=(Button)this.findViewById(R.id.edit);
		this.firstOperatorButton=(Button)this.findViewById(R.id.operator1);
		this.secondOperatorButton=(Button)this.findViewById(R.id.operator2);
		this.selectAllButton=(Button)this.findViewById(R.id.operator3);
		this.operatorLayout=(View)this.findViewById(R.id.operatorLayout);
		this.addButton=(Button)this.findViewById(R.id.add);
		
		this.backButton.setOnClickListener(new HideFileBackClickListener(this));
		this.fileList.setOnItemClickListener(new HideFileItemClickListener(this));
		this.editButton.setOnClickListener(new HideFileEditClickListener(this));
		this.firstOperatorButton.setOnClickListener(new HideFileOperator1ClickListener(this));
		this.secondOperatorButton.setOnClickListener(new HideFileOperator2ClickListener(this));
		// Tag 0 puts the select-all button in its starting state, matching the "select all" label
		// set on the next line. Listeners can read the tag to tell the two states apart.
		this.selectAllButton.setTag(Integer.valueOf(0));
		this.selectAllButton.setText(R.string.s_hide_all_select);
		this.selectAllButton.setOnClickListener(new HideFileSelectAllClickListener(this));
		this.addButton.setOnClickListener(new HideFileAddClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// A new list and a new adapter are created on every resume, replacing the previous ones
		// instead of updating them.
		this.hiddenFiles=HiddenMediaStore.listFiles();
		this.fileAdapter=new HideFileAdapter2(this, hiddenFiles);
		this.fileList.setAdapter(this.fileAdapter);
		// The header count is taken from the same list that was just handed to the adapter, so the
		// two always agree.
		this.headerText.setText(this.getString(R.string.s_hide_file_count, hiddenFiles.size()));
	}
}
