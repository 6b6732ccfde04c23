/*
 * Public fields and no constructor, so a new instance has seq 0 and data null.
 */
package com.branefen.pushsdk.model;

/**
 * A built frame and the sequence number it carries.
 */
public class ProtData {
    public short seq;
    public byte[] data;
}
