package velvovan;

import java.util.Comparator;

/**
 * Orders keys by String.compareTo, which fixes the key order that mergeParams joins and signs.
 */
public class StringComparator implements Comparator<String> {
    public final GameApiClient owner;

    public StringComparator(GameApiClient gameApiClient) {
        this.owner = gameApiClient;
    }

    @Override // java.util.Comparator
    public int compare(String str, String other) {
        return str.compareTo(other);
    }
}
