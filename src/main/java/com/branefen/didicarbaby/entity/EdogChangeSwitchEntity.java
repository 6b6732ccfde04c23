package com.branefen.didicarbaby.entity;

/**
 * Answer of a camera tip switch change.
 */
public class EdogChangeSwitchEntity extends EntityObject {

}
