// Stand-in for AMap search SDK's com.amap.api.services.route.WalkRouteResult (no walking routes are planned here).
package com.amap.api.services.route;

/**
 * Holds nothing in this stub, and onWalkRouteSearched is never called, unlike AMap, whose result
 * carries the planned walking paths.
 */
public class WalkRouteResult {
}
