/*
 * WebChromeClient that keeps its owner but overrides nothing, so all behaviour is the default.
 */
package velvovan;

import android.webkit.WebChromeClient;

public class GameWebChromeClient extends WebChromeClient {
    public final AddGameViewCallback owner;

    public GameWebChromeClient(AddGameViewCallback owner){
        this.owner = owner;
    }
}
