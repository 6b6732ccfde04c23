package com.branefen.didicarbaby.entity;

/**
 * Data of a message removal answer.
 */
public class InteractionMessage_del_Id {

}
