/*
 * Plain holder of three booleans, all of them false until set.
 */
package app.stats;

/**
 * The three switches FlagsRecord keeps in columns c1 to c3.
 */
public class Flags {
    public boolean firstFlag = false;
    public boolean secondFlag = false;
    public boolean thirdFlag = false;
}
