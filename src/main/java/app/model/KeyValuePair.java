/*
 * Holds one key string and one value string, both public and mutable.
 */
package app.model;

public class KeyValuePair {
    public String key;
    public String value;
}
