/*
 * Describes one goods item and also serves as the order record. It holds product data such as
 * codes, names, pictures, prices and stock, and time-limited exchange windows. It also holds order
 * data such as status, payment type, tracking number and pickup address. ShopGoodsEntity,
 * ShopGoodsDetailEntity and ShopHistoryEntity carry lists of it, and ShopOrderItemEntity carries a
 * single one. It does not extend CommonEntity, and nothing ties related fields together, for
 * example exchCount against totalCount or invenCount, so whoever fills it has to keep them
 * consistent.
 */
package com.branefen.libaccount.http.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopGoodsItemEntity implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading items serialized under the old
     * value.
     */
    public static final long serialVersionUID = 1L;

    public int prodId;// 商品ID

    public String pictureUrl0;// 商品图片

    public String pictureUrl1;// 商品图片

    public String pictureUrl2;// 商品图片

    public String pictureUrl3;// 商品图片

    /**
     * A float, while salesJifen holds a points price as an int; the two are independent fields and
     * nothing here keeps them equal.
     */
    public float salesPrice;// 销售价格，单位是积分

    public String prodCode;// 产品编码

    public String prodName;// 商品名称

    public String prodDesc;// 商品描述

    /**
     * The getter returns this same list object and the setter stores the caller's list, so edits
     * made on either side are shared; the field stays null until set.
     */
    public List<String> bannerImageList;//商品详情banner图片；

    public String address;//上门自提使用界面的地址

    public String expressCompany;//快递公司

    public String tellapart;//拍照参数

    public String trackNo;//快递单号

    /**
     * onlineStatus and prodStatus are separate 0/1 ints; nothing here keeps them in agreement.
     */
    public int onlineStatus;//上下线状态：0/1

    /**
     * Not the product identifier; that is prodId.
     */
    public int id;//所属渠道

    public int exchType;//兑换类型：0-普通 1-抽奖 2-唯一码

    public int timeLimitedType;//商品限时兑换类型

    /**
     * openTime, closeTime, serverTime, openSellTime, closeSellTime and createTime are longs. If
     * these hold milliseconds as createTime does, values near 1,700,000,000,000 exceed the int
     * maximum of 2,147,483,647, so narrowing them to int would overflow.
     */
    public long openTime;//开放时间

    public long closeTime;//关闭时间

    public int invenCount;//库存数量

    public String auditTime;//兑换时间

    /**
     * Carries the same description as salesCount; they are two independent fields and neither
     * setter updates the other.
     */
    public int exchCount;//已兑换数量

    public int totalCount;//总数量

    public int exchLimit;//兑换限制

    public long serverTime;//--服务器时间

    public int orderStatus;//订单状态--0-订单兑换中 1-已取消 2-已发货 3-待付款 4-待发货 5-已完成


    public String prodBrand; //品牌

    public int  salesCount; //已兑换数量

    public int prodStatus;// 商品状态 -- 0-上架 1-下架

    /**
     * Because this is a float, a price of 19.9 is stored as about 19.8999996, so round when
     * formatting; String.format("%.2f", prodPrice) gives 19.90.
     */
    public float prodPrice;// 商品原价，单位(元)

    public int  recoType; //商品推荐类型

    public String  remark; //辅助类

    public int salesJifen;// 销售价格  积分

    /**
     * Kept apart from openTime and closeTime; nothing here orders these values or checks that the
     * close time follows the open time.
     */
    public long openSellTime;//限时兑换--开始兑换时间

    public long closeSellTime;//限时兑换--结束兑换时间

    public long  createTime;// 商品创建时间 精确到毫秒

    public String  deliveredTime ;// 发货时间

    /**
     * Both 2 and 7 mean points payment, so a points check must accept either value.
     */
    public int payType;//订单支付方式--0-支付宝 1-微信 2&7-积分支付 3-银行卡

    /**
     * Holds the code as text, so compare with "0".equals(payMethod) rather than ==, which tests
     * reference identity.
     */
    public String payMethod;//支付方式--0-线上兑换  1-线下兑换[上门自提（自提点）]

    public String  tradeTerms;//兑换码  兑换码兑换时必传

    /**
     * Getters and setters below copy fields in and out with no checks, so setters accept null,
     * negative values and unknown status codes.
     */
    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public String getPictureUrl0() {
        return pictureUrl0;
    }

    public void setPictureUrl0(String pictureUrl0) {
        this.pictureUrl0 = pictureUrl0;
    }

    public String getPictureUrl1() {
        return pictureUrl1;
    }

    public void setPictureUrl1(String pictureUrl1) {
        this.pictureUrl1 = pictureUrl1;
    }

    public String getPictureUrl2() {
        return pictureUrl2;
    }

    public void setPictureUrl2(String pictureUrl2) {
        this.pictureUrl2 = pictureUrl2;
    }

    public String getPictureUrl3() {
        return pictureUrl3;
    }

    public void setPictureUrl3(String pictureUrl3) {
        this.pictureUrl3 = pictureUrl3;
    }

    public float getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(float salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public List<String> getBannerImageList() {
        return bannerImageList;
    }

    public void setBannerImageList(List<String> bannerImageList) {
        this.bannerImageList = bannerImageList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getTellapart() {
        return tellapart;
    }

    public void setTellapart(String tellapart) {
        this.tellapart = tellapart;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExchType() {
        return exchType;
    }

    public void setExchType(int exchType) {
        this.exchType = exchType;
    }

    public int getTimeLimitedType() {
        return timeLimitedType;
    }

    public void setTimeLimitedType(int timeLimitedType) {
        this.timeLimitedType = timeLimitedType;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public int getInvenCount() {
        return invenCount;
    }

    public void setInvenCount(int invenCount) {
        this.invenCount = invenCount;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public int getExchCount() {
        return exchCount;
    }

    public void setExchCount(int exchCount) {
        this.exchCount = exchCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getExchLimit() {
        return exchLimit;
    }

    public void setExchLimit(int exchLimit) {
        this.exchLimit = exchLimit;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Static, so it reads the class constant and is not an instance property to bean-style tools.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getProdBrand() {
        return prodBrand;
    }

    public void setProdBrand(String prodBrand) {
        this.prodBrand = prodBrand;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public int getProdStatus() {
        return prodStatus;
    }

    public void setProdStatus(int prodStatus) {
        this.prodStatus = prodStatus;
    }

    public float getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(float prodPrice) {
        this.prodPrice = prodPrice;
    }

    public int getRecoType() {
        return recoType;
    }

    public void setRecoType(int recoType) {
        this.recoType = recoType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSalesJifen() {
        return salesJifen;
    }

    public void setSalesJifen(int salesJifen) {
        this.salesJifen = salesJifen;
    }

    public long getOpenSellTime() {
        return openSellTime;
    }

    public void setOpenSellTime(long openSellTime) {
        this.openSellTime = openSellTime;
    }

    public long getCloseSellTime() {
        return closeSellTime;
    }

    public void setCloseSellTime(long closeSellTime) {
        this.closeSellTime = closeSellTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeliveredTime() {
        return deliveredTime;
    }

    public void setDeliveredTime(String deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTradeTerms() {
        return tradeTerms;
    }

    public void setTradeTerms(String tradeTerms) {
        this.tradeTerms = tradeTerms;
    }
}
