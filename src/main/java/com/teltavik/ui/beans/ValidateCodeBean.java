/*
 * Keeps references to the widgets of one screen, led by a back button where the other holders keep
 * a close button, and returns each through a getter. Nothing here assigns the package-private
 * fields, so they read as null until code in this package, or reflection, sets them.
 */
package com.teltavik.ui.beans;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ValidateCodeBean {

	ImageButton unicom_type1_step2_back;

	EditText unicom_type1_step2_phone;
	EditText unicom_type1_step2_valicode;
	/**
	 * The clear control is a plain ImageView, not a Button like the two controls below it.
	 */
	ImageView unicom_type1_step2_phone_clear;
	Button unicom_type1_step2_get_valicode;
	Button unicom_type1_step2_confirm;

	TextView unicom_type1_step2_warning;

	TextView unicom_type1_step2_warning2;

	ImageView unicom_type1_step2_warning_img;

	ImageView unicom_type1_step2_warning_img2;

	RelativeLayout unicom_type1_step2_loading;

	TextView unicom_type1_step2_tips;

	/**
	 * Getters return the held reference itself, so state set through one is seen by every other
	 * caller holding the same widget.
	 */
	public ImageButton getUnicom_type1_step2_back() {
		return unicom_type1_step2_back;
	}

	public EditText getUnicom_type1_step2_phone() {
		return unicom_type1_step2_phone;
	}

	public EditText getUnicom_type1_step2_valicode() {
		return unicom_type1_step2_valicode;
	}

	public Button getUnicom_type1_step2_get_valicode() {
		return unicom_type1_step2_get_valicode;
	}

	public Button getUnicom_type1_step2_confirm() {
		return unicom_type1_step2_confirm;
	}

	public TextView getUnicom_type1_step2_warning() {
		return unicom_type1_step2_warning;
	}

	public ImageView getUnicom_type1_step2_warning_img() {
		return unicom_type1_step2_warning_img;
	}

	public RelativeLayout getUnicom_type1_step2_loading() {
		return unicom_type1_step2_loading;
	}

	public ImageView getUnicom_type1_step2_phone_clear() {
		return unicom_type1_step2_phone_clear;
	}

	public TextView getUnicom_type1_step2_tips() {
		return unicom_type1_step2_tips;
	}

	public TextView getUnicom_type1_step2_warning2() {
		return unicom_type1_step2_warning2;
	}

	public ImageView getUnicom_type1_step2_warning_img2() {
		return unicom_type1_step2_warning_img2;
	}

}
