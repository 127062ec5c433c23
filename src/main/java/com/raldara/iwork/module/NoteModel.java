/*
 * Serializable note holding its id, owner, title, content, creation time, category id and name,
 * the user and note it came from, and a list of labels. Every field is a plain string set from
 * outside with no checks. The label list starts empty, but setLabels may replace it with any list,
 * null included.
 */
package com.raldara.iwork.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 笔记
 */
public class NoteModel implements Serializable {
	private String noteId;
	private String userId;
	private String noteContent;
	private String createTime;
	private String noteTitle;
	private String classId;
	/**
	 * Kept beside classId with nothing tying the two, so they can disagree if only one is set.
	 */
	private String className;
	private String fromUserId;
	private String fromNoteId;
	/**
	 * Starts empty so a fresh note's labels can be iterated without a null check.
	 */
	private List<Label> labels = new ArrayList<Label>();

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNoteContent() {
		return noteContent;
	}

	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNoteTitle() {
		return noteTitle;
	}

	public void setNoteTitle(String noteTitle) {
		this.noteTitle = noteTitle;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromNoteId() {
		return fromNoteId;
	}

	public void setFromNoteId(String fromNoteId) {
		this.fromNoteId = fromNoteId;
	}

	public List<Label> getLabels() {
		// Returns the held list itself, so a caller adding to it changes this note.
		return labels;
	}

	public void setLabels(List<Label> labels) {
		this.labels = labels;
	}

	/**
	 * 笔记标签
	 */
	public class Label implements Serializable {
		/**
		 * Label is a non-static inner class, so each instance holds a reference to a NoteModel and
		 * must be made through one, as note.new Label(); serializing a Label also serializes that
		 * enclosing note.
		 */
		private String labelId;
		private String labelName;
		/**
		 * The label's own owner id, separate from the note's userId.
		 */
		private String userId;

		public String getLabelId() {
			return labelId;
		}

		public void setLabelId(String labelId) {
			this.labelId = labelId;
		}

		public String getLabelName() {
			return labelName;
		}

		public void setLabelName(String labelName) {
			this.labelName = labelName;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
