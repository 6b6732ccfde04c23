package app.callback;

/**
 * Both values are boxed Integers, so either one may be null.
 */
public interface IntPairCallback {
    /**
     * Called with a pair of values
     * @param left first value
     * @param right second value
     */
    void onResult2(Integer left, Integer right);
}
