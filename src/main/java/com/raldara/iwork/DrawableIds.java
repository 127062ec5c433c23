/*
 * Holds a flat table of named int constants, one per drawable name, with no methods and no state
 * beyond the fields. The values run without gaps from 2130837504 (0x7F020000) up to 2130838191,
 * rising by one with each field in the order written. The fields are written in ascending text
 * order of their names, so value order and name order agree throughout. Callers read a field by
 * name, and because each one is a compile-time constant, its number is copied into the calling
 * class when that class compiles.
 */
package com.raldara.iwork;

/**
 * Declared final, so nothing can extend it; all members are static, so callers write
 * DrawableIds.name and never need an instance. Each field is exactly one above the one before, so
 * all 688 values are distinct. Any of them can therefore key a map or label a switch case without
 * colliding with another field of this table.
 */
public final class DrawableIds {
    /**
     * Base of the run: a field's value minus 2130837504 gives its zero-based position in the list;
     * for example, arrow is 2130837518, position 14. A name inserted mid-list would push every
     * later value up by one to keep the run gapless. Since the numbers are inlined into callers,
     * every class using them would then have to be recompiled, or it would keep the old numbers.
     */
    public static final int acm_bg_diaglog = 2130837504;
    public static final int add_person_icon = 2130837505;
    public static final int addfriends_icon_icon = 2130837506;
    public static final int aio_send_btn = 2130837507;
    public static final int aio_send_btn_nor = 2130837508;
    public static final int aio_send_btn_press = 2130837509;
    public static final int app_grilview_item_bg = 2130837510;
    public static final int app_item_bg_1 = 2130837511;
    public static final int app_item_bg_2 = 2130837512;
    public static final int app_item_bg_3 = 2130837513;
    public static final int app_item_bg_4 = 2130837514;
    public static final int app_item_bg_add = 2130837515;
    /**
     * A name ending in _normal sorts directly before its _pressed partner, because n comes before
     * p. The pressed value here is therefore the normal one plus one: arr_normal 2130837516,
     * arr_pressed 2130837517. The same holds for btn_add_voice (2130837543/544), del_btn
     * (2130837631/632) and top_back (2130838154/155).
     */
    public static final int arr_normal = 2130837516;
    public static final int arr_pressed = 2130837517;
    public static final int arrow = 2130837518;
    public static final int arrow_down = 2130837519;
    public static final int arrow_image = 2130837520;
    public static final int arrow_nor = 2130837521;
    public static final int arrow_up = 2130837522;
    /**
     * The four bannerNNN fields are adjacent and in suffix order, so banner001 + k is the (k+1)th
     * banner for k from 0 to 3. For example, 2130837523 + 2 = 2130837525, which is banner003.
     */
    public static final int banner001 = 2130837523;
    public static final int banner002 = 2130837524;
    public static final int banner003 = 2130837525;
    public static final int banner004 = 2130837526;
    public static final int bg_audio_rect = 2130837527;
    public static final int bg_button = 2130837528;
    public static final int bg_button_pressed = 2130837529;
    public static final int bg_contact_call_info = 2130837530;
    public static final int bg_contact_search_edittext = 2130837531;
    public static final int bg_contact_select = 2130837532;
    public static final int bg_dialog_confirmdownload = 2130837533;
    public static final int bg_hitchar = 2130837534;
    public static final int bg_item_rect = 2130837535;
    public static final int bg_message_text_edit = 2130837536;
    public static final int bg_note_type = 2130837537;
    public static final int bg_pop_meeting = 2130837538;
    public static final int bg_tab_bottom = 2130837539;
    public static final int bg_text_topright = 2130837540;
    public static final int bg_yuqing_rect = 2130837541;
    public static final int bitboy = 2130837542;
    public static final int btn_add_voice_normal = 2130837543;
    public static final int btn_add_voice_pressed = 2130837544;
    public static final int btn_addmessage_normal = 2130837545;
    public static final int btn_addmessage_pressed = 2130837546;
    public static final int btn_addmessage_selector = 2130837547;
    public static final int btn_addvoice_selector = 2130837548;
    public static final int btn_bg_immd = 2130837549;
    public static final int btn_browser = 2130837550;
    public static final int btn_browser2 = 2130837551;
    public static final int btn_card_selector = 2130837552;
    public static final int btn_card_white_normal = 2130837553;
    public static final int btn_card_white_pressed = 2130837554;
    public static final int btn_dialog_burn = 2130837555;
    public static final int btn_dialog_confirm_normal = 2130837556;
    public static final int btn_dialog_confirm_pressed = 2130837557;
    public static final int btn_dialog_confirmdownload = 2130837558;
    public static final int btn_download_bg = 2130837559;
    public static final int btn_download_offline = 2130837560;
    public static final int btn_download_online = 2130837561;
    public static final int btn_immd_close = 2130837562;
    public static final int btn_redrect = 2130837563;
    public static final int btn_send_disable = 2130837564;
    public static final int btn_send_enable = 2130837565;
    public static final int btn_send_selector = 2130837566;
    public static final int btn_shengji = 2130837567;
    public static final int btn_shenpi = 2130837568;
    public static final int btn_zoom_down_normal = 2130837569;
    public static final int btn_zoom_up_normal = 2130837570;
    public static final int button = 2130837571;
    public static final int button_bg2 = 2130837572;
    public static final int button_blue_bg = 2130837573;
    public static final int button_shengji = 2130837574;
    public static final int button_text_color = 2130837575;
    public static final int card_avatar = 2130837576;
    public static final int chat_bg = 2130837577;
    /**
     * The _24 and _30 variants follow chat_bottom_send_normal directly, because the name is their
     * prefix and a shorter prefix sorts first. Together the three occupy 2130837578 to 2130837580,
     * with the pressed one after them at 2130837581.
     */
    public static final int chat_bottom_send_normal = 2130837578;
    public static final int chat_bottom_send_normal_24 = 2130837579;
    public static final int chat_bottom_send_normal_30 = 2130837580;
    public static final int chat_bottom_send_pressed = 2130837581;
    public static final int chat_camera_icon = 2130837582;
    public static final int chat_emotion_icon = 2130837583;
    public static final int chat_file_icon = 2130837584;
    public static final int chat_input = 2130837585;
    public static final int chat_input_pressed = 2130837586;
    public static final int chat_picture_icon = 2130837587;
    public static final int chat_repeat_bg = 2130837588;
    public static final int chat_send_button_bg = 2130837589;
    public static final int chat_time_block = 2130837590;
    public static final int chat_time_icon = 2130837591;
    /**
     * Inside the checkbox group, each _press name follows its base name by one. checkbox_selected
     * is 2130837595 and checkbox_selected_press is 2130837596; checkbox_unselect is 2130837597 and
     * checkbox_unselect_press is 2130837598.
     */
    public static final int checkbox = 2130837592;
    public static final int checkbox_bg1 = 2130837593;
    public static final int checkbox_onoff_bg = 2130837594;
    public static final int checkbox_selected = 2130837595;
    public static final int checkbox_selected_press = 2130837596;
    public static final int checkbox_unselect = 2130837597;
    public static final int checkbox_unselect_press = 2130837598;
    public static final int checkboxbutton = 2130837599;
    public static final int checkboxbutton_checked = 2130837600;
    public static final int checkboxbutton_unchecked = 2130837601;
    public static final int child_bg = 2130837602;
    public static final int choice_selected = 2130837603;
    public static final int choice_unselected = 2130837604;
    public static final int clear_icon = 2130837605;
    public static final int close_bg = 2130837606;
    public static final int close_nor = 2130837607;
    public static final int close_pressed = 2130837608;
    public static final int collapse = 2130837609;
    public static final int com_tencent_open_agent_imgnavbar_btn_back_bg = 2130837610;
    public static final int com_tencent_open_agent_imgnavbar_btn_back_click_bg = 2130837611;
    public static final int com_tencent_open_agent_imgnavbar_btn_back_none_bg = 2130837612;
    public static final int com_tencent_open_agent_imgnavbar_btn_back_selector = 2130837613;
    public static final int com_tencent_open_qz_bg_skin_navbar_none = 2130837614;
    public static final int com_tencent_open_qz_bg_skin_navbar_normal = 2130837615;
    public static final int com_tencent_open_qz_bg_skin_navbar_pressed = 2130837616;
    public static final int com_tencent_open_qz_selector_skin_navbar = 2130837617;
    public static final int contact_add_icon = 2130837618;
    public static final int contact_bg = 2130837619;
    public static final int contact_click_bg = 2130837620;
    public static final int contact_delete_icon = 2130837621;
    public static final int contact_group_item_normal_bg = 2130837622;
    public static final int contact_group_item_pressed_bg = 2130837623;
    public static final int contact_item_gray_bg = 2130837624;
    public static final int contact_item_white_bg = 2130837625;
    public static final int contact_menu_item_bg = 2130837626;
    public static final int contact_select_groupindicate = 2130837627;
    public static final int contacts_icon = 2130837628;
    public static final int default_head = 2130837629;
    public static final int del_btn_bg = 2130837630;
    public static final int del_btn_normal = 2130837631;
    public static final int del_btn_pressed = 2130837632;
    public static final int delete_person_icon = 2130837633;
    public static final int delete_rect_icon = 2130837634;
    public static final int dialog_bg = 2130837635;
    public static final int divider_horizontal_timeline = 2130837636;
    public static final int dragger_line = 2130837637;
    public static final int dragger_normal_bg = 2130837638;
    public static final int edit_input_bg = 2130837639;
    public static final int edit_text = 2130837640;
    public static final int edittext1 = 2130837641;
    /**
     * The emotion_static_ fields are ordered as text, not as numbers, so _10 and _100 to _109 come
     * straight after _1. The suffix therefore cannot be added to a base to reach a field:
     * emotion_static_2 is 2130837697, 55 past _1 at 2130837642, while _10 is only one past. The
     * 143 fields span 2130837642 to 2130837784. Code that needs them by number has to list the
     * fields itself or look them up by name.
     */
    public static final int emotion_static_1 = 2130837642;
    public static final int emotion_static_10 = 2130837643;
    public static final int emotion_static_100 = 2130837644;
    public static final int emotion_static_101 = 2130837645;
    public static final int emotion_static_102 = 2130837646;
    public static final int emotion_static_103 = 2130837647;
    public static final int emotion_static_104 = 2130837648;
    public static final int emotion_static_105 = 2130837649;
    public static final int emotion_static_106 = 2130837650;
    public static final int emotion_static_107 = 2130837651;
    public static final int emotion_static_108 = 2130837652;
    public static final int emotion_static_109 = 2130837653;
    public static final int emotion_static_11 = 2130837654;
    public static final int emotion_static_110 = 2130837655;
    public static final int emotion_static_111 = 2130837656;
    public static final int emotion_static_112 = 2130837657;
    public static final int emotion_static_113 = 2130837658;
    public static final int emotion_static_114 = 2130837659;
    public static final int emotion_static_115 = 2130837660;
    public static final int emotion_static_116 = 2130837661;
    public static final int emotion_static_117 = 2130837662;
    public static final int emotion_static_118 = 2130837663;
    public static final int emotion_static_119 = 2130837664;
    public static final int emotion_static_12 = 2130837665;
    public static final int emotion_static_120 = 2130837666;
    public static final int emotion_static_121 = 2130837667;
    public static final int emotion_static_122 = 2130837668;
    public static final int emotion_static_123 = 2130837669;
    public static final int emotion_static_124 = 2130837670;
    public static final int emotion_static_125 = 2130837671;
    public static final int emotion_static_126 = 2130837672;
    public static final int emotion_static_127 = 2130837673;
    public static final int emotion_static_128 = 2130837674;
    public static final int emotion_static_129 = 2130837675;
    public static final int emotion_static_13 = 2130837676;
    public static final int emotion_static_130 = 2130837677;
    public static final int emotion_static_131 = 2130837678;
    public static final int emotion_static_132 = 2130837679;
    public static final int emotion_static_133 = 2130837680;
    public static final int emotion_static_134 = 2130837681;
    public static final int emotion_static_135 = 2130837682;
    public static final int emotion_static_136 = 2130837683;
    public static final int emotion_static_137 = 2130837684;
    public static final int emotion_static_138 = 2130837685;
    public static final int emotion_static_139 = 2130837686;
    public static final int emotion_static_14 = 2130837687;
    public static final int emotion_static_140 = 2130837688;
    public static final int emotion_static_141 = 2130837689;
    public static final int emotion_static_142 = 2130837690;
    public static final int emotion_static_143 = 2130837691;
    public static final int emotion_static_15 = 2130837692;
    public static final int emotion_static_16 = 2130837693;
    public static final int emotion_static_17 = 2130837694;
    public static final int emotion_static_18 = 2130837695;
    public static final int emotion_static_19 = 2130837696;
    public static final int emotion_static_2 = 2130837697;
    public static final int emotion_static_20 = 2130837698;
    public static final int emotion_static_21 = 2130837699;
    public static final int emotion_static_22 = 2130837700;
    public static final int emotion_static_23 = 2130837701;
    public static final int emotion_static_24 = 2130837702;
    public static final int emotion_static_25 = 2130837703;
    public static final int emotion_static_26 = 2130837704;
    public static final int emotion_static_27 = 2130837705;
    public static final int emotion_static_28 = 2130837706;
    public static final int emotion_static_29 = 2130837707;
    public static final int emotion_static_3 = 2130837708;
    public static final int emotion_static_30 = 2130837709;
    public static final int emotion_static_31 = 2130837710;
    public static final int emotion_static_32 = 2130837711;
    public static final int emotion_static_33 = 2130837712;
    public static final int emotion_static_34 = 2130837713;
    public static final int emotion_static_35 = 2130837714;
    public static final int emotion_static_36 = 2130837715;
    public static final int emotion_static_37 = 2130837716;
    public static final int emotion_static_38 = 2130837717;
    public static final int emotion_static_39 = 2130837718;
    public static final int emotion_static_4 = 2130837719;
    public static final int emotion_static_40 = 2130837720;
    public static final int emotion_static_41 = 2130837721;
    public static final int emotion_static_42 = 2130837722;
    public static final int emotion_static_43 = 2130837723;
    public static final int emotion_static_44 = 2130837724;
    public static final int emotion_static_45 = 2130837725;
    public static final int emotion_static_46 = 2130837726;
    public static final int emotion_static_47 = 2130837727;
    public static final int emotion_static_48 = 2130837728;
    public static final int emotion_static_49 = 2130837729;
    public static final int emotion_static_5 = 2130837730;
    public static final int emotion_static_50 = 2130837731;
    public static final int emotion_static_51 = 2130837732;
    public static final int emotion_static_52 = 2130837733;
    public static final int emotion_static_53 = 2130837734;
    public static final int emotion_static_54 = 2130837735;
    public static final int emotion_static_55 = 2130837736;
    public static final int emotion_static_56 = 2130837737;
    public static final int emotion_static_57 = 2130837738;
    public static final int emotion_static_58 = 2130837739;
    public static final int emotion_static_59 = 2130837740;
    public static final int emotion_static_6 = 2130837741;
    public static final int emotion_static_60 = 2130837742;
    public static final int emotion_static_61 = 2130837743;
    public static final int emotion_static_62 = 2130837744;
    public static final int emotion_static_63 = 2130837745;
    public static final int emotion_static_64 = 2130837746;
    public static final int emotion_static_65 = 2130837747;
    public static final int emotion_static_66 = 2130837748;
    public static final int emotion_static_67 = 2130837749;
    public static final int emotion_static_68 = 2130837750;
    public static final int emotion_static_69 = 2130837751;
    public static final int emotion_static_7 = 2130837752;
    public static final int emotion_static_70 = 2130837753;
    public static final int emotion_static_71 = 2130837754;
    public static final int emotion_static_72 = 2130837755;
    public static final int emotion_static_73 = 2130837756;
    public static final int emotion_static_74 = 2130837757;
    public static final int emotion_static_75 = 2130837758;
    public static final int emotion_static_76 = 2130837759;
    public static final int emotion_static_77 = 2130837760;
    public static final int emotion_static_78 = 2130837761;
    public static final int emotion_static_79 = 2130837762;
    public static final int emotion_static_8 = 2130837763;
    public static final int emotion_static_80 = 2130837764;
    public static final int emotion_static_81 = 2130837765;
    public static final int emotion_static_82 = 2130837766;
    public static final int emotion_static_83 = 2130837767;
    public static final int emotion_static_84 = 2130837768;
    public static final int emotion_static_85 = 2130837769;
    public static final int emotion_static_86 = 2130837770;
    public static final int emotion_static_87 = 2130837771;
    public static final int emotion_static_88 = 2130837772;
    public static final int emotion_static_89 = 2130837773;
    public static final int emotion_static_9 = 2130837774;
    public static final int emotion_static_90 = 2130837775;
    public static final int emotion_static_91 = 2130837776;
    public static final int emotion_static_92 = 2130837777;
    public static final int emotion_static_93 = 2130837778;
    public static final int emotion_static_94 = 2130837779;
    public static final int emotion_static_95 = 2130837780;
    public static final int emotion_static_96 = 2130837781;
    public static final int emotion_static_97 = 2130837782;
    public static final int emotion_static_98 = 2130837783;
    public static final int emotion_static_99 = 2130837784;
    public static final int expanded = 2130837785;
    public static final int explistview_group_icon = 2130837786;
    /**
     * f007 sorts before f1 because 0 sorts before 1. That leaves f1 to f9 on 2130837788 to
     * 2130837796 in suffix order, so f1 + (n - 1) is fn for n from 1 to 9; for example, 2130837788
     * + 4 = 2130837792, which is f5.
     */
    public static final int f007 = 2130837787;
    public static final int f1 = 2130837788;
    public static final int f2 = 2130837789;
    public static final int f3 = 2130837790;
    public static final int f4 = 2130837791;
    public static final int f5 = 2130837792;
    public static final int f6 = 2130837793;
    public static final int f7 = 2130837794;
    public static final int f8 = 2130837795;
    public static final int f9 = 2130837796;
    public static final int fileback = 2130837797;
    public static final int filetype = 2130837798;
    public static final int folder = 2130837799;
    public static final int fujian_icon = 2130837800;
    public static final int gallery_back = 2130837801;
    public static final int gallery_bottom_title_bar_bg = 2130837802;
    public static final int gallery_divider = 2130837803;
    public static final int gallery_download = 2130837804;
    public static final int group_black_bg = 2130837805;
    public static final int group_close_bg = 2130837806;
    public static final int group_close_normal = 2130837807;
    public static final int group_close_press = 2130837808;
    public static final int group_fold_arrow = 2130837809;
    public static final int group_item_select = 2130837810;
    public static final int group_item_unselect = 2130837811;
    public static final int group_open_bg = 2130837812;
    public static final int group_unfold_arrow = 2130837813;
    public static final int gundongtiao = 2130837814;
    public static final int h001 = 2130837815;
    public static final int head_login = 2130837816;
    public static final int header_bg = 2130837817;
    public static final int header_default = 2130837818;
    public static final int hengxian = 2130837819;
    public static final int hiding = 2130837820;
    public static final int home_friend_btn = 2130837821;
    public static final int home_friend_style = 2130837822;
    public static final int home_index_btn_d = 2130837823;
    public static final int horizontal_line = 2130837824;
    public static final int ic_action_search = 2130837825;
    public static final int ic_attach_file = 2130837826;
    public static final int ic_attach_pic = 2130837827;
    public static final int ic_checkbox_checked = 2130837828;
    public static final int ic_checkbox_unchecked = 2130837829;
    public static final int ic_dot_normal = 2130837830;
    public static final int ic_dot_selected = 2130837831;
    public static final int ic_immd = 2130837832;
    public static final int ic_immd_back = 2130837833;
    public static final int ic_immd_destroy = 2130837834;
    public static final int ic_immd_msg = 2130837835;
    public static final int ic_immd_msgreaded = 2130837836;
    public static final int ic_immd_out = 2130837837;
    public static final int ic_immd_send = 2130837838;
    /**
     * ic_iwork_00 to ic_iwork_09 sit in suffix order on 2130837839 to 2130837848, so ic_iwork_00 +
     * n is the field with suffix 0n for n from 0 to 9. The ic_iwork_ names made of letters start
     * at 2130837849, because letters sort after digits.
     */
    public static final int ic_iwork_00 = 2130837839;
    public static final int ic_iwork_01 = 2130837840;
    public static final int ic_iwork_02 = 2130837841;
    public static final int ic_iwork_03 = 2130837842;
    public static final int ic_iwork_04 = 2130837843;
    public static final int ic_iwork_05 = 2130837844;
    public static final int ic_iwork_06 = 2130837845;
    public static final int ic_iwork_07 = 2130837846;
    public static final int ic_iwork_08 = 2130837847;
    public static final int ic_iwork_09 = 2130837848;
    public static final int ic_iwork_aboutus = 2130837849;
    public static final int ic_iwork_add = 2130837850;
    public static final int ic_iwork_addnote = 2130837851;
    public static final int ic_iwork_appcenter = 2130837852;
    public static final int ic_iwork_audio_stop = 2130837853;
    public static final int ic_iwork_autoplay_arrow = 2130837854;
    public static final int ic_iwork_back = 2130837855;
    public static final int ic_iwork_calendar = 2130837856;
    public static final int ic_iwork_call = 2130837857;
    public static final int ic_iwork_call_01 = 2130837858;
    public static final int ic_iwork_chat = 2130837859;
    /**
     * The six ic_iwork_contacts_ fields run from 2130837860 to 2130837865, so contacts_01 + (n -
     * 1) is contacts_0n; for example, 2130837860 + 3 = 2130837863, which is contacts_04.
     */
    public static final int ic_iwork_contacts_01 = 2130837860;
    public static final int ic_iwork_contacts_02 = 2130837861;
    public static final int ic_iwork_contacts_03 = 2130837862;
    public static final int ic_iwork_contacts_04 = 2130837863;
    public static final int ic_iwork_contacts_05 = 2130837864;
    public static final int ic_iwork_contacts_06 = 2130837865;
    public static final int ic_iwork_dot = 2130837866;
    public static final int ic_iwork_flag_audio = 2130837867;
    public static final int ic_iwork_handle = 2130837868;
    public static final int ic_iwork_hd = 2130837869;
    public static final int ic_iwork_help = 2130837870;
    public static final int ic_iwork_history = 2130837871;
    public static final int ic_iwork_historymessage = 2130837872;
    public static final int ic_iwork_hy = 2130837873;
    public static final int ic_iwork_im_01 = 2130837874;
    public static final int ic_iwork_im_02 = 2130837875;
    public static final int ic_iwork_im_03 = 2130837876;
    public static final int ic_iwork_im_04 = 2130837877;
    public static final int ic_iwork_im_05_icon = 2130837878;
    public static final int ic_iwork_im_06 = 2130837879;
    public static final int ic_iwork_lock = 2130837880;
    public static final int ic_iwork_meeting_calender = 2130837881;
    public static final int ic_iwork_message = 2130837882;
    /**
     * The metting_01 to metting_06 fields occupy 2130837883 to 2130837888. The eight note_01 to
     * note_08 fields further down occupy 2130837890 to 2130837897, each one above the last.
     */
    public static final int ic_iwork_metting_01 = 2130837883;
    public static final int ic_iwork_metting_02 = 2130837884;
    public static final int ic_iwork_metting_03 = 2130837885;
    public static final int ic_iwork_metting_04 = 2130837886;
    public static final int ic_iwork_metting_05 = 2130837887;
    public static final int ic_iwork_metting_06 = 2130837888;
    public static final int ic_iwork_mygroup = 2130837889;
    public static final int ic_iwork_note_01 = 2130837890;
    public static final int ic_iwork_note_02 = 2130837891;
    public static final int ic_iwork_note_03 = 2130837892;
    public static final int ic_iwork_note_04 = 2130837893;
    public static final int ic_iwork_note_05 = 2130837894;
    public static final int ic_iwork_note_06 = 2130837895;
    public static final int ic_iwork_note_07 = 2130837896;
    public static final int ic_iwork_note_08 = 2130837897;
    public static final int ic_iwork_note_dot_hand = 2130837898;
    public static final int ic_iwork_notice = 2130837899;
    public static final int ic_iwork_notice_confirm = 2130837900;
    public static final int ic_iwork_notice_conttent = 2130837901;
    public static final int ic_iwork_notice_employee = 2130837902;
    public static final int ic_iwork_notice_img = 2130837903;
    public static final int ic_iwork_notice_title = 2130837904;
    public static final int ic_iwork_refresh = 2130837905;
    public static final int ic_iwork_refresh_white = 2130837906;
    public static final int ic_iwork_setting = 2130837907;
    public static final int ic_iwork_share = 2130837908;
    public static final int ic_iwork_sms = 2130837909;
    public static final int ic_iwork_switch = 2130837910;
    public static final int ic_iwork_trash = 2130837911;
    public static final int ic_iwork_versioninfo = 2130837912;
    public static final int ic_iwork_yuqing = 2130837913;
    public static final int ic_launcher = 2130837914;
    public static final int ic_logo = 2130837915;
    public static final int ic_note_attarch = 2130837916;
    public static final int ic_note_camera = 2130837917;
    public static final int ic_note_class = 2130837918;
    public static final int ic_note_label = 2130837919;
    public static final int ic_note_menu = 2130837920;
    public static final int ic_note_mic = 2130837921;
    public static final int ic_note_pic = 2130837922;
    public static final int ic_pulltorefresh_arrow = 2130837923;
    public static final int ic_send_immdmsg = 2130837924;
    public static final int ic_send_received = 2130837925;
    public static final int ic_show_immdmsg = 2130837926;
    public static final int icon_about = 2130837927;
    public static final int icon_activity = 2130837928;
    public static final int icon_checkversion = 2130837929;
    public static final int icon_clear = 2130837930;
    public static final int icon_downlist = 2130837931;
    public static final int icon_edit_icon = 2130837932;
    /**
     * icon_groups2 follows icon_groups by one (2130837934 after 2130837933), because the name with
     * the extra digit sorts after its own prefix.
     */
    public static final int icon_groups = 2130837933;
    public static final int icon_groups2 = 2130837934;
    public static final int icon_meeting = 2130837935;
    public static final int icon_message = 2130837936;
    public static final int icon_myinfo = 2130837937;
    public static final int icon_progress_flag = 2130837938;
    public static final int icon_share = 2130837939;
    public static final int icon_switch = 2130837940;
    public static final int icon_user = 2130837941;
    public static final int id_iwork_handle = 2130837942;
    public static final int ilogo = 2130837943;
    public static final int img_loading_progress = 2130837944;
    public static final int img_qrcode = 2130837945;
    public static final int imgbtn_bg = 2130837946;
    public static final int incoming = 2130837947;
    public static final int info_bg = 2130837948;
    public static final int input_bg = 2130837949;
    public static final int input_bg2 = 2130837950;
    public static final int interval_line = 2130837951;
    public static final int iocn_shez = 2130837952;
    public static final int item_bg_footer = 2130837953;
    public static final int item_bg_group_heads = 2130837954;
    public static final int item_bg_middle = 2130837955;
    public static final int item_bg_outer = 2130837956;
    public static final int item_bg_title = 2130837957;
    public static final int item_image_bg = 2130837958;
    /**
     * Each iwork_NN field is followed by its _red partner, so the red value is the plain value
     * plus one: iwork_03 is 2130837959 and iwork_03_red is 2130837960. Moving from one pair to the
     * next adds two, so iwork_07 is 2130837959 + 4 = 2130837963.
     */
    public static final int iwork_03 = 2130837959;
    public static final int iwork_03_red = 2130837960;
    public static final int iwork_05 = 2130837961;
    public static final int iwork_05_red = 2130837962;
    public static final int iwork_07 = 2130837963;
    public static final int iwork_07_red = 2130837964;
    public static final int iwork_09 = 2130837965;
    public static final int iwork_09_red = 2130837966;
    /**
     * The five iwork_hint_ fields run from 2130837967 to 2130837971, so iwork_hint_1 + (n - 1) is
     * iwork_hint_n for n from 1 to 5.
     */
    public static final int iwork_hint_1 = 2130837967;
    public static final int iwork_hint_2 = 2130837968;
    public static final int iwork_hint_3 = 2130837969;
    public static final int iwork_hint_4 = 2130837970;
    public static final int iwork_hint_5 = 2130837971;
    public static final int jpg = 2130837972;
    public static final int keyboard_icon = 2130837973;
    public static final int label_group_icon_normal = 2130837974;
    public static final int label_group_icon_press = 2130837975;
    public static final int layout_bg1 = 2130837976;
    public static final int lbs_notice = 2130837977;
    public static final int left_menu = 2130837978;
    public static final int list_arr = 2130837979;
    public static final int list_close_arrow = 2130837980;
    public static final int list_disable_button = 2130837981;
    public static final int list_divider_contact_line = 2130837982;
    public static final int list_download_button_normal = 2130837983;
    public static final int list_download_button_pressed = 2130837984;
    public static final int list_group = 2130837985;
    public static final int list_group_icon = 2130837986;
    public static final int list_grouphead_normal = 2130837987;
    public static final int list_item_bg = 2130837988;
    public static final int list_line = 2130837989;
    public static final int list_open_arrow = 2130837990;
    public static final int listitem_bg = 2130837991;
    public static final int listitem_bg_gray = 2130837992;
    public static final int listitem_bg_white = 2130837993;
    public static final int listview_line = 2130837994;
    public static final int loading = 2130837995;
    public static final int loading_progress = 2130837996;
    public static final int loading_progress_image = 2130837997;
    public static final int log = 2130837998;
    public static final int login_button_bg = 2130837999;
    public static final int login_button_nor = 2130838000;
    public static final int login_button_press = 2130838001;
    public static final int login_input = 2130838002;
    public static final int login_more = 2130838003;
    public static final int login_more_up = 2130838004;
    public static final int login_moremenu_back = 2130838005;
    public static final int login_pic2 = 2130838006;
    public static final int login_reg_normal = 2130838007;
    public static final int login_reg_pressed = 2130838008;
    public static final int login_regist_bg = 2130838009;
    /**
     * logo1 to logo9 occupy 2130838010 to 2130838018 in suffix order. logo_about comes next at
     * 2130838019, because the underscore sorts after every digit.
     */
    public static final int logo1 = 2130838010;
    public static final int logo2 = 2130838011;
    public static final int logo3 = 2130838012;
    public static final int logo4 = 2130838013;
    public static final int logo5 = 2130838014;
    public static final int logo6 = 2130838015;
    public static final int logo7 = 2130838016;
    public static final int logo8 = 2130838017;
    public static final int logo9 = 2130838018;
    public static final int logo_about = 2130838019;
    public static final int mail_menu_item_bg = 2130838020;
    public static final int mail_menu_line = 2130838021;
    public static final int mail_menu_title_pressed = 2130838022;
    public static final int menu_arrow = 2130838023;
    public static final int menu_arrow_bottom = 2130838024;
    public static final int menu_arrow_right = 2130838025;
    public static final int menu_arrow_top = 2130838026;
    public static final int menu_bg = 2130838027;
    public static final int menu_exit = 2130838028;
    public static final int menu_icon_quit = 2130838029;
    public static final int menu_refresh = 2130838030;
    public static final int menu_setting = 2130838031;
    public static final int message_icon = 2130838032;
    /**
     * The seven mic_ fields run from 2130838033 to 2130838039, so mic_1 + (n - 1) is mic_n; for
     * example, 2130838033 + 6 = 2130838039, which is mic_7.
     */
    public static final int mic_1 = 2130838033;
    public static final int mic_2 = 2130838034;
    public static final int mic_3 = 2130838035;
    public static final int mic_4 = 2130838036;
    public static final int mic_5 = 2130838037;
    public static final int mic_6 = 2130838038;
    public static final int mic_7 = 2130838039;
    public static final int msglist_item_bg = 2130838040;
    public static final int mypic = 2130838041;
    public static final int notebook_arrow_right = 2130838042;
    public static final int notify = 2130838043;
    public static final int notify_icon = 2130838044;
    public static final int notify_newmessage = 2130838045;
    public static final int oa_helper_icon = 2130838046;
    public static final int oa_helper_item_white_bg = 2130838047;
    public static final int online = 2130838048;
    public static final int op_bg_selector = 2130838049;
    public static final int open_tool_icon = 2130838050;
    public static final int outgoing = 2130838051;
    public static final int p12 = 2130838052;
    public static final int pdf = 2130838053;
    public static final int personactivity_line = 2130838054;
    public static final int pp_num = 2130838055;
    public static final int ppt = 2130838056;
    public static final int preview_picture_button_bg = 2130838057;
    public static final int progress_bg = 2130838058;
    public static final int progress_medium = 2130838059;
    public static final int progressbar = 2130838060;
    public static final int progressbar_bg = 2130838061;
    public static final int ptt_history = 2130838062;
    public static final int pull_to_refresh_header_background = 2130838063;
    public static final int pulltorefresh_down_arrow = 2130838064;
    public static final int pulltorefresh_up_arrow = 2130838065;
    /**
     * These twelve numbered loading fields have the same text order as the emotion_static_ run:
     * _10, _11 and _12 follow _1 directly. Suffix 2 therefore lands at 2130838070, four past _1 at
     * 2130838066, and suffix 9 is last at 2130838077.
     */
    public static final int qb_tenpay_loading_1 = 2130838066;
    public static final int qb_tenpay_loading_10 = 2130838067;
    public static final int qb_tenpay_loading_11 = 2130838068;
    public static final int qb_tenpay_loading_12 = 2130838069;
    public static final int qb_tenpay_loading_2 = 2130838070;
    public static final int qb_tenpay_loading_3 = 2130838071;
    public static final int qb_tenpay_loading_4 = 2130838072;
    public static final int qb_tenpay_loading_5 = 2130838073;
    public static final int qb_tenpay_loading_6 = 2130838074;
    public static final int qb_tenpay_loading_7 = 2130838075;
    public static final int qb_tenpay_loading_8 = 2130838076;
    public static final int qb_tenpay_loading_9 = 2130838077;
    /**
     * radio_selected and radio_unselected are adjacent (2130838078, 2130838079). The three
     * rate_star_big_ fields follow the text order half, off, on, on 2130838081 to 2130838083.
     */
    public static final int radio_selected = 2130838078;
    public static final int radio_unselected = 2130838079;
    public static final int radiobutton = 2130838080;
    public static final int rate_star_big_half = 2130838081;
    public static final int rate_star_big_off = 2130838082;
    public static final int rate_star_big_on = 2130838083;
    public static final int ratingbar = 2130838084;
    public static final int recent_newmessage = 2130838085;
    public static final int record_cancle = 2130838086;
    public static final int record_sound_bt_bg = 2130838087;
    public static final int record_sound_n = 2130838088;
    public static final int record_sound_p = 2130838089;
    public static final int rect_white_bg = 2130838090;
    public static final int red_bt_bg = 2130838091;
    public static final int refursh_icon = 2130838092;
    public static final int round_background = 2130838093;
    public static final int saosao_icon = 2130838094;
    public static final int sc_group_expand = 2130838095;
    public static final int sc_group_unexpand = 2130838096;
    public static final int sc_openablum = 2130838097;
    public static final int search_icon = 2130838098;
    public static final int searchboy = 2130838099;
    public static final int selector_btn_back = 2130838100;
    public static final int selector_group = 2130838101;
    public static final int selector_item = 2130838102;
    public static final int send_bt_n = 2130838103;
    public static final int send_bt_p = 2130838104;
    public static final int send_message_btn = 2130838105;
    public static final int send_msg_icon = 2130838106;
    public static final int send_qunzu_icon = 2130838107;
    public static final int send_task_icon = 2130838108;
    public static final int sendfail_state_iv = 2130838109;
    public static final int set_bg = 2130838110;
    public static final int set_item_bg = 2130838111;
    public static final int shape_bg = 2130838112;
    public static final int shape_dialog = 2130838113;
    public static final int shape_line = 2130838114;
    public static final int show_groupinfo_icon = 2130838115;
    public static final int sidebar_bg = 2130838116;
    /**
     * The tab fields alternate _normal then _over, so tabN_over is tabN_normal + 1 and tabN_normal
     * is 2130838117 + 2(N - 1). For N = 3 that gives 2130838121 for tab3_normal and 2130838122 for
     * tab3_over.
     */
    public static final int tab1_normal = 2130838117;
    public static final int tab1_over = 2130838118;
    public static final int tab2_normal = 2130838119;
    public static final int tab2_over = 2130838120;
    public static final int tab3_normal = 2130838121;
    public static final int tab3_over = 2130838122;
    public static final int tab_bg = 2130838123;
    /**
     * For app, contact, conversation and pindao, the plain, _selected and _selector names come in
     * that order. _selected is therefore the plain value plus one and _selector the plain value
     * plus two; for example, tab_icon_contact is 2130838127, its _selected is 2130838128 and its
     * _selector is 2130838129.
     */
    public static final int tab_icon_app = 2130838124;
    public static final int tab_icon_app_selected = 2130838125;
    public static final int tab_icon_app_selector = 2130838126;
    public static final int tab_icon_contact = 2130838127;
    public static final int tab_icon_contact_selected = 2130838128;
    public static final int tab_icon_contact_selector = 2130838129;
    public static final int tab_icon_conversation = 2130838130;
    public static final int tab_icon_conversation_selected = 2130838131;
    public static final int tab_icon_conversation_selector = 2130838132;
    public static final int tab_icon_pindao = 2130838133;
    public static final int tab_icon_pindao_selected = 2130838134;
    public static final int tab_icon_pindao_selector = 2130838135;
    public static final int tab_icon_setting_selector = 2130838136;
    public static final int tab_icon_setup = 2130838137;
    public static final int tab_icon_setup_selected = 2130838138;
    public static final int tab_tv_style = 2130838139;
    public static final int tabbar_bg = 2130838140;
    public static final int tabbar_pp = 2130838141;
    public static final int tag = 2130838142;
    public static final int task_input_bg = 2130838143;
    public static final int title = 2130838144;
    public static final int title_bar = 2130838145;
    public static final int title_bg_picture = 2130838146;
    public static final int titlebar_btn_selector = 2130838147;
    public static final int toast_frame = 2130838148;
    public static final int toolbar_bg = 2130838149;
    public static final int top_add_bg = 2130838150;
    public static final int top_back = 2130838151;
    public static final int top_back_left = 2130838152;
    public static final int top_back_leftpress = 2130838153;
    public static final int top_back_normal = 2130838154;
    public static final int top_back_pressed = 2130838155;
    public static final int top_button = 2130838156;
    public static final int top_creategroup_icon = 2130838157;
    public static final int top_edit_icon = 2130838158;
    public static final int top_finish_icon = 2130838159;
    public static final int top_supermarket_icon = 2130838160;
    public static final int topbar_select = 2130838161;
    public static final int translucent = 2130838162;
    public static final int trash = 2130838163;
    public static final int txt = 2130838164;
    public static final int user_icon = 2130838165;
    public static final int user_icon_loadpic = 2130838166;
    public static final int view_bg_default = 2130838167;
    public static final int view_bg_oval = 2130838168;
    public static final int view_calendar_item_bg = 2130838169;
    public static final int view_notice_bg = 2130838170;
    /**
     * The three view_oval_indicator_ fields run disable, enable, selector on 2130838171 to
     * 2130838173, so enable is disable + 1.
     */
    public static final int view_oval_indicator_disable = 2130838171;
    public static final int view_oval_indicator_enable = 2130838172;
    public static final int view_oval_indicator_selector = 2130838173;
    public static final int voice_button = 2130838174;
    public static final int voice_icon2 = 2130838175;
    /**
     * voice_left is followed by voice_left_0 to voice_left_3 (2130838177 to 2130838180).
     * voice_right and its four numbered fields repeat the pattern five places later, so
     * voice_right_k is voice_left_k + 5; for example, 2130838179 + 5 = 2130838184, which is
     * voice_right_2.
     */
    public static final int voice_left = 2130838176;
    public static final int voice_left_0 = 2130838177;
    public static final int voice_left_1 = 2130838178;
    public static final int voice_left_2 = 2130838179;
    public static final int voice_left_3 = 2130838180;
    public static final int voice_right = 2130838181;
    public static final int voice_right_0 = 2130838182;
    public static final int voice_right_1 = 2130838183;
    public static final int voice_right_2 = 2130838184;
    public static final int voice_right_3 = 2130838185;
    public static final int vw_thumb = 2130838186;
    public static final int w = 2130838187;
    public static final int wg_thumb = 2130838188;
    public static final int x = 2130838189;
    public static final int yijian = 2130838190;
    /**
     * Last and highest value, 2130838191, which is 687 past the base. A new name that sorts after
     * this one would take 2130838192 without moving any existing field; a name sorting anywhere
     * earlier would shift everything after it.
     */
    public static final int zip = 2130838191;
}
