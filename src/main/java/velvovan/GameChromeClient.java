package velvovan;

import android.webkit.WebChromeClient;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * The game page's chrome client; like CommonWebChromeClient it holds the activity and keeps the
 * base behaviour.
 */
public class GameChromeClient extends WebChromeClient {

    public final H5GameActivity activity;

    public GameChromeClient(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }
}
