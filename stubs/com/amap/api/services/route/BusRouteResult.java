// Stand-in for AMap search SDK's com.amap.api.services.route.BusRouteResult (no bus routes are planned here).
package com.amap.api.services.route;

/**
 * Holds nothing in this stub, and onBusRouteSearched is never called, unlike AMap, whose result
 * carries the planned bus paths.
 */
public class BusRouteResult {
}
