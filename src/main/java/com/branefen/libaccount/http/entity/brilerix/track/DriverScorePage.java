package com.branefen.libaccount.http.entity.brilerix.track;

/**
 * Page part of the driver score reply.
 */
public class DriverScorePage {
}
