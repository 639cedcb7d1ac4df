/*
 * Lists advanced versions through AdvancedVersionAdapter, with listeners for back, item clicks and
 * the update button. It also offers static helpers. startApkDownload runs an
 * AdvancedApkDownloadTask for a version number. downloadToStream fetches a URL, passed through
 * HttpRequest2.onServer, with HTTP GET and copies the body into a stream the caller supplies.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.adapter.AdvancedVersionAdapter;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionAdvancedActivity extends BaseActivity {

    private ListView listView = null;
    private AdvancedVersionAdapter adapter = null;

    public static void startApkDownload(String versionNumber) {
        AdvancedApkDownloadTask task = new AdvancedApkDownloadTask(versionNumber);
        task.execute();
    }

    /**
     * Returns true only when the reply is HTTP 200 and the whole body was copied and flushed; any
     * exception is logged and yields false. The output stream is closed in every case, including a
     * non-200 reply, so callers cannot keep writing to it afterwards.
     */
    static boolean downloadToStream(String url, OutputStream outputStream) {
        boolean result = false;
        InputStream inputStream = null;
        try {
            HttpResponse response = (new DefaultHttpClient()).execute(new HttpGet(HttpRequest2.onServer(url)));
            if (response.getStatusLine().getStatusCode() != 200) {
                return false;
            }

            inputStream = response.getEntity().getContent();
            // Copies in 1 KB chunks until read returns -1 at end of stream; each write uses only
            // the readCount bytes actually read.
            byte buffer[] = new byte[1024];
            int readCount;
            while ((readCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readCount);
            }

            outputStream.flush();
            inputStream.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_advanced);
        listView = (ListView) findViewById(R.id.list);
        adapter = new AdvancedVersionAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new VersionAdvancedCloseListener(this));
        listView.setOnItemClickListener(new VersionAdvancedItemClickListener(this));
        findViewById(R.id.update).setOnClickListener(new VersionAdvancedDownloadClickListener(this));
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
