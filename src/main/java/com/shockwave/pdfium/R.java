package com.shockwave.pdfium;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int font = 2130969035;
		public static final int fontProviderAuthority = 2130969037;
		public static final int fontProviderCerts = 2130969038;
		public static final int fontProviderFetchStrategy = 2130969039;
		public static final int fontProviderFetchTimeout = 2130969040;
		public static final int fontProviderPackage = 2130969041;
		public static final int fontProviderQuery = 2130969042;
		public static final int fontStyle = 2130969045;
		public static final int fontWeight = 2130969047;

		private attr() {
		}
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2131034112;

		private bool() {
		}
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131099891;
		public static final int notification_icon_bg_color = 2131099892;
		public static final int notification_material_background_media_default_color = 2131099893;
		public static final int primary_text_default_material_dark = 2131099898;
		public static final int ripple_material_light = 2131099907;
		public static final int secondary_text_default_material_dark = 2131099908;
		public static final int secondary_text_default_material_light = 2131099909;

		private color() {
		}
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131165327;
		public static final int compat_button_inset_vertical_material = 2131165328;
		public static final int compat_button_padding_horizontal_material = 2131165329;
		public static final int compat_button_padding_vertical_material = 2131165330;
		public static final int compat_control_corner_material = 2131165331;
		public static final int notification_action_icon_size = 2131165682;
		public static final int notification_action_text_size = 2131165683;
		public static final int notification_big_circle_margin = 2131165684;
		public static final int notification_content_margin_start = 2131165685;
		public static final int notification_large_icon_height = 2131165686;
		public static final int notification_large_icon_width = 2131165687;
		public static final int notification_main_column_padding_top = 2131165688;
		public static final int notification_media_narrow_margin = 2131165689;
		public static final int notification_right_icon_size = 2131165690;
		public static final int notification_right_side_padding_top = 2131165691;
		public static final int notification_small_icon_background_padding = 2131165692;
		public static final int notification_small_icon_size_as_large = 2131165693;
		public static final int notification_subtext_size = 2131165694;
		public static final int notification_top_pad = 2131165695;
		public static final int notification_top_pad_large_text = 2131165696;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int notification_action_background = 2131231238;
		public static final int notification_bg = 2131231239;
		public static final int notification_bg_low = 2131231240;
		public static final int notification_bg_low_normal = 2131231241;
		public static final int notification_bg_low_pressed = 2131231242;
		public static final int notification_bg_normal = 2131231243;
		public static final int notification_bg_normal_pressed = 2131231244;
		public static final int notification_icon_background = 2131231245;
		public static final int notification_template_icon_bg = 2131231246;
		public static final int notification_template_icon_low_bg = 2131231247;
		public static final int notification_tile_bg = 2131231248;
		public static final int notify_panel_notification_icon_bg = 2131231249;

		private drawable() {
		}
	}

	public static final class id {
		public static final int action0 = 2131361845;
		public static final int action_container = 2131361856;
		public static final int action_divider = 2131361858;
		public static final int action_image = 2131361859;
		public static final int action_text = 2131361865;
		public static final int actions = 2131361866;
		public static final int async = 2131361890;
		public static final int blocking = 2131361905;
		public static final int cancel_action = 2131361929;
		public static final int chronometer = 2131361999;
		public static final int end_padder = 2131362097;
		public static final int forever = 2131362120;
		public static final int icon = 2131362149;
		public static final int icon_group = 2131362150;
		public static final int info = 2131362174;
		public static final int italic = 2131362177;
		public static final int line1 = 2131362219;
		public static final int line3 = 2131362220;
		public static final int media_actions = 2131362322;
		public static final int normal = 2131362420;
		public static final int notification_background = 2131362422;
		public static final int notification_main_column = 2131362423;
		public static final int notification_main_column_container = 2131362424;
		public static final int right_icon = 2131362473;
		public static final int right_side = 2131362475;
		public static final int status_bar_latest_event_content = 2131362566;
		public static final int text = 2131362598;
		public static final int text2 = 2131362599;
		public static final int time = 2131362616;
		public static final int title = 2131362617;

		private id() {
		}
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 2131427333;
		public static final int status_bar_notification_info_maxnum = 2131427362;

		private integer() {
		}
	}

	public static final class layout {
		public static final int notification_action = 2131558597;
		public static final int notification_action_tombstone = 2131558598;
		public static final int notification_media_action = 2131558600;
		public static final int notification_media_cancel_action = 2131558601;
		public static final int notification_template_big_media = 2131558602;
		public static final int notification_template_big_media_custom = 2131558603;
		public static final int notification_template_big_media_narrow = 2131558604;
		public static final int notification_template_big_media_narrow_custom = 2131558605;
		public static final int notification_template_custom_big = 2131558606;
		public static final int notification_template_icon_group = 2131558607;
		public static final int notification_template_lines_media = 2131558608;
		public static final int notification_template_media = 2131558609;
		public static final int notification_template_media_custom = 2131558610;
		public static final int notification_template_part_chronometer = 2131558611;
		public static final int notification_template_part_time = 2131558612;

		private layout() {
		}
	}

	public static final class string {
		public static final int status_bar_notification_info_overflow = 2131886310;

		private string() {
		}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131951997;
		public static final int TextAppearance_Compat_Notification_Info = 2131951998;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131951999;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131952000;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952001;
		public static final int TextAppearance_Compat_Notification_Media = 2131952002;
		public static final int TextAppearance_Compat_Notification_Time = 2131952003;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131952004;
		public static final int TextAppearance_Compat_Notification_Title = 2131952005;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131952006;
		public static final int Widget_Compat_NotificationActionContainer = 2131952248;
		public static final int Widget_Compat_NotificationActionText = 2131952249;

		private style() {
		}
	}

	public static final class styleable {
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int FontFamily_fontProviderSystemFontFamily = 6;
		public static final int[] FontFamily = {2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043};
		public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969035, 2130969045, 2130969046, 2130969047, 2130969727};

		private styleable() {
		}
	}
}
