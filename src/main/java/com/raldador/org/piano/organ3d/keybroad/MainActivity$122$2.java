package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

final class MainActivity$122$2
  implements View.OnClickListener
{
  final MainActivity$122 this$1;
  private final TextView val$sub;
  private final int val$position;
  
  MainActivity$122$2(MainActivity$122 param122, TextView paramTextView, int paramInt)
  {
    this.this$1 = param122;
    this.val$sub = paramTextView;
    this.val$position = paramInt;
  }
  
  /**
   * Row labels must stay in the order volume, balance, tune, because the adapter matches on that
   * row index.
   */
  public final void onClick(View paramView)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add("Volume");
    localArrayList.add("L/R Balance (Stereo)");
    localArrayList.add("Tune/Tempo");
    MainActivity$122$2$1 localAdapter = new MainActivity$122$2$1(this, this.this$1.activity.dialogContext, localArrayList, this.val$position);
    ImageButton localImageButton = (ImageButton)MainActivity.showLoopTitleDialog(this.this$1.activity, (String)this.val$sub.getText(), this.this$1.activity.soundListColor, localAdapter).findViewById(2131558449);
    // The header button shows the sound's current mode before any switch.
    if (this.this$1.activity.player.getSampleNote(this.val$position) == 0) {
      localImageButton.setBackgroundColor(0);
    } else {
      localImageButton.setBackgroundResource(R.color.green);
    }
    localImageButton.setOnClickListener(new MainActivity$122$2$2(this, this.val$position, localImageButton));
  }
}
