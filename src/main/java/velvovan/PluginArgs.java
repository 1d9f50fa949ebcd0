package velvovan;

import java.util.HashMap;
import java.util.List;

/**
 * Arguments passed from a JS request to a plugin, by position and by name.
 */
public class PluginArgs {
    /**
     * Fields stay null when null is passed, and the getters then throw instead of falling back.
     */
    public List<String> indexedArgs;
    public HashMap<String,Object> namedArgs;

    /**
     * Constructs the PluginArgs object from the given args.
     *
     * @param indexedArgs the indexed args to store.
     * @param namedArgs the named args to store.
     */
    public PluginArgs(List<String> indexedArgs, HashMap<String, Object> namedArgs) {
        if (indexedArgs != null)
            this.indexedArgs = indexedArgs;
        if(namedArgs != null)
            this.namedArgs = namedArgs;
    }

    /**
     * Reads the indexed args at the given position.
     *
     * @param position the position to read at.
     * @return the string at position, or "" if it is null or empty.
     */
    public String getString(int position) {
        // Returns "" for a null or empty entry; an out-of-range position still throws.
        return getStringOrDefault(position,"");
    }

    /**
     * Reads the indexed args at the given position.
     *
     * @param position the position to read at.
     * @return the string at position, or fallback if it is null or empty.
     */
    public String getStringOrDefault(int position, String fallback) {
        String jsonVal = this.indexedArgs.get(position);
        // The comparison ignores case only against "", so it is just an empty check.
        return (jsonVal == null || jsonVal.equalsIgnoreCase("")) ? fallback : jsonVal;
    }

    /**
     * Reads the named args.
     *
     * @param key the value to get.
     * @return the object, null if not found.
     */
    public Object getObject(String key) {
        return getObjectOrDefault(key,null);
    }

    /**
     * Reads the named args.
     *
     * @param key the value to get.
     * @return the object, or fallback if not found.
     */
    public Object getObjectOrDefault(String key, Object fallback) {
        Object jsonVal = this.namedArgs.get(key);
        // A key stored with a null value cannot be told apart from a missing key.
        return (jsonVal == null) ? fallback : jsonVal;
    }
}
