/*
 * HTTP callback that ignores both success and failure, so a request can be sent with nothing done
 * on reply; its stored activity is never read here.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.IOException;

import okhttp3.Request;

public class H5GameNoOpCallback implements GameApiClient.HttpCallback {

    public final H5GameActivity activity;

    public H5GameNoOpCallback(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) throws Exception {
    }

    @Override
    public void onFailure(Request request, IOException e) {

    }
}
