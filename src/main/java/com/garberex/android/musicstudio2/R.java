package com.garberex.android.musicstudio2;

public final class R {
	/**
	 * Each id reads as 0x7f (package), then a type byte (04 for animations here), then a 16-bit entry
	 * index. enter is entry 0 and exit is entry 1.
	 */
	public static final class anim {
		/**
		 * Java inlines static final int constants into the classes that read them. If an id changes,
		 * every class that uses it must be recompiled.
		 */
		public static final int enter=0x7f040000;//Einlaufen
		public static final int exit=0x7f040001;//Beenden
	}

	/**
	 * Array ids share type byte 0x0b. Each setting has a label array at an even entry and a matching
	 * Value array at the next odd entry. For example, Locale is 0x0000 and LocaleValue is 0x0001. Code
	 * that pairs labels with values by index relies on the two arrays being the same length.
	 */
	public static final class array {
		/**
		 * Fields are listed in a different order from their entry numbers. Vibrate, VibrateTime and
		 * MonitorContrast sit at the bottom but hold entries 0x0002 to 0x0007.
		 */
		public static final int Locale=0x7f0b0000;//Sprache
		public static final int LocaleValue=0x7f0b0001;//SpracheWerte
		public static final int KeyCount=0x7f0b0008;//TastatureNumber
		public static final int KeyCountValue=0x7f0b0009;//TastatureNummerWerte
		public static final int KeyStart=0x7f0b000a;//TastatureComienzo
		public static final int KeyStartValue=0x7f0b000b;//TastatureComienzoWerte
		public static final int KeyText=0x7f0b000c;//TastatureText
		public static final int KeyTextValue=0x7f0b000d;//TastatureTextWerte
		public static final int KeyQuality=0x7f0b000e;//TastatureCalidad
		public static final int KeyQualityValue=0x7f0b000f;//TastatureCalidadWerte
		public static final int BlackSize=0x7f0b0010;//SchwarzeTastenGrosse
		public static final int BlackSizeValue=0x7f0b0011;//SchwarzeTastenGrosseWerte
		public static final int MonitorTimeout=0x7f0b0012;//BildschirmWartezeit
		public static final int MonitorTimeoutValue=0x7f0b0013;//BildschirmWartezeitWerte
		public static final int LightType=0x7f0b0014;//LichtModus
		public static final int LightTypeValue=0x7f0b0015;//LichtModusWerte
		public static final int LightSpeed=0x7f0b0016;//LichtSpeed
		public static final int LightSpeedValue=0x7f0b0017;
		public static final int FadeTime=0x7f0b0018;
		public static final int FadeTimeValue=0x7f0b0019;
		public static final int FadeDelay=0x7f0b001a;
		public static final int FadeDelayValue=0x7f0b001b;
		public static final int PitchbendRange=0x7f0b001c;
		public static final int PitchbendRangeValue=0x7f0b001d;
		/**
		 * MetronomeVolumeValue is declared before MetronomeVolume yet has the higher entry, 0x1f
		 * against 0x1e. The even-label, odd-value rule still holds.
		 */
		public static final int MetronomeVolumeValue=0x7f0b001f;
		public static final int MetronomeVolume=0x7f0b001e;
		/**
		 * The X and Y pairs (0x22 to 0x25) are declared before MetronomeLevel (0x20, 0x21), so
		 * declaration order cannot be used to work out an id.
		 */
		public static final int MetronomeX=0x7f0b0022;
		public static final int MetronomeXValue=0x7f0b0023;
		public static final int MetronomeY=0x7f0b0024;
		public static final int MetronomeYValue=0x7f0b0025;
		public static final int MetronomeLevel=0x7f0b0020;
		public static final int MetronomeLevelValue=0x7f0b0021;
		public static final int MIDISensitivity=0x7f0b0026;
		public static final int MIDISensitivityValue=0x7f0b0027;
		public static final int MIDIAftertouch=0x7f0b0028;
		public static final int MIDIAftertouchValue=0x7f0b0029;
		public static final int MIDIDirection=0x7f0b002a;
		public static final int MIDIDirectionValue=0x7f0b002b;
		public static final int MIDISkin=0x7f0b002c;
		public static final int MIDISkinValue=0x7f0b002d;
		public static final int RhythmLoopScale=0x7f0b002e;
		public static final int RhythmLoopScaleValue=0x7f0b002f;
		public static final int RhythmChangeMethod=0x7f0b0030;
		public static final int RhythmChangeMethodValue=0x7f0b0031;
		public static final int ChordMode=0x7f0b0032;
		public static final int ChordModeValue=0x7f0b0033;
		public static final int ChordSynchro=0x7f0b0034;
		public static final int ChordSynchroValue=0x7f0b0035;
		public static final int ChordQuality=0x7f0b0036;
		public static final int ChordQualityValue=0x7f0b0037;
		public static final int MicSource=0x7f0b0038;
		public static final int MicSourceValue=0x7f0b0039;
		public static final int Channels=0x7f0b003a;
		public static final int ChannelsValue=0x7f0b003b;
		public static final int RecorderBitrate=0x7f0b003c;
		public static final int RecorderBitrateValue=0x7f0b003d;
		public static final int RecorderSamplerate=0x7f0b003e;
		public static final int RecorderSamplerateValue=0x7f0b003f;
		/**
		 * RecorderSource, at entry 0x4c, is the only array here without a Value partner. Index-based
		 * pairing does not apply to it.
		 */
		public static final int RecorderSource=0x7f0b004c;
		public static final int MP3Quality=0x7f0b0040;
		public static final int MP3QualityValue=0x7f0b0041;
		public static final int MixerType=0x7f0b0042;
		public static final int MixerTypeValue=0x7f0b0043;
		public static final int GlobalReverbLevel=0x7f0b0044;
		public static final int GlobalReverbLevelValue=0x7f0b0045;
		public static final int Samplerate=0x7f0b0046;
		public static final int SamplerateValue=0x7f0b0047;
		public static final int Performance=0x7f0b0048;
		public static final int PerformanceValue=0x7f0b0049;
		public static final int LowLatencyMethod=0x7f0b004a;
		public static final int LowLatencyMethodValue=0x7f0b004b;
		public static final int Vibrate=0x7f0b0002;
		public static final int VibrateValue=0x7f0b0003;
		public static final int VibrateTime=0x7f0b0004;
		public static final int VibrateTimeValue=0x7f0b0005;
		public static final int MonitorContrast=0x7f0b0006;
		public static final int MonitorContrastValue=0x7f0b0007;
	}

	/**
	 * This class declares no attribute ids, so nothing in the program can refer to an attribute
	 * through it.
	 */
	public static final class attr {
	}

	/**
	 * Color ids use type byte 0x07, numbered from 0 in the order cyan, gray, green.
	 */
	public static final class color {
		public static final int cyan=0x7f070000;
		public static final int gray=0x7f070001;
		public static final int green=0x7f070002;
	}

	/**
	 * Dimension ids use type byte 0x08. The two margins hold entries 0 and 1.
	 */
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f080000;
		public static final int activity_vertical_margin=0x7f080001;
	}

	/**
	 * Drawable ids use type byte 0x02. Entries increase in strict alphabetical order of the field
	 * names, from apps at 0x0000 to tab_selected at 0x00b0, so adding a drawable shifts the ids of
	 * every name that sorts after it.
	 */
	public static final class drawable {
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

	/**
	 * View ids use type byte 0x0d. Fields are sorted alphabetically here, but the entry numbers are
	 * not. For example, imgControl is 0x0000 while action_about is 0x0038.
	 */
	public static final class id {
		/**
		 * The action_ ids occupy 0x35 to 0x39 and are the highest in the class.
		 */
		public static final int action_about=0x7f0d0038;
		public static final int action_data=0x7f0d0036;
		public static final int action_exit=0x7f0d0039;
		public static final int action_settings=0x7f0d0035;
		public static final int action_skin=0x7f0d0037;
		public static final int back=0x7f0d002b;
		public static final int bemol=0x7f0d0026;
		/**
		 * button1 (0x1e) has a higher entry than button2 (0x1d), so the numbering does not follow the
		 * digits in the names.
		 */
		public static final int button=0x7f0d0031;
		public static final int button1=0x7f0d001e;
		public static final int button2=0x7f0d001d;
		public static final int button3=0x7f0d0020;
		public static final int checkbox=0x7f0d0021;
		public static final int data_creator=0x7f0d0010;
		public static final int data_filter=0x7f0d000c;
		public static final int data_filter_creator=0x7f0d000f;
		public static final int data_filter_genre=0x7f0d000d;
		public static final int data_filter_type=0x7f0d000e;
		public static final int data_free=0x7f0d000a;
		public static final int data_list=0x7f0d0011;
		public static final int data_premium=0x7f0d000b;
		public static final int diez=0x7f0d002a;
		public static final int edit=0x7f0d0025;
		/**
		 * The edit_ and text_ ids for album, artist, comment, genre and title alternate in the range
		 * 0x12 to 0x1b. Each text_ id comes directly before its matching edit_ id.
		 */
		public static final int edit_album=0x7f0d0015;
		public static final int edit_artist=0x7f0d0019;
		public static final int edit_comment=0x7f0d001b;
		public static final int edit_genre=0x7f0d0017;
		public static final int edit_title=0x7f0d0013;
		/**
		 * An id named icon also exists in R.drawable, with a different value. The two must not be
		 * swapped, because view lookup and image loading expect different types.
		 */
		public static final int icon=0x7f0d001c;
		public static final int imageView1=0x7f0d0007;
		public static final int imgControl=0x7f0d0000;
		public static final int imgKeyboard=0x7f0d0001;
		public static final int koron=0x7f0d0027;
		public static final int menu=0x7f0d002e;
		public static final int natural=0x7f0d0028;
		public static final int paired_devices=0x7f0d0009;
		public static final int path=0x7f0d002d;
		public static final int progress=0x7f0d001f;
		public static final int seekbar=0x7f0d0023;
		public static final int sori=0x7f0d0029;
		public static final int storage=0x7f0d0030;
		/**
		 * tab1 to tab3 are consecutive entries, 0x32 to 0x34.
		 */
		public static final int tab1=0x7f0d0032;
		public static final int tab2=0x7f0d0033;
		public static final int tab3=0x7f0d0034;
		public static final int text=0x7f0d0024;
		public static final int textView1=0x7f0d0002;
		public static final int textView2=0x7f0d0003;
		public static final int textView3=0x7f0d0004;
		public static final int textView4=0x7f0d0005;
		public static final int textView5=0x7f0d0006;
		public static final int text_album=0x7f0d0014;
		public static final int text_artist=0x7f0d0018;
		public static final int text_comment=0x7f0d001a;
		public static final int text_genre=0x7f0d0016;
		public static final int text_title=0x7f0d0012;
		public static final int title=0x7f0d002c;
		public static final int title_paired_devices=0x7f0d0008;
		public static final int up=0x7f0d002f;
		public static final int value=0x7f0d0022;
	}

	/**
	 * Layout ids use type byte 0x03. Entries follow alphabetical order of the names, from
	 * activity_main at 0 to ttl_tab at 0x14.
	 */
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int activity_splash=0x7f030001;
		public static final int device_list=0x7f030002;
		public static final int device_name=0x7f030003;
		public static final int layout_data=0x7f030004;
		public static final int layout_info=0x7f030005;
		public static final int lst_data=0x7f030006;
		public static final int lst_file=0x7f030007;
		public static final int lst_full=0x7f030008;
		public static final int lst_fx=0x7f030009;
		public static final int lst_section=0x7f03000a;
		public static final int lst_simple=0x7f03000b;
		public static final int lst_sku=0x7f03000c;
		public static final int lst_system=0x7f03000d;
		public static final int lst_track=0x7f03000e;
		public static final int lst_volume=0x7f03000f;
		public static final int ttl_2buttons=0x7f030010;
		/**
		 * The name ttl_filedilaog is spelled this way in the resource itself, so code must use this
		 * exact spelling.
		 */
		public static final int ttl_filedilaog=0x7f030011;
		public static final int ttl_loop=0x7f030012;
		public static final int ttl_simple=0x7f030013;
		public static final int ttl_tab=0x7f030014;
	}

	/**
	 * Menu ids use type byte 0x0c. main is entry 0 and splash is entry 1.
	 */
	public static final class menu {
		public static final int main=0x7f0c0000;
		public static final int splash=0x7f0c0001;
	}

	/**
	 * Raw ids use type byte 0x06. c3 to c9 are seven consecutive entries from 0x0000 to 0x0006, and
	 * the two metronome sounds follow at 0x0007 and 0x0008.
	 */
	public static final class raw {
		/**
		 * Offsetting from c3 reaches c9 at +6. Anything past +6 would land on the metronome resources
		 * instead.
		 */
		public static final int c3=0x7f060000;
		public static final int c4=0x7f060001;
		public static final int c5=0x7f060002;
		public static final int c6=0x7f060003;
		public static final int c7=0x7f060004;
		public static final int c8=0x7f060005;
		public static final int c9=0x7f060006;
		public static final int metronome0=0x7f060007;
		public static final int metronome1=0x7f060008;
	}

	/**
	 * String ids use type byte 0x09. Fields are sorted alphabetically, but entry numbers follow a
	 * different order. For example, null_string is entry 0 and app_name is 0x24.
	 */
	public static final class string {
		public static final int action_about=0x7f090028;
		public static final int action_data=0x7f090027;
		public static final int action_exit=0x7f090029;
		public static final int action_help=0x7f090026;
		public static final int action_settings=0x7f090025;
		/**
		 * The ad_ strings occupy 0x124 to 0x126. data_creator, at 0x12a, is also in this high range,
		 * apart from the other data_ names.
		 */
		public static final int ad_free=0x7f090124;
		public static final int ad_message=0x7f090126;
		public static final int ad_remove=0x7f090125;
		public static final int add=0x7f090016;
		public static final int alert=0x7f09011c;
		public static final int alert_download_data=0x7f09011e;
		/**
		 * alert_es (0x0d) is far below the other alert_ strings, which run from 0x11c to 0x123.
		 */
		public static final int alert_es=0x7f09000d;
		public static final int alert_overwrite=0x7f090123;
		public static final int alert_quit=0x7f09011f;
		public static final int alert_remove_unused=0x7f090122;
		public static final int alert_save=0x7f09011d;
		public static final int alert_speaker=0x7f090120;
		public static final int alert_speaker_internal=0x7f090121;
		public static final int app_name=0x7f090024;
		public static final int cancel=0x7f09000e;
		public static final int close=0x7f090012;
		public static final int data_creator=0x7f09012a;
		public static final int dialog_add=0x7f0900ec;
		public static final int dialog_bemol=0x7f0900e3;
		public static final int dialog_change=0x7f0900a0;
		public static final int dialog_connect=0x7f0900fa;
		public static final int dialog_custom=0x7f0900a4;
		public static final int dialog_default=0x7f0900a7;
		public static final int dialog_default_folder=0x7f090004;
		public static final int dialog_diez=0x7f0900e7;
		public static final int dialog_disconnect=0x7f0900fb;
		public static final int dialog_dont_show=0x7f0900f1;
		public static final int dialog_down=0x7f0900f8;
		public static final int dialog_download_data=0x7f0900ed;
		public static final int dialog_download_extract=0x7f0900f0;
		public static final int dialog_download_from_website=0x7f0900ef;
		public static final int dialog_download_more=0x7f09000a;
		public static final int dialog_downloading=0x7f0900ee;
		/**
		 * The dialog_ strings mostly run from 0xa0 upward. dialog_default_folder,
		 * dialog_download_more, dialog_file_manager, dialog_install and several others are low entries
		 * near 0x00 to 0x0c.
		 */
		public static final int dialog_error=0x7f09009f;
		public static final int dialog_file_manager=0x7f090008;
		public static final int dialog_good_news=0x7f0900fe;
		public static final int dialog_info_album=0x7f0900f3;
		public static final int dialog_info_artist=0x7f0900f5;
		public static final int dialog_info_comment=0x7f0900f6;
		public static final int dialog_info_genre=0x7f0900f4;
		public static final int dialog_info_title=0x7f0900f2;
		public static final int dialog_install=0x7f090009;
		public static final int dialog_instrument=0x7f0900ac;
		public static final int dialog_instrument_list=0x7f0900ae;
		public static final int dialog_instrument_load=0x7f0900af;
		public static final int dialog_instrument_save=0x7f0900b0;
		public static final int dialog_instruments=0x7f0900ad;
		/**
		 * The name dialog_keybaord is spelled this way in the resource, and code must reference it
		 * exactly.
		 */
		public static final int dialog_keybaord=0x7f0900e9;
		public static final int dialog_keyboard_tracks=0x7f0900bf;
		public static final int dialog_koron=0x7f0900e4;
		public static final int dialog_list=0x7f0900a3;
		public static final int dialog_load_file=0x7f0900d4;
		public static final int dialog_log=0x7f0900fd;
		public static final int dialog_loop=0x7f0900a8;
		public static final int dialog_loop_state=0x7f0900a9;
		public static final int dialog_menu=0x7f090003;
		public static final int dialog_microphone=0x7f0900ea;
		public static final int dialog_minimize=0x7f0900e2;
		public static final int dialog_more=0x7f0900a1;
		public static final int dialog_natural=0x7f0900e5;
		public static final int dialog_new=0x7f0900a5;
		public static final int dialog_normal=0x7f0900aa;
		public static final int dialog_open=0x7f0900cc;
		public static final int dialog_open_as_instrument=0x7f0900cd;
		public static final int dialog_open_defaultset=0x7f0900c4;
		public static final int dialog_open_music=0x7f0900c2;
		public static final int dialog_open_new=0x7f0900c1;
		public static final int dialog_open_original=0x7f0900cb;
		public static final int dialog_open_set=0x7f0900c3;
		public static final int dialog_options=0x7f0900a2;
		public static final int dialog_permission=0x7f09000b;
		public static final int dialog_play=0x7f0900cf;
		public static final int dialog_play_audio=0x7f0900d8;
		public static final int dialog_play_first=0x7f0900d5;
		public static final int dialog_play_here=0x7f0900d6;
		public static final int dialog_play_show=0x7f0900d7;
		public static final int dialog_play_stop=0x7f0900d0;
		public static final int dialog_quit=0x7f0900e1;
		public static final int dialog_record=0x7f0900d1;
		public static final int dialog_record_audio=0x7f0900dd;
		public static final int dialog_record_clear=0x7f0900d9;
		public static final int dialog_record_end=0x7f0900dc;
		public static final int dialog_record_first=0x7f0900da;
		public static final int dialog_record_here=0x7f0900db;
		public static final int dialog_record_mic=0x7f0900e0;
		public static final int dialog_record_sound=0x7f0900df;
		public static final int dialog_record_source=0x7f0900de;
		public static final int dialog_remove=0x7f0900a6;
		public static final int dialog_remove_all=0x7f0900eb;
		public static final int dialog_rename=0x7f0900f9;
		public static final int dialog_save=0x7f0900ce;
		public static final int dialog_save_default=0x7f0900ca;
		public static final int dialog_save_export_mp3=0x7f0900c7;
		public static final int dialog_save_export_wave=0x7f0900c8;
		public static final int dialog_save_file=0x7f0900d3;
		public static final int dialog_save_info=0x7f0900c6;
		public static final int dialog_save_music=0x7f0900c5;
		public static final int dialog_save_set=0x7f0900c9;
		public static final int dialog_search=0x7f090005;
		public static final int dialog_select_folder=0x7f090007;
		public static final int dialog_select_model=0x7f0900fc;
		public static final int dialog_share=0x7f0900d2;
		public static final int dialog_show_me=0x7f09000c;
		public static final int dialog_skin=0x7f0900b5;
		public static final int dialog_sori=0x7f0900e6;
		public static final int dialog_sound=0x7f0900e8;
		public static final int dialog_storage=0x7f090001;
		public static final int dialog_style=0x7f0900b6;
		/**
		 * dialog_style_Instruments is the only name here with a capital letter in its suffix. Resource
		 * names are case-sensitive.
		 */
		public static final int dialog_style_Instruments=0x7f0900c0;
		public static final int dialog_style_convert=0x7f0900bb;
		public static final int dialog_style_create=0x7f0900bc;
		public static final int dialog_style_load=0x7f0900ba;
		public static final int dialog_style_section=0x7f0900b8;
		public static final int dialog_style_sections=0x7f0900b9;
		public static final int dialog_style_track=0x7f0900bd;
		public static final int dialog_styles=0x7f0900b7;
		public static final int dialog_system=0x7f0900ab;
		public static final int dialog_track=0x7f0900b1;
		public static final int dialog_track_clear=0x7f0900b2;
		public static final int dialog_track_load=0x7f0900b3;
		public static final int dialog_track_save=0x7f0900b4;
		public static final int dialog_up=0x7f0900f7;
		public static final int dialog_up_folder=0x7f090002;
		public static final int dialog_wave_track=0x7f0900be;
		public static final int dialog_write_sd=0x7f090006;
		public static final int message_error_download_list=0x7f09011a;
		public static final int message_internet_check=0x7f090119;
		public static final int message_midi=0x7f09011b;
		public static final int message_processing=0x7f090116;
		public static final int message_remove_track=0x7f090117;
		public static final int message_sts_empty=0x7f090118;
		public static final int no=0x7f090011;
		public static final int none_paired=0x7f09001a;
		public static final int null_string=0x7f090000;
		public static final int ok=0x7f09000f;
		public static final int password_enter=0x7f090127;
		public static final int password_incorrect=0x7f090129;
		public static final int password_unlock=0x7f090128;
		public static final int policy=0x7f090018;
		public static final int remove=0x7f090017;
		public static final int retry=0x7f090013;
		public static final int select_device=0x7f090019;
		/**
		 * Each setting_ label that has a _sum partner is immediately followed by it, one entry higher.
		 * For example, setting_auto_save is 0x2c and setting_auto_save_sum is 0x2d.
		 */
		public static final int setting_auto_save=0x7f09002c;
		public static final int setting_auto_save_sum=0x7f09002d;
		public static final int setting_back_exit=0x7f09002e;
		public static final int setting_back_exit_sum=0x7f09002f;
		public static final int setting_black_area=0x7f09004e;
		public static final int setting_black_area_sum=0x7f09004f;
		/**
		 * setting_black_size, at 0x50, has no _sum partner, unlike the black_area entry before it.
		 */
		public static final int setting_black_size=0x7f090050;
		public static final int setting_buffer=0x7f09009d;
		public static final int setting_chord=0x7f090085;
		public static final int setting_chord_inst=0x7f090089;
		public static final int setting_chord_inst_sum=0x7f09008a;
		public static final int setting_chord_mode=0x7f090086;
		public static final int setting_chord_quality=0x7f090088;
		public static final int setting_chord_synchro=0x7f090087;
		public static final int setting_connection=0x7f09006f;
		public static final int setting_controls=0x7f09005d;
		public static final int setting_drag_pitch=0x7f09006e;
		public static final int setting_fade=0x7f09005e;
		public static final int setting_fade_delay=0x7f090060;
		public static final int setting_fade_speed=0x7f09005f;
		public static final int setting_global_reverb=0x7f090099;
		public static final int setting_hk=0x7f09003c;
		public static final int setting_hk_back=0x7f09003d;
		public static final int setting_hk_menu=0x7f09003e;
		public static final int setting_interface=0x7f09002a;
		public static final int setting_key_count=0x7f090046;
		public static final int setting_key_quality=0x7f09004a;
		public static final int setting_key_show=0x7f090048;
		public static final int setting_key_show_sum=0x7f09004b;
		public static final int setting_key_start=0x7f090047;
		public static final int setting_key_text=0x7f090049;
		public static final int setting_keyboard=0x7f090045;
		public static final int setting_language=0x7f09002b;
		public static final int setting_light=0x7f09005a;
		public static final int setting_light_speed=0x7f09005c;
		public static final int setting_light_type=0x7f09005b;
		public static final int setting_lowlatency_method=0x7f09009e;
		public static final int setting_memory_check=0x7f090038;
		public static final int setting_memory_check_sum=0x7f090039;
		public static final int setting_metronome=0x7f090067;
		public static final int setting_metronome_level=0x7f090069;
		public static final int setting_metronome_volume=0x7f090068;
		public static final int setting_metronome_x=0x7f09006a;
		public static final int setting_metronome_y=0x7f09006b;
		public static final int setting_mic=0x7f09008c;
		public static final int setting_mic_channels=0x7f09008e;
		public static final int setting_mic_record=0x7f09008b;
		public static final int setting_mic_source=0x7f09008d;
		public static final int setting_midi=0x7f090073;
		public static final int setting_midi_aftertouch=0x7f090075;
		public static final int setting_midi_direction=0x7f090076;
		public static final int setting_midi_liveoctave=0x7f090079;
		public static final int setting_midi_liveoctave_sum=0x7f09007a;
		public static final int setting_midi_sensitivity=0x7f090074;
		public static final int setting_midi_skin=0x7f090077;
		public static final int setting_midi_skin_sum=0x7f090078;
		public static final int setting_mixer=0x7f090095;
		public static final int setting_mixer_music=0x7f090096;
		public static final int setting_mixer_rhythm=0x7f090098;
		public static final int setting_mixer_wave=0x7f090097;
		public static final int setting_monitor=0x7f090051;
		public static final int setting_monitor_colored=0x7f090054;
		public static final int setting_monitor_colored_sum=0x7f090055;
		public static final int setting_monitor_contrast=0x7f090052;
		public static final int setting_monitor_drumkit=0x7f090058;
		public static final int setting_monitor_drumkit_sum=0x7f090059;
		public static final int setting_monitor_tab=0x7f090056;
		public static final int setting_monitor_tab_sum=0x7f090057;
		public static final int setting_monitor_timeout=0x7f090053;
		public static final int setting_native_process=0x7f09009b;
		public static final int setting_native_process_sum=0x7f09009c;
		public static final int setting_orientation=0x7f090034;
		public static final int setting_orientation_sum=0x7f090035;
		public static final int setting_output_sound=0x7f090094;
		public static final int setting_partial_load=0x7f09003a;
		public static final int setting_partial_load_sum=0x7f09003b;
		public static final int setting_path=0x7f09003f;
		public static final int setting_path_filedialog=0x7f090041;
		public static final int setting_path_filedialog_sum=0x7f090042;
		public static final int setting_path_root=0x7f090040;
		public static final int setting_pc=0x7f090070;
		public static final int setting_pc_skin=0x7f090071;
		public static final int setting_pc_skin_sum=0x7f090072;
		public static final int setting_pitchbend=0x7f090061;
		public static final int setting_pitchbend_lock=0x7f090063;
		public static final int setting_pitchbend_lock_sum=0x7f090064;
		public static final int setting_pitchbend_range=0x7f090062;
		public static final int setting_recorder=0x7f09008f;
		public static final int setting_recorder_bitrate=0x7f090091;
		public static final int setting_recorder_channels=0x7f090090;
		public static final int setting_recorder_quality=0x7f090093;
		public static final int setting_recorder_samplerate=0x7f090092;
		public static final int setting_rhythm=0x7f09007c;
		public static final int setting_rhythm_change_method=0x7f090082;
		public static final int setting_rhythm_chord=0x7f09007b;
		public static final int setting_rhythm_loop_double=0x7f090083;
		public static final int setting_rhythm_loop_double_sum=0x7f090084;
		public static final int setting_rhythm_loop_multi=0x7f09007f;
		public static final int setting_rhythm_loop_multi_sum=0x7f090080;
		public static final int setting_rhythm_loop_scale=0x7f090081;
		public static final int setting_rhythm_loop_tempo=0x7f09007d;
		public static final int setting_rhythm_loop_tempo_sum=0x7f09007e;
		public static final int setting_ribbon=0x7f090065;
		public static final int setting_ribbon_range=0x7f090066;
		/**
		 * setting_rotate and setting_rotate_sum (0x12b, 0x12c) are the two highest string entries.
		 * They sit apart from setting_rotation (0x32, 0x33).
		 */
		public static final int setting_rotate=0x7f09012b;
		public static final int setting_rotate_sum=0x7f09012c;
		public static final int setting_rotation=0x7f090032;
		public static final int setting_rotation_sum=0x7f090033;
		public static final int setting_samplerate=0x7f09009a;
		public static final int setting_screen_on=0x7f090036;
		public static final int setting_screen_on_sum=0x7f090037;
		public static final int setting_shake_pitch=0x7f09006d;
		public static final int setting_shakedrag=0x7f09006c;
		public static final int setting_stop_change=0x7f090030;
		public static final int setting_stop_change_sum=0x7f090031;
		public static final int setting_touch_response=0x7f09004c;
		public static final int setting_touch_response_sum=0x7f09004d;
		public static final int setting_vibrate=0x7f090043;
		public static final int setting_vibrate_time=0x7f090044;
		/**
		 * sku_0 to sku_11 occupy 0x109 to 0x114 in numeric order. Sorting the names as strings places
		 * sku_10 and sku_11 after sku_1, so the field order does not match the numbers.
		 */
		public static final int sku_0=0x7f090109;
		public static final int sku_1=0x7f09010a;
		/**
		 * sku_10 is sku_0 + 10 (0x113) even though it is declared third. Offset arithmetic from sku_0
		 * covers indices 0 to 11.
		 */
		public static final int sku_10=0x7f090113;
		public static final int sku_11=0x7f090114;
		public static final int sku_2=0x7f09010b;
		public static final int sku_3=0x7f09010c;
		public static final int sku_4=0x7f09010d;
		public static final int sku_5=0x7f09010e;
		public static final int sku_6=0x7f09010f;
		public static final int sku_7=0x7f090110;
		public static final int sku_8=0x7f090111;
		public static final int sku_9=0x7f090112;
		/**
		 * sku_active_temp, at 0x115, directly follows sku_11. It is the next entry, not part of the
		 * numbered run.
		 */
		public static final int sku_active_temp=0x7f090115;
		/**
		 * The sku_error_ entries are not in alphabetical order by value. code is 0x104, settingup
		 * 0x105, query 0x106, purchase 0x107 and uninstall 0x108.
		 */
		public static final int sku_error_code=0x7f090104;
		public static final int sku_error_purchase=0x7f090107;
		public static final int sku_error_query=0x7f090106;
		public static final int sku_error_settingup=0x7f090105;
		public static final int sku_error_uninstall=0x7f090108;
		public static final int sku_market_app=0x7f090102;
		public static final int sku_market_download=0x7f090103;
		public static final int sku_market_id=0x7f090101;
		public static final int sku_offline_code=0x7f0900ff;
		public static final int sku_offline_have=0x7f090100;
		public static final int start=0x7f090014;
		public static final int stop=0x7f090015;
		public static final int title_no_paired_devices=0x7f09001c;
		/**
		 * The title_ USB strings run from 0x1e to 0x23, directly after title_select_bluetooth_device
		 * at 0x1d.
		 */
		public static final int title_no_usb_devices_available=0x7f090021;
		public static final int title_no_usb_midi_input_available=0x7f090022;
		public static final int title_no_usb_midi_output_available=0x7f090023;
		public static final int title_paired_devices=0x7f09001b;
		public static final int title_select_bluetooth_device=0x7f09001d;
		public static final int title_select_usb_midi_device=0x7f09001e;
		public static final int title_select_usb_midi_input=0x7f09001f;
		public static final int title_select_usb_midi_output=0x7f090020;
		public static final int yes=0x7f090010;
	}

	/**
	 * Style ids use type byte 0x0a, numbered 0 to 2 in declaration order.
	 */
	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme=0x7f0a0001;
		public static final int NoAnimation=0x7f0a0002;
	}

	/**
	 * XML ids use type byte 0x05. setting0 to setting6 are entries 0 to 6, and setting_headers follows
	 * at 7.
	 */
	public static final class xml {
		/**
		 * setting0 + n reaches setting6 at n = 6. n = 7 would resolve to setting_headers rather than
		 * another settings page.
		 */
		public static final int setting0=0x7f050000;
		public static final int setting1=0x7f050001;
		public static final int setting2=0x7f050002;
		public static final int setting3=0x7f050003;
		public static final int setting4=0x7f050004;
		public static final int setting5=0x7f050005;
		public static final int setting6=0x7f050006;
		public static final int setting_headers=0x7f050007;
	}
}
