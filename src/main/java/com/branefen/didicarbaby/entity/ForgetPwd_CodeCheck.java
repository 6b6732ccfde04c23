package com.branefen.didicarbaby.entity;

/**
 * Answer of a password reset code check.
 */
public class ForgetPwd_CodeCheck extends EntityObject {

}
