package com.branefen.libaccount.http.entity.tend;

/**
 * One event of the message event list.
 */
public class TendMsgEventListItem {
}
