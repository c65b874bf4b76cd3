/*
 * Holds references to the widgets of one screen and hands them out through getters that return the
 * stored objects unchanged. No field has an initializer or a setter here, so every getter yields
 * null until code in the same package, or reflection, assigns the package-private fields.
 */
package com.teltavik.ui.beans;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PageConfirmBean {

	ImageButton unicom_type1_step1_close;
	TextView unicom_type1_step1_title;
	TextView unicom_type1_step1_tips;

	TextView unicom_type1_step1_change_phonenum;

	TextView unicom_type1_step1_phone;
	TextView unicom_type1_step1_price;
	/**
	 * The loading field is typed as RelativeLayout and the select view as LinearLayout, so callers
	 * get layout-specific methods without casting.
	 */
	RelativeLayout unicom_type1_step1_loading;
	Button unicom_type1_step1_confirm;
	TextView unicom_type1_step1_detail;

	LinearLayout unicom_type1_step1_select_view;

	public TextView getUnicom_type1_step1_phone() {
		return unicom_type1_step1_phone;
	}

	public TextView getUnicom_type1_step1_price() {
		return unicom_type1_step1_price;
	}

	public RelativeLayout getUnicom_type1_step1_loading() {
		return unicom_type1_step1_loading;
	}

	public Button getUnicom_type1_step1_confirm() {
		return unicom_type1_step1_confirm;
	}

	public TextView getUnicom_type1_step1_detail() {
		return unicom_type1_step1_detail;
	}

	public LinearLayout getUnicom_type1_step1_select_view() {
		return unicom_type1_step1_select_view;
	}

	public ImageButton getUnicom_type1_step1_close() {
		return unicom_type1_step1_close;
	}

	public TextView getUnicom_type1_step1_title() {
		return unicom_type1_step1_title;
	}

	public TextView getUnicom_type1_step1_change_phonenum() {
		return unicom_type1_step1_change_phonenum;
	}

	public TextView getUnicom_type1_step1_tips() {
		return unicom_type1_step1_tips;
	}
}
