/*
 * Ends a button's repeat run when it is released by clearing the incrementing or decrementing flag
 * that LongClickListener sets. Releases from any other view are ignored.
 */
package com.lorvotec.numberpicker;

import android.view.View;

final class ButtonUpHandler
  implements NumberPickerButton.OnButtonUpListener
{
  final NumberPicker picker;
 
  ButtonUpHandler(NumberPicker paramNumberPicker)
  {
    this.picker = paramNumberPicker;
  }
 
  @Override
  public final void onButtonUp(View paramView)
  {
    if (this.picker.incrementButton == paramView)
    {
      this.picker.incrementing = false;
      return;
    }
    if (this.picker.decrementButton == paramView)
    {
      this.picker.decrementing = false;
      return;
    }
  }
}
