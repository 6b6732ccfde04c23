package com.branefen.didicarbaby.entity;

/**
 * Answer of a remote photo or video order.
 */
public class TakephotoorvideotapeEntity extends EntityObject {

}
