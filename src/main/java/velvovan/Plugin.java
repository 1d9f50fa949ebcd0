package velvovan;

import android.webkit.WebView;

import org.json.JSONException;

/**
 * Base class for plugins called from JavaScript.
 */
public class Plugin {
    /**
     * Executes the request.
     *
     * @param action the action to execute.
     * @param args the exec() arguments.
     * @param callbackContext the callback context used when calling back into JavaScript.
     * @return whether the action was valid.
     */
    public boolean execute(String action, PluginArgs args, GameBridge callbackContext) throws JSONException {
        // Subclasses override this; the base class rejects every action.
        return false;
    }

    /**
     * Stores the activity interface and web view, then initializes the plugin.
     *
     * @param activityInterface the activity providing access to the context
     */
    public final void privateInitialize(ActivityProvider activityInterface, WebView webView) {
        // Only checked when assertions are enabled; otherwise a second call replaces the stored
        // values.
        assert this.activityInterface == null;
        this.activityInterface = activityInterface;
        this.webView = webView;
        // Called last so pluginInitialize can use activityInterface and webView.
        pluginInitialize();
    }

    /**
     * Called once the plugin has been given its activity interface and web view.
     */
    public void pluginInitialize() { }

    public ActivityProvider activityInterface;
    public WebView webView;
}
