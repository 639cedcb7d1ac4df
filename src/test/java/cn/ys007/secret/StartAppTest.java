package cn.ys007.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * Starts the app the way Android does: the manifest's launcher activity, under SecretApp, with the
 * app's servers (stubs/server) running on this machine. On the first start it sets the password, sees the main screen, writes its picture to
 * target/first-screen.png and prints its texts. README: mvn -B test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherSetsPasswordThenShowsMainScreen() throws Exception {
		SecretApp app = SecretApp.getInstance();
		LocalServer server = new LocalServer(new File("stubs/server/data"), 0);
		app.getSettings().putString("server_url", server.url() + "/index.php");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		assertNotNull(launcher);
		Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(start, main).setup().get();
		assertNull(a.findViewById(R.id.tabbar));

		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password)).setText("2580");
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2580", app.getSettings().getPassword());
		assertNotNull(a.findViewById(R.id.tabbar));
		assertFalse(a.isFinishing());
		// the main screen asks for a newer version
		Intent update = shadowOf(a).getNextStartedService();
		assertEquals(cn.ys007.secret.service.UpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals(1, update.getIntExtra("type", 0));

		View root = a.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		printTexts(root);
		server.stop();
	}

	static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
