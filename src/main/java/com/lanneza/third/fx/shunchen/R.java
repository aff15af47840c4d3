package com.lanneza.third.fx.shunchen;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorPrimary=2130968615;

        public static final int transparent=2130968712;
        private color() {}
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131034306;

        public static final int activity_vertical_margin=2131034316;
        private dimen() {}
    }
    public static final class id {
        public static final int btn_config_switch=2131165422;

        public static final int btn_config_switch_platform=2131165452;

        public static final int btn_float_dismiss=2131165398;

        public static final int btn_float_show=2131165410;

        public static final int btn_host_show=2131165472;

        public static final int btn_host_show_platform=2131165393;

        public static final int btn_login=2131165424;

        public static final int btn_logout=2131165418;

        public static final int btn_pay=2131165397;

        public static final int btn_report=2131165464;

        public static final int btn_report_create_role=2131165442;

        public static final int btn_report_create_role_page=2131165466;

        public static final int btn_report_enter_game=2131165435;

        public static final int btn_report_server_page=2131165443;

        public static final int btn_report_upgrade_level=2131165455;

        public static final int btn_splash=2131165437;

        public static final int btn_stimulate_ad=2131165401;

        public static final int btn_switch_account=2131165465;

        public static final int btn_vip=2131165468;

        public static final int btn_vip_check=2131165446;

        public static final int edit_level=2131165425;

        public static final int edit_money=2131165469;
        private id() {}
    }
    public static final class layout {
        public static final int wxfx_activity_main=2131296327;
        private layout() {}
    }
    public static final class mipmap {
        public static final int ic_launcher=2131361792;
        private mipmap() {}
    }
    public static final class string {
        public static final int app_name=2131427368;

        public static final int fx_app_name=2131427433;

        public static final int sy_demo_btn_Splash=2131427421;

        public static final int sy_demo_btn_ad_up_data=2131427412;

        public static final int sy_demo_btn_enter_game=2131427398;

        public static final int sy_demo_btn_float_dismiss=2131427396;

        public static final int sy_demo_btn_float_show=2131427417;

        public static final int sy_demo_btn_host_show=2131427395;

        public static final int sy_demo_btn_host_show_platform=2131427434;

        public static final int sy_demo_btn_login=2131427413;

        public static final int sy_demo_btn_logout=2131427400;

        public static final int sy_demo_btn_pay=2131427406;

        public static final int sy_demo_btn_pay_success_report=2131427418;

        public static final int sy_demo_btn_platform_release=2131427432;

        public static final int sy_demo_btn_release=2131427397;

        public static final int sy_demo_btn_report_long=2131427429;

        public static final int sy_demo_btn_role_create=2131427408;

        public static final int sy_demo_btn_role_create_page=2131427416;

        public static final int sy_demo_btn_role_up_level=2131427424;

        public static final int sy_demo_btn_server_select=2131427404;

        public static final int sy_demo_btn_switch_account=2131427403;

        public static final int sy_demo_edit_default_Level=2131427393;

        public static final int sy_demo_edit_default_money=2131427410;

        public static final int sy_demo_edit_level_default_hint=2131427431;

        public static final int sy_demo_edit_money_default_hint=2131427409;

        public static final int sy_demo_vip=2131427405;

        public static final int sy_demo_vip_check=2131427426;

        public static final int sy_xml_Perm_test=2131427420;
        private string() {}
    }
    public static final class style {
        public static final int AppBaseTheme=2131493312;

        public static final int AppTheme=2131493310;

        public static final int Theme_Sdk_FullScreen=2131493271;
        private style() {}
    }
}
