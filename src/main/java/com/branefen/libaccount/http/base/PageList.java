package com.branefen.libaccount.http.base;

/**
 * Page payload read by ResponsePageListParser inside the Response envelope.
 */
public class PageList<T> {
}
