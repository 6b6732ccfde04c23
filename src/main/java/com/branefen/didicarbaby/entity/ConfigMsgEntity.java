/*
 * Holds four lists of CarCofigItem entries (car condition, drive grade, talent type and fault
 * category) and can look up one entry by its code in any of them. Each lookup walks its list in
 * order and returns the first item whose getCode() equals the given code, or null when none
 * matches. Nothing here initializes the lists, so a lookup on a list that was never set throws
 * NullPointerException. saveConfig passes the whole object, with a Context, to
 * Config.saveConfigFile.
 */
package com.branefen.didicarbaby.entity;

import android.content.Context;

import com.branefen.didicarbaby.common.Config;

import java.util.List;

public class ConfigMsgEntity extends EntityObject{
    private List<CarCofigItem> carConditionList;// 车况类别

    /**
     * The scan is linear, so with duplicate codes the earliest item in the list wins. Under the
     * equals contract a null code matches no item, so the method returns null; the other three
     * lookups behave the same way.
     */
    public CarCofigItem getCarConditionItemByCode(String code){
        for (CarCofigItem carCofigItem : carConditionList) {
            if(carCofigItem.getCode().equals(code)){
                return carCofigItem;
            }
        }
        return null;
    }
//  驾驶等级
    private List<CarCofigItem> driveGradeList;
    
    public CarCofigItem getDriveGradeItemByCode(String code){
        for (CarCofigItem carCofigItem : driveGradeList) {
            if(carCofigItem.getCode().equals(code)){
                return carCofigItem;
            }
        }
        return null;
    }

//  人才类型
    private List<CarCofigItem> talentTypeList;

    public CarCofigItem getTalentTypeItemByCode(String code){
        for (CarCofigItem carCofigItem : talentTypeList) {
            if(carCofigItem.getCode().equals(code)){
                return carCofigItem;
            }
        }
        return null;
    }
    
//  车辆故障类别
    private List<CarCofigItem> faultCategoryList;

    public CarCofigItem getFaultCategoryItemByCode(String code){
        for (CarCofigItem carCofigItem : faultCategoryList) {
            if(carCofigItem.getCode().equals(code)){
                return carCofigItem;
            }
        }
        return null;
    }
    
    public List<CarCofigItem> getCarConditionList() {
        return carConditionList;
    }

    public void setCarConditionList(List<CarCofigItem> carConditionList) {
        this.carConditionList = carConditionList;
    }

    public List<CarCofigItem> getDriveGradeList() {
        return driveGradeList;
    }

    public void setDriveGradeList(List<CarCofigItem> driveGradeList) {
        this.driveGradeList = driveGradeList;
    }

    public List<CarCofigItem> getTalentTypeList() {
        return talentTypeList;
    }

    public void setTalentTypeList(List<CarCofigItem> talentTypeList) {
        this.talentTypeList = talentTypeList;
    }

    public List<CarCofigItem> getFaultCategoryList() {
        return faultCategoryList;
    }

    public void setFaultCategoryList(List<CarCofigItem> faultCategoryList) {
        this.faultCategoryList = faultCategoryList;
    }
    /**
     * The caller supplies the Context; what is written and where is left to Config.saveConfigFile.
     */
    public void saveConfig(Context context){
        Config.saveConfigFile(context, this);
    }
}
