package com.raldara.iwork.activity;

import com.raldara.iwork.view2.PictureLoadListener;

final class PreviewPictureLoader implements PictureLoadListener {
	final PreviewPictureActivity activity;

	private PreviewPictureLoader(PreviewPictureActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored. It only gives this constructor a package-visible signature.
	 */
	PreviewPictureLoader(PreviewPictureActivity activity, byte marker) {
		this(activity);
	}
}
