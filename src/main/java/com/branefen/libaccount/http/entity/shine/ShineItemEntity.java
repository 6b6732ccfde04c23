/*
 * Holds one shine post: poster identity and avatar, card images, car brand and series, text
 * content, review and comment state, and interest, share, boring and comment counts. It also
 * carries flags for liked, complained, single-select and two local-photo switches. ShineDataEntity
 * carries lists of it and FindShineDetailEntity a single one. Since it extends CommonEntity, it
 * also carries the inherited fields.
 */
package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

public class ShineItemEntity extends CommonEntity implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes items serialized under the
	 * old value fail to read with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	public String userId;
	
	public String cardId;
	
	public String cardImg;
	
	public String smailUrl;
	
	public String userName;
	
	public int sex;
	
	public int subjectId;

	public String userImg;
	
	public String carBrand;
	
	public String carSeries;
	
	public String brandLogo;
	
	public int humanReviewStatus;
	
	public String content;
	
	/**
	 * sendCardTime and birthday stay as strings; nothing here parses them or checks their format.
	 */
	public String sendCardTime;
	
	public int interestNum;
	
	public String label;
	
	/**
	 * Unlike interestNum, shareNum and boringNum, this count is a String, so arithmetic needs
	 * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	public String commentNum;
	
	public int shareNum;
	
	public int boringNum;
	
	public String pictId;
	
	public double pixelProportion;
	
	public String birthday;
	
	public int commentStatus;
	
	/**
	 * Starts at 2, while commentStatus and every other int instance field start at 0, so the two
	 * statuses differ until one is assigned.
	 */
	public int curCommentStatus = 2;//原始评论状态（结合上面的commentStatus）

	//点赞数
	public String addInterestNum;

	//无聊数
	public String addBoringNum;

	//分享数
	public String addShareNum;

	public boolean isCheck;//单选判别

	public boolean hasGood = false;//是否点赞
	public boolean hasBoring = false;//是否吐槽

	/**
	 * hasInform, hasShare, hasGood, hasBoring and both photo flags have no getter or setter; code
	 * reads and writes these public fields directly.
	 */
	public boolean hasInform = false;

	public boolean hasShare = false;

	public boolean loadPhoto = false;//是否使用本地图片

	public boolean isLoadPhoto = false;// 是否开启本地图片功能

	/**
	 * Every accessor from here down copies the field in or out with no null or range checks, so
	 * setters accept null strings and any int.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardImg() {
		return cardImg;
	}

	public void setCardImg(String cardImg) {
		this.cardImg = cardImg;
	}

	public String getSmailUrl() {
		return smailUrl;
	}

	public void setSmailUrl(String smailUrl) {
		this.smailUrl = smailUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public int getHumanReviewStatus() {
		return humanReviewStatus;
	}

	public void setHumanReviewStatus(int humanReviewStatus) {
		this.humanReviewStatus = humanReviewStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendCardTime() {
		return sendCardTime;
	}

	public void setSendCardTime(String sendCardTime) {
		this.sendCardTime = sendCardTime;
	}

	public int getInterestNum() {
		return interestNum;
	}

	public void setInterestNum(int interestNum) {
		this.interestNum = interestNum;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getBoringNum() {
		return boringNum;
	}

	public void setBoringNum(int boringNum) {
		this.boringNum = boringNum;
	}

	public String getPictId() {
		return pictId;
	}

	public void setPictId(String pictId) {
		this.pictId = pictId;
	}

	public double getPixelProportion() {
		return pixelProportion;
	}

	public void setPixelProportion(double pixelProportion) {
		this.pixelProportion = pixelProportion;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}
	
	public int getCurCommentStatus() {
		return curCommentStatus;
	}
	
	public void setCurCommentStatus(int curCommentStatus) {
		this.curCommentStatus = curCommentStatus;
	}

	public String getAddInterestNum() {
		return addInterestNum;
	}

	public void setAddInterestNum(String addInterestNum) {
		this.addInterestNum = addInterestNum;
	}

	public String getAddBoringNum() {
		return addBoringNum;
	}

	public void setAddBoringNum(String addBoringNum) {
		this.addBoringNum = addBoringNum;
	}

	public String getAddShareNum() {
		return addShareNum;
	}

	public void setAddShareNum(String addShareNum) {
		this.addShareNum = addShareNum;
	}

	/**
	 * The method shares the name isCheck with the field, which Java allows because fields and
	 * methods are looked up separately; the setter is setCheck, so bean-style tools see a property
	 * named check.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	/**
	 * Prints only cardId, smailUrl, cardImg, content, pictId, hasGood and hasBoring under the
	 * label ShineEntity, and null references print as the text null. With only cardId set to 7,
	 * the text starts "ShineEntity [cardId=7, smailUrl=null" and ends "hasGood=false,
	 * hasBoring=false]".
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("ShineEntity [cardId=").append(cardId)
				.append(", smailUrl=").append(smailUrl).append(", cardImg=")
				.append(cardImg).append(", content=").append(content)
				.append(", pictId=").append(pictId).append(", localPhotoUrl=")
				.append(", hasGood=").append(hasGood)
				.append(", hasBoring=").append(hasBoring)
				.append("]").toString();
	}
}
