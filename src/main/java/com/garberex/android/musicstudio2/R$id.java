package com.garberex.android.musicstudio2;

/**
 * View ids use type byte 0x0d. Fields are sorted alphabetically here, but the entry numbers are
 * not. For example, imgControl is 0x0000 while action_about is 0x0038.
 */
public final class R$id {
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
	 * An id named icon also exists in R$drawable, with a different value. The two must not be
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
