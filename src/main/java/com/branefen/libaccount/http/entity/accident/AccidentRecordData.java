package com.branefen.libaccount.http.entity.accident;

/**
 * One accident record of the record list.
 */
public class AccidentRecordData {
}
