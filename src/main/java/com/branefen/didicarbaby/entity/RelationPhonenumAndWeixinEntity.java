package com.branefen.didicarbaby.entity;

/**
 * Answer of linking a phone number to a WeChat account.
 */
public class RelationPhonenumAndWeixinEntity extends EntityObject {

}
