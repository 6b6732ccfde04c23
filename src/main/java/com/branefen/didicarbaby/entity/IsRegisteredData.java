package com.branefen.didicarbaby.entity;

/**
 * Answer telling whether a phone number is registered.
 */
public class IsRegisteredData extends EntityObject {

}
