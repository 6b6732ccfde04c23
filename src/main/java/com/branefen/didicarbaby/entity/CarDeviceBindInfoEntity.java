package com.branefen.didicarbaby.entity;

/**
 * The account's bound devices; the same answer as CarDeviceBindInfoEntity1 (the list is read by
 * getList()).
 */
public class CarDeviceBindInfoEntity extends CarDeviceBindInfoEntity1 {
}
