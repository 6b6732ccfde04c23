package com.branefen.didicarbaby.entity;

/**
 * Answer of a service removal.
 */
public class ServiceDeleteEntity extends EntityObject {

}
