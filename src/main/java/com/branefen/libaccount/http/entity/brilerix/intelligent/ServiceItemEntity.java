/*
 * Describes one service entry by app id, logo URL, name, description, classify id, link and type,
 * on top of CommonEntity and Serializable. Fields are public with plain accessors; toString
 * renders them as text, and copy makes a separate instance with the same values.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

public class ServiceItemEntity extends CommonEntity implements Serializable {
	
	/**
	 * Changing this value makes previously serialized instances incompatible with the class.
	 */
	public static final long serialVersionUID = 1L;
	/** APPID */
    public String appId;
    
    /** 图片连接 */
    public String appLogoUrl;
    
    /** 微服务名称 */
    public String appName;
    
    /** 微服务描述 */
    public String appDesc;
    
    /** 微服务分类ID */
    public String classifyId;
    
    /** 微服务链接 */
    public String appLink;
    
    /** 微服务类别 */
    public String appType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }
    
    public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	@Override
    public String toString() {
		// Writes the seven fields as labelled pairs after the prefix ServiceItemEntity [. The
		// trailing empty append adds nothing, so for appId a1 and all other fields null the text
		// ends with appType=null and has no closing bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("ServiceItemEntity [appId=").append(appId).append(", appLogoUrl=").append(appLogoUrl)
				.append(", appName=").append(appName).append(", appDesc=").append(appDesc).append(", classifyId=")
				.append(classifyId).append(", appLink=").append(appLink).append(", appType=")
				.append(appType).append("");
		return sb.toString();
	}
    
    public ServiceItemEntity copy() {
		// Copies only the seven fields declared here and shares the same String references.
		// Anything held by CommonEntity keeps whatever the no-argument constructor gives it, so
		// the copy is a separate object but not a full duplicate.
		ServiceItemEntity temp = new ServiceItemEntity();
		temp.setAppId(getAppId());
		temp.setAppLogoUrl(getAppLogoUrl());
		temp.setAppName(getAppName());
		temp.setAppDesc(getAppDesc());
		temp.setClassifyId(getClassifyId());
		temp.setAppLink(getAppLink());
		temp.setAppType(getAppType());
		return temp;
	}
    
}
