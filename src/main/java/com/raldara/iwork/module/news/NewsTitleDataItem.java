/*
 * Small id, name and image-address triple, set through the three-argument constructor or the
 * setters.
 */
package com.raldara.iwork.module.news;

import java.io.Serializable;

public class NewsTitleDataItem implements Serializable {
	/**
	 * Leaves id, Name and ImgUrl null.
	 */
	public NewsTitleDataItem()
	{
		
	}
	/**
	 * Arguments are positional and all String, so swapping name and imgUrl still compiles.
	 */
	public NewsTitleDataItem(String id, String name, String imgUrl)
	{
		this.id=id;
		this.Name=name;
		this.ImgUrl=imgUrl;
	}
	private String id;	
	private String Name;
	private String ImgUrl;

	
	public String getId() {
		return id;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public String getName() {
		return Name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setName(String name) {
		Name = name;
	}	
	
	
	
	
	
}
