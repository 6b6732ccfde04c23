// Stand-in for AMap search SDK's com.amap.api.services.core.AMapException: the result codes the app compares.
package com.amap.api.services.core;

/**
 * Holds no error code or message here, unlike the SDK exception.
 */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The stand-in answers this when a query names nothing it can look up. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
