package com.branefen.didicarbaby.entity;

/**
 * Answer of a car type change.
 */
public class UpdataCarTypeDataList extends EntityObject {

}
