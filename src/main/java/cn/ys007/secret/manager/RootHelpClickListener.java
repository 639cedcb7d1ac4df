/*
 * Dialog button handler that starts HelpActivity from the context captured at construction,
 * passing a url extra built from a fixed root help page path.
 */
package cn.ys007.secret.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.ys007.secret.activity.HelpActivity;

final class RootHelpClickListener
  implements DialogInterface.OnClickListener
{
    private final Context context;

    RootHelpClickListener(Context context)
    {
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("url", HelpActivity.buildUrl("/view/static/root.htm"));
        context.startActivity(intent);
    }
}
