/*
 * Holds one banner's image, link, app function code and mini-program path as strings, and can go
 * through Java serialization. LoanBannerDetail uses it for its description banner, its flow banner
 * and its product banners.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.io.Serializable;

public class LoanBannerdescBanner implements Serializable
{

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 57L;

    public String appFunctionCode;

    public String imgUrl;

    public String linkUrl;

    public String wechatMiniPath;

    public String getAppFunctionCode()
    {
        return appFunctionCode;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    public String getWechatMiniPath()
    {
        return wechatMiniPath;
    }

    public void setAppFunctionCode(String appFunctionCode)
    {
        this.appFunctionCode = appFunctionCode;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public void setWechatMiniPath(String wechatMiniPath)
    {
        this.wechatMiniPath = wechatMiniPath;
    }

    /**
     * Static accessor for the constant, usable without an instance.
     */
    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }

}
