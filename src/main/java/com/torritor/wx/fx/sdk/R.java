package com.torritor.wx.fx.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int yw_float_popupwindow_01 = 2130771980;

        public static final int yw_float_popupwindow_02 = 2130771981;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2130968614;

        public static final int colorPrimary = 2130968615;

        public static final int colorPrimaryDark = 2130968616;

        public static final int default_background_color = 2130968617;

        public static final int grey = 2130968626;

        public static final int sy_button_blue_default = 2130968663;

        public static final int sy_button_orange_default_end = 2130968664;

        public static final int sy_button_orange_default_start = 2130968665;

        public static final int sy_button_orange_pressed_end = 2130968666;

        public static final int sy_button_orange_pressed_start = 2130968667;

        public static final int sy_float_select_color = 2130968668;

        public static final int sy_height_weight_color = 2130968669;

        public static final int sy_switch_continue_default = 2130968670;

        public static final int sy_switch_continue_pressed = 2130968671;

        public static final int sy_transparency = 2130968672;

        public static final int wx_box_quick_login_button = 2130968675;

        public static final int wx_box_quick_login_top_left = 2130968676;

        public static final int wx_box_quick_login_top_right = 2130968677;

        public static final int wx_default_primary_color = 2130968678;

        public static final int wx_default_transparency_color = 2130968679;

        public static final int yw_activity_container = 2130968680;

        public static final int yw_button_blue_default = 2130968681;

        public static final int yw_button_blue_press = 2130968682;

        public static final int yw_button_click_drawable = 2130968683;

        public static final int yw_button_click_focused = 2130968684;

        public static final int yw_button_click_pressed = 2130968685;

        public static final int yw_button_gray_default = 2130968686;

        public static final int yw_button_gray_press = 2130968687;

        public static final int yw_button_white_default = 2130968688;

        public static final int yw_button_white_press = 2130968689;

        public static final int yw_float_window_solid = 2130968690;

        public static final int yw_float_window_solids = 2130968691;

        public static final int yw_jh_button_orange_default = 2130968692;

        public static final int yw_jh_button_orange_press = 2130968693;

        public static final int yw_jh_title_bar = 2130968694;

        public static final int yw_label_edit_row = 2130968695;

        public static final int yw_list_item_click_drawable = 2130968696;

        public static final int yw_list_item_click_focused = 2130968697;

        public static final int yw_list_item_click_pressed = 2130968698;

        public static final int yw_test_green = 2130968699;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int ActionFloatSize = 2131034112;

        public static final int sy_float_ball_red_point_size = 2131034225;

        public static final int sy_float_ball_size = 2131034226;

        public static final int sy_float_ball_size_padding = 2131034227;

        public static final int wx_default_smali_window_corner_radius = 2131034236;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int iyw_activity_container = 2131099734;

        public static final int iyw_button_orange = 2131099735;

        public static final int iyw_button_orange_default = 2131099736;

        public static final int iyw_button_orange_press = 2131099737;

        public static final int shape_quick_login_btn = 2131099750;

        public static final int shape_quick_login_tv = 2131099751;

        public static final int shape_sdk_quick_login = 2131099752;

        public static final int sy_age_eight = 2131099753;

        public static final int sy_age_sixteen = 2131099754;

        public static final int sy_age_twelve = 2131099755;

        public static final int sy_box_download_install_dialog_bg = 2131099756;

        public static final int sy_button_blue = 2131099757;

        public static final int sy_button_blue_default = 2131099758;

        public static final int sy_button_blue_press = 2131099759;

        public static final int sy_exit_background = 2131099760;

        public static final int sy_exit_default_image = 2131099761;

        public static final int sy_float_air_bubbles_default_background = 2131099762;

        public static final int sy_float_fall_icon = 2131099763;

        public static final int sy_float_hide_gif_01 = 2131099764;

        public static final int sy_float_hide_gif_03 = 2131099765;

        public static final int sy_float_hide_prompt = 2131099766;

        public static final int sy_float_hide_prompt_circle = 2131099767;

        public static final int sy_float_hide_prompt_clear = 2131099768;

        public static final int sy_red_point = 2131099769;

        public static final int sy_silent_login_tip_background = 2131099770;

        public static final int sy_switch_cancel_btn = 2131099771;

        public static final int sy_switch_switch_btn = 2131099772;

        public static final int sy_tg2_bg = 2131099773;

        public static final int sy_tg2_bg2 = 2131099774;

        public static final int sy_tg2_switch_switch_btn = 2131099775;

        public static final int sy_tg2_white = 2131099776;

        public static final int utils_toast_bg = 2131099779;

        public static final int wx_user_guidance_bg = 2131099781;

        public static final int wx_user_guidance_btn_agree_bg = 2131099782;

        public static final int wx_user_guidance_btn_disagree_bg = 2131099783;

        public static final int yw_button_gray = 2131099784;

        public static final int yw_button_gray_default = 2131099785;

        public static final int yw_button_gray_press = 2131099786;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_agree = 2131165218;

        public static final int btn_refuse = 2131165219;

        public static final int fl_image_container = 2131165246;

        public static final int glide_custom_view_target_tag = 2131165248;

        public static final int ll_guidance = 2131165267;

        public static final int ll_guidance_bottom = 2131165268;

        public static final int ll_guidance_content = 2131165269;

        public static final int mi_btn_close = 2131165271;

        public static final int sdk_cancel = 2131165294;

        public static final int sdk_dialog_title = 2131165295;

        public static final int sdk_start = 2131165296;

        public static final int sl_guidance_content = 2131165312;

        public static final int syWebView = 2131165324;

        public static final int sy_btn_cancel = 2131165325;

        public static final int sy_btn_dismiss = 2131165326;

        public static final int sy_btn_ok = 2131165327;

        public static final int sy_exit_btn_close = 2131165328;

        public static final int sy_exit_btn_continue = 2131165329;

        public static final int sy_exit_iv_picture = 2131165330;

        public static final int sy_fl_panel = 2131165331;

        public static final int sy_fl_scroll_container = 2131165332;

        public static final int sy_fl_web_container = 2131165333;

        public static final int sy_float_container = 2131165334;

        public static final int sy_float_fall_iv = 2131165335;

        public static final int sy_float_prompt_iv = 2131165336;

        public static final int sy_float_prompt_ll = 2131165337;

        public static final int sy_float_prompt_tv_tip = 2131165338;

        public static final int sy_float_red_point = 2131165339;

        public static final int sy_iv_float_flip_prompt_icon = 2131165340;

        public static final int sy_ll_switch_account = 2131165341;

        public static final int sy_ll_switch_bottom = 2131165342;

        public static final int sy_progress = 2131165343;

        public static final int sy_register_account = 2131165344;

        public static final int sy_register_pass = 2131165345;

        public static final int sy_splash_iv = 2131165346;

        public static final int sy_splash_video = 2131165347;

        public static final int sy_start_switch_btn_continue = 2131165348;

        public static final int sy_start_switch_btn_switch = 2131165349;

        public static final int sy_tv_iv_tag = 2131165350;

        public static final int sy_tv_switch_account_content = 2131165351;

        public static final int sy_tv_switch_account_title = 2131165352;

        public static final int sy_txt_silent_login_tip = 2131165353;

        public static final int tvCancel = 2131165368;

        public static final int tvDownload = 2131165369;

        public static final int tvMessage = 2131165370;

        public static final int tv_content = 2131165371;

        public static final int tv_show_tip = 2131165372;

        public static final int tx_title = 2131165373;

        public static final int utvBottomIconView = 2131165377;

        public static final int utvLeftIconView = 2131165378;

        public static final int utvRightIconView = 2131165379;

        public static final int utvTopIconView = 2131165380;

        public static final int wx_btn_bt_login = 2131165384;

        public static final int wx_iv_btbox_logo = 2131165385;

        public static final int wx_protocol_container = 2131165386;

        public static final int wx_protocol_container_top_view = 2131165387;

        public static final int wx_tv_box_name = 2131165388;

        public static final int wx_tv_other_login_type = 2131165389;

        public static final int yw_mi_web_view = 2131165390;
    }

    public static final class layout {
        private layout() {
        }

        public static final int iyw_lib_view_protocol_web = 2131296284;

        public static final int iyw_lib_view_user_protocol = 2131296285;

        public static final int sy_activity_scroll_container = 2131296296;

        public static final int sy_activity_web_container = 2131296297;

        public static final int sy_box_download_install_dialog = 2131296298;

        public static final int sy_box_install_box_yes_dialog = 2131296299;

        public static final int sy_box_sdk_skip_wxbox_dialog = 2131296300;

        public static final int sy_float_ball_view = 2131296301;

        public static final int sy_float_hide_flip_prompt = 2131296302;

        public static final int sy_float_hide_prompt = 2131296303;

        public static final int sy_fragment_sign_up_prompt = 2131296304;

        public static final int sy_fragment_splash_picture = 2131296305;

        public static final int sy_fragment_splash_video = 2131296306;

        public static final int sy_fragment_web_loading_view = 2131296307;

        public static final int sy_fragment_web_view = 2131296308;

        public static final int sy_popup_exit = 2131296309;

        public static final int sy_popup_silent_tip = 2131296310;

        public static final int sy_popup_switch = 2131296311;

        public static final int utils_toast_view = 2131296312;

        public static final int wx_lib_protocol_container = 2131296313;

        public static final int wx_lib_view_guidance = 2131296314;

        public static final int wx_lib_view_guidance_disagree_tip = 2131296315;
    }

    public static final class string {
        private string() {
        }

        public static final int app_lable_name = 2131427367;

        public static final int app_name = 2131427368;

        public static final int hours_ago = 2131427371;

        public static final int just_now = 2131427372;

        public static final int minutes_ago = 2131427373;

        public static final int sy_box_download_install_tip_str = 2131427379;

        public static final int sy_cancel = 2131427380;

        public static final int sy_dismiss = 2131427381;

        public static final int sy_one_key_login_app_quick_login = 2131427382;

        public static final int sy_one_key_login_other_login_type = 2131427383;

        public static final int sy_one_key_login_wx_box_name = 2131427384;

        public static final int wx_person_provider_guidance_disagree_msg = 2131427386;

        public static final int wx_person_provider_guidance_protocol_msg = 2131427387;

        public static final int wx_person_provider_guidance_welcome_msg = 2131427388;

        public static final int yw_jh_quit_btn_continue = 2131427389;

        public static final int yw_jh_quit_btn_quit = 2131427390;

        public static final int yw_jh_start_switch_btn_continue = 2131427391;

        public static final int yw_jh_start_switch_btn_switch = 2131427392;
    }

    public static final class style {
        private style() {
        }

        public static final int ActivityTranslucent = 2131492864;

        public static final int SyDefaultAppTheme = 2131493052;

        public static final int YWAppTheme = 2131493212;

        public static final int jh_activity_style = 2131493213;

        public static final int sy_activity_style = 2131493214;

        public static final int sy_web_activity_style = 2131493215;

        public static final int sy_web_activity_style_full = 2131493216;

        public static final int user_protocol_activity = 2131493217;

        public static final int yw_activity_container = 2131493218;

        public static final int yw_float_popwin_anim_style = 2131493219;

        public static final int yw_jh_quit_btn_continue = 2131493220;

        public static final int yw_jh_quit_btn_quit = 2131493221;

        public static final int yw_jh_title_bar = 2131493222;

        public static final int yw_jh_web_activity_container = 2131493223;
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2131623936;

        public static final int sy_file_paths = 2131623937;

        public static final int util_code_provider_paths = 2131623938;
    }
}
