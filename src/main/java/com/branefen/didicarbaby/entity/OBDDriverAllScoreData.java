package com.branefen.didicarbaby.entity;

/**
 * Data of a driving score answer.
 */
public class OBDDriverAllScoreData {

}
