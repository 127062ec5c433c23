/*
 * Full news article with every field a string. It is built either empty and filled through
 * setters, or in one go by the 18-argument constructor. Video addresses for iPad, iPhone and
 * general use are stored separately, and nothing here derives one from another. hasVod is kept as
 * text and is not tied to whether any video address is set.
 */
package com.raldara.iwork.module.news;

import java.io.Serializable;

public class NewsDetail implements Serializable {
	/**
	 * Leaves every field null. Callers must fill the object through the setters.
	 */
	public NewsDetail()
	{
		
	}
	/**
	 * Arguments are taken purely by position, and all are String. So two swapped arguments compile
	 * silently and land in the wrong fields. For example, the 17th argument goes to author and the
	 * 18th to VodUrl.
	 */
	public NewsDetail(String id, String title, String imgUrl,
			String ipadVodUrl, String iphoneVodUrl, String newsContent,
			String comment, String attribute, String attributeOfNew,
			String releaseDate, String addtime, String newsSource,
			String admName, String attributeOfNew1, String weBoPath,
			String hasVod, String Author,String vodUrl)
	{
		this.id=id;
		this.Title=title;
		this.ImgUrl=imgUrl;
		this.IpadVodUrl=ipadVodUrl;
		this.IphoneVodUrl=iphoneVodUrl;
		this.NewsContent=newsContent;
		this.Comment=comment;
		this.Attribute=attribute;
		this.AttributeOfNew=attributeOfNew;
		this.ReleaseDate=releaseDate;
		this.addtime=addtime;
		this.NewsSource=newsSource;
		this.AdmName=admName;
		this.AttributeOfNew1=attributeOfNew1;
		this.WeBoPath=weBoPath;
		this.hasVod=hasVod;
		// The parameter is capitalized here while the field is lowercase, the reverse of most
		// other pairs in this constructor.
		this.author=Author;
		this.VodUrl=vodUrl;
		
	}
	/**
	 * Fields are declared after the constructors. Their capitalized names differ in case from the
	 * setter parameters, so the setters can assign without "this.".
	 */
	private String id;
	private String Title;///标题
	private String ImgUrl;///图片地址
	private String IpadVodUrl;///Ipad视频地址
	private String IphoneVodUrl;///IPhone视频地址
	private String NewsContent;///内容详情
	private String Comment;///备注
	private String Attribute;///属性
	private String AttributeOfNew;///新闻属性
	private String ReleaseDate;///发布时间
	private String addtime;///添加时间
	private String NewsSource;///新闻来源
	private String AdmName;///管理员姓名
	private String  AttributeOfNew1;///新闻属性1
	private String  WeBoPath;///微博地址
	private String  hasVod;///视频状态
	private String  author;///作者
	private String VodUrl;///视频地址
	public String getAddtime() {
		return addtime;
	}
	public String getAdmName() {
		return AdmName;
	}
	public String getAttribute() {
		return Attribute;
	}
	public String getAttributeOfNew() {
		return AttributeOfNew;
	}
	public String getAttributeOfNew1() {
		return AttributeOfNew1;
	}
	public String getAuthor() {
		return author;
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
	public String getNewsContent() {
		return NewsContent;
	}
	public String getNewsSource() {
		return NewsSource;
	}
	public String getReleaseDate() {
		return ReleaseDate;
	}
	public String getTitle() {
		return Title;
	}
	public String getVodUrl() {
		return VodUrl;
	}
	public String getWeBoPath() {
		return WeBoPath;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setAdmName(String admName) {
		// No "this." is needed because admName and AdmName differ in case, so the parameter does
		// not shadow the field.
		AdmName = admName;
	}
	public void setAttribute(String attribute) {
		Attribute = attribute;
	}
	public void setAttributeOfNew(String attributeOfNew) {
		AttributeOfNew = attributeOfNew;
	}
	public void setAttributeOfNew1(String attributeOfNew1) {
		AttributeOfNew1 = attributeOfNew1;
	}
	public void setAuthor(String author) {
		this.author = author;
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
	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}
	public void setNewsSource(String newsSource) {
		NewsSource = newsSource;
	}
	public void setReleaseDate(String releaseDate) {
		ReleaseDate = releaseDate;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setVodUrl(String vodUrl) {
		VodUrl = vodUrl;
	}
	public void setWeBoPath(String weBoPath) {
		WeBoPath = weBoPath;
	}		
	
	
	
}
