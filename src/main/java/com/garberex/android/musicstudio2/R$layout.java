package com.garberex.android.musicstudio2;

/**
 * Layout ids use type byte 0x03. Entries follow alphabetical order of the names, from
 * activity_main at 0 to ttl_tab at 0x14.
 */
public final class R$layout {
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
