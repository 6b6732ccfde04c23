package com.branefen.didicarbaby.entity;

/**
 * One default page setting.
 */
public class GetDefaultPageConfigItem {

}
