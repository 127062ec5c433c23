package com.raldara.iwork.module;

/**
 * 笔记分页结果
 */
public class NotePageModel extends PageModel<NoteModel> {
}
