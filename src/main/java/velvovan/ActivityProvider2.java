package velvovan;

import android.app.Activity;
import android.content.Context;

public class ActivityProvider2 implements ActivityProvider {
    public final AddGameViewCallback owner;

    public ActivityProvider2(AddGameViewCallback owner){
        this.owner = owner;
    }
    @Override
    public Activity getActivity() {
        return owner.activity;
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so it outlives the activity.
        return owner.activity.getApplicationContext();
    }
}
