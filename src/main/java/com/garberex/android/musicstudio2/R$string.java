package com.garberex.android.musicstudio2;

/**
 * String ids use type byte 0x09. Fields are sorted alphabetically, but entry numbers follow a
 * different order. For example, null_string is entry 0 and app_name is 0x24.
 */
public final class R$string {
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
