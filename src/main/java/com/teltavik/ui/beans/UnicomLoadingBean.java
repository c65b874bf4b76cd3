/*
 * Holds three image views behind getters whose names drop the fields' cnunicom_loading prefix;
 * each stays null until assigned within this package.
 */
package com.teltavik.ui.beans;

import android.widget.ImageView;

public class UnicomLoadingBean {

	ImageView cnunicom_loading_img1;
	ImageView cnunicom_loading_img2;
	ImageView cnunicom_loading_img3;

	public ImageView getUnicom_img1() {
		return cnunicom_loading_img1;
	}

	public ImageView getUnicom_img2() {
		return cnunicom_loading_img2;
	}

	public ImageView getUnicom_img3() {
		return cnunicom_loading_img3;
	}
}
