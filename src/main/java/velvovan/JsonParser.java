/*
 * Static helpers that turn text into org.json values and return null instead of throwing when
 * parsing fails.
 */
package velvovan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {
    /**
     * A JSONException has its stack trace printed, and the method then returns null.
     */
    public static JSONArray parseArray(String value){
        JSONArray result = null;
        try {
            result = new JSONArray(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns null on malformed text and on a top-level value that is not an object.
     */
    public static JSONObject parseObject(String value){
        // Only the first value is read, so any text after a complete object is ignored.
        JSONTokener tokener = new JSONTokener(value);
        JSONObject object = null;
        try {
            object = (JSONObject) tokener.nextValue();
        } catch (JSONException | ClassCastException e) {
            return null;
        }
        return object;
    }
}
