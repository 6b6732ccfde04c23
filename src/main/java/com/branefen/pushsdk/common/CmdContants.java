/*
 * Holds protocol values as statics shared across the SDK.
 */
package com.branefen.pushsdk.common;

/**
 * Protocol constants: the sequence number of the next frame ProtocolHandler builds, and the
 * return code of a successful reply.
 */
public class CmdContants {

	/**
	 * A short, so incrementing it past 32767 wraps to -32768.
	 */
	public static short seq = 0;

	public static final int SUCCESS = 0;
}
