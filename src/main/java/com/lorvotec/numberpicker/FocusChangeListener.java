/*
 * When a view loses focus, it passes the picker and that view to NumberPicker.access$700. Gaining
 * focus does nothing.
 */
package com.lorvotec.numberpicker;

import android.view.View;

final class FocusChangeListener
  implements View.OnFocusChangeListener
{
  final NumberPicker picker;
 
  FocusChangeListener(NumberPicker paramNumberPicker)
  {
    this.picker = paramNumberPicker;
  }
 
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      NumberPicker.access$700(this.picker, paramView);
      return;
    }
  }
}
