package com.lorvotec.numberpicker;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.BirthdaySetActivity;

/**
 * The number pickers of the birthday date dialog: arrows step and wrap, typed text commits or reverts.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTimerSettingsPickerTest {

	@Test
	public void birthdayDatePickerStepsWrapsAndTakesTypedValues() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirthdaySetActivity.class)
				.putExtra("name", "Tom").putExtra("month", 12).putExtra("day", 5);
		BirthdaySetActivity activity = Robolectric.buildActivity(BirthdaySetActivity.class, intent).setup().get();
		Button date = (Button) activity.findViewById(R.id.birthday_date);
		date.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		NumberPicker month = (NumberPicker) dialog.findViewById(R.id.month);
		month.getChildAt(0).performClick(); // December wraps round to January
		month.getChildAt(2).performClick();
		month.getChildAt(2).performClick(); // and back over December to November
		NumberPicker day = (NumberPicker) dialog.findViewById(R.id.day);
		type((EditText) day.getChildAt(1), "9");
		assertEquals("9", day.textView.getText().toString());
		type((EditText) day.getChildAt(1), "xyz"); // not a day: reverts
		assertEquals("9", day.textView.getText().toString());
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals(activity.getString(R.string.s_birthday_date) + ": " + activity.getString(R.string.s_birthday_gregorian) + " 11/9",
				date.getText().toString());
	}

	/** Types into a picker and leaves it, as moving to the next field does. */
	static void type(EditText input, String text) {
		input.requestFocus();
		input.setText(text);
		input.clearFocus();
	}
}
