/*
 * On a long press of the increment or decrement button, it clears focus from the input text, sets
 * the matching direction flag and posts the picker's repeater to its handler. Every long press
 * returns true, so no click follows it.
 */
package com.lorvotec.numberpicker;

import android.view.View;

final class LongClickListener
  implements View.OnLongClickListener
{
  final NumberPicker picker;
 
  LongClickListener(NumberPicker paramNumberPicker)
  {
    this.picker = paramNumberPicker;
  }
 
  @Override
  public final boolean onLongClick(View paramView)
  {
    this.picker.inputText.clearFocus();
    if (this.picker.incrementButton == paramView)
    {
      this.picker.incrementing = true;
      this.picker.handler.post(this.picker.repeater);
      return true;
    }
    if (this.picker.decrementButton == paramView)
    {
      this.picker.decrementing = true;
      this.picker.handler.post(this.picker.repeater);
      return true;
    }
    return true;
  }
}
