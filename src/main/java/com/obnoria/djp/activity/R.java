package com.obnoria.djp.activity;

public final class R {
    public static final class anim {
        public static final int communitypostcontext_loading=0x7f040000;

        public static final int radiation_point_bg=0x7f040001;

        public static final int radiation_point_iv=0x7f040002;

        public static final int radiation_show_bg=0x7f040003;

        public static final int radiation_start_bg=0x7f040004;

        public static final int software_body_sat=0x7f040005;

        public static final int software_footer_down=0x7f040006;

        public static final int software_footer_up=0x7f040007;

        public static final int software_title_down=0x7f040008;

        public static final int software_title_up=0x7f040009;

    }
    public static final class array {
        public static final int user_age=0x7f060000;

    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070003;

        public static final int black_shadow=0x7f070008;

        public static final int blue=0x7f070005;

        public static final int bottom_bar_item_color=0x7f07002a;

        public static final int bottom_bar_item_text_normal=0x7f070007;

        public static final int community_content=0x7f070023;

        public static final int content_line_color=0x7f070020;

        public static final int content_replyperson_color=0x7f070013;

        public static final int content_title_color=0x7f070012;

        public static final int darkgray=0x7f070009;

        public static final int detail_content=0x7f070025;

        public static final int gold=0x7f070002;

        public static final int golden_yellow=0x7f07000f;

        public static final int gray=0x7f070004;

        public static final int green=0x7f07000c;

        public static final int gridview_download_color=0x7f070032;

        public static final int gridview_good_color=0x7f070031;

        public static final int gridview_name_color=0x7f070030;

        public static final int hotgame=0x7f07000e;

        public static final int index_light=0x7f070017;

        public static final int mblack=0x7f070016;

        public static final int nickname_color=0x7f070022;

        public static final int nickname_input_color=0x7f07002d;

        public static final int nickname_input_hintcolor=0x7f07002e;

        public static final int percentage_color=0x7f070021;

        public static final int post_people_color=0x7f07001f;

        public static final int post_title_color=0x7f07001e;

        public static final int posts_content_title=0x7f07000a;

        public static final int posts_reply_people=0x7f07000b;

        public static final int radiation_ad_text=0x7f07002f;

        public static final int randiation_share_to_color=0x7f070038;

        public static final int red=0x7f070010;

        public static final int reed=0x7f070006;

        public static final int reply_bgone=0x7f070014;

        public static final int reply_bgtow=0x7f070015;

        public static final int reply_blue_tv=0x7f070029;

        public static final int reply_cnickname=0x7f070026;

        public static final int reply_content=0x7f070024;

        public static final int reply_content_lv=0x7f070028;

        public static final int reply_lv=0x7f070027;

        public static final int sidebar_color=0x7f070011;

        public static final int simulations_cordon_color=0x7f07001d;

        public static final int simulations_green_color=0x7f07001c;

        public static final int simulations_orange_color=0x7f070019;

        public static final int simulations_read_color=0x7f070018;

        public static final int simulations_yellow_color=0x7f07001a;

        public static final int simulations_yellowdark_color=0x7f07001b;

        public static final int soft_detail_download_num_color=0x7f070036;

        public static final int soft_detail_introduce_expand_color=0x7f070033;

        public static final int soft_detail_name_color=0x7f070034;

        public static final int soft_detail_role_color=0x7f070035;

        public static final int soft_detail_soft_intro_color=0x7f070037;

        public static final int title_color=0x7f07002b;

        public static final int translucent_half=0x7f07000d;

        public static final int transparent=0x7f070001;

        public static final int version_color=0x7f07002c;

        public static final int white=0x7f070000;

    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080059;

        public static final int activity_vertical_margin=0x7f08005a;

        public static final int big_margin=0x7f080010;

        public static final int bottom_bar_height=0x7f080066;

        public static final int chafushe_rl_ml=0x7f080000;

        public static final int community_babygp_ib_ml=0x7f08006b;

        public static final int community_babygp_ib_mt=0x7f08006c;

        public static final int community_back_homepage_ib_ml=0x7f080078;

        public static final int community_back_homepage_ib_mt=0x7f080079;

        public static final int community_bisexual_ib_ml=0x7f08006f;

        public static final int community_bisexual_ib_mt=0x7f080070;

        public static final int community_content_size=0x7f080049;

        public static final int community_conversation_ib_ml=0x7f080071;

        public static final int community_conversation_ib_mt=0x7f080072;

        public static final int community_everyday_boutique_ib_ml=0x7f080073;

        public static final int community_everyday_boutique_ib_mt=0x7f080074;

        public static final int community_exercise_ib_ml=0x7f08006d;

        public static final int community_exercise_ib_mt=0x7f08006e;

        public static final int community_guide_ib_ml=0x7f080076;

        public static final int community_guide_ib_mt=0x7f080077;

        public static final int community_guide_tv_mt=0x7f080075;

        public static final int community_health_ib_ml=0x7f080068;

        public static final int community_health_ib_mt=0x7f080069;

        public static final int community_health_tv_mt=0x7f080067;

        public static final int community_more_ib_lmb=0x7f080055;

        public static final int community_more_ib_lmr=0x7f080056;

        public static final int community_more_pb=0x7f080052;

        public static final int community_more_pt=0x7f080053;

        public static final int community_more_ts=0x7f080054;

        public static final int community_more_tv_lmb=0x7f080057;

        public static final int community_more_tv_lmr=0x7f080058;

        public static final int community_photo_lh=0x7f08004d;

        public static final int community_photo_lw=0x7f08004c;

        public static final int community_photo_ml=0x7f08004a;

        public static final int community_photo_mt=0x7f08004b;

        public static final int community_photo_one_lh=0x7f080051;

        public static final int community_photo_one_lw=0x7f080050;

        public static final int community_photo_one_ml=0x7f08004e;

        public static final int community_photo_one_mt=0x7f08004f;

        public static final int community_sidebar_button_sytle_height=0x7f08007a;

        public static final int community_sidebar_button_sytle_paddingLeft=0x7f08007b;

        public static final int community_sidebar_right1_sytle_ml=0x7f08007f;

        public static final int community_sidebar_right1_sytle_mt=0x7f080080;

        public static final int community_sidebar_right2_sytle_ml=0x7f080081;

        public static final int community_sidebar_right2_sytle_mt=0x7f080082;

        public static final int community_sidebar_right_sytle_ml=0x7f080083;

        public static final int community_sidebar_right_sytle_mt=0x7f080084;

        public static final int community_sidebar_view_sytle_ml=0x7f08007c;

        public static final int community_sidebar_view_sytle_mr=0x7f08007d;

        public static final int community_sidebar_view_sytle_mt=0x7f08007e;

        public static final int content_title_size=0x7f08000d;

        public static final int dialog_content_font_size=0x7f080004;

        public static final int dialog_title_font_size=0x7f080003;

        public static final int edit_padding_left=0x7f08000f;

        public static final int epum_bottom_text_size=0x7f080094;

        public static final int epum_g_btn_heigth=0x7f08008d;

        public static final int epum_g_btn_ml=0x7f080090;

        public static final int epum_g_btn_mt=0x7f08008f;

        public static final int epum_g_btn_pt=0x7f08008e;

        public static final int epum_g_btn_width=0x7f08008c;

        public static final int epum_login_btn_mr=0x7f080092;

        public static final int epum_login_btn_mt=0x7f080091;

        public static final int epum_rl_ml=0x7f080087;

        public static final int epum_rl_mt=0x7f080088;

        public static final int epum_rl_width=0x7f080086;

        public static final int epum_search_et_heigth=0x7f080089;

        public static final int epum_search_et_pl=0x7f08008a;

        public static final int epum_search_et_ts=0x7f08008b;

        public static final int epum_skin_btn_mt=0x7f080093;

        public static final int epum_title_text_bg_ml=0x7f080085;

        public static final int gridview_item_image_height=0x7f080065;

        public static final int gridview_item_image_width=0x7f080064;

        public static final int list_general_font=0x7f080013;

        public static final int more_feed_back_edittext_height=0x7f080009;

        public static final int more_feed_back_margin=0x7f08000c;

        public static final int more_feed_back_padding=0x7f08000b;

        public static final int more_feed_back_small_padding=0x7f08000a;

        public static final int more_feed_back_text_size=0x7f080008;

        public static final int more_list_ml=0x7f080005;

        public static final int more_list_mr=0x7f080006;

        public static final int more_list_mt=0x7f080007;

        public static final int more_speed_marginTop=0x7f080014;

        public static final int radiation_btn_rl_mt=0x7f08005c;

        public static final int radiation_characters_iv_height=0x7f080032;

        public static final int radiation_characters_iv_mb=0x7f08001c;

        public static final int radiation_characters_iv_mr=0x7f08001d;

        public static final int radiation_characters_iv_width=0x7f080031;

        public static final int radiation_dialog_tv_height=0x7f080019;

        public static final int radiation_dialog_tv_mr=0x7f080030;

        public static final int radiation_dialog_tv_pl=0x7f08001a;

        public static final int radiation_dialog_tv_pt=0x7f08001b;

        public static final int radiation_dialog_tv_width=0x7f080018;

        public static final int radiation_fanghujibie_tv_ts=0x7f080033;

        public static final int radiation_instructions_iv_ml=0x7f080024;

        public static final int radiation_instructions_iv_mt=0x7f080025;

        public static final int radiation_jinriguancha_tv_mt=0x7f08002f;

        public static final int radiation_point_rl_mt=0x7f08005b;

        public static final int radiation_prevention_ib_mr=0x7f08003c;

        public static final int radiation_prevention_ib_mt=0x7f08003d;

        public static final int radiation_protection_level_tv_ml=0x7f080026;

        public static final int radiation_protection_level_tv_ts=0x7f080034;

        public static final int radiation_protection_minutes_tv_mt=0x7f08002b;

        public static final int radiation_protection_minutes_tv_pr=0x7f08002c;

        public static final int radiation_radiationview_height=0x7f080016;

        public static final int radiation_ratingBar_height=0x7f080022;

        public static final int radiation_ratingBar_mt=0x7f080023;

        public static final int radiation_recommand_circle_height=0x7f08005e;

        public static final int radiation_recommand_circle_width=0x7f08005d;

        public static final int radiation_rl2_height=0x7f08001e;

        public static final int radiation_rl2_mt=0x7f080020;

        public static final int radiation_rl3_height=0x7f08001f;

        public static final int radiation_share_btn_height=0x7f080036;

        public static final int radiation_share_btn_mr=0x7f080021;

        public static final int radiation_share_btn_width=0x7f080035;

        public static final int radiation_textView1_pb=0x7f080037;

        public static final int radiation_textView1_pl=0x7f080038;

        public static final int radiation_title_marginLeft=0x7f080015;

        public static final int radiation_today_observation_tv_mr=0x7f08002e;

        public static final int radiation_today_observation_tv_mt=0x7f08002d;

        public static final int radiation_view_height=0x7f08002a;

        public static final int radiation_view_mr=0x7f080027;

        public static final int radiation_view_mt=0x7f080028;

        public static final int radiation_view_width=0x7f080029;

        public static final int setting_flight_ib_mt=0x7f080045;

        public static final int setting_horizontal_line1_v_ml=0x7f080046;

        public static final int setting_horizontal_line1_v_mt=0x7f080047;

        public static final int setting_horizontal_line2_v_height=0x7f08003f;

        public static final int setting_horizontal_line2_v_mt=0x7f080040;

        public static final int setting_horizontal_line2_v_width=0x7f08003e;

        public static final int setting_vertical_line_v_heigth=0x7f08003a;

        public static final int setting_vertical_line_v_mt=0x7f08003b;

        public static final int setting_vertical_line_v_width=0x7f080039;

        public static final int sidebar_health_right_tv_ml=0x7f08006a;

        public static final int sleep_alert_ib_mr=0x7f080043;

        public static final int sleep_alert_ib_mt=0x7f080044;

        public static final int soft_detail_smal_img_mb=0x7f080063;

        public static final int soft_detail_small_img_height=0x7f080060;

        public static final int soft_detail_small_img_ml=0x7f080062;

        public static final int soft_detail_small_img_mt=0x7f080061;

        public static final int soft_detail_small_img_width=0x7f08005f;

        public static final int suspension_window_ib_ml=0x7f080041;

        public static final int suspension_window_ib_mt=0x7f080042;

        public static final int textView1_mt=0x7f080017;

        public static final int textview_height=0x7f08000e;

        public static final int title_btn_font_size=0x7f080002;

        public static final int title_font_size=0x7f080001;

        public static final int topic_send_bottom_ml=0x7f080048;

        public static final int wifishare_information_maxfont_size=0x7f080011;

        public static final int wifishare_information_minfont_size=0x7f080012;

    }
    public static final class drawable {
        public static final int arrow=0x7f020000;

        public static final int arrows=0x7f020001;

        public static final int banner1=0x7f020002;

        public static final int banner2=0x7f020003;

        public static final int banner3=0x7f020004;

        public static final int big_button_down=0x7f020005;

        public static final int bitdesktopbg=0x7f020006;

        public static final int bitdesktopdialbg=0x7f020007;

        public static final int bitdesktopdialcolor=0x7f020008;

        public static final int bitdesktopdialtop=0x7f020009;

        public static final int bitdesktoplinebg=0x7f02000a;

        public static final int bitdesktoppointer=0x7f02000b;

        public static final int bitdesktopsignal=0x7f02000c;

        public static final int bitdesktopsignalbg=0x7f02000d;

        public static final int black_line=0x7f02000e;

        public static final int bottom_bar_bg=0x7f02000f;

        public static final int bottom_bar_item1=0x7f020010;

        public static final int bottom_bar_item1_pressed=0x7f020011;

        public static final int bottom_bar_item2=0x7f020012;

        public static final int bottom_bar_item2_pressed=0x7f020013;

        public static final int bottom_bar_item3=0x7f020014;

        public static final int bottom_bar_item3_pressed=0x7f020015;

        public static final int bottom_bar_item4=0x7f020016;

        public static final int bottom_bar_item4_pressed=0x7f020017;

        public static final int bottom_bar_pressed_bg=0x7f020018;

        public static final int bottom_icon_more=0x7f020019;

        public static final int botton5=0x7f02001a;

        public static final int botton5light=0x7f02001b;

        public static final int cc=0x7f02001c;

        public static final int ccc=0x7f02001d;

        public static final int cellphone_green=0x7f02001e;

        public static final int cellphone_red=0x7f02001f;

        public static final int cellphone_yellow=0x7f020020;

        public static final int cfsw_signalbg2=0x7f020021;

        public static final int cfsw_signalbg3=0x7f020022;

        public static final int cfsw_signalbg4=0x7f020023;

        public static final int cfsw_signalbg5=0x7f020024;

        public static final int cfsw_signalbg6=0x7f020025;

        public static final int change_gender_canclebg=0x7f020026;

        public static final int change_gender_truebg=0x7f020027;

        public static final int checkbox_bg=0x7f020028;

        public static final int checkbox_light=0x7f020029;

        public static final int close_bg=0x7f02002a;

        public static final int community_bg=0x7f02002b;

        public static final int community_big_bg=0x7f02002c;

        public static final int community_content_bg=0x7f02002d;

        public static final int community_detail_main_bg=0x7f02002e;

        public static final int community_information=0x7f02002f;

        public static final int community_photo=0x7f020030;

        public static final int community_reply_bg=0x7f020031;

        public static final int community_reply_content_bg=0x7f020032;

        public static final int community_title_bar_bg=0x7f020033;

        public static final int community_vertical_one=0x7f020034;

        public static final int community_vertical_two=0x7f020035;

        public static final int communitypostcontext_reload_imbtn1=0x7f020036;

        public static final int communitypostcontext_reload_imbtn2=0x7f020037;

        public static final int dial0=0x7f020038;

        public static final int dial_button_normal=0x7f020039;

        public static final int dial_button_pressed=0x7f02003a;

        public static final int dial_center_point=0x7f02003b;

        public static final int dial_pointer0=0x7f02003c;

        public static final int dialog_arrention_btnbg=0x7f02003d;

        public static final int dialog_checkbox=0x7f02003e;

        public static final int dialog_download_cancel_light_btn=0x7f02003f;

        public static final int dialog_download_cancle_btn=0x7f020040;

        public static final int dialog_download_cancle_light=0x7f020041;

        public static final int dialog_download_line_cross=0x7f020042;

        public static final int dialog_download_line_vertical=0x7f020043;

        public static final int dialog_download_title_bg=0x7f020044;

        public static final int dialog_download_true_btn=0x7f020045;

        public static final int dialog_download_true_btn1=0x7f020046;

        public static final int dialog_download_true_light=0x7f020047;

        public static final int dialog_download_true_light_btn=0x7f020048;

        public static final int dialog_information_change_gender_bg=0x7f020049;

        public static final int dialog_information_change_gender_bg1=0x7f02004a;

        public static final int dialog_information_change_truebtn=0x7f02004b;

        public static final int dialog_information_nv_bg=0x7f02004c;

        public static final int dialog_information_nv_bg1=0x7f02004d;

        public static final int dialog_input_name_bg=0x7f02004e;

        public static final int dialog_input_name_canclebtn_bg=0x7f02004f;

        public static final int dialog_input_name_edittext_bg=0x7f020050;

        public static final int dialog_input_name_surebtn_bg=0x7f020051;

        public static final int dialog_input_name_surebtn_light_bg=0x7f020052;

        public static final int dialog_input_name_surebtn_light_btn=0x7f020053;

        public static final int dialog_input_name_text=0x7f020054;

        public static final int dialog_line=0x7f020055;

        public static final int dialog_nickname_input_light_btn=0x7f020056;

        public static final int dialog_nickname_input_sure=0x7f020057;

        public static final int dialog_nickname_input_sure_light=0x7f020058;

        public static final int dialog_outcall_line_mid=0x7f020059;

        public static final int dialog_outcall_num=0x7f02005a;

        public static final int dialog_sina_icon=0x7f02005b;

        public static final int dialog_tengxun_icon=0x7f02005c;

        public static final int dialog_title_bg=0x7f02005d;

        public static final int dialog_white_bg=0x7f02005e;

        public static final int dot_focused=0x7f02005f;

        public static final int dot_normal=0x7f020060;

        public static final int edit_input_box=0x7f020061;

        public static final int elite=0x7f020062;

        public static final int eye=0x7f020063;

        public static final int fanghujibie_bg=0x7f020064;

        public static final int feedback_bg=0x7f020065;

        public static final int flight_btn_bg=0x7f020066;

        public static final int floating_bg=0x7f020067;

        public static final int food_ratingbar_full=0x7f020068;

        public static final int fushefanghujibie=0x7f020069;

        public static final int fushejiankangjibie=0x7f02006a;

        public static final int fushezhishu_bg=0x7f02006b;

        public static final int ic_dialog_menu_generic=0x7f02006c;

        public static final int ic_menu_camera=0x7f02006d;

        public static final int icon=0x7f02006e;

        public static final int icon_aircraft_grey=0x7f02006f;

        public static final int icon_aircraft_white=0x7f020070;

        public static final int icon_car_grey=0x7f020071;

        public static final int icon_car_white=0x7f020072;

        public static final int icon_light_grey=0x7f020073;

        public static final int icon_light_white=0x7f020074;

        public static final int icon_rocket_grey=0x7f020075;

        public static final int icon_rocket_white=0x7f020076;

        public static final int icon_train_grey=0x7f020077;

        public static final int icon_train_white=0x7f020078;

        public static final int imgcover=0x7f020079;

        public static final int index_icon_light_bg=0x7f02007a;

        public static final int index_icon_pressed=0x7f02007b;

        public static final int jiriguancha_bg=0x7f02007c;

        public static final int klfm=0x7f02007d;

        public static final int list_head_imageview_bg=0x7f02007e;

        public static final int loading_progress=0x7f02007f;

        public static final int loadingb1=0x7f020080;

        public static final int loadingb2=0x7f020081;

        public static final int loadingb3=0x7f020082;

        public static final int loadingb4=0x7f020083;

        public static final int model_bg=0x7f020084;

        public static final int more_bg=0x7f020085;

        public static final int more_copyright=0x7f020086;

        public static final int more_info=0x7f020087;

        public static final int more_microblog=0x7f020088;

        public static final int more_net=0x7f020089;

        public static final int more_radiation_protection_bg=0x7f02008a;

        public static final int more_score=0x7f02008b;

        public static final int more_update=0x7f02008c;

        public static final int more_wandoujia=0x7f02008d;

        public static final int most_love_btn=0x7f02008e;

        public static final int networkshare_networkspeed_dialog_speed_popup=0x7f02008f;

        public static final int networkspeed_information_bg=0x7f020090;

        public static final int networkspeed_maximum_rate_bg=0x7f020091;

        public static final int out_call_notify=0x7f020092;

        public static final int out_call_notify_end=0x7f020093;

        public static final int out_call_notify_hands_free=0x7f020094;

        public static final int pic1=0x7f020095;

        public static final int pic2=0x7f020096;

        public static final int pic3=0x7f020097;

        public static final int pic4=0x7f020098;

        public static final int pic5=0x7f020099;

        public static final int pic6=0x7f02009a;

        public static final int pists_go_btn=0x7f02009b;

        public static final int plane=0x7f02009c;

        public static final int pop_bg=0x7f02009d;

        public static final int pop_blueline=0x7f02009e;

        public static final int popup_icon_share=0x7f02009f;

        public static final int popup_mid_background=0x7f0200a0;

        public static final int popup_top_background=0x7f0200a1;

        public static final int popup_top_line=0x7f0200a2;

        public static final int post_title_light_btn=0x7f0200a3;

        public static final int posts_arrow_bg=0x7f0200a4;

        public static final int posts_title_column_btn=0x7f0200a5;

        public static final int posts_title_column_light_btn=0x7f0200a6;

        public static final int postscontent_back__light_btn=0x7f0200a7;

        public static final int postscontent_back_btn=0x7f0200a8;

        public static final int prompt=0x7f0200a9;

        public static final int protected_btn=0x7f0200aa;

        public static final int psots_title_bg=0x7f0200ab;

        public static final int qqshare=0x7f0200ac;

        public static final int radiation_ascension_btnbg=0x7f0200ad;

        public static final int radiation_bg=0x7f0200ae;

        public static final int radiation_btn_bg=0x7f0200af;

        public static final int radiation_dialog_bg=0x7f0200b0;

        public static final int radiation_dialog_bg1=0x7f0200b1;

        public static final int radiation_dialog_bg2=0x7f0200b2;

        public static final int radiation_dialog_bg3=0x7f0200b3;

        public static final int radiation_dialog_bg4=0x7f0200b4;

        public static final int radiation_dialog_bg5=0x7f0200b5;

        public static final int radiation_down=0x7f0200b6;

        public static final int radiation_exclamation_point=0x7f0200b7;

        public static final int radiation_green=0x7f0200b8;

        public static final int radiation_height=0x7f0200b9;

        public static final int radiation_history_bg=0x7f0200ba;

        public static final int radiation_index_ad_tv=0x7f0200bb;

        public static final int radiation_index_boy=0x7f0200bc;

        public static final int radiation_index_girl=0x7f0200bd;

        public static final int radiation_index_oldman=0x7f0200be;

        public static final int radiation_index_oldwomen=0x7f0200bf;

        public static final int radiation_index_pregnantwomen=0x7f0200c0;

        public static final int radiation_index_teenagers_girl=0x7f0200c1;

        public static final int radiation_index_teenagers_man=0x7f0200c2;

        public static final int radiation_indexmiddle_aged=0x7f0200c3;

        public static final int radiation_indexmiddle_agedman=0x7f0200c4;

        public static final int radiation_jiaoqiang=0x7f0200c5;

        public static final int radiation_light=0x7f0200c6;

        public static final int radiation_mediam=0x7f0200c7;

        public static final int radiation_most_love_nomal_btn=0x7f0200c8;

        public static final int radiation_most_love_pressed_btn=0x7f0200c9;

        public static final int radiation_point=0x7f0200ca;

        public static final int radiation_power_1=0x7f0200cb;

        public static final int radiation_prevention_big_bg=0x7f0200cc;

        public static final int radiation_prevention_btn_bg=0x7f0200cd;

        public static final int radiation_prevention_small_bg=0x7f0200ce;

        public static final int radiation_protected_nomal_btn=0x7f0200cf;

        public static final int radiation_protected_pressed_btn=0x7f0200d0;

        public static final int radiation_ratingbar_gary=0x7f0200d1;

        public static final int radiation_ratingbar_line=0x7f0200d2;

        public static final int radiation_ratingbar_yellow=0x7f0200d3;

        public static final int radiation_red=0x7f0200d4;

        public static final int radiation_round_bg=0x7f0200d5;

        public static final int radiation_round_bg_above=0x7f0200d6;

        public static final int radiation_round_point=0x7f0200d7;

        public static final int radiation_share_bg=0x7f0200d8;

        public static final int radiation_share_btnbg=0x7f0200d9;

        public static final int radiation_shared_nomal_btn=0x7f0200da;

        public static final int radiation_shared_pressed_btn=0x7f0200db;

        public static final int radiation_small=0x7f0200dc;

        public static final int radiation_statrt_iv=0x7f0200dd;

        public static final int radiation_statrt_pressed_iv=0x7f0200de;

        public static final int radiation_title_btnbg=0x7f0200df;

        public static final int radiation_titlebar_bg=0x7f0200e0;

        public static final int radiation_today_information_btnbg=0x7f0200e1;

        public static final int radiation_up=0x7f0200e2;

        public static final int radiation_yellow=0x7f0200e3;

        public static final int radiationview_ask=0x7f0200e4;

        public static final int radiationview_bg=0x7f0200e5;

        public static final int radiationview_color=0x7f0200e6;

        public static final int radiationview_number_bg=0x7f0200e7;

        public static final int radiationview_pointer=0x7f0200e8;

        public static final int radiationview_whitebg=0x7f0200e9;

        public static final int reply_bg=0x7f0200ea;

        public static final int reply_dark=0x7f0200eb;

        public static final int reply_dark_pressed=0x7f0200ec;

        public static final int reply_dark_style=0x7f0200ed;

        public static final int reply_input_bg=0x7f0200ee;

        public static final int reply_light=0x7f0200ef;

        public static final int reply_line=0x7f0200f0;

        public static final int send_nomal=0x7f0200f1;

        public static final int send_nomal_pressed=0x7f0200f2;

        public static final int send_style=0x7f0200f3;

        public static final int setting_backbtn_bg=0x7f0200f4;

        public static final int setting_bg=0x7f0200f5;

        public static final int setting_btn_bg=0x7f0200f6;

        public static final int setting_cancelbtn_bg=0x7f0200f7;

        public static final int setting_colse_bg=0x7f0200f8;

        public static final int setting_confirmbtn_bg=0x7f0200f9;

        public static final int setting_content_bg=0x7f0200fa;

        public static final int setting_content_blackline=0x7f0200fb;

        public static final int setting_horizontal=0x7f0200fc;

        public static final int setting_modal_bg=0x7f0200fd;

        public static final int setting_open_btn=0x7f0200fe;

        public static final int setting_pop_bg=0x7f0200ff;

        public static final int setting_pop_horizontal_line=0x7f020100;

        public static final int setting_pop_vertical_line=0x7f020101;

        public static final int setting_sfprompt_bg=0x7f020102;

        public static final int setting_sleep_content_bg=0x7f020103;

        public static final int setting_suspension_window_bg=0x7f020104;

        public static final int setting_suspension_window_title_bg=0x7f020105;

        public static final int setting_title_bg=0x7f020106;

        public static final int setting_vertical=0x7f020107;

        public static final int setting_watchbtn_bg=0x7f020108;

        public static final int shared_btn=0x7f020109;

        public static final int sidebar_bg=0x7f02010a;

        public static final int sidebar_horizontal_grayline_big=0x7f02010b;

        public static final int sidebar_horizontal_grayline_small=0x7f02010c;

        public static final int sidebar_right=0x7f02010d;

        public static final int sidebar_top_bg=0x7f02010e;

        public static final int sidebar_top_right=0x7f02010f;

        public static final int sidebar_vertical_blackline=0x7f020110;

        public static final int signal_continue_bg=0x7f020111;

        public static final int signal_prompt_bg=0x7f020112;

        public static final int signal_telephone=0x7f020113;

        public static final int simulations_cancle_btnbg=0x7f020114;

        public static final int simulations_cordon=0x7f020115;

        public static final int simulations_green=0x7f020116;

        public static final int simulations_green_dark=0x7f020117;

        public static final int simulations_orange=0x7f020118;

        public static final int simulations_red=0x7f020119;

        public static final int simulations_true_btnbg=0x7f02011a;

        public static final int simulations_yellow=0x7f02011b;

        public static final int simulations_yellow_dark=0x7f02011c;

        public static final int sinashare=0x7f02011d;

        public static final int sleep_alert_btn_bg=0x7f02011e;

        public static final int smallimg1=0x7f02011f;

        public static final int smallimg2=0x7f020120;

        public static final int smallimg3=0x7f020121;

        public static final int soft_body=0x7f020122;

        public static final int soft_body2=0x7f020123;

        public static final int soft_body3=0x7f020124;

        public static final int soft_detail_download_bg=0x7f020125;

        public static final int soft_detail_download_linght_btn_bg=0x7f020126;

        public static final int soft_detail_download_pressed_bg=0x7f020127;

        public static final int soft_detail_expand_bg=0x7f020128;

        public static final int soft_detail_good1_bg=0x7f020129;

        public static final int soft_detail_good_bg=0x7f02012a;

        public static final int soft_detail_introduce_bg=0x7f02012b;

        public static final int soft_detail_pack_up_bg=0x7f02012c;

        public static final int soft_detail_share=0x7f02012d;

        public static final int soft_detail_share_light=0x7f02012e;

        public static final int soft_detail_small_image_bg=0x7f02012f;

        public static final int soft_footer=0x7f020130;

        public static final int soft_recommand_bg=0x7f020131;

        public static final int soft_recommand_good=0x7f020132;

        public static final int soft_recommand_gray_point=0x7f020133;

        public static final int soft_recommand_list_bg=0x7f020134;

        public static final int soft_recommand_name_bg=0x7f020135;

        public static final int soft_recommand_pink_point=0x7f020136;

        public static final int soft_share_light_btn=0x7f020137;

        public static final int soft_title=0x7f020138;

        public static final int softdetailicon=0x7f020139;

        public static final int softrecommand_banner=0x7f02013a;

        public static final int softrecommand_cover=0x7f02013b;

        public static final int softrecommand_icon=0x7f02013c;

        public static final int softrecommand_top=0x7f02013d;

        public static final int special_square_choose_left=0x7f02013e;

        public static final int special_square_choose_right=0x7f02013f;

        public static final int special_square_unchoose_left=0x7f020140;

        public static final int special_square_unchoose_right=0x7f020141;

        public static final int splash=0x7f020142;

        public static final int splash_button5=0x7f020143;

        public static final int splash_tv3_bg=0x7f020144;

        public static final int suspension_window_btn_bg=0x7f020145;

        public static final int title_back_light_btn=0x7f020146;

        public static final int topic_image=0x7f020147;

        public static final int topic_image_pressed=0x7f020148;

        public static final int topic_image_style=0x7f020149;

        public static final int topic_photo=0x7f02014a;

        public static final int topic_photo_pressed=0x7f02014b;

        public static final int topic_photo_style=0x7f02014c;

        public static final int topic_send_botom_bg=0x7f02014d;

        public static final int topic_voice=0x7f02014e;

        public static final int topic_voice_pressed=0x7f02014f;

        public static final int topic_voice_style=0x7f020150;

        public static final int transparent_bg=0x7f020151;

        public static final int weixinshare=0x7f020152;

        public static final int wifi_share_dialog_btn_bg=0x7f020153;

    }
    public static final class id {
        public static final int action_settings=0x7f0c0118;

        public static final int big_iv_rl=0x7f0c0089;

        public static final int bottom_bar_item1_tv=0x7f0c0001;

        public static final int bottom_bar_item2_tv=0x7f0c0002;

        public static final int bottom_bar_item3_tv=0x7f0c0003;

        public static final int bottom_bar_item4_tv=0x7f0c0004;

        public static final int bottom_bar_ll=0x7f0c0000;

        public static final int businessrecommend_game_tv=0x7f0c0073;

        public static final int businessrecommend_hot_tv=0x7f0c0074;

        public static final int businessrecommend_hottv_tv=0x7f0c0075;

        public static final int businessrecommend_info_tv=0x7f0c0071;

        public static final int businessrecommend_play_game_tv=0x7f0c0072;

        public static final int businessrecommend_share_iv=0x7f0c006a;

        public static final int businessrecommend_share_top_rl=0x7f0c0068;

        public static final int businessrecommend_share_tv=0x7f0c006b;

        public static final int businessrecommend_sharecontent_tv=0x7f0c0069;

        public static final int cfsw_bg=0x7f0c0005;

        public static final int cfsw_call_tv=0x7f0c0007;

        public static final int cfsw_desktopview=0x7f0c0009;

        public static final int cfsw_percentage_tv=0x7f0c000a;

        public static final int cfsw_radiation_tv=0x7f0c0008;

        public static final int cfsw_signalbg=0x7f0c0006;

        public static final int change_gender_cancle_btn1=0x7f0c0064;

        public static final int change_gender_group=0x7f0c005c;

        public static final int change_gender_ll2=0x7f0c005f;

        public static final int change_gender_nan_rb=0x7f0c005d;

        public static final int change_gender_nv_rb=0x7f0c005e;

        public static final int change_gender_spinner=0x7f0c0060;

        public static final int change_gender_true_btn=0x7f0c0061;

        public static final int change_gender_true_btn1=0x7f0c0062;

        public static final int community_content_bg_rl=0x7f0c0014;

        public static final int community_content_rl=0x7f0c0015;

        public static final int community_content_tv=0x7f0c0017;

        public static final int community_detail_content_tv=0x7f0c0090;

        public static final int community_detail_eye_ib=0x7f0c0097;

        public static final int community_detail_eye_tv=0x7f0c0096;

        public static final int community_detail_information_ib=0x7f0c0095;

        public static final int community_detail_information_tv=0x7f0c0094;

        public static final int community_detail_nickname_tv=0x7f0c008f;

        public static final int community_detail_photo_bg_iv=0x7f0c0091;

        public static final int community_detail_photo_iv=0x7f0c0092;

        public static final int community_detail_rl=0x7f0c008e;

        public static final int community_detail_time_tv=0x7f0c0093;

        public static final int community_gaps1_tv=0x7f0c002d;

        public static final int community_gaps_tv=0x7f0c002f;

        public static final int community_information_ib=0x7f0c0019;

        public static final int community_information_tv=0x7f0c0018;

        public static final int community_more_ib=0x7f0c002e;

        public static final int community_more_tv=0x7f0c0030;

        public static final int community_mphoto_bg_iv=0x7f0c001b;

        public static final int community_mphoto_iv=0x7f0c001c;

        public static final int community_mposts_lv=0x7f0c0011;

        public static final int community_nickname_tv=0x7f0c0016;

        public static final int community_photo_bg_iv=0x7f0c001f;

        public static final int community_photo_iv=0x7f0c0020;

        public static final int community_photo_one_bg_iv=0x7f0c0022;

        public static final int community_photo_one_iv=0x7f0c0023;

        public static final int community_photo_one_rl=0x7f0c0021;

        public static final int community_photo_rl=0x7f0c001e;

        public static final int community_reply_arrows_ib=0x7f0c0036;

        public static final int community_reply_btn=0x7f0c003c;

        public static final int community_reply_cnickname_tv=0x7f0c0031;

        public static final int community_reply_content_ll=0x7f0c0026;

        public static final int community_reply_content_lv_tv=0x7f0c0037;

        public static final int community_reply_content_two_ll=0x7f0c002b;

        public static final int community_reply_data_tv=0x7f0c0034;

        public static final int community_reply_elite_ib=0x7f0c0035;

        public static final int community_reply_et=0x7f0c003d;

        public static final int community_reply_ll=0x7f0c001d;

        public static final int community_reply_lv=0x7f0c003a;

        public static final int community_reply_lv_tv=0x7f0c0032;

        public static final int community_reply_mnickname_tv=0x7f0c0033;

        public static final int community_reply_mone_tv=0x7f0c002c;

        public static final int community_reply_one_rl=0x7f0c0029;

        public static final int community_reply_one_tv=0x7f0c0027;

        public static final int community_reply_rl=0x7f0c001a;

        public static final int community_reply_two_rl=0x7f0c0024;

        public static final int community_reply_two_tv=0x7f0c0028;

        public static final int community_reply_two_v=0x7f0c002a;

        public static final int community_reply_v=0x7f0c0025;

        public static final int community_special_btn=0x7f0c000c;

        public static final int community_square_btn=0x7f0c000d;

        public static final int community_title_back_btn=0x7f0c0039;

        public static final int community_title_bar=0x7f0c000b;

        public static final int community_title_send_btn=0x7f0c000e;

        public static final int community_title_text_tv=0x7f0c003e;

        public static final int community_title_tv=0x7f0c0038;

        public static final int community_topic_bottom_bar=0x7f0c0042;

        public static final int community_topic_reload_imbtn=0x7f0c003b;

        public static final int community_topic_send_reload_imbtn=0x7f0c0041;

        public static final int communitypostcontext_reload_imbtn=0x7f0c0013;

        public static final int communitypostcontext_reload_rl=0x7f0c0012;

        public static final int dialog_attention_title_tv=0x7f0c0048;

        public static final int dialog_change_information_true_btn=0x7f0c0059;

        public static final int dialog_download_content_tv=0x7f0c004e;

        public static final int dialog_download_content_tv1=0x7f0c004c;

        public static final int dialog_download_no_verson_return_btn=0x7f0c004d;

        public static final int dialog_download_return_btn=0x7f0c0050;

        public static final int dialog_download_title_tv=0x7f0c0047;

        public static final int dialog_download_title_tv1=0x7f0c004b;

        public static final int dialog_download_update_btn=0x7f0c004f;

        public static final int dialog_huaiyunzhong_rb=0x7f0c0055;

        public static final int dialog_hweiyun_rb=0x7f0c0058;

        public static final int dialog_information_change_gender_rl=0x7f0c005a;

        public static final int dialog_information_change_gender_tv=0x7f0c005b;

        public static final int dialog_information_change_tv=0x7f0c0053;

        public static final int dialog_information_nv_rl=0x7f0c0052;

        public static final int dialog_information_rg=0x7f0c0054;

        public static final int dialog_input_name_rl=0x7f0c0065;

        public static final int dialog_input_name_truebtn=0x7f0c0067;

        public static final int dialog_intput_name_et=0x7f0c0066;

        public static final int dialog_line_iv_id=0x7f0c0051;

        public static final int dialog_sina_btn=0x7f0c0049;

        public static final int dialog_tengxun_btn=0x7f0c004a;

        public static final int dialog_vertical_view=0x7f0c0063;

        public static final int dialog_yihunyiyu_rb=0x7f0c0056;

        public static final int dialog_yishengyu_rb=0x7f0c0057;

        public static final int downloader_notification_icon=0x7f0c0081;

        public static final int downloader_notification_pb=0x7f0c0084;

        public static final int downloader_notification_progress_num_tv=0x7f0c0083;

        public static final int downloader_notification_tv=0x7f0c0082;

        public static final int downloader_success_notification_content_tv=0x7f0c0086;

        public static final int downloader_success_notification_tv=0x7f0c0085;

        public static final int head_arrowImageView=0x7f0c00b4;

        public static final int head_contentLayout=0x7f0c00b3;

        public static final int head_lastUpdatedTextView=0x7f0c00b7;

        public static final int head_progressBar=0x7f0c00b5;

        public static final int head_tipsTextView=0x7f0c00b6;

        public static final int index_bottom_bar=0x7f0c0010;

        public static final int index_information=0x7f0c00a9;

        public static final int list_footer_progress_bar=0x7f0c008c;

        public static final int list_footer_text=0x7f0c008d;

        public static final int loading_progress_bar=0x7f0c0098;

        public static final int more_about=0x7f0c00a5;

        public static final int more_about_count_tv=0x7f0c00a6;

        public static final int more_about_msn_tv=0x7f0c00a8;

        public static final int more_about_phone_tv=0x7f0c00a7;

        public static final int more_copyright_ib=0x7f0c00a1;

        public static final int more_download_ib=0x7f0c00a4;

        public static final int more_info_ib=0x7f0c00a2;

        public static final int more_list_rl=0x7f0c009d;

        public static final int more_microblog_ib=0x7f0c00a3;

        public static final int more_radiation_protection_ib=0x7f0c009e;

        public static final int more_score_ib=0x7f0c00a0;

        public static final int more_title_back_big_btn=0x7f0c009b;

        public static final int more_title_back_btn=0x7f0c009a;

        public static final int more_title_bar_tv=0x7f0c0099;

        public static final int more_title_share_btn=0x7f0c009c;

        public static final int more_update_ib=0x7f0c009f;

        public static final int more_wirespeed_view=0x7f0c00ab;

        public static final int networkspeed_information_average_rate_id=0x7f0c00b1;

        public static final int networkspeed_information_internet_connection_id=0x7f0c00ad;

        public static final int networkspeed_information_maximum_rate_id=0x7f0c00af;

        public static final int networkspeed_information_operators_id=0x7f0c00ac;

        public static final int outgoing1_tv=0x7f0c00d6;

        public static final int outgoing_call_float_finish=0x7f0c00d3;

        public static final int outgoing_call_goon=0x7f0c00d2;

        public static final int outgoing_tv=0x7f0c00d1;

        public static final int pager=0x7f0c0103;

        public static final int progress_large=0x7f0c008b;

        public static final int qqzone_share_tv=0x7f0c00cb;

        public static final int radiation_bg_above_iv=0x7f0c00bd;

        public static final int radiation_bg_rl=0x7f0c00bb;

        public static final int radiation_dbm_iv=0x7f0c00bc;

        public static final int radiation_history_back_btn=0x7f0c00c7;

        public static final int radiation_history_btn=0x7f0c00b9;

        public static final int radiation_history_simulationsview=0x7f0c00c5;

        public static final int radiation_history_title_bar_tv=0x7f0c00c6;

        public static final int radiation_icon=0x7f0c0087;

        public static final int radiation_most_love_ib=0x7f0c00c2;

        public static final int radiation_point_iv=0x7f0c00bf;

        public static final int radiation_prevention_back_btn=0x7f0c00d8;

        public static final int radiation_prevention_calling_rl=0x7f0c00da;

        public static final int radiation_prevention_calling_tv=0x7f0c00d9;

        public static final int radiation_prevention_callswitch_ib=0x7f0c00de;

        public static final int radiation_prevention_converseswitch_ib=0x7f0c00ea;

        public static final int radiation_prevention_line1_v=0x7f0c00dd;

        public static final int radiation_prevention_line2_v=0x7f0c00e2;

        public static final int radiation_prevention_prevent_rl=0x7f0c00e7;

        public static final int radiation_prevention_prevent_tv=0x7f0c00e6;

        public static final int radiation_prevention_shakeswitch_ib=0x7f0c00e5;

        public static final int radiation_prevention_swdowswitch_ib=0x7f0c00e1;

        public static final int radiation_prevention_text1_tv=0x7f0c00db;

        public static final int radiation_prevention_text2_tv=0x7f0c00dc;

        public static final int radiation_prevention_text3_tv=0x7f0c00df;

        public static final int radiation_prevention_text4_tv=0x7f0c00e0;

        public static final int radiation_prevention_text5_tv=0x7f0c00e3;

        public static final int radiation_prevention_text6_tv=0x7f0c00e4;

        public static final int radiation_prevention_text7_tv=0x7f0c00e8;

        public static final int radiation_prevention_text8_tv=0x7f0c00e9;

        public static final int radiation_prevention_title_bar_tv=0x7f0c00d7;

        public static final int radiation_protected_ib=0x7f0c00c3;

        public static final int radiation_round_point_iv=0x7f0c00be;

        public static final int radiation_share_rl=0x7f0c00c8;

        public static final int radiation_share_tv=0x7f0c00c9;

        public static final int radiation_shared_ib=0x7f0c00c4;

        public static final int radiation_show_ib=0x7f0c00c1;

        public static final int radiation_start_ib=0x7f0c00c0;

        public static final int radiation_title_bar_tv=0x7f0c00b8;

        public static final int radiation_today_show_tv=0x7f0c00ba;

        public static final int radiation_tv=0x7f0c0088;

        public static final int randiation_detail_info_download_btn=0x7f0c0109;

        public static final int randiation_detail_info_good_btn=0x7f0c010a;

        public static final int randiation_detail_info_image_iv=0x7f0c0107;

        public static final int randiation_detail_info_name_tv=0x7f0c0108;

        public static final int randiation_detail_info_show_rl=0x7f0c0106;

        public static final int randiation_detail_introduce_expand_tv=0x7f0c010c;

        public static final int randiation_detail_introduce_sl=0x7f0c0102;

        public static final int randiation_detail_introduce_tv=0x7f0c010b;

        public static final int randiation_detail_small_ll=0x7f0c0105;

        public static final int randiation_rl1=0x7f0c010d;

        public static final int randiation_rl1_back_big_btn=0x7f0c0110;

        public static final int randiation_rl1_back_btn=0x7f0c010f;

        public static final int randiation_rl1_share_btn=0x7f0c0111;

        public static final int randiation_rl1_title_tv=0x7f0c010e;

        public static final int randiation_rl3=0x7f0c0104;

        public static final int rl_tv1=0x7f0c00ae;

        public static final int rl_tv2=0x7f0c00b0;

        public static final int setting_outging_content1_tv=0x7f0c00d0;

        public static final int setting_outging_continue_rl=0x7f0c00d4;

        public static final int setting_outging_line_v=0x7f0c00cf;

        public static final int setting_outging_phone_ib=0x7f0c00d5;

        public static final int setting_outging_prompt_float_rl=0x7f0c00cd;

        public static final int setting_outging_title_tv=0x7f0c00ce;

        public static final int setting_pop_cancel_btn=0x7f0c007b;

        public static final int setting_pop_continue_btn=0x7f0c007a;

        public static final int setting_pop_horizontal_line_v=0x7f0c0078;

        public static final int setting_pop_prompt_text1_tv=0x7f0c0077;

        public static final int setting_pop_title_tv=0x7f0c0076;

        public static final int setting_pop_vertical_line_v=0x7f0c0079;

        public static final int setting_sleep_close_ib=0x7f0c007e;

        public static final int setting_sleep_line_v=0x7f0c007d;

        public static final int setting_sleep_pop_content_tv=0x7f0c007f;

        public static final int setting_sleep_pop_title_tv=0x7f0c007c;

        public static final int setting_sw_line1_v=0x7f0c00ef;

        public static final int setting_sw_rl=0x7f0c00ec;

        public static final int setting_sw_setswitch_ib=0x7f0c00ee;

        public static final int setting_sw_tableswitch_ib=0x7f0c00f1;

        public static final int setting_sw_text1_tv=0x7f0c00ed;

        public static final int setting_sw_text2_tv=0x7f0c00f0;

        public static final int setting_sw_title_tv=0x7f0c00eb;

        public static final int setting_title_bar_tv=0x7f0c00f8;

        public static final int shareinfo_share_iv=0x7f0c00f4;

        public static final int shareinfo_share_top_rl=0x7f0c00f2;

        public static final int shareinfo_share_tv=0x7f0c00f5;

        public static final int shareinfo_sharecontent_tv=0x7f0c00f3;

        public static final int shareinfo_sharetosina_tv=0x7f0c00f6;

        public static final int shareinfo_sharetotenc_tv=0x7f0c00f7;

        public static final int sharespeed_aircraft_iv=0x7f0c006e;

        public static final int sharespeed_car_iv=0x7f0c0070;

        public static final int sharespeed_light_iv=0x7f0c006c;

        public static final int sharespeed_rocket_iv=0x7f0c006d;

        public static final int sharespeed_train_iv=0x7f0c006f;

        public static final int sina_share_tv=0x7f0c00cc;

        public static final int soft_recommand_gridview_download_tv=0x7f0c0101;

        public static final int soft_recommand_gridview_good_tv=0x7f0c0100;

        public static final int soft_recommand_gridview_item_iv=0x7f0c00fe;

        public static final int soft_recommand_gridview_item_name_tv=0x7f0c00ff;

        public static final int soft_recommand_more_gv=0x7f0c00fd;

        public static final int soft_recommand_sve=0x7f0c00f9;

        public static final int soft_recommand_top_circles_ll=0x7f0c00fb;

        public static final int soft_recommand_top_name_tv=0x7f0c00fc;

        public static final int soft_recommand_top_vp=0x7f0c00fa;

        public static final int speed_rl_view=0x7f0c00aa;

        public static final int splash_show_vp=0x7f0c0112;

        public static final int splash_tv3=0x7f0c0113;

        public static final int text1=0x7f0c00b2;

        public static final int topic_send_content_et=0x7f0c003f;

        public static final int topic_send_image_ib=0x7f0c0044;

        public static final int topic_send_main_tv=0x7f0c0040;

        public static final int topic_send_photo_ib=0x7f0c0045;

        public static final int topic_send_photo_show_iv=0x7f0c0043;

        public static final int topic_send_voice_ib=0x7f0c0046;

        public static final int vPager=0x7f0c000f;

        public static final int velocimeterview=0x7f0c0080;

        public static final int weixin_share_tv=0x7f0c00ca;

        public static final int webview=0x7f0c0117;

        public static final int webview_back_btn=0x7f0c0115;

        public static final int webview_history_btn=0x7f0c0116;

        public static final int webview_title_tv=0x7f0c0114;

        public static final int zoomView=0x7f0c008a;

        public static final int flight_back_btn=0x7f0c0119;
        public static final int flight_switch_ib=0x7f0c011a;
        public static final int flight_time_begin_tv=0x7f0c011b;
        public static final int flight_time_colse_ib=0x7f0c011c;
        public static final int flight_time_end_tv=0x7f0c011d;
        public static final int flight_time_open_ib=0x7f0c011e;
        public static final int radiation_prevention_ib=0x7f0c011f;
        public static final int radiation_prevention_tv=0x7f0c0120;
        public static final int setting_flight_ib=0x7f0c0121;
        public static final int setting_flight_tv=0x7f0c0122;
        public static final int setting_sw_back_btn=0x7f0c0123;
        public static final int sleep_alert_back_btn=0x7f0c0124;
        public static final int sleep_alert_csetswitch_ib=0x7f0c0125;
        public static final int sleep_alert_ib=0x7f0c0126;
        public static final int sleep_alert_shakeswitch_ib=0x7f0c0127;
        public static final int sleep_alert_sleepswitch_ib=0x7f0c0128;
        public static final int sleep_alert_swdowswitch_ib=0x7f0c0129;
        public static final int sleep_alert_text8_tv=0x7f0c012a;
        public static final int sleep_alert_timeswitch_ib=0x7f0c012b;
        public static final int sleep_alert_tv=0x7f0c012c;
        public static final int suspension_window_ib=0x7f0c012d;
        public static final int suspension_window_tv=0x7f0c012e;
    }
    public static final class layout {
        public static final int bottom_bar=0x7f030000;

        public static final int chafushewidget=0x7f030001;

        public static final int community=0x7f030002;

        public static final int community_posts_lv=0x7f030003;

        public static final int community_posts_lv_items=0x7f030004;

        public static final int community_reply_lv_items=0x7f030005;

        public static final int communitytopicdetail=0x7f030006;

        public static final int communitytopicsend=0x7f030007;

        public static final int dialog_all_rights_reserved=0x7f030008;

        public static final int dialog_attention_weibo=0x7f030009;

        public static final int dialog_download_no_version=0x7f03000a;

        public static final int dialog_download_version=0x7f03000b;

        public static final int dialog_information_change=0x7f03000c;

        public static final int dialog_information_change_gender=0x7f03000d;

        public static final int dialog_input_your_name=0x7f03000e;

        public static final int dialog_networkshare_businessrecommend=0x7f03000f;

        public static final int dialog_setting_pop=0x7f030010;

        public static final int dialog_sleep_pop=0x7f030011;

        public static final int dialog_velocimeterview=0x7f030012;

        public static final int downloader_notification=0x7f030013;

        public static final int downloader_success_notification=0x7f030014;

        public static final int floating=0x7f030015;

        public static final int imageview=0x7f030016;

        public static final int list_footer=0x7f030017;

        public static final int list_header=0x7f030018;

        public static final int loadingdata=0x7f030019;

        public static final int more=0x7f03001a;

        public static final int more_about=0x7f03001b;

        public static final int more_networkspeed=0x7f03001c;

        public static final int more_networkspeed_information=0x7f03001d;

        public static final int more_speed_results=0x7f03001e;

        public static final int myspinnerdropdown=0x7f03001f;

        public static final int postspagehead=0x7f030020;

        public static final int radiation=0x7f030021;

        public static final int radiation_history=0x7f030022;

        public static final int radiation_share=0x7f030023;

        public static final int setting_outging_prompt_float=0x7f030024;

        public static final int setting_radiation_prevention=0x7f030025;

        public static final int shareinfo=0x7f030026;

        public static final int soft_recommand=0x7f030027;

        public static final int soft_recommand_gridview_item=0x7f030028;

        public static final int software=0x7f030029;

        public static final int splash=0x7f03002a;

        public static final int splash1=0x7f03002b;

        public static final int splash2=0x7f03002c;

        public static final int splash3=0x7f03002d;

        public static final int webview=0x7f03002e;

        public static final int wxentry=0x7f03002f;

        public static final int setting=0x7f030030;
        public static final int setting_flight=0x7f030031;
        public static final int setting_sleep_alert=0x7f030032;
        public static final int setting_suspension_window=0x7f030033;
    }
    public static final class menu {
        public static final int radiation_share=0x7f0b0000;

        public static final int wxentry=0x7f0b0001;

    }
    public static final class string {
        public static final int action_settings=0x7f090060;

        public static final int app_id=0x7f09005c;

        public static final int app_name=0x7f090000;

        public static final int apn_set=0x7f09004f;

        public static final int bototom_community=0x7f090002;

        public static final int bototom_num4=0x7f090004;

        public static final int bototom_radiation=0x7f090001;

        public static final int bototom_setting=0x7f090003;

        public static final int calltotaltime=0x7f090056;

        public static final int cancel=0x7f090006;

        public static final int check_update=0x7f090036;

        public static final int commit=0x7f09000a;

        public static final int community_detail_title=0x7f090011;

        public static final int community_everyday_boutique_name=0x7f09000e;

        public static final int community_top_title_text=0x7f090066;

        public static final int community_zhuanti_title=0x7f090010;

        public static final int continue_btn=0x7f090020;

        public static final int dangqianfushezhi=0x7f090052;

        public static final int delete=0x7f090008;

        public static final int dialog_attention_btnfont=0x7f09003e;

        public static final int dialog_download_titlefont=0x7f09003b;

        public static final int dialog_infor_change=0x7f090046;

        public static final int dialog_information_change_btnfont=0x7f09003d;

        public static final int dialog_information_change_gender_titlefont=0x7f090045;

        public static final int dialog_information_change_titlefont=0x7f09003c;

        public static final int dialog_input_name_text=0x7f090034;

        public static final int dialog_sina_font=0x7f09003f;

        public static final int dialog_tengxun_font=0x7f090040;

        public static final int dian_cuo_le=0x7f090048;

        public static final int exit_message=0x7f09000c;

        public static final int exit_title=0x7f09000b;

        public static final int finish_btn=0x7f09001e;

        public static final int fushechaxun=0x7f090051;

        public static final int fushefanghujibie=0x7f090053;

        public static final int hands_free=0x7f09001f;

        public static final int hello_world=0x7f090061;

        public static final int huaiyunzhong=0x7f090043;

        public static final int jinriguancha=0x7f090054;

        public static final int lishi=0x7f090050;

        public static final int loading_str=0x7f090016;

        public static final int logins_anonymous=0x7f09000d;

        public static final int mcontinue=0x7f090007;

        public static final int nan=0x7f090049;

        public static final int networkspeed_dialog_speed_information_text=0x7f090029;

        public static final int networkspeed_dialog_tv_above_lv_text=0x7f090028;

        public static final int networkspeed_information_average_rate=0x7f090026;

        public static final int networkspeed_information_internet_connection=0x7f090024;

        public static final int networkspeed_information_maximum_rate=0x7f090025;

        public static final int networkspeed_information_operators=0x7f090023;

        public static final int nianling=0x7f09004b;

        public static final int notice_message=0x7f09004e;

        public static final int nv=0x7f09004a;

        public static final int ok=0x7f090005;

        public static final int poi=0x7f09005d;

        public static final int posts_the=0x7f090021;

        public static final int posts_the_author=0x7f090022;

        public static final int qq_share_text=0x7f090064;

        public static final int que_ren_ba=0x7f090047;

        public static final int radiation_share_text=0x7f090062;

        public static final int refresh=0x7f090013;

        public static final int replay_huifu=0x7f090017;

        public static final int save=0x7f090009;

        public static final int send=0x7f09000f;

        public static final int setting_protection=0x7f09001d;

        public static final int setting_radiation_prevention_name=0x7f09001a;

        public static final int setting_setting_flight_name=0x7f090019;

        public static final int setting_sleep_alert_name=0x7f09001b;

        public static final int setting_suspension_window_name=0x7f09001c;

        public static final int sharesignmsg=0x7f090055;

        public static final int sina_share_text=0x7f090065;

        public static final int sina_weibo=0x7f09004d;

        public static final int soft_detail_title=0x7f09005e;

        public static final int soft_recommand_top_name=0x7f090018;

        public static final int special_reply=0x7f090012;

        public static final int speeds_average_speed=0x7f09002c;

        public static final int speeds_init_speed=0x7f09002d;

        public static final int speeds_max_speed=0x7f09002b;

        public static final int speeds_speed=0x7f09002a;

        public static final int text_camera_back=0x7f09005b;

        public static final int text_camera_preview=0x7f090059;

        public static final int text_camera_send=0x7f090058;

        public static final int text_camera_takepicture=0x7f09005a;

        public static final int text_camera_tips=0x7f090057;

        public static final int the_national_rankin_title=0x7f090027;

        public static final int title_activity_radiation_share=0x7f09005f;

        public static final int title_activity_wxentry=0x7f090067;

        public static final int topic_more=0x7f090014;

        public static final int topic_send_hint=0x7f090015;

        public static final int update=0x7f090035;

        public static final int upgrade_finish=0x7f090039;

        public static final int upgrade_notice=0x7f090037;

        public static final int upgrade_progress=0x7f09003a;

        public static final int upgrade_success=0x7f090038;

        public static final int weixin_share_text=0x7f090063;

        public static final int weiyun=0x7f090041;

        public static final int wifi_share_dialog_btn_text=0x7f090033;

        public static final int wifishare_dialog_password_text=0x7f090031;

        public static final int wifishare_dialog_position_information_text=0x7f090032;

        public static final int wifishare_dialog_second_column_left_text=0x7f09002f;

        public static final int wifishare_dialog_second_column_right_text=0x7f090030;

        public static final int wifishare_dialog_title_text=0x7f09002e;

        public static final int xingbie=0x7f09004c;

        public static final int yihunyiyun=0x7f090042;

        public static final int yishengyu=0x7f090044;

    }
    public static final class style {
        public static final int SplashBackground=0x7f0a000f;

        public static final int bottom_bar_item_style=0x7f0a0002;

        public static final int dialog=0x7f0a0003;

        public static final int dialog_title_content_normal_sytle=0x7f0a0004;

        public static final int foodRatingBar=0x7f0a000e;

        public static final int loading_progress_bar=0x7f0a0001;

        public static final int setting_sytle=0x7f0a0005;

        public static final int sidebar_button_sytle=0x7f0a0007;

        public static final int sidebar_right1_sytle=0x7f0a0009;

        public static final int sidebar_right2_sytle=0x7f0a000a;

        public static final int sidebar_right_sytle=0x7f0a000b;

        public static final int sidebar_topbutton_sytle=0x7f0a0006;

        public static final int sidebar_view_sytle=0x7f0a0008;

        public static final int title_bar_content_normal_sytle=0x7f0a0000;

        public static final int wifishare_information_min_style=0x7f0a000d;

        public static final int wifishare_information_style=0x7f0a000c;

    }
    public static final class xml {
        public static final int appwidget_provider=0x7f050000;

    }
}
