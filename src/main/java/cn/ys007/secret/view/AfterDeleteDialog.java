/*
 * Shows a single-choice list built from the s_after_del array, with the row from the stored
 * "delete_secret_contact_after" setting checked first. When OK is pressed, it reports the index
 * held in selectedIndex at that moment to a ChoiceListener. Row taps go to a
 * DeleteAfterSelectListener that is handed this dialog.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;

public final class AfterDeleteDialog extends BaseDialog implements
		View.OnClickListener {
	/**
	 * Receives a 0-based row index in the order of the s_after_del array.
	 */
	public interface ChoiceListener {
		public void onChoose(int index);
	}

	private ListView choiceList = null;
	private Button okButton = null;
	private ChoiceListener listener = null;
	/**
	 * Starts as the stored setting and is the value OK reports. It is package-visible, so other
	 * classes in this package can change it.
	 */
	int selectedIndex = 0;

	public AfterDeleteDialog(Context context, ChoiceListener listener) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.dialog_content_afterdelcontact, null));
		this.listener = listener;
		selectedIndex = SecretApp.getInstance().getSettings()
				.getInt("delete_secret_contact_after");

		String title = this.getContext().getString(R.string.s_after_del_title);
		this.titleView.setText(title);
		choiceList = (ListView) this.contentContainer
				.findViewById(R.id.chooseList);
		String[] items = this.getContext().getResources()
				.getStringArray(R.array.s_after_del);
		this.choiceList.setAdapter(new ArrayAdapter<String>(this.getContext(),
				R.layout.dialog_content_afterdelcontact_item, items));
		this.choiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Checks the stored row. In CHOICE_MODE_SINGLE only one row at a time shows as checked.
		this.choiceList.setItemChecked(selectedIndex, true);
		this.choiceList.setOnItemClickListener(new DeleteAfterSelectListener(
				this));
		okButton = (Button) this.contentContainer.findViewById(R.id.dialog_ok_btn);
		okButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// This listener is set only on the OK button. The dialog closes first and the choice is
		// reported after that.
		if (v == this.okButton) {
			this.dismiss();
			if (this.listener != null) {
				this.listener.onChoose(this.selectedIndex);
			}
		}
	}
}
