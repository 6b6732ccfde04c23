/*
 * Adds no fields of its own; all its data comes from EntityObject.
 */
package com.branefen.didicarbaby.entity;

public class CheckFixpwdCodeEntity extends EntityObject {
}
