/*
 * Reply of a car check. result nests the counts, the score and one Category per fault class, and
 * each Category holds a list of ErroCar entries with a code and a name; scoreTime sits beside
 * result. Every nested type is Serializable, so the whole reply can be passed on as one object.
 * All counts and the score are strings that must be parsed before arithmetic, and any level may be
 * null when the reply omits it.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a car check: the counts and fault lists in result and the time of the check.
 */
public class CheckCarEntity extends EntityObject {
    private CheckCarResutl result;
    private String scoreTime;

    public CheckCarResutl getResult() {
        return result;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    /**
     * The result of a car check: counts by class, the car's score and the faults found.
     */
    public static class CheckCarResutl implements Serializable {
        private static final long serialVersionUID = 1L;
        private String typeANo;
        private String typeBNo;
        private String typeCNo;
        private String vehicleScore;
        /**
         * Each of the five Category fields holds the faults of one class; a Category or its list
         * is null when the reply leaves it out.
         */
        private Category categoryBNo;
        private Category categoryUNo;
        private Category categoryPNo;
        private Category categoryCNo;
        private Category categoryOtherNo;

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

        public Category getCategoryBNo() {
            return categoryBNo;
        }

        public Category getCategoryUNo() {
            return categoryUNo;
        }

        public Category getCategoryPNo() {
            return categoryPNo;
        }

        public Category getCategoryCNo() {
            return categoryCNo;
        }

        public Category getCategoryOhterNo() {
            return categoryOtherNo;
        }
    }

    /**
     * The faults of one class found by a car check.
     */
    public static class Category implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<ErroCar> list;

        public List<ErroCar> getList() {
            return list;
        }
    }

    /**
     * One fault found by a car check.
     */
    public static class ErroCar implements Serializable {
        private static final long serialVersionUID = 1L;
        private String faultCode;
        private String faultName;

        public String getFaultCode() {
            return faultCode;
        }

        public String getFaultName() {
            return faultName;
        }
    }
}
