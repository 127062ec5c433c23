/*
 * Summary entry for a news list, with every field a string. It is built empty or by a 12-argument
 * positional constructor. TimeSpan is stored as given and is never computed from addtime or any
 * other field.
 */
package com.raldara.iwork.module.news;

import java.io.Serializable;

public class NewsItemInfo implements Serializable {
	/**
	 * Leaves every field null until the setters run.
	 */
	public NewsItemInfo()
	{
		
	}
	/**
	 * Argument order differs from NewsDetail's constructor: imgUrl comes seventh here, after the
	 * two video addresses, but third there. Copying a call between the two classes therefore
	 * shifts values into the wrong fields without a compile error.
	 */
	public NewsItemInfo(String id, String typeid, String title,
			String subtitle, String ipadVodUrl, String iphoneVodUrl,
			String imgUrl, String comment, String attributeOfNew,
			String addtime, String hasVod, String timeSpan)
	{
		this.id=id;
		this.Typeid=typeid;		
		this.Title=title;	
		this.Subtitle=subtitle;	
		this.IpadVodUrl=ipadVodUrl;	
		this.IphoneVodUrl=iphoneVodUrl;	
		this.ImgUrl=imgUrl;	
		this.Comment=comment;	
		this.AttributeOfNew=attributeOfNew;	
		this.addtime=addtime;	
		this.hasVod=hasVod;	
		// The last argument fills TimeSpan; it is not computed from addtime.
		this.TimeSpan=timeSpan;	
						
	}
	private String id;
	private String Typeid;///类别
	private String Title;///标题
	private String Subtitle;///副标题
	private String IpadVodUrl;///Ipad视频地址
	private String IphoneVodUrl;///IPhone视频地址
	private String ImgUrl;///图片地址
	private String Comment;///备注
	private String AttributeOfNew;///新闻属性
	private String addtime;///添加时间
	private String hasVod;///视频状态
	private String  TimeSpan;///时间间隔
	
	public String getAddtime() {
		return addtime;
	}
	public String getAttributeOfNew() {
		return AttributeOfNew;
	}
	public String getComment() {
		return Comment;
	}
	public String getHasVod() {
		return hasVod;
	}
	public String getId() {
		return id;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public String getIpadVodUrl() {
		return IpadVodUrl;
	}
	public String getIphoneVodUrl() {
		return IphoneVodUrl;
	}
	public String getSubtitle() {
		return Subtitle;
	}
	public String getTimeSpan() {
		return TimeSpan;
	}
	public String getTitle() {
		return Title;
	}
	public String getTypeid() {
		return Typeid;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setAttributeOfNew(String attributeOfNew) {
		// The parameter differs from the field only in case, so a plain assignment reaches the
		// field.
		AttributeOfNew = attributeOfNew;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public void setHasVod(String hasVod) {
		this.hasVod = hasVod;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setIpadVodUrl(String ipadVodUrl) {
		IpadVodUrl = ipadVodUrl;
	}
	public void setIphoneVodUrl(String iphoneVodUrl) {
		IphoneVodUrl = iphoneVodUrl;
	}
	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}
	public void setTimeSpan(String timeSpan) {
		TimeSpan = timeSpan;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setTypeid(String typeid) {
		Typeid = typeid;
	}	
	
	
	
	
}
