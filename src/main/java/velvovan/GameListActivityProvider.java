/*
 * Adapts an AddGameViewCallback to ActivityProvider by reading the owner's activity field on each
 * call, either returning it directly or returning its application context.
 */
package velvovan;

import android.app.Activity;
import android.content.Context;

public class GameListActivityProvider implements ActivityProvider {
    public final AddGameViewCallback owner;

    public GameListActivityProvider(AddGameViewCallback owner){
        this.owner = owner;
    }
    @Override
    public Activity getActivity() {
        return owner.activity;
    }

    @Override
    public Context getContext() {
        return owner.activity.getApplicationContext();
    }
}
