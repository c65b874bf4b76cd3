/*
 * Groups the widgets of one screen and returns each through a getter: the close button, the app
 * text fields, the phone and valicode inputs, the confirm button and the warnings. The
 * package-private fields have no initializer or setter here, so they are null until another class
 * in this package, or reflection, fills them. A getter called before that returns null.
 */
package com.teltavik.ui.beans;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserChoosePayBean {

	LinearLayout unicom_type3_valicode_view;
	ImageButton unicom_type3_close;
	TextView unicom_type3_appService;
	TextView unicom_type3_appname;
	TextView unicom_type3_apppro;

	/**
	 * Phone and valicode are EditText rather than TextView, so callers can read and edit the typed
	 * input through the returned objects.
	 */
	EditText unicom_type3_phone;
	ImageView unicom_type3_phone_clear;
	EditText unicom_type3_valicode;
	Button unicom_type3_getvalicode;
	TextView unicom_type3_switch_phone;
	RelativeLayout unicom_type3_loading;
	Button unicom_type3_confirm;

	/**
	 * Warnings come in two text-and-image pairs. Each getter hands back its own widget, and the
	 * holder keeps no link between the members of a pair.
	 */
	TextView unicom_type3_warning;
	TextView unicom_type3_warning2;

	ImageView unicom_type3_warning_img;
	ImageView unicom_type3_warning_img2;

	TextView unicom_type3_tips;

	public ImageView getUnicom_type3_warning_img2() {
		return unicom_type3_warning_img2;
	}

	public TextView getUnicom_type3_appService() {
		return unicom_type3_appService;
	}

	public TextView getUnicom_type3_appname() {
		return unicom_type3_appname;
	}

	public TextView getUnicom_type3_apppro() {
		return unicom_type3_apppro;
	}

	public EditText getUnicom_type3_phone() {
		return unicom_type3_phone;
	}

	public EditText getUnicom_type3_valicode() {
		return unicom_type3_valicode;
	}

	public Button getUnicom_type3_getvalicode() {
		return unicom_type3_getvalicode;
	}

	public TextView getUnicom_type3_switch_phone() {
		return unicom_type3_switch_phone;
	}

	public RelativeLayout getUnicom_type3_loading() {
		return unicom_type3_loading;
	}

	public Button getUnicom_type3_confirm() {
		return unicom_type3_confirm;
	}

	public ImageButton getUnicom_type3_close() {
		return unicom_type3_close;
	}

	public TextView getUnicom_type3_warning() {
		return unicom_type3_warning;
	}

	public TextView getUnicom_type3_warning2() {
		return unicom_type3_warning2;
	}

	public ImageView getUnicom_type3_warning_img() {
		return unicom_type3_warning_img;
	}

	public ImageView getUnicom_type3_phone_clear() {
		return unicom_type3_phone_clear;
	}

	public TextView getUnicom_type3_tips() {
		return unicom_type3_tips;
	}

	public LinearLayout getUnicom_type3_valicode_view() {
		return unicom_type3_valicode_view;
	}

}
