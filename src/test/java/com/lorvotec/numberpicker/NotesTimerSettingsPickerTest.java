package com.lorvotec.numberpicker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The number picker of the date and time dialogs: arrows step and wrap, typed text commits or reverts.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTimerSettingsPickerTest {

	@Test
	public void arrowsWrapAndTypedValuesCommitOrRevert() {
		NumberPicker p = new NumberPicker(RuntimeEnvironment.getApplication());
		p.setRange(1, 12, new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });
		p.setCurrent(12);
		assertEquals("Dec", p.textView.getText().toString());
		p.incrementButton.performClick();
		assertEquals(1, p.getCurrent());
		p.decrementButton.performClick();
		assertEquals(12, p.getCurrent());
		p.inputText.setText("Mar");
		p.incrementButton.performClick();
		assertEquals(4, p.getCurrent());
		p.inputText.setText("xyz");
		NumberPicker.access$700(p, p.inputText);
		assertEquals(4, p.getCurrent());
		assertEquals("Apr", p.textView.getText().toString());

		// no labels: the numbers themselves
		p.setRange(0, 1, new String[] {});
		p.setCurrent(1);
		assertEquals("1", p.textView.getText().toString());
	}
}
