/*
 * Reads the whole text at a URL synchronously, stores it as the activity's API script, then hands
 * off to the UI thread. There, ShowContentRunnable marks the script ready and loads the game URL.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 功    能：下载地址内容，完成后在主线程载入游戏
 */
public class DownloadRunnable implements Runnable {
    public final String url;
    public final H5GameActivity activity;

    public DownloadRunnable(H5GameActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        InputStream in = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            in = new URL(URLDecoder.decode(url)).openStream();
            byte[] buf = new byte[1024];
            int len;
            arrayOutputStream = new ByteArrayOutputStream();
            // read returns -1 at end of stream; the > 0 test ends the loop on that value.
            while ((len = in.read(buf)) > 0) {
                arrayOutputStream.write(buf, 0, len);
            }
            // toString uses the platform default charset; on any exception before this point no
            // script is stored.
            H5GameActivity.setApiScriptFor(activity, arrayOutputStream.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (arrayOutputStream != null) {
                    arrayOutputStream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both success and failure, so the game still loads after a failed download,
        // just with no script stored.
        activity.runOnUiThread(new ShowContentRunnable(this));
    }
}
