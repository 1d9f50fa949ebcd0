/*
 * Runnable that calls the page's h5GameGetUserStageCallBack with the items text quoted as a string
 * literal, so the page receives a string rather than parsed JSON.
 */
package velvovan;

import org.json.JSONObject;

public class UserStageScriptTask implements Runnable {
    public final UserStageItemsCallback owner;
    public final String items;

    public UserStageScriptTask(UserStageItemsCallback owner, String items){
        this.items = items;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.jsInterface.webView.loadUrl("javascript:h5GameGetUserStageCallBack(" + JSONObject.quote(items) + ")");
    }
}
