package com.chuanglan.shanyan_sdk;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int umcsdk_anim_loading = 2130771994;
  }

  public static final class drawable {
    private drawable() {}

    public static int umcsdk_check_image = 2131165379;
    public static int umcsdk_load_dot_white = 2131165380;
    public static int umcsdk_login_btn_bg = 2131165381;
    public static int umcsdk_mobile_logo = 2131165382;
    public static int umcsdk_return_bg = 2131165383;
    public static int umcsdk_shanyan_authbackground = 2131165384;
    public static int umcsdk_shanyan_btn_normal = 2131165385;
    public static int umcsdk_shanyan_btn_press = 2131165386;
    public static int umcsdk_shanyan_loading_bg = 2131165387;
    public static int umcsdk_shanyan_progress_anim = 2131165388;
    public static int umcsdk_shanyan_progress_bar_states = 2131165389;
    public static int umcsdk_uncheck_image = 2131165390;
  }

  public static final class id {
    private id() {}

    public static int shanyan_view_authority_finish = 2131231270;
    public static int shanyan_view_baseweb_webview = 2131231271;
    public static int shanyan_view_bt_one_key_login = 2131231272;
    public static int shanyan_view_identify_tv = 2131231273;
    public static int shanyan_view_loading = 2131231274;
    public static int shanyan_view_loading_parent = 2131231275;
    public static int shanyan_view_log_image = 2131231276;
    public static int shanyan_view_login_boby = 2131231277;
    public static int shanyan_view_login_layout = 2131231278;
    public static int shanyan_view_navigationbar_back = 2131231279;
    public static int shanyan_view_navigationbar_back_root = 2131231280;
    public static int shanyan_view_navigationbar_include = 2131231281;
    public static int shanyan_view_navigationbar_title = 2131231282;
    public static int shanyan_view_onkeylogin_loading = 2131231283;
    public static int shanyan_view_privacy_checkbox = 2131231284;
    public static int shanyan_view_privacy_checkbox_rootlayout = 2131231285;
    public static int shanyan_view_privacy_include = 2131231286;
    public static int shanyan_view_privacy_layout = 2131231287;
    public static int shanyan_view_privacy_text = 2131231288;
    public static int shanyan_view_shanyan_navigationbar_root = 2131231289;
    public static int shanyan_view_shanyan_privacy_rootlayout = 2131231290;
    public static int shanyan_view_slogan = 2131231291;
    public static int shanyan_view_tv_per_code = 2131231292;
  }

  public static final class layout {
    private layout() {}

    public static int layout_shanyan_loading_item = 2131427403;
    public static int layout_shanyan_login = 2131427404;
    public static int layout_shanyan_navigationbar_item = 2131427405;
    public static int layout_shanyan_privacy = 2131427406;
    public static int layout_shanyan_privacy_item = 2131427407;
  }
}
