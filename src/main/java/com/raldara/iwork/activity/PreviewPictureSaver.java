package com.raldara.iwork.activity;

import com.raldara.iwork.view2.PictureSaveListener;

final class PreviewPictureSaver implements PictureSaveListener {
	final PreviewPictureActivity activity;

	private PreviewPictureSaver(PreviewPictureActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored. It only gives this constructor a package-visible signature.
	 */
	PreviewPictureSaver(PreviewPictureActivity activity, byte marker) {
		this(activity);
	}
}
