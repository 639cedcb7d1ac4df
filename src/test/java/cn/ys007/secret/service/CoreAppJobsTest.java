package cn.ys007.secret.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.UpdateActivity;

@RunWith(RobolectricTestRunner.class)
public class CoreAppJobsTest {

	/** A newer version on the server opens the update screen with its description; an older one does not. */
	@Test
	public void updateCheckOffersOnlyNewerVersions() throws Exception {
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		new UpdateCheckCallback(service, 5).onResponse(null,
				"{\"errno\":0,\"version_code\":5,\"description\":\"same\",\"url\":\"http://localhost/old.apk\"}".getBytes("UTF-8"));
		assertNull(shadowOf(service).getNextStartedActivity());
		assertEquals("", SecretApp.getInstance().getSettings().getString(UpdateService.KEY_UPDATE_URL));

		new UpdateCheckCallback(service, 5).onResponse(null,
				"{\"errno\":0,\"version_code\":6,\"description\":\"Faster backups\",\"url\":\"http://localhost/new.apk\"}".getBytes("UTF-8"));
		Intent shown = shadowOf(service).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("Faster backups", shown.getStringExtra("description"));
		assertEquals("http://localhost/new.apk", SecretApp.getInstance().getSettings().getString(UpdateService.KEY_UPDATE_URL));

		// A failed request (no body) offers nothing.
		new UpdateCheckCallback(service, 5).onResponse(null, null);
		assertNull(shadowOf(service).getNextStartedActivity());
	}
}
