package com.sybelio.library.recordengine;

/**
 * 资源文件索引，保持和app中R.java一致
 * 
 */
public final class R {
	public static final class string {
		public static final int app_name = 0x7f07002f;

		public final static int framework_no_network = 0x7f07007d;
		public final static int framework_server_now_update_loading = 0x7f07007e;
		public final static int framework_src_file_create_error = 0x7f07007f;
		public final static int framework_src_file_not_found = 0x7f070080;
		public final static int framework_update_connection_timeout = 0x7f070081;
		public final static int framework_update_donwload_ioexception = 0x7f070082;
		public final static int framework_update_fail = 0x7f070083;
		public final static int framework_update_now_update_loading = 0x7f070084;
		public final static int framework_update_space_notenough = 0x7f070085;

	}

	public static final class drawable {
		public final static int framework_button_normal_white = 0x7f0200dd;// 按钮背景
		public final static int framework_common_button_normal = 0x7f0200de;
		public final static int framework_common_button_pressed = 0x7f0200df;
		public final static int framework_dialog_full_holo_light = 0x7f0200e0;
		public final static int framework_ic_btn_right_angle = 0x7f0200e1;
		public final static int framework_ratio_button_normal = 0x7f0200e2;
		public final static int framework_ratio_button_selected = 0x7f0200e3;
		public final static int framework_toast_transparent = 0x7f0200e4;
		public final static int framework_update_common_progress_styles = 0x7f0200e5;
		public final static int framework_update_notification_down_icon = 0x7f0200e6;
		public final static int framework_update_progress_bg = 0x7f0200e7;
	}

	public static final class style {
		public static final int framework_dialog = 0x7f0901b7;// 对话框的样式
	}

	public static final class layout {
		public final static int framework_filter_dialog = 0x7f030084;
		public final static int framework_log_item = 0x7f030085;
		public final static int framework_remote_log_listview = 0x7f030086;
		public final static int framework_update_error_dialog = 0x7f030087;
		public final static int framework_update_notify = 0x7f030088;
		public final static int framework_update_progress_dialog = 0x7f030089;
		public final static int franework_custom_toast = 0x7f03008a;
	}

	public static final class id {
		public final static int framework_alert_title_text = 0x7f0e022f;
		public final static int framework_button_filter = 0x7f0e022b;
		public final static int framework_button_log = 0x7f0e0228;
		public final static int framework_button_save_beginend = 0x7f0e022a;
		public final static int framework_button_save_current = 0x7f0e0229;
		public final static int framework_error_info = 0x7f0e0231;
		public final static int framework_layout_root = 0x7f0e022e;
		public final static int framework_listendown_progressBar = 0x7f0e023c;
		public final static int framework_log_horizontalscrollview = 0x7f0e022c;
		public final static int framework_log_listview = 0x7f0e022d;
		public final static int framework_upversion_error_info = 0x7f0e0239;
		public final static int framework_upversion_iv = 0x7f0e0235;
		public final static int framework_upversion_layout = 0x7f0e0236;
		public final static int framework_upversion_prgbar = 0x7f0e023a;
		public final static int framework_upversion_tv = 0x7f0e0237;
		public static final int framework_custom_progress_msg_text = 0x7f0e023b;
		public static final int framework_custom_toast_message_text = 0x7f0e023d;
		public static final int framework_list_item_debug = 0x7f0e0215;
		public static final int framework_list_item_debug_button = 0x7f0e0216;
		public static final int framework_list_item_debug_layout = 0x7f0e0214;
		public static final int framework_list_item_error = 0x7f0e021e;
		public static final int framework_list_item_error_button = 0x7f0e021f;
		public static final int framework_list_item_error_layout = 0x7f0e021d;
		public static final int framework_list_item_info = 0x7f0e0218;
		public static final int framework_list_item_info_button = 0x7f0e0219;
		public static final int framework_list_item_info_layout = 0x7f0e0217;
		public static final int framework_list_item_special = 0x7f0e0221;
		public static final int framework_list_item_special_button = 0x7f0e0222;
		public static final int framework_list_item_special_layout = 0x7f0e0220;
		public static final int framework_list_item_verbose = 0x7f0e0212;
		public static final int framework_list_item_verbose_button = 0x7f0e0213;
		public static final int framework_list_item_verbose_layout = 0x7f0e0211;
		public static final int framework_list_item_warn = 0x7f0e021b;
		public static final int framework_list_item_warn_button = 0x7f0e021c;
		public static final int framework_list_item_warn_layout = 0x7f0e021a;
		public static final int framework_list_layout = 0x7f0e0210;
		public static final int framework_history_item_rigth_layout = 0x7f0e0223;
		public static final int framework_log_level = 0x7f0e0224;
		public static final int framework_log_message = 0x7f0e0227;
		public static final int framework_log_tag = 0x7f0e0226;
		public static final int framework_log_time = 0x7f0e0225;

		public static final int base_upversion_rate = 0x7f0e0238;
		public static final int framework_view_line2 = 0x7f0e0230;
		public static final int framework_view_line = 0x7f0e0232;
		public static final int framework_custom_alert_dialog_negative_button = 0x7f0e0233;
		public static final int framework_custom_alert_dialog_positive_button = 0x7f0e0234;
		public static final int framework_filter_dialog_main_layout = 0x7f0e020c;
		public static final int framework_filter_dialog_spilt_line = 0x7f0e020f;
		public static final int framework_filter_dialog_title_layout = 0x7f0e020d;
		public static final int framework_filter_dialog_title = 0x7f0e020e;
	}

	public static final class dimen {
		public static final int framework_remote_log_filter_marginleft = 0x7f080088;
		public static final int framework_remote_log_filter_marginright = 0x7f080089;
		public static final int framework_remote_log_filter_textsize = 0x7f08008a;
		public static final int framework_remote_log_filter_height = 0x7f080087;
	}

	public static final class color {
		public final static int framework_filter_dialog_spilt_line = 0x7f0c005b;
		public static final int framework_remote_log_color_black = 0x7f0c005c;
	}
}
