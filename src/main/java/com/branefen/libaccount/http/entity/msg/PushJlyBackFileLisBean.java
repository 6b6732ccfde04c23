/*
 * Serializable type that declares only a fixed serialVersionUID and carries no data fields.
 */
package com.branefen.libaccount.http.entity.msg;

import java.io.Serializable;

/**
 * One file entry of a pushed system message.
 */
public class PushJlyBackFileLisBean implements Serializable {
    public static final long serialVersionUID = 1L;

}
