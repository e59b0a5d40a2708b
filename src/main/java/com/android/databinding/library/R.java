package com.android.databinding.library;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 2131099821;
    public static final int notification_icon_bg_color = 2131099822;
    public static final int ripple_material_light = 2131099897;
    public static final int secondary_text_default_material_light = 2131099950;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131165341;
    public static final int compat_button_inset_vertical_material = 2131165342;
    public static final int compat_button_padding_horizontal_material = 2131165343;
    public static final int compat_button_padding_vertical_material = 2131165344;
    public static final int compat_control_corner_material = 2131165345;
    public static final int notification_action_icon_size = 2131165578;
    public static final int notification_action_text_size = 2131165579;
    public static final int notification_big_circle_margin = 2131165580;
    public static final int notification_content_margin_start = 2131165581;
    public static final int notification_large_icon_height = 2131165582;
    public static final int notification_large_icon_width = 2131165583;
    public static final int notification_main_column_padding_top = 2131165584;
    public static final int notification_media_narrow_margin = 2131165585;
    public static final int notification_right_icon_size = 2131165586;
    public static final int notification_right_side_padding_top = 2131165587;
    public static final int notification_small_icon_background_padding = 2131165588;
    public static final int notification_small_icon_size_as_large = 2131165589;
    public static final int notification_subtext_size = 2131165590;
    public static final int notification_top_pad = 2131165591;
    public static final int notification_top_pad_large_text = 2131165592;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 2131231090;
    public static final int notification_bg = 2131231092;
    public static final int notification_bg_low = 2131231093;
    public static final int notification_bg_low_normal = 2131231094;
    public static final int notification_bg_low_pressed = 2131231095;
    public static final int notification_bg_normal = 2131231096;
    public static final int notification_bg_normal_pressed = 2131231097;
    public static final int notification_icon_background = 2131231098;
    public static final int notification_template_icon_bg = 2131231099;
    public static final int notification_template_icon_low_bg = 2131231100;
    public static final int notification_tile_bg = 2131231101;
    public static final int notify_panel_notification_icon_bg = 2131231102;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 2131361818;
    public static final int action_divider = 2131361820;
    public static final int action_image = 2131361821;
    public static final int action_text = 2131361827;
    public static final int actions = 2131361828;
    public static final int async = 2131361856;
    public static final int blocking = 2131361886;
    public static final int chronometer = 2131361940;
    public static final int dataBinding = 2131361969;
    public static final int forever = 2131362059;
    public static final int icon = 2131362081;
    public static final int icon_group = 2131362083;
    public static final int info = 2131362093;
    public static final int italic = 2131362097;
    public static final int line1 = 2131362181;
    public static final int line3 = 2131362182;
    public static final int normal = 2131362231;
    public static final int notification_background = 2131362233;
    public static final int notification_main_column = 2131362234;
    public static final int notification_main_column_container = 2131362235;
    public static final int right_icon = 2131362320;
    public static final int right_side = 2131362321;
    public static final int text = 2131362429;
    public static final int text2 = 2131362431;
    public static final int time = 2131362446;
    public static final int title = 2131362448;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 2131427365;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 2131558584;
    public static final int notification_action_tombstone = 2131558585;
    public static final int notification_template_custom_big = 2131558592;
    public static final int notification_template_icon_group = 2131558593;
    public static final int notification_template_part_chronometer = 2131558597;
    public static final int notification_template_part_time = 2131558598;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 2131821196;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 2131886460;
    public static final int TextAppearance_Compat_Notification_Info = 2131886461;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886463;
    public static final int TextAppearance_Compat_Notification_Time = 2131886466;
    public static final int TextAppearance_Compat_Notification_Title = 2131886468;
    public static final int Widget_Compat_NotificationActionContainer = 2131886682;
    public static final int Widget_Compat_NotificationActionText = 2131886683;
  }

  public static final class attr {
    private attr() {}

    public static final int font = 2130968922;
    public static final int fontProviderAuthority = 2130968925;
    public static final int fontProviderCerts = 2130968926;
    public static final int fontProviderFetchStrategy = 2130968927;
    public static final int fontProviderFetchTimeout = 2130968928;
    public static final int fontProviderPackage = 2130968929;
    public static final int fontProviderQuery = 2130968930;
    public static final int fontStyle = 2130968931;
    public static final int fontWeight = 2130968933;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = { 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968922, 2130968931, 2130968932, 2130968933, 2130969408 };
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
  }
}
