package com.p2c.jumpengfree;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int btn_change_id=0x7f020000;
        public static final int btn_change_id_on=0x7f020001;
        public static final int btn_confirm=0x7f020002;
        public static final int btn_confirm_on=0x7f020003;
        public static final int btn_go_main=0x7f020004;
        public static final int btn_go_main_on=0x7f020005;
        public static final int btn_help=0x7f020006;
        public static final int btn_help_on=0x7f020007;
        public static final int btn_join=0x7f020008;
        public static final int btn_join_on=0x7f020009;
        public static final int btn_life=0x7f02000a;
        public static final int btn_login=0x7f02000b;
        public static final int btn_login_on=0x7f02000c;
        public static final int btn_off=0x7f02000d;
        public static final int btn_off_on=0x7f02000e;
        public static final int btn_on=0x7f02000f;
        public static final int btn_on_on=0x7f020010;
        public static final int btn_rank=0x7f020011;
        public static final int btn_rank_on=0x7f020012;
        public static final int btn_retry=0x7f020013;
        public static final int btn_retry_on=0x7f020014;
        public static final int btn_set_id=0x7f020015;
        public static final int btn_set_id_on=0x7f020016;
        public static final int btn_setting=0x7f020017;
        public static final int btn_setting_on=0x7f020018;
        public static final int btn_start=0x7f020019;
        public static final int btn_start_on=0x7f02001a;
        public static final int btn_submit=0x7f02001b;
        public static final int btn_submit_on=0x7f02001c;
        public static final int editbox=0x7f02001d;
        public static final int game_bg_01=0x7f02001e;
        public static final int game_bg_02=0x7f02001f;
        public static final int game_bottom=0x7f020020;
        public static final int game_join_bg=0x7f020021;
        public static final int game_login_bg=0x7f020022;
        public static final int game_over_bg=0x7f020023;
        public static final int help_bg=0x7f020024;
        public static final int hole_01=0x7f020025;
        public static final int hole_02=0x7f020026;
        public static final int icon=0x7f020027;
        public static final int item_coin=0x7f020028;
        public static final int item_life=0x7f020029;
        public static final int item_shield=0x7f02002a;
        public static final int item_stone=0x7f02002b;
        public static final int l_monkey1=0x7f02002c;
        public static final int l_monkey2=0x7f02002d;
        public static final int l_monkey3=0x7f02002e;
        public static final int l_monkey4=0x7f02002f;
        public static final int l_twig=0x7f020030;
        public static final int ld_monkey1=0x7f020031;
        public static final int ld_monkey2=0x7f020032;
        public static final int ld_monkey3=0x7f020033;
        public static final int ld_monkey4=0x7f020034;
        public static final int lj_monkey1=0x7f020035;
        public static final int lj_monkey2=0x7f020036;
        public static final int lj_monkey3=0x7f020037;
        public static final int lj_monkey4=0x7f020038;
        public static final int main_bg=0x7f020039;
        public static final int new_record=0x7f02003a;
        public static final int num_0=0x7f02003b;
        public static final int num_1=0x7f02003c;
        public static final int num_2=0x7f02003d;
        public static final int num_3=0x7f02003e;
        public static final int num_4=0x7f02003f;
        public static final int num_5=0x7f020040;
        public static final int num_6=0x7f020041;
        public static final int num_7=0x7f020042;
        public static final int num_8=0x7f020043;
        public static final int num_9=0x7f020044;
        public static final int plus_score=0x7f020045;
        public static final int r_monkey1=0x7f020046;
        public static final int r_monkey2=0x7f020047;
        public static final int r_monkey3=0x7f020048;
        public static final int r_monkey4=0x7f020049;
        public static final int r_twig=0x7f02004a;
        public static final int rank_bg=0x7f02004b;
        public static final int rank_id_text=0x7f020057;
        public static final int rank_my_text=0x7f020059;
        public static final int rank_num_text=0x7f020058;
        public static final int rank_score_text=0x7f020056;
        public static final int rd_monkey1=0x7f02004c;
        public static final int rd_monkey2=0x7f02004d;
        public static final int rd_monkey3=0x7f02004e;
        public static final int rd_monkey4=0x7f02004f;
        public static final int rj_monkey1=0x7f020050;
        public static final int rj_monkey2=0x7f020051;
        public static final int rj_monkey3=0x7f020052;
        public static final int rj_monkey4=0x7f020053;
        public static final int setting_bg=0x7f020054;
        public static final int shield=0x7f020055;
    }
    public static final class id {
        public static final int acnt_mng=0x7f060008;
        public static final int ad=0x7f060009;
        public static final int bg=0x7f060000;
        public static final int change_img=0x7f06000e;
        public static final int confirm=0x7f060007;
        public static final int highscore_off=0x7f060006;
        public static final int highscore_on=0x7f060005;
        public static final int id_edit=0x7f06000a;
        public static final int join_img=0x7f06000d;
        public static final int login_img=0x7f06000f;
        public static final int mainMenu1_img=0x7f060010;
        public static final int mainMenu2_img=0x7f060011;
        public static final int mainMenu3_img=0x7f060012;
        public static final int mainMenu4_img=0x7f060013;
        public static final int play_frame=0x7f060014;
        public static final int progress_large=0x01010000;
        public static final int pwd_confirm_edit=0x7f06000c;
        public static final int pwd_edit=0x7f06000b;
        public static final int row_c=0x7f060015;
        public static final int row_id=0x7f060018;
        public static final int row_rank=0x7f060016;
        public static final int row_score=0x7f060017;
        public static final int sound_off=0x7f060002;
        public static final int sound_on=0x7f060001;
        public static final int vibrate_off=0x7f060004;
        public static final int vibrate_on=0x7f060003;
    }
    public static final class layout {
        public static final int config=0x7f030000;
        public static final int help=0x7f030001;
        public static final int join=0x7f030002;
        public static final int login=0x7f030003;
        public static final int main=0x7f030004;
        public static final int play_game=0x7f030005;
        public static final int rank_row=0x7f030006;
        public static final int rank_view=0x7f030007;
    }
    public static final class raw {
        public static final int back_sound=0x7f040000;
        public static final int eat=0x7f040001;
        public static final int jump=0x7f040002;
        public static final int tick=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int common_str1=0x7f050001;
        public static final int common_str2=0x7f050002;
        public static final int config_str1=0x7f05000c;
        public static final int config_str2=0x7f05000d;
        public static final int config_str3=0x7f05000e;
        public static final int config_str4=0x7f05000f;
        public static final int join_str1=0x7f050010;
        public static final int join_str2=0x7f050011;
        public static final int join_str3=0x7f050012;
        public static final int join_str4=0x7f050013;
        public static final int join_str5=0x7f050014;
        public static final int join_str6=0x7f050015;
        public static final int join_str7=0x7f050016;
        public static final int login_str1=0x7f050017;
        public static final int login_str2=0x7f050018;
        public static final int login_str3=0x7f050019;
        public static final int login_str4=0x7f05001a;
        public static final int login_str5=0x7f05001b;
        public static final int main_str1=0x7f050003;
        public static final int playgame_str1=0x7f050008;
        public static final int playgame_str2=0x7f050009;
        public static final int playgame_str3=0x7f05000a;
        public static final int playgame_str4=0x7f05000b;
        public static final int rankview_str1=0x7f050004;
        public static final int rankview_str2=0x7f050005;
        public static final int rankview_str3=0x7f050006;
        public static final int rankview_str4=0x7f050007;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
