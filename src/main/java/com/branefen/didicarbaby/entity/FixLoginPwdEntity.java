/*
 * Declares no members, so it carries only what EntityObject defines.
 */
package com.branefen.didicarbaby.entity;

public class FixLoginPwdEntity extends EntityObject{
}
