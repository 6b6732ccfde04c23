package com.branefen.didicarbaby.entity;

/**
 * Data of a device binding answer.
 */
public class CarBindDeviceEntityItem {

}
