package com.branefen.didicarbaby.entity;

/**
 * Answer of a crash photo removal.
 */
public class DeleteCrashPhotoEntity extends EntityObject {

}
