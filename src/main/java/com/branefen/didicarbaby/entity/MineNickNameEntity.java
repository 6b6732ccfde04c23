package com.branefen.didicarbaby.entity;

/**
 * Answer of a nickname change.
 */
public class MineNickNameEntity extends EntityObject {

}
