/*
 * Pairs an emoticon image file name with its text code, and getSaveName2 strips the extension from
 * the name.
 */
package com.raldara.iwork.module;

/**
 * 表情: 图片文件名与文字代码, 如 emotion_static_1.png 与 [微笑]
 */
public class Emotion {
	private String saveName;
	private String phrase;

	public Emotion(String saveName, String phrase) {
		this.saveName = saveName;
		this.phrase = phrase;
	}

	public String getPhrase() {
		return phrase;
	}

	/**
	 * @return 不带扩展名的图片名, 即 DrawableIds 的字段名
	 */
	public String getSaveName2() {
		int dot = saveName.lastIndexOf('.');
		// Cuts at the last dot, so "a.b.png" gives "a.b", and a name without a dot comes back
		// unchanged.
		return dot < 0 ? saveName : saveName.substring(0, dot);
	}
}
