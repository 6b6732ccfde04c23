/*
 * Models a vehicle check result: the outer object carries an online status, a score day count and
 * a score time, and its result points to a CheckCarResutl that groups detected faults. That result
 * holds per-type counts, a score and a status, and five category objects, each with a title, a
 * total and a list of ErroCar fault records giving id, sn, fault type, name and code. All types
 * are nested non-static inner classes marked Serializable. Every field is public next to accessors
 * that just read or assign it, without copying lists or checking for null.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;
import java.util.List;

public class CheckCarEntity extends CommonEntity implements Serializable {

    public String onlineStatus;
    public String scoreDayNum;
    public String scoreTime;
    /**
     * Null until set; callers reading result or any of its category groups must expect null, as
     * nothing here fills in defaults.
     */
    public CheckCarResutl result;

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public CheckCarResutl getResult() {
        return result;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setResult(CheckCarResutl result) {
        this.result = result;
    }

    public String getScoreDayNum() {
        return scoreDayNum;
    }

    public void setScoreDayNum(String scoreDayNum) {
        this.scoreDayNum = scoreDayNum;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }

    /**
     * Being a non-static inner class, each instance keeps a hidden reference to an enclosing
     * CheckCarEntity and can only be built from one, as in outer.new CheckCarResutl(); serializing
     * it writes that outer object too.
     */
    public class CheckCarResutl implements Serializable {
        public CategoryCNo categoryCNo;
        public String typeBNo;
        public String sn;
        public String typeCNo;
        public String typeANo;
        /**
         * The score, the status and the typeANo, typeBNo and typeCNo counts are Strings, so
         * comparing or summing them needs parsing.
         */
        public String vehicleScore;
        public String vehicleStatus;
        /**
         * The field is named categoryOtherNo while its getter and setter use CategoryOhterNo, so a
         * lookup by field name and one by bean property name see different keys.
         */
        public CategoryOhterNo categoryOtherNo;
        public CategoryBNo categoryBNo;
        public CategoryPNo categoryPNo;
        public CategoryUNo categoryUNo;

        public CategoryCNo getCategoryCNo() {
            return categoryCNo;
        }

        public String getTypeBNo() {
            return this.typeBNo;
        }

        public String getSn() {
            return this.sn;
        }

        public String getTypeCNo() {
            return this.typeCNo;
        }

        public String getTypeANo() {
            return this.typeANo;
        }

        public String getVehicleScore() {
            return this.vehicleScore;
        }

        public String getVehicleStatus() {
            return this.vehicleStatus;
        }

        public CategoryOhterNo getCategoryOhterNo() {
            return this.categoryOtherNo;
        }

        public CategoryBNo getCategoryBNo() {
            return this.categoryBNo;
        }

        public CategoryPNo getCategoryPNo() {
            return this.categoryPNo;
        }

        public CategoryUNo getCategoryUNo() {
            return this.categoryUNo;
        }

        public void setCategoryCNo(CategoryCNo categoryCNo) {
            this.categoryCNo = categoryCNo;
        }

        public void setTypeBNo(String typeBNo) {
            this.typeBNo = typeBNo;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTypeCNo(String typeCNo) {
            this.typeCNo = typeCNo;
        }

        public void setTypeANo(String typeANo) {
            this.typeANo = typeANo;
        }

        public void setVehicleScore(String vehicleScore) {
            this.vehicleScore = vehicleScore;
        }

        public void setVehicleStatus(String vehicleStatus) {
            this.vehicleStatus = vehicleStatus;
        }

        public void setCategoryOhterNo(CategoryOhterNo categoryOtherNo) {
            this.categoryOtherNo = categoryOtherNo;
        }

        public void setCategoryBNo(CategoryBNo categoryBNo) {
            this.categoryBNo = categoryBNo;
        }

        public void setCategoryPNo(CategoryPNo categoryPNo) {
            this.categoryPNo = categoryPNo;
        }

        public void setCategoryUNo(CategoryUNo categoryUNo) {
            this.categoryUNo = categoryUNo;
        }

    }

    /**
     * Each category group has the same shape: a title, a total kept as a String, and a list of
     * ErroCar entries; the list is stored and returned as the same reference, so changes made
     * through one holder show in the other.
     */
    public class CategoryCNo implements Serializable {
        public List<ErroCar> list;
        public String title;
        public String total;

        public List<ErroCar> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<ErroCar> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * total here is written by setTotal and read only through the public field, as this class
         * declares no getter for it.
         */
        public void setTotal(String total) {
            this.total = total;
        }
    }

    public class CategoryBNo implements Serializable {
        public List<ErroCar> list;
        public String title;
        public String total;

        public List<ErroCar> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Of the five category classes, only CategoryBNo has a getter for total.
         */
        public String getTotal() {
            return total;
        }

        public void setList(List<ErroCar> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    public class CategoryPNo implements Serializable {
        public List<ErroCar> list;
        public String title;
        public String total;

        public List<ErroCar> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<ErroCar> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Same layout as the other category groups; this is the type held by the categoryOtherNo
     * field.
     */
    public class CategoryOhterNo implements Serializable {
        public List<ErroCar> list;
        public String title;
        public String total;

        public List<ErroCar> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<ErroCar> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    public class CategoryUNo implements Serializable {
        public List<ErroCar> list;
        public String title;
        public String total;

        public List<ErroCar> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<ErroCar> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One fault record; like the other inner classes it needs an enclosing CheckCarEntity to be
     * constructed.
     */
    public class ErroCar implements Serializable {
        public String sn;
        public String id;
        public String faultType;
        public String faultName;
        public String faultCode;

        public String getFaultCode() {
            return this.faultCode;
        }

        public String getFaultName() {
            return this.faultName;
        }

        public String getFaultType() {
            return this.faultType;
        }

        public String getId() {
            return this.id;
        }

        public String getSn() {
            return this.sn;
        }

        public void setFaultCode(String faultCode) {
            this.faultCode = faultCode;
        }

        public void setFaultName(String faultName) {
            this.faultName = faultName;
        }

        public void setFaultType(String faultType) {
            this.faultType = faultType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        @Override
        public String toString()
        {
            // Writes id and sn back to back, since the empty-string appends add no characters,
            // then the code, name and type as labelled pairs; for id 7, sn A1, code P0300, name
            // Misfire and type 2 it returns 7A1, faultCode=P0300, faultName=Misfire, faultType=2.
            // A null field is written as the text null.
            StringBuilder sb = new StringBuilder();
            sb.append("").append(this.id);
            sb.append("");
            sb.append(this.sn);
            sb.append(", faultCode=");
            sb.append(this.faultCode);
            sb.append(", faultName=");
            sb.append(this.faultName);
            sb.append(", faultType=");
            sb.append(this.faultType);
            sb.append("");
            return sb.toString();
        }
    }

}
