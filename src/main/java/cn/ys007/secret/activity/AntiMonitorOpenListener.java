package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

/**
 * anti monitor open button click listener
 *
 */
final class AntiMonitorOpenListener implements View.OnClickListener {
    final SecretActivity activity;
    
    AntiMonitorOpenListener(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent( activity, AntiMonitorActivity.class );
        activity.startActivity( intent );
    }

}
