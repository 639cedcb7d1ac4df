/*
 * Handles a tap on a row's dial button, reading the number from the tag set in
 * CallLogAdapter.getView.
 */
package cn.ys007.secret.adapter;

import android.content.Context;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.paging.TypeOneSource;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.ChooseDialog;

final class CallLogClickListener implements View.OnClickListener {
	final CallLogAdapter adapter;

	CallLogClickListener(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Context ctx = adapter.inflater.getContext();
		String number = (String)v.getTag();
		// For a TypeOneSource list, a choice dialog is shown; NameColorBinder highlights its
		// second title and OperatorSelectListener acts on the selection. Other sources dial at
		// once.
		if(adapter.source instanceof TypeOneSource) {
			String[] titles = ctx.getResources().getStringArray(R.array.s_calllog_operator3);
			ChooseDialog dlg = new ChooseDialog(ctx, number, 
					titles,
					-1,
					new OperatorSelectListener(ctx, number));
			String phoneNameColor = titles[1];
			dlg.setViewBinder(new NameColorBinder(phoneNameColor));
			
			dlg.show();
		} else {
			SecretUtils.callPhone(ctx, number);
		}
		
	}
}
