/*
 * BizClient writes this at each connection step; 0 means no step has run yet.
 */
package com.branefen.pushsdk.common;

/**
 * State of the connection to the business server, shared by the whole SDK:
 * 1 starting (the access server is asked for the business server), 2 the access server could not
 * be reached or named no business server, 3 connecting to the business server, 4 that connection
 * failed, 6 the business server refused the login, 9 connected (requests may be written),
 * 10 the connection was lost. The even values are the ones a network change reconnects from.
 */
public class NetStatu {

	public static int busiStatus = 0;
}
