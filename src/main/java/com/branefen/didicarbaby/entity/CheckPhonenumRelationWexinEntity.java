package com.branefen.didicarbaby.entity;

/**
 * Answer telling whether a phone number is linked to a WeChat account.
 */
public class CheckPhonenumRelationWexinEntity extends EntityObject {

}
