package com.branefen.didicarbaby.entity;

/**
 * Answer of a sign-in code check.
 */
public class CommitLoginCodeEntity extends EntityObject {

}
