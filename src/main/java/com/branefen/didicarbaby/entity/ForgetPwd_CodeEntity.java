package com.branefen.didicarbaby.entity;

/**
 * Answer of a password reset code request.
 */
public class ForgetPwd_CodeEntity extends EntityObject {

}
