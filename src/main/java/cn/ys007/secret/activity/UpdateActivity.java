/*
 * Shows an update prompt, with the title and button labels from resources and the message body
 * from the launching intent's "description" extra. Confirming is handled by
 * UpdateServiceClickListener and cancelling by UpdateCloseListener; both are given this activity.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.ys007.secret.R;

public class UpdateActivity extends BaseActivity {

    private TextView titleView = null;
    private TextView messageView = null;
    private Button okButton = null;
    private Button cancelButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.dialog_msg);
        okButton = (Button) findViewById(R.id.dialog_ok_btn);
        cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        titleView.setText(R.string.s_update_title);
        // The caller must put the update notes under the "description" key for any message to
        // appear.
        messageView.setText(getIntent().getStringExtra("description"));
        okButton.setText(R.string.s_update_ok);
        cancelButton.setText(R.string.s_update_cancel);
        okButton.setOnClickListener(new UpdateServiceClickListener(this));
        cancelButton.setOnClickListener(new UpdateCloseListener(this));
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
