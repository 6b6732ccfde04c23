/*
 * Read-only holder of the same four strings found at the top of CheckCarEntity.CheckCarResutl,
 * without the fault lists; all are text and must be parsed before arithmetic.
 */
package com.branefen.didicarbaby.entity;

/**
 * Counts of a car check by class and the car's score.
 */
public class CheckClassData {
    private String typeANo;
    private String typeBNo;
    private String typeCNo;
    private String vehicleScore;

    public String getTypeANo() {
        return typeANo;
    }

    public String getTypeBNo() {
        return typeBNo;
    }

    public String getTypeCNo() {
        return typeCNo;
    }

    public String getVehicleScore() {
        return vehicleScore;
    }
}
