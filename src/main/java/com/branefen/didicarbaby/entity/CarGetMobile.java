package com.branefen.didicarbaby.entity;

/**
 * Data of a phone number answer.
 */
public class CarGetMobile {

}
