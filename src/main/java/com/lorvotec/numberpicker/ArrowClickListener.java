/*
 * Handles taps on the picker's increment and decrement buttons. It first passes the picker and its
 * input text view to NumberPicker.access$700, then moves the current value up or down by one.
 */
package com.lorvotec.numberpicker;

import android.view.View;

final class ArrowClickListener
  implements View.OnClickListener
{
  final NumberPicker picker;
 
  ArrowClickListener(NumberPicker paramNumberPicker)
  {
    this.picker = paramNumberPicker;
  }
 
  @Override
  public final void onClick(View paramView)
  {
    NumberPicker.access$700(this.picker, this.picker.inputText);
    if (this.picker.incrementButton == paramView)
    {
      this.picker.changeCurrent(1 + this.picker.current);
      return;
    }
    if (this.picker.decrementButton == paramView)
    {
      this.picker.changeCurrent(-1 + this.picker.current);
      return;
    }
  }
}
