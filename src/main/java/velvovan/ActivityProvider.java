package velvovan;

import android.app.Activity;
import android.content.Context;

/**
 * Gives plugins access to the hosting Activity and its Context.
 */
public interface ActivityProvider {
    /**
     * Returns the Activity for this ActivityProvider
     */
    Activity getActivity();
    /**
     * Returns the Context for this ActivityProvider
     */
    Context getContext();
}
