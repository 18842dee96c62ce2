package com.garberex.android.musicstudio2;

/**
 * Drawable ids use type byte 0x02. Entries increase in strict alphabetical order of the field
 * names, from apps at 0x0000 to tab_selected at 0x00b0, so adding a drawable shifts the ids of
 * every name that sorts after it.
 */
public final class R$drawable {
	/**
	 * Compare ids only with these fields and never with a copied hex literal, because any change
	 * to the drawable set can renumber them.
	 */
	public static final int apps=0x7f020000;
	public static final int bk_black=0x7f020001;
	public static final int bk_white=0x7f020002;
	public static final int boot=0x7f020003;
	public static final int cl_bd=0x7f020004;
	public static final int cl_bd2=0x7f020005;
	public static final int cl_bu=0x7f020006;
	public static final int cl_bu2=0x7f020007;
	public static final int cl_wd=0x7f020008;
	public static final int cl_wu=0x7f020009;
	public static final int din5=0x7f02000a;
	public static final int dl_buy=0x7f02000b;
	public static final int dl_buy_new=0x7f02000c;
	public static final int dl_download=0x7f02000d;
	public static final int dl_download_demo=0x7f02000e;
	public static final int dl_download_new=0x7f02000f;
	public static final int dl_open=0x7f020010;
	public static final int dl_open_demo=0x7f020011;
	public static final int dl_play_demo=0x7f020012;
	public static final int dl_refresh=0x7f020013;
	public static final int dl_stop_demo=0x7f020014;
	public static final int dl_update=0x7f020015;
	public static final int dl_update_new=0x7f020016;
	public static final int dl_web_demo=0x7f020017;
	public static final int dm_folder=0x7f020018;
	public static final int dm_ins=0x7f020019;
	public static final int dm_mix=0x7f02001a;
	public static final int dm_new=0x7f02001b;
	public static final int dm_person=0x7f02001c;
	public static final int dm_set=0x7f02001d;
	public static final int dm_skn=0x7f02001e;
	public static final int dm_skn_white=0x7f02001f;
	public static final int dm_sound=0x7f020020;
	public static final int dm_sty=0x7f020021;
	public static final int dm_sys=0x7f020022;
	public static final int fd_download=0x7f020023;
	public static final int fd_file=0x7f020024;
	public static final int fd_folder=0x7f020025;
	public static final int fd_storage0=0x7f020026;
	public static final int fd_storage1=0x7f020027;
	public static final int fd_storage2=0x7f020028;
	public static final int ic_add=0x7f020029;
	public static final int ic_add_w=0x7f02002a;
	public static final int ic_back=0x7f02002b;
	public static final int ic_connection_w=0x7f02002c;
	public static final int ic_control_w=0x7f02002d;
	public static final int ic_default=0x7f02002e;
	public static final int ic_default_w=0x7f02002f;
	public static final int ic_down=0x7f020030;
	public static final int ic_error=0x7f020031;
	public static final int ic_gift_w=0x7f020032;
	/**
	 * ic_inst0 to ic_inst6 have consecutive entries (0x33 to 0x39). Code that computes ic_inst0 +
	 * n would depend on nothing being added between them in alphabetical order.
	 */
	public static final int ic_inst0=0x7f020033;
	public static final int ic_inst1=0x7f020034;
	public static final int ic_inst2=0x7f020035;
	public static final int ic_inst3=0x7f020036;
	public static final int ic_inst4=0x7f020037;
	public static final int ic_inst5=0x7f020038;
	public static final int ic_inst6=0x7f020039;
	public static final int ic_interface_w=0x7f02003a;
	public static final int ic_keyboard_w=0x7f02003b;
	public static final int ic_launcher=0x7f02003c;
	public static final int ic_list=0x7f02003d;
	public static final int ic_loop=0x7f02003e;
	public static final int ic_loop_w=0x7f02003f;
	public static final int ic_menu=0x7f020040;
	public static final int ic_menu_w=0x7f020041;
	public static final int ic_mic_w=0x7f020042;
	public static final int ic_more=0x7f020043;
	public static final int ic_ok=0x7f020044;
	public static final int ic_open=0x7f020045;
	public static final int ic_open_ins=0x7f020046;
	public static final int ic_open_set=0x7f020047;
	public static final int ic_open_sound=0x7f020048;
	public static final int ic_open_sty=0x7f020049;
	public static final int ic_open_sys=0x7f02004a;
	public static final int ic_open_w=0x7f02004b;
	public static final int ic_open_zip_w=0x7f02004c;
	public static final int ic_option=0x7f02004d;
	public static final int ic_play=0x7f02004e;
	public static final int ic_play_loop=0x7f02004f;
	public static final int ic_remove=0x7f020050;
	public static final int ic_remove_w=0x7f020051;
	public static final int ic_removeall=0x7f020052;
	public static final int ic_save=0x7f020053;
	public static final int ic_save_w=0x7f020054;
	public static final int ic_garberex=0x7f020055;
	public static final int ic_sound_w=0x7f020056;
	public static final int ic_stop=0x7f020057;
	public static final int ic_sty_w=0x7f020058;
	public static final int ic_up=0x7f020059;
	public static final int icc_black=0x7f02005a;
	public static final int icc_loop=0x7f02005b;
	public static final int icf_default=0x7f02005c;
	public static final int icf_menu=0x7f02005d;
	public static final int icf_storage=0x7f02005e;
	public static final int icf_up=0x7f02005f;
	public static final int icm_1=0x7f020060;
	public static final int icm_2=0x7f020061;
	public static final int icm_back=0x7f020062;
	public static final int icm_back_save=0x7f020063;
	public static final int icm_begin=0x7f020064;
	public static final int icm_cancel=0x7f020065;
	public static final int icm_default=0x7f020066;
	public static final int icm_end=0x7f020067;
	public static final int icm_exit=0x7f020068;
	public static final int icm_ff=0x7f020069;
	public static final int icm_filter=0x7f02006a;
	public static final int icm_first=0x7f02006b;
	public static final int icm_info=0x7f02006c;
	/**
	 * icm_inst0 to icm_inst6 also run consecutively (0x6d to 0x73). The same rule applies to any
	 * arithmetic on them.
	 */
	public static final int icm_inst0=0x7f02006d;
	public static final int icm_inst1=0x7f02006e;
	public static final int icm_inst2=0x7f02006f;
	public static final int icm_inst3=0x7f020070;
	public static final int icm_inst4=0x7f020071;
	public static final int icm_inst5=0x7f020072;
	public static final int icm_inst6=0x7f020073;
	public static final int icm_menu=0x7f020074;
	/**
	 * The metronome, mic and midi icons are numbered variants with adjacent entries, such as
	 * icm_metronome0 to 2 and icm_mic0 and 1.
	 */
	public static final int icm_metronome0=0x7f020075;
	public static final int icm_metronome1=0x7f020076;
	public static final int icm_metronome2=0x7f020077;
	public static final int icm_mic0=0x7f020078;
	public static final int icm_mic1=0x7f020079;
	public static final int icm_midi0=0x7f02007a;
	public static final int icm_midi1=0x7f02007b;
	public static final int icm_minus=0x7f02007c;
	public static final int icm_more=0x7f02007d;
	public static final int icm_mp3=0x7f02007e;
	public static final int icm_next=0x7f02007f;
	public static final int icm_open=0x7f020080;
	public static final int icm_pause=0x7f020081;
	public static final int icm_play=0x7f020082;
	public static final int icm_plus=0x7f020083;
	public static final int icm_prev=0x7f020084;
	public static final int icm_record=0x7f020085;
	public static final int icm_rew=0x7f020086;
	public static final int icm_save=0x7f020087;
	public static final int icm_setting=0x7f020088;
	public static final int icm_skin=0x7f020089;
	public static final int icm_stop=0x7f02008a;
	public static final int icon=0x7f02008b;
	public static final int ip_buy=0x7f02008c;
	public static final int ip_ok=0x7f02008d;
	public static final int ip_vip=0x7f02008e;
	public static final int joy=0x7f02008f;
	public static final int joy_vip=0x7f020090;
	public static final int led=0x7f020091;
	public static final int ledlf=0x7f020092;
	public static final int lg_telegram=0x7f020093;
	public static final int lg_video=0x7f020094;
	public static final int lg_web=0x7f020095;
	public static final int skb_thumb=0x7f020096;
	/**
	 * Skin drawables are ordered by string, not by number, which is why skin_10 (0x99) falls
	 * between skin_0_1 and skin_4.
	 */
	public static final int skin_0=0x7f020097;
	public static final int skin_0_1=0x7f020098;
	public static final int skin_10=0x7f020099;
	public static final int skin_4=0x7f02009a;
	public static final int skin_4_1=0x7f02009b;
	public static final int skin_5=0x7f02009c;
	public static final int skin_5_1=0x7f02009d;
	public static final int slider_h=0x7f02009e;
	public static final int slider_v=0x7f02009f;
	public static final int splash=0x7f0200a0;
	/**
	 * Each sys_ symbol is immediately followed by its _select variant, so the plain and selected
	 * images differ by exactly one entry.
	 */
	public static final int sys_bemol=0x7f0200a1;
	public static final int sys_bemol_select=0x7f0200a2;
	public static final int sys_diez=0x7f0200a3;
	public static final int sys_diez_select=0x7f0200a4;
	public static final int sys_koron=0x7f0200a5;
	public static final int sys_koron_select=0x7f0200a6;
	public static final int sys_natural=0x7f0200a7;
	public static final int sys_natural_select=0x7f0200a8;
	public static final int sys_sori=0x7f0200a9;
	public static final int sys_sori_select=0x7f0200aa;
	public static final int tab_normal=0x7f0200ab;
	public static final int tab_normal_blue=0x7f0200ac;
	public static final int tab_normal_disable=0x7f0200ad;
	public static final int tab_normal_disable_focused=0x7f0200ae;
	public static final int tab_pressed=0x7f0200af;
	public static final int tab_selected=0x7f0200b0;
}
