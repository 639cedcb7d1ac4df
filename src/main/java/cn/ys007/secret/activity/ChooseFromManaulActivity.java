/*
 * Form for adding one contact by hand, or for editing one passed in the "editData" extra. It
 * covers name, number, content setting, incoming-call setting, SMS reply text, bound SIM, birthday
 * reminder and notify sound. Each choice is held as an index into parallel title and value arrays
 * loaded from resources. The click handlers receive the activity and read or change its
 * package-visible fields. validateInput reads the form into those fields and, in edit mode, writes
 * them back into editData. The birthday and ringtone pickers report back through onActivityResult
 * with request codes 1 and 2.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableContacts;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.utils.SimManager.SimBackend;
import cn.ys007.secret.view.MessageDialog;

public class ChooseFromManaulActivity extends BaseActivity {
	/**
	 * The title arrays are shown on the buttons; the matching value arrays hold numbers as text,
	 * which are parsed into the stored settings.
	 */
	String[] contentTitles = null;
	String[] contentValues = null;
	String[] incallingTitles = null;
	String[] incallingValues = null;
	
	/**
	 * Three slots: index 0 means no binding, 1 and 2 are the two SIMs. simIds holds the IMSI for
	 * each slot and is empty for slot 0.
	 */
	String[] simTitles = null;
	String[] simIds = null;
	
	/**
	 * Indexes into the arrays above; all start at 0, the first entry.
	 */
	int contentIndex = 0;
	int incallingIndex = 0;
	int simIndex = 0;
	/**
	 * Stays empty when adding; in edit mode it is compared with both SIMs' IMSIs to choose
	 * simIndex.
	 */
	private String selectedSimId = "";
	String contactName = "";
	String normalizedNumber = "";
	/**
	 * Read from the form only when incallingIndex is 2; otherwise it keeps its previous value,
	 * which is empty at start.
	 */
	String smsContent = "";
	TableContacts.BirthdaySetting birthday = new TableContacts.BirthdaySetting();
	/**
	 * Empty means the default sound.
	 */
	String ringtoneUri = "";
	
	private TextView titleView = null;
	private ImageView backButton = null;
	EditText nameInput = null;
	EditText phoneInput = null; 
	EditText forgeNumberInput = null;
	private Button birthdayButton = null;
	private Button settingContentButton = null;
	private Button settingIncallingButton = null;
	EditText smsContentInput = null;
	TextView endcallTipView = null;
	TextView endcallBeepView = null;
	private Button notifySoundButton = null;
	Button bindSimButton = null;
	CheckBox delSysContactCheckBox = null;
	private Button saveButton = null;
	
	boolean editMode = false;
	/**
	 * The object taken from the intent; validateInput overwrites its fields in place.
	 */
	TableContacts.ContactData editData = null;

	/**
	 * Builds the button text. For example, calendarType 1, month 5 and day 12 give the birthday
	 * title, " : ", the lunar label, then "5" with the month suffix and "12" with the day suffix.
	 * Any other type uses the Gregorian label.
	 */
	private void updateBirthdayView() {
		String calendarType;
		if (birthday.calendarType == 1) {
			calendarType = getString(R.string.s_birthday_lunar);
		} else {
			calendarType = getString(R.string.s_birthday_gregorian);
		}
		String month = birthday.month + getString(R.string.s_month);
		String day = birthday.day + getString(R.string.s_day);
		birthdayButton.setText(getString(R.string.s_birthday_title) + " : " + calendarType + " " + month + day);
		// isLeapMonth is filled from the picker's "notifyEnable" extra, so the alarm icon appears
		// when that was set; the 50dp right padding leaves room for the 20dp icon.
		if (birthday.isLeapMonth) {
			Resources res = getResources();
			Drawable rd = res.getDrawable(R.drawable.alarm_clock);
			rd.setBounds(0, 0, SecretUtils.dipToPx(this, 20.0F), SecretUtils.dipToPx(this, 20.0F));
			birthdayButton.setPadding( birthdayButton.getPaddingLeft(), birthdayButton.getPaddingTop(), 
					SecretUtils.dipToPx(this, 50.0F), birthdayButton.getPaddingBottom());
			birthdayButton.setCompoundDrawables(null, null, rd, null );
		} else {
			birthdayButton.setCompoundDrawables(null, null, null, null );
		}
	}
	
	final void updateIncallingView( String value ) {
		settingIncallingButton.setText(getString(R.string.s_setting_incalling) + value);		
	}
	
	final void updateContentView( String value ) {
		settingContentButton.setText(getString(R.string.s_secret_content) + value);		
	}
	
	/**
	 * Looks up the title of the sound at the given URI. An empty URI, a failed query or a missing
	 * row all fall back to the default label and clear the ringtoneUri field.
	 */
	private void updateNotifySound( String ringtoneUri ) {
		String notifyName = null;
		if (ringtoneUri != null && ringtoneUri.length() > 0) {
			try {
				// Only the TITLE column is requested, and it is read at index 0.
				Cursor c = getContentResolver().query(Uri.parse(ringtoneUri), new String[] { MediaStore.Audio.Media.TITLE }, null, null, null);
				if (c != null) {
					if( c.moveToFirst() ) {
						notifyName = c.getString(0);
					}
	
					c.close();
				}
			} catch (Exception e) {
				// Failures are logged and treated as if no title was found.
				e.printStackTrace();
			}
		}
		if (notifyName != null && notifyName.length() > 0) {
			notifySoundButton.setText(getString(R.string.s_contact_notify_sound) + notifyName );
		} else {
			this.ringtoneUri = "";
			notifySoundButton.setText(getString(R.string.s_contact_notify_sound) + getString( R.string.s_default ));
		}
	}
	
	// Tells the user a global incalling setting is active and offers to change it
	static void showIncallGlobalTip(ChooseFromManaulActivity activity) {
		// Shows only when the "secret_call" preference is on and flag 64 is not set; the stored
		// "incalling_global" value indexes the operator label array.
		if (SecretApp.getInstance().getPreferences().getBoolean("secret_call", false)
				&& !SecretApp.getInstance().getFlagManager().hasFlag(64, false)) {
			String[] operators = activity.getResources().getStringArray(R.array.s_incall_global_operator);
			int globalIndex = SecretApp.getInstance().getPreferences().getInt("incalling_global");
			new MessageDialog(activity, activity.getString(R.string.s_incall_global_title),
					String.format(activity.getString(R.string.s_incall_global_exist), operators[globalIndex]),
					activity.getString(R.string.s_ok), activity.getString(R.string.s_incall_global_modify), null,
					new IncallGlobalModifyClick(activity)).show();
		}
	}
	
	// Reads and checks the input; in edit mode copies it into editData and finishes if nothing changed
	static boolean validateInput(ChooseFromManaulActivity activity) {
		// Each failing check shows a message and returns false. Checks run in this order: name,
		// number, SMS text (incalling index 2 only), then the edit-mode or duplicate check.
		boolean valid = false;
		activity.contactName = activity.nameInput.getEditableText().toString();
		if (activity.contactName.length() <= 0) {
			activity.showMessage(R.string.s_name_empty);
		} else {
			// The number is normalized before the check, so an input that normalizes to empty is
			// rejected.
			activity.normalizedNumber = PhoneDataManager.normalizeNumber(activity.phoneInput.getEditableText().toString());
			if (activity.normalizedNumber.length() <= 0) {
				activity.showMessage(R.string.s_phonenumber_empty);
			} else {
				if (activity.incallingIndex == 2) {
					activity.smsContent = activity.smsContentInput.getEditableText().toString();
					if (activity.smsContent.length() <= 0) {
						activity.showMessage(R.string.s_smscontent_empty);
						return valid;
					}
				}
				// If every field matches editData, the screen closes and false is returned, so the
				// caller saves nothing.
				if (activity.editMode) {
					// Setting values are compared as parsed integers, the SIM by its IMSI, and the
					// birthday by its string form.
					if (activity.contactName.equals(activity.editData.displayName)
							&& activity.normalizedNumber.equals(activity.editData.phoneNumber)
							&& Integer.parseInt(activity.contentValues[activity.contentIndex]) == activity.editData.settingContent
							&& Integer.parseInt(activity.incallingValues[activity.incallingIndex]) == activity.editData.settingIncalling
							&& activity.smsContent.equals(activity.editData.smsContent)
							&& activity.forgeNumberInput.getEditableText().toString().equals(activity.editData.forgePhoneNumber)
							&& activity.simIds[activity.simIndex].equals(activity.editData.bindImsi)
							&& activity.editData.birthday.equals(activity.birthday.toString())
							&& activity.editData.notifySound.equals(activity.ringtoneUri)) {
						activity.finish();
						return valid;
					}
					// The form is written back into editData only after the unchanged check has
					// failed.
					activity.editData.phoneNumber = activity.normalizedNumber;
					activity.editData.displayName = activity.contactName;
					activity.editData.settingContent = Integer.parseInt(activity.contentValues[activity.contentIndex]);
					activity.editData.settingIncalling = Integer.parseInt(activity.incallingValues[activity.incallingIndex]);
					activity.editData.smsContent = activity.smsContent;
					activity.editData.forgePhoneNumber = activity.forgeNumberInput.getEditableText().toString();
					activity.editData.bindImsi = activity.simIds[activity.simIndex];
					activity.editData.birthday = activity.birthday.toString();
					activity.editData.notifySound = activity.ringtoneUri;
				} else if (SecretApp.getInstance().getDataManager().containsContact(activity.normalizedNumber)) {
					activity.showMessage(R.string.s_already_exist);
					return valid;
				}
				// Reached in add mode when the number is new, or in edit mode when something
				// changed.
				valid = true;
			}
		}
		return valid;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from the birthday picker.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK && data != null) {
				Bundle b = data.getExtras();
				if (b != null) {
					birthday.calendarType = b.getInt("type");
					birthday.month = b.getInt("month");
					birthday.day = b.getInt("day");
					// minYear is reset to 0 on every pick.
					birthday.minYear = 0;
					birthday.dayOffset = b.getInt("notifyDay");
					birthday.hourOffset = b.getInt("notifyHour");
					birthday.minuteOffset = b.getInt("notifyMinute");
					// The "notifyEnable" extra goes into isLeapMonth, which updateBirthdayView
					// uses to show the alarm icon.
					birthday.isLeapMonth = b.getBoolean("notifyEnable");
					birthday.note = b.getString("content");
					updateBirthdayView();
				}
			}
		} else if (requestCode == 2) {
			// Request 2 is the system ringtone picker; a null picked URI is stored as empty, which
			// is shown as the default sound.
			if (resultCode == RESULT_OK && data != null) {
				Uri out = (Uri) data.getParcelableExtra( RingtoneManager.EXTRA_RINGTONE_PICKED_URI );
				if (out != null) {
					ringtoneUri = out.toString();
				} else {
					ringtoneUri = "";
				}
				// Passes the field itself; the call may clear it again if no title can be read.
				updateNotifySound(ringtoneUri);
			}
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_from_manaul);
        
        titleView = (TextView) findViewById(R.id.titleName);
        backButton = (ImageView) findViewById(R.id.back);
        nameInput = (EditText) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.phoneNumber);
        forgeNumberInput = (EditText) findViewById(R.id.forgePhoneNumber);
        birthdayButton = (Button) findViewById(R.id.birthday);
        settingContentButton = (Button) findViewById(R.id.settingContent);
        settingIncallingButton = (Button) findViewById(R.id.settingIncalling);
        smsContentInput = (EditText) findViewById(R.id.smsContent);
        // Default SMS text; edit mode replaces it only when the incoming-call index is 2.
        smsContentInput.setText(getString( R.string.s_default_sms_content) );
        endcallTipView = (TextView) findViewById(R.id.endcallTip);
        endcallBeepView = (TextView) findViewById(R.id.endcallBeep);
        notifySoundButton = (Button) findViewById(R.id.notifySound);
        bindSimButton = (Button) findViewById(R.id.bindSim);
        delSysContactCheckBox = (CheckBox) findViewById(R.id.delSysContact);
    	saveButton = (Button) findViewById(R.id.save);
    	
    	// Always hidden, yet validateInput still compares and saves its text, so in edit mode the
    	// stored forged number is kept.
    	forgeNumberInput.setVisibility( View.GONE );
        
        contentTitles = getResources().getStringArray( R.array.s_setting_content );
        contentValues = getResources().getStringArray( R.array.s_setting_content_value );
        // contentIndex is still 0 here; edit mode may change it below.
        updateContentView(contentTitles[contentIndex]);
        
        incallingTitles = getResources().getStringArray( R.array.s_setting_incalling );
        incallingValues = getResources().getStringArray( R.array.s_setting_incalling_value );
        updateIncallingView(incallingTitles[incallingIndex]);
        
        // Three empty slots keep simIds[simIndex] valid when fewer than two SIMs exist, since
        // validateInput reads it with simIndex 0.
        simTitles = new String[] {"", "", ""};
        simIds = new String[] {"", "", ""};
        
        backButton.setOnClickListener(new ChooseFromManualCancelClick(this));
        birthdayButton.setOnClickListener(new ChooseFromManualBirthdayClick(this));
        settingContentButton.setOnClickListener(new ContentPickerClick(this));
        settingIncallingButton.setOnClickListener(new ChooseFromManualTypeClick(this));
        
        SimBackend sb = SecretApp.getInstance().getSyncManager().getStrategy();
        // With no backend or fewer than two SIMs, the slots stay empty, no click handler is set,
        // and the button is hidden further down.
        if (sb == null || sb.getSimCount() < 2) {
        } else {
        	simTitles[0] = getString( R.string.s_contact_bind_sim_none );
        	simTitles[1] = sb.getOperatorName( SimBackend.SLOT_1 );
        	simTitles[2] = sb.getOperatorName( SimBackend.SLOT_2 );
        	simIds[0] = "";
        	simIds[1] = sb.imsi1;
        	simIds[2] = sb.imsi2;
        	
        	bindSimButton.setOnClickListener(new SimBindClick(this));
        }
        saveButton.setOnClickListener(new ConfirmClick(this));
        endcallBeepView.setOnClickListener(new HelpClick(this));
        notifySoundButton.setOnClickListener(new RingtoneClick(this));
        
        Bundle b = getIntent().getExtras();
    	// An "editData" extra switches to edit mode; otherwise an optional "phoneNumber" extra
    	// prefills the number field.
    	if (b != null && b.containsKey( "editData" )) {
    		titleView.setText(R.string.s_edit_contact);
    		delSysContactCheckBox.setVisibility( View.GONE );
    		editMode = true;
    		
    		editData = (TableContacts.ContactData) b.getParcelable("editData");
    		selectedSimId = editData.bindImsi;
    		birthday.loadFromString( editData.birthday );
    		nameInput.setText( editData.displayName );
    		phoneInput.setText( editData.phoneNumber );
    		forgeNumberInput.setText( editData.forgePhoneNumber );
    		ringtoneUri = editData.notifySound;
    		// If the stored URI no longer resolves, this clears ringtoneUri, so validateInput then
    		// sees a change from editData.notifySound.
    		updateNotifySound(ringtoneUri);
    		// Finds the entry whose parsed value equals the stored setting; with no match the
    		// index stays 0 and the button keeps the first title.
    		for( int idx=0; idx<contentValues.length; idx++ ) {
    			if (Integer.parseInt( contentValues[idx] ) == editData.settingContent) {
    				updateContentView( contentTitles[idx] );
    				contentIndex = idx;
    				break;
    			}
    		}
    		// The same search, for the incoming-call setting.
    		for( int idx=0; idx<incallingTitles.length; idx++ ) {
    			if (Integer.parseInt( incallingValues[idx] ) == editData.settingIncalling) {
    				updateIncallingView( incallingTitles[idx] );
    				incallingIndex = idx;
    				break;
    			}
    		}
    		// Index 2 shows the SMS text field with the stored text; index 1 shows the end-call
    		// tip.
    		if (incallingIndex == 2) {
    			smsContentInput.setVisibility( View.VISIBLE );
    			smsContentInput.setText( editData.smsContent );
    		}
    		if (incallingIndex == 1) {
    			endcallTipView.setVisibility( View.VISIBLE );
    		}
    	} else {
    		titleView.setText(R.string.s_add_contact);
    		delSysContactCheckBox.setVisibility( View.VISIBLE );
    		updateNotifySound("");
    		if (b != null) {
    			if (b.containsKey("phoneNumber")) {
    				phoneInput.setText( b.getString("phoneNumber") );
    			}
    		}
    	}
    	
    	// Any index other than 1 or 2, for example 0, shows the silent lock screen tip instead.
    	if (incallingIndex == 2 || incallingIndex == 1) {
    	} else {
    		endcallTipView.setText( R.string.s_silent_lock_screen_tip );
    		endcallTipView.setVisibility( View.VISIBLE );
    	}
    	
    	// The beep help link is shown only for index 1.
    	if (incallingIndex == 1) {
    		endcallBeepView.setVisibility( View.VISIBLE );
    	} else {
    		endcallBeepView.setVisibility( View.GONE );
    	}
    	
    	if (sb == null || sb.getSimCount() < 2) {
    		bindSimButton.setVisibility( View.GONE );
    	} else {
    		// A bindImsi that matches neither SIM's IMSI selects slot 0, meaning no binding.
    		if (selectedSimId.equals( sb.imsi1 )) {
    			simIndex = 1;
    		} else if (selectedSimId.equals( sb.imsi2 )) {
    			simIndex = 2;
    		} else {
    			simIndex = 0;
    		}
    		bindSimButton.setText(getString( R.string.s_contact_bind_sim ) + simTitles[simIndex]);
    	}
        // Runs last so the button reflects the birthday loaded from editData, or the defaults when
        // adding.
        updateBirthdayView();
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
    }
}
