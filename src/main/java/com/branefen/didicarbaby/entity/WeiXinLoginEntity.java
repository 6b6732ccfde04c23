package com.branefen.didicarbaby.entity;

/**
 * Answer of a WeChat sign-in.
 */
public class WeiXinLoginEntity extends EntityObject {

}
