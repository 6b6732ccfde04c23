/*
 * Reply carrying one MapsObj of five string lists, each named by a class letter. Each list, and
 * maps itself, stays null when the reply leaves it out, so callers check before iterating.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer holding the fault code tables in maps.
 */
public class CarCheckObj extends EntityObject {
    private MapsObj maps;

    public MapsObj getMaps() {
        return maps;
    }

    /**
     * The fault codes by class (L, C, B, U, P).
     */
    public static class MapsObj implements Serializable {
        /**
         * As a static nested class, MapsObj needs no outer CarCheckObj instance and is
         * Serializable on its own.
         */
        private static final long serialVersionUID = 1L;
        private List<String> L;
        private List<String> C;
        private List<String> B;
        private List<String> U;
        private List<String> P;

        public List<String> getL() {
            return L;
        }

        public List<String> getC() {
            return C;
        }

        public List<String> getB() {
            return B;
        }

        public List<String> getU() {
            return U;
        }

        public List<String> getP() {
            return P;
        }
    }
}
