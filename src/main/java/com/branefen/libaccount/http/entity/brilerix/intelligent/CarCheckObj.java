/*
 * Response wrapper holding one MapsObj, whose five fields, named by single letters, each hold a
 * list of strings.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class CarCheckObj extends CommonEntity {


    public MapsObj maps;

    /**
     * MapsObj is a non-static inner class, so each instance belongs to an enclosing CarCheckObj;
     * code outside the class cannot write new MapsObj() alone and needs an outer instance, as in
     * carCheckObj.new MapsObj().
     */
    public class MapsObj{
        public List<String> L;
        public List<String> C;
        public List<String> B;
        public List<String> U;
        public List<String> P;

        public List<String> getB() {
            return B;
        }

        public List<String> getC() {
            return C;
        }

        public List<String> getL() {
            return L;
        }

        public List<String> getP() {
            return P;
        }

        public List<String> getU() {
            return U;
        }

        /**
         * The setters take lowercase parameter names and assign the uppercase fields; because the
         * names differ, no this qualifier is needed.
         */
        public void setB(List<String> b) {
            B = b;
        }

        public void setC(List<String> c) {
            C = c;
        }

        public void setL(List<String> l) {
            L = l;
        }

        public void setP(List<String> p) {
            P = p;
        }

        public void setU(List<String> u) {
            U = u;
        }
    }


    public MapsObj getMaps() {
        return maps;
    }

    public void setMaps(MapsObj maps) {
        this.maps = maps;
    }
}
