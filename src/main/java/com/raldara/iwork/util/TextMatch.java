/*
 * Holds one match found in text, with its range, and tells its kind from the first character of
 * the matched text.
 */
package com.raldara.iwork.util;

/**
 * 文本中的一处匹配: 1 @某人, 2 #话题#, 3 链接, 4 [表情]
 */
public class TextMatch {
	/**
	 * Package-private, so classes in this package read the range directly.
	 */
	int start;
	int end;
	private String text;
	private int textLength;

	public TextMatch(int start, int end, String text, int textLength) {
		this.start = start;
		this.end = end;
		this.text = text;
		this.textLength = textLength;
	}

	/**
	 * Only the first character decides; anything else, including an empty string, counts as 3.
	 */
	public int getType() {
		if (text.startsWith("@")) {
			return 1;
		} else if (text.startsWith("#")) {
			return 2;
		} else if (text.startsWith("[")) {
			return 4;
		}
		return 3;
	}

	public String getText() {
		return text;
	}
}
