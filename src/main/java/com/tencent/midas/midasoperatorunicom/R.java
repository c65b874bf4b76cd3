package com.tencent.midas.midasoperatorunicom;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int cnunicom_default_btn = 0x7f040000;
        public static final int cnunicom_default_btn_border = 0x7f040001;
        public static final int cnunicom_default_btn_disabled = 0x7f040002;
        public static final int cnunicom_default_btn_disabled_border = 0x7f040003;
        public static final int cnunicom_default_btn_disabled_txt = 0x7f040004;
        public static final int cnunicom_default_btn_pressed = 0x7f040005;
        public static final int cnunicom_default_btn_pressed_txt = 0x7f040006;
        public static final int cnunicom_default_btn_txt = 0x7f040007;
        public static final int cnunicom_default_color = 0x7f040008;
        public static final int cnunicom_dialog_bg = 0x7f040009;
        public static final int cnunicom_dialog_title_color = 0x7f04000a;
        public static final int cnunicom_error_color = 0x7f04000b;
        public static final int cnunicom_info_color = 0x7f04000c;
        public static final int cnunicom_list_line = 0x7f04000d;
        public static final int cnunicom_primary_btn = 0x7f04000e;
        public static final int cnunicom_primary_btn_border = 0x7f04000f;
        public static final int cnunicom_primary_btn_disabled = 0x7f040010;
        public static final int cnunicom_primary_btn_disabled_border = 0x7f040011;
        public static final int cnunicom_primary_btn_disabled_txt = 0x7f040012;
        public static final int cnunicom_primary_btn_pressed = 0x7f040013;
        public static final int cnunicom_primary_btn_pressed_txt = 0x7f040014;
        public static final int cnunicom_primary_btn_txt = 0x7f040015;
        public static final int cnunicom_primary_color = 0x7f040016;
        public static final int cnunicom_second_primary_color = 0x7f040017;
        public static final int cnunicom_success_color = 0x7f040018;
        public static final int cnunicom_third_primary_color = 0x7f040019;
        public static final int cnunicom_transparent = 0x7f04001a;
        public static final int cnunicom_transparent_black = 0x7f04001b;
        public static final int cnunicom_warn_color = 0x7f04001c;
        public static final int cnunicom_white_color = 0x7f04001d;
    }
    public static final class dimen {
        public static final int cnunicom_button_height = 0x7f050000;
        public static final int cnunicom_dialog_margin = 0x7f050001;
        public static final int cnunicom_dialog_padding = 0x7f050002;
        public static final int cnunicom_fs_dialog_title = 0x7f050003;
        public static final int cnunicom_fs_primary_price = 0x7f050004;
        public static final int cnunicom_margin_between = 0x7f050005;
        public static final int cnunicom_qodao_txt_fs = 0x7f050006;
        public static final int cnunicom_qodao_txt_fs_land = 0x7f050007;
        public static final int cnunicom_store_badge_max_width = 0x7f050008;
        public static final int cnunicom_store_badge_txt = 0x7f050009;
        public static final int cnunicom_store_badge_width = 0x7f05000a;
        public static final int cnunicom_store_discount_entry_icon_img = 0x7f05000b;
        public static final int cnunicom_store_goods_item_img = 0x7f05000c;
        public static final int cnunicom_store_goods_list_margin_left = 0x7f05000d;
        public static final int cnunicom_store_goods_tag_radius = 0x7f05000e;
        public static final int cnunicom_store_nav_menu_radius = 0x7f05000f;
        public static final int cnunicom_store_user_avater_size = 0x7f050010;
        public static final int cnunicom_tips_margin_between = 0x7f050011;
    }
    public static final class drawable {
        public static final int cnunicom_default_edittext = 0x7f020000;
        public static final int cnunicom_default_edittext_error = 0x7f020001;
        public static final int cnunicom_icon_close = 0x7f020002;
        public static final int cnunicom_icon_delete = 0x7f020003;
        public static final int cnunicom_icon_return = 0x7f020004;
        public static final int cnunicom_icon_warn = 0x7f020005;
        public static final int cnunicom_primary_btn = 0x7f020006;
        public static final int cnunicom_qudao_icon_cellphone_money_big = 0x7f020007;
        public static final int cnunicom_qudao_icon_right_arrow = 0x7f020008;
        public static final int cnunicom_qudao_item_bg = 0x7f020009;
        public static final int cnunicom_unipay_160_circle = 0x7f02000a;
        public static final int ic_launcher = 0x7f02000b;
        public static final int xml_cnunicom_default_edittext = 0x7f02000c;
        public static final int xml_cnunicom_default_edittext_error = 0x7f02000d;
        public static final int xml_cnunicom_dialog_bg = 0x7f02000e;
        public static final int xml_cnunicom_dialog_footer = 0x7f02000f;
        public static final int xml_cnunicom_dialog_header = 0x7f020010;
        public static final int xml_cnunicom_primary_btn = 0x7f020011;
        public static final int xml_cnunicom_primary_btn_disabled = 0x7f020012;
        public static final int xml_cnunicom_primary_btn_pressed = 0x7f020013;
        public static final int xml_cnunicom_qudao_item_bg = 0x7f020014;
        public static final int xml_cnunicom_qudao_item_pressed_bg = 0x7f020015;
        public static final int xml_cnunicom_send_message_example = 0x7f020016;
    }
    public static final class id {
        public static final int cnunicom_loading_img1 = 0x7f080037;
        public static final int cnunicom_loading_img2 = 0x7f080038;
        public static final int cnunicom_loading_img3 = 0x7f080039;
        public static final int unicom_type1_step1_change_phonenum = 0x7f080009;
        public static final int unicom_type1_step1_close = 0x7f080000;
        public static final int unicom_type1_step1_confirm = 0x7f080007;
        public static final int unicom_type1_step1_detail = 0x7f080002;
        public static final int unicom_type1_step1_loading = 0x7f080008;
        public static final int unicom_type1_step1_phone = 0x7f080005;
        public static final int unicom_type1_step1_price = 0x7f080003;
        public static final int unicom_type1_step1_select_view = 0x7f080004;
        public static final int unicom_type1_step1_tips = 0x7f080006;
        public static final int unicom_type1_step1_title = 0x7f080001;
        public static final int unicom_type1_step2_back = 0x7f08000a;
        public static final int unicom_type1_step2_confirm = 0x7f080014;
        public static final int unicom_type1_step2_get_valicode = 0x7f080011;
        public static final int unicom_type1_step2_loading = 0x7f080015;
        public static final int unicom_type1_step2_phone = 0x7f08000c;
        public static final int unicom_type1_step2_phone_clear = 0x7f08000d;
        public static final int unicom_type1_step2_tips = 0x7f08000b;
        public static final int unicom_type1_step2_valicode = 0x7f080010;
        public static final int unicom_type1_step2_warning = 0x7f08000f;
        public static final int unicom_type1_step2_warning2 = 0x7f080013;
        public static final int unicom_type1_step2_warning_img = 0x7f08000e;
        public static final int unicom_type1_step2_warning_img2 = 0x7f080012;
        public static final int unicom_type2_close = 0x7f080016;
        public static final int unicom_type2_confirm = 0x7f080024;
        public static final int unicom_type2_detail = 0x7f080018;
        public static final int unicom_type2_get_valicode = 0x7f080021;
        public static final int unicom_type2_loading = 0x7f080025;
        public static final int unicom_type2_phone = 0x7f08001c;
        public static final int unicom_type2_phone_clear = 0x7f08001d;
        public static final int unicom_type2_price = 0x7f080019;
        public static final int unicom_type2_select_view = 0x7f08001a;
        public static final int unicom_type2_tips = 0x7f08001b;
        public static final int unicom_type2_title = 0x7f080017;
        public static final int unicom_type2_valicode = 0x7f080020;
        public static final int unicom_type2_warning = 0x7f08001f;
        public static final int unicom_type2_warning2 = 0x7f080023;
        public static final int unicom_type2_warning_img = 0x7f08001e;
        public static final int unicom_type2_warning_img2 = 0x7f080022;
        public static final int unicom_type3_appService = 0x7f08002a;
        public static final int unicom_type3_appname = 0x7f080028;
        public static final int unicom_type3_apppro = 0x7f080029;
        public static final int unicom_type3_close = 0x7f080026;
        public static final int unicom_type3_confirm = 0x7f080034;
        public static final int unicom_type3_getvalicode = 0x7f080031;
        public static final int unicom_type3_loading = 0x7f080035;
        public static final int unicom_type3_phone = 0x7f08002c;
        public static final int unicom_type3_phone_clear = 0x7f08002d;
        public static final int unicom_type3_switch_phone = 0x7f080036;
        public static final int unicom_type3_tips = 0x7f080027;
        public static final int unicom_type3_valicode = 0x7f080030;
        public static final int unicom_type3_valicode_view = 0x7f08002b;
        public static final int unicom_type3_warning = 0x7f08002f;
        public static final int unicom_type3_warning2 = 0x7f080033;
        public static final int unicom_type3_warning_img = 0x7f08002e;
        public static final int unicom_type3_warning_img2 = 0x7f080032;
        public static final int unipay_operator_container = 0x7f08003a;
        public static final int img2 = 0x7f08003b;
    }
    public static final class layout {
        public static final int cnunicom_game_type1_step1 = 0x7f030000;
        public static final int cnunicom_game_type1_step2 = 0x7f030001;
        public static final int cnunicom_game_type2 = 0x7f030002;
        public static final int cnunicom_game_type3 = 0x7f030003;
        public static final int cnunicom_unipay_160_3points_loading = 0x7f030004;
        public static final int unipay_operator_activity = 0x7f030005;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class style {
        public static final int cnunicom_btn = 0x7f070000;
        public static final int cnunicom_btn_primary = 0x7f070001;
        public static final int cnunicom_change_cellphone = 0x7f070002;
        public static final int cnunicom_dialog_body = 0x7f070003;
        public static final int cnunicom_dialog_body_buy_detail = 0x7f070004;
        public static final int cnunicom_dialog_body_goods_price = 0x7f070005;
        public static final int cnunicom_dialog_edittext = 0x7f070006;
        public static final int cnunicom_dialog_edittext_error = 0x7f070007;
        public static final int cnunicom_dialog_footer = 0x7f070008;
        public static final int cnunicom_dialog_header = 0x7f070009;
        public static final int cnunicom_dialog_header_icon = 0x7f07000a;
        public static final int cnunicom_dialog_header_icon_close = 0x7f07000b;
        public static final int cnunicom_dialog_header_icon_return = 0x7f07000c;
        public static final int cnunicom_dialog_header_txt = 0x7f07000d;
        public static final int cnunicom_dialog_header_wrapper = 0x7f07000e;
        public static final int cnunicom_dialog_send_message_container = 0x7f07000f;
        public static final int cnunicom_dialog_send_message_txt = 0x7f070010;
        public static final int cnunicom_dialog_tips = 0x7f070011;
        public static final int cnunicom_dialog_tips_warn = 0x7f070012;
        public static final int cnunicom_dialog_wrapper = 0x7f070013;
        public static final int cnunicom_line = 0x7f070014;
        public static final int cnunicom_line_horizontal = 0x7f070015;
        public static final int cnunicom_qudao_item = 0x7f070016;
        public static final int cnunicom_qudao_item_big = 0x7f070017;
        public static final int cnunicom_qudao_item_icon = 0x7f070019;
        public static final int cnunicom_qudao_item_icon_big = 0x7f07001a;
        public static final int cnunicom_qudao_item_land = 0x7f070018;
        public static final int cnunicom_qudao_item_nobg = 0x7f07001b;
        public static final int cnunicom_qudao_item_r = 0x7f07001c;
        public static final int cnunicom_qudao_item_txt = 0x7f07001d;
        public static final int cnunicom_tel_fare_tips = 0x7f07001e;
        public static final int cnunicom_verify_area = 0x7f07001f;
        public static final int cnunicom_verify_area_edittext = 0x7f070020;
    }
}
