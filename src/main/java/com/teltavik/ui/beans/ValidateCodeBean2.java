/*
 * Combines in one holder the select view, the title, detail and price text views, and the phone
 * and valicode inputs with their buttons, and exposes each through a getter. The package-private
 * fields carry no initializer and no setter here, so each getter returns null until code in this
 * package, or reflection, fills the field.
 */
package com.teltavik.ui.beans;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ValidateCodeBean2 {

	LinearLayout unicom_type2_select_view;
	ImageButton unicom_type2_close;
	TextView unicom_type2_title;
	TextView unicom_type2_detail;
	TextView unicom_type2_price;

	EditText unicom_type2_phone;
	EditText unicom_type2_valicode;
	ImageView unicom_type2_phone_clear;
	/**
	 * The loading layout is typed RelativeLayout, so a caller can use its layout methods without a
	 * cast.
	 */
	RelativeLayout unicom_type2_loading;
	Button unicom_type2_get_valicode;
	Button unicom_type2_confirm;

	/**
	 * Two warning text views pair with two warning images. Each member of a pair has its own
	 * getter, and nothing here keeps them in step.
	 */
	TextView unicom_type2_warning;

	TextView unicom_type2_warning2;

	ImageView unicom_type2_warning_img;

	ImageView unicom_type2_warning_img2;

	TextView unicom_type2_tips;

	/**
	 * The getters follow a different order from the field declarations, so match a getter to its
	 * field by name, not by position.
	 */
	public ImageButton getUnicom_type2_close() {
		return unicom_type2_close;
	}

	public TextView getUnicom_type2_title() {
		return unicom_type2_title;
	}

	public TextView getUnicom_type2_detail() {
		return unicom_type2_detail;
	}

	public TextView getUnicom_type2_price() {
		return unicom_type2_price;
	}

	public EditText getUnicom_type2_phone() {
		return unicom_type2_phone;
	}

	public EditText getUnicom_type2_valicode() {
		return unicom_type2_valicode;
	}

	public Button getUnicom_type2_get_valicode() {
		return unicom_type2_get_valicode;
	}

	public Button getUnicom_type2_confirm() {
		return unicom_type2_confirm;
	}

	public TextView getUnicom_type2_warning() {
		return unicom_type2_warning;
	}

	public ImageView getUnicom_type2_warning_img() {
		return unicom_type2_warning_img;
	}

	public RelativeLayout getUnicom_type2_loading() {
		return unicom_type2_loading;
	}

	public LinearLayout getUnicom_type2_select_view() {
		return unicom_type2_select_view;
	}

	public ImageView getUnicom_type2_phone_clear() {
		return unicom_type2_phone_clear;
	}

	public TextView getUnicom_type2_tips() {
		return unicom_type2_tips;
	}

	public TextView getUnicom_type2_warning2() {
		return unicom_type2_warning2;
	}

	public ImageView getUnicom_type2_warning_img2() {
		return unicom_type2_warning_img2;
	}

}
