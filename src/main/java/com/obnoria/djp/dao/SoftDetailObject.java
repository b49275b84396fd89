/*
 * Mutable bean for one software entry: an int id plus thirteen string fields. It can be filled all
 * at once through the full constructor, or field by field after the no-argument constructor. Every
 * field has a plain getter and setter that do no checking.
 */
package com.obnoria.djp.dao;

/**
 * 软件详情对象
 */
public class SoftDetailObject {
	private int id;
	private String name;
	private String type;
	private String introduce;
	/**
	 * The counts are strings, so a caller has to parse them before using them as numbers.
	 */
	private String goodCount;
	private String downloadCount;
	/**
	 * These flags are strings too, and no allowed values are enforced here.
	 */
	private String isRecommand;
	private String isIndex;
	private String saveTime;
	private String icon;
	private String detailsImg;
	private String topImg;
	private String posterImg;
	private String softUrl;
	
	/**
	 * Leaves id at 0 and every string field null until the setters fill them in.
	 */
	public SoftDetailObject(){
		super();
	}
	
	/**
	 * Thirteen of the fourteen parameters are strings in a fixed order, so two swapped arguments
	 * still compile and are stored in the wrong fields.
	 */
	public SoftDetailObject(int id, String name, String type, String introduce,
			String goodCount, String downloadCount, String isRecommand,
			String isIndex, String saveTime, String icon, String detailsImg,
			String topImg, String posterImg, String softUrl) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.introduce = introduce;
		this.goodCount = goodCount;
		this.downloadCount = downloadCount;
		this.isRecommand = isRecommand;
		this.isIndex = isIndex;
		this.saveTime = saveTime;
		this.icon = icon;
		this.detailsImg = detailsImg;
		this.topImg = topImg;
		this.posterImg = posterImg;
		this.softUrl = softUrl;
	}
	public int getId() {
		return id;
	}
	/**
	 * Setters store the value as given, with no range, null or format check.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}
	public String getDownloadCount() {
		return downloadCount;
	}
	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}
	public String getIsRecommand() {
		return isRecommand;
	}
	public void setIsRecommand(String isRecommand) {
		this.isRecommand = isRecommand;
	}
	public String getIsIndex() {
		return isIndex;
	}
	public void setIsIndex(String isIndex) {
		this.isIndex = isIndex;
	}
	public String getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getDetailsImg() {
		return detailsImg;
	}
	public void setDetailsImg(String detailsImg) {
		this.detailsImg = detailsImg;
	}
	public String getTopImg() {
		return topImg;
	}
	public void setTopImg(String topImg) {
		this.topImg = topImg;
	}
	public String getPosterImg() {
		return posterImg;
	}
	public void setPosterImg(String posterImg) {
		this.posterImg = posterImg;
	}
	public String getSoftUrl() {
		return softUrl;
	}
	public void setSoftUrl(String softUrl) {
		this.softUrl = softUrl;
	}
	
}
