/*
 * Holds the playback state of one voice as package-visible fields that other code reads and writes
 * directly. The fields cover key and pitch values, left and right volumes in int and float forms,
 * counters for key repeat, key connection and pitch and volume shake, pedal settings, the sample
 * in use and a 64-bit position. copyFrom overwrites this state with another channel's. The whole
 * object is handed to the native NMusic.ChannelProcess together with sample memory and mix arrays.
 */
package com.garberex.android.music3;

public class Channel {
  int ID;
  int Event;
  int Key;
  int BaseKey;
  int Length;
  int PitchMove;
  int Pitch;
  int iPitch;
  float dPitch;
  float diPitch;
  float dPitchChangeValue;
  int VolumeL;
  int VolumeR;
  int iFirstVolumeL;
  int iFirstVolumeR;
  int iVolumeL;
  int iVolumeR;
  float dVolumeL;
  float dVolumeR;
  float diVolumeL;
  float diVolumeR;
  float dVolumeSubValue;
  float dVolumeStarter;
  int iKeyRepeatStart;
  int iKeyRepeatCount;
  int iKeyConnectionStart;
  int iKeyConnectionPitch;
  int iKeyConnectionSpeed;
  int iPitchShakeStart;
  int iPitchShakeCount;
  int iVolumeShakeStart;
  int iVolumeShakeCount;
  int Stability;
  boolean AutoClose;
  int PedalMode;
  int Pedal;
  /**
   * copyFrom copies only this reference, so a channel and the channel copied from it play from the
   * same SampleData object.
   */
  SampleData InstSec;
  boolean Close;
  long Position;
  boolean ForceLoop;
  boolean EffectAllow;

  /**
   * Copies source's state into this channel one field at a time, assigning each primitive and the
   * InstSec reference directly.
   */
  public final void copyFrom(Channel source) {
    VolumeL = 0;
    VolumeR = 0;
    iVolumeL = 0;
    iVolumeR = 0;
    dVolumeL = 0;
    dVolumeR = 0;
    diVolumeL = 0;
    diVolumeR = 0;
    ID = source.ID;
    Event = source.Event;
    Key = source.Key;
    BaseKey = source.BaseKey;
    Length = source.Length;
    PitchMove = source.PitchMove;
    Pitch = source.Pitch;
    iPitch = source.iPitch;
    dPitch = source.dPitch;
    diPitch = source.diPitch;
    dPitchChangeValue = source.dPitchChangeValue;
    VolumeL = source.VolumeL;
    VolumeR = source.VolumeR;
    iFirstVolumeL = source.iFirstVolumeL;
    iFirstVolumeR = source.iFirstVolumeR;
    iVolumeL = source.iVolumeL;
    iVolumeR = source.iVolumeR;
    dVolumeL = source.dVolumeL;
    dVolumeR = source.dVolumeR;
    diVolumeL = source.diVolumeL;
    diVolumeR = source.diVolumeR;
    dVolumeSubValue = source.dVolumeSubValue;
    dVolumeStarter = source.dVolumeStarter;
    iKeyRepeatStart = source.iKeyRepeatStart;
    iKeyRepeatCount = source.iKeyRepeatCount;
    iKeyConnectionStart = source.iKeyConnectionStart;
    iKeyConnectionPitch = source.iKeyConnectionPitch;
    iKeyConnectionSpeed = source.iKeyConnectionSpeed;
    iPitchShakeStart = source.iPitchShakeStart;
    iPitchShakeCount = source.iPitchShakeCount;
    iVolumeShakeStart = source.iVolumeShakeStart;
    iVolumeShakeCount = source.iVolumeShakeCount;
    Stability = source.Stability;
    AutoClose = source.AutoClose;
    PedalMode = source.PedalMode;
    Pedal = source.Pedal;
    InstSec = source.InstSec;
    Close = source.Close;
    Position = source.Position;
    EffectAllow = source.EffectAllow;
  }
}
