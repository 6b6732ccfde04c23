package com.branefen.didicarbaby.entity;

/**
 * Answer of a car position share.
 */
public class ShareCarSpaceEntity extends EntityObject {

}
