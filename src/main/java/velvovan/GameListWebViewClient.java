/*
 * WebViewClient for the game-list page. It routes ldjsbridge URLs to the shared bridge service and
 * tells the owner's callback when a page finishes. onPageStarted sets the shared isWebviewStarted
 * flag, and onPageFinished reads it and then clears it, so the bridge init and the ready event
 * happen only after a start was seen.
 */
package velvovan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class GameListWebViewClient extends WebViewClient {
    public final AddGameViewCallback owner;

    public GameListWebViewClient(AddGameViewCallback owner){
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(LzLittleGame.getInstance().isWebviewStarted){
            LzLittleGame.getInstance().jsBridgeService.init();
            LzLittleGame.getInstance().jsBridgeService.dispatchEvent("LDJSBridgeServiceReady");
        }
        // The flag is cleared on every finish, so a second finish without a new start skips the
        // bridge setup.
        LzLittleGame.getInstance().isWebviewStarted = false;
        IAddGameListCallBack callback = owner.callback;
        if(callback != null){
            callback.onSuccess();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LzLittleGame.getInstance().isWebviewStarted = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Bridge URLs are consumed here and never loaded by the WebView; all other URLs get the
        // default handling.
        if(url.startsWith("ldjsbridge")){
            LzLittleGame.getInstance().jsBridgeService.handleMessage(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
