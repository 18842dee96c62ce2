package com.garberex.android.musicstudio2;

/**
 * Array ids share type byte 0x0b. Each setting has a label array at an even entry and a matching
 * Value array at the next odd entry. For example, Locale is 0x0000 and LocaleValue is 0x0001. Code
 * that pairs labels with values by index relies on the two arrays being the same length.
 */
public final class R$array {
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
