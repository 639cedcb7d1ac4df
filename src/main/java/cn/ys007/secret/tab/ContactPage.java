/*
 * Builds and drives the private contacts tab: a list whose header holds add, search and backup
 * controls, backed by a ContactAdapter and the app's data manager. initViews creates the views
 * only once. Both initView and onActivityResult call it, so a result that arrives before the tab
 * is shown still finds the adapter and the picker. The listener classes in this package hold the
 * page, read its package-private fields adapter, importer, contactDao and progressDialog, and call
 * back into its helpers to show dialogs.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.ContactAdapter;
import cn.ys007.secret.manager.AppConfig;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.PhonePrefix;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.utils.ContactPicker;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.ImportDialog;
import cn.ys007.secret.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public final class ContactPage extends TabFragment {

	private View headerView = null;
	private ListView listView = null;
	ContactAdapter adapter = null;
	ContactPicker importer = null;
	PhoneDataManager contactDao = null;
	/**
	 * Holds the progress dialog opened by the backup and recover tasks; dismissProgress closes it
	 * and resets the field to null.
	 */
	ProgressDialog progressDialog = null;
	
	public ContactPage(Activity activity) {
		super(activity);
	}
	
	private void initViews() {
		// The inherited created flag stops the layout from being inflated twice; release also
		// checks it.
		if (created == false) {
			created = true;
			rootView = LayoutInflater.from(activity).inflate(R.layout.tab_page_content_contact, null);
			contactDao = SecretApp.getInstance().getDataManager();
			listView = (ListView) rootView.findViewById(R.id.list);
			headerView = LayoutInflater.from(activity).inflate(R.layout.list_header_item_contact, null);
			// addHeaderView is called before setAdapter, as older platform versions require. This
			// also makes the header row position 0, which is why the item listeners subtract one.
			listView.addHeaderView(headerView);
			adapter = new ContactAdapter(activity);
			adapter.setEmptyView(rootView.findViewById(R.id.tip));
			listView.setAdapter(adapter);
			importer = new ContactPicker();
			
			View addButton = headerView.findViewById(R.id.add);
			EditText searchText = (EditText) headerView.findViewById(R.id.search);
			View backupButton = headerView.findViewById(R.id.backup);
			// The backup button is hidden, so BackupClickListener stays attached but cannot be
			// tapped unless the view is made visible.
			backupButton.setVisibility(View.GONE);
			
			addButton.setOnClickListener(new AddContactClickListener(this));
			searchText.addTextChangedListener(new SearchTextWatcher(this));
			backupButton.setOnClickListener(new BackupClickListener(this));
			listView.setOnItemClickListener(new ContactItemClickListener(this));
			listView.setOnItemLongClickListener(new ContactItemLongClickListener(this));
			adapter.setEditListener(new ContactRowClickListener(this));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initViews();
		// A non-null list from the picker takes precedence; otherwise the result is treated as a
		// possible return from the edit screen.
		ArrayList<ContactData> picks = importer.getPickedContacts(requestCode, resultCode, data);
		if (picks != null) {
			// The threshold counts the incoming picks too. With 2999999 rows and 2 picks, the sum
			// of 3000001 exceeds it, and nothing is saved.
			if (picks.size() + adapter.getCount() > 3000000) {
				showAdvancedVersionTip();
			} else {
				// The delSysContact extra decides whether each saved number is also removed
				// through deleteContactByNumber.
				boolean deleteSysAfterImport = data.getExtras().getBoolean("delSysContact");
				for (int i = 0; i < picks.size(); i++) {
					ContactData item = picks.get(i);
					contactDao.saveContact(item);
					if (deleteSysAfterImport) {
						contactDao.deleteContactByNumber(item.phoneNumber);
					}
				}
				
				Resources res = activity.getResources();
				String importTip = res.getString(R.string.s_import_title);
				String buttonText = res.getString(R.string.s_import_ok);
				String cancelText = res.getString(R.string.s_import_cancel);
				String importMsg = res.getString(R.string.s_import_msg);
				// After saving, the accept button re-imports the picks with prefixed copies, and
				// the cancel button shows the plugin tip.
				new MessageDialog(activity, importTip, importMsg, buttonText, cancelText,
						new ImportClickListener(this, picks), new SecretActivityClickListener(this)).show();
			}
		} else if (requestCode == ContactActionListener.REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
			ContactData editData = (ContactData) data.getParcelableExtra("editData");
			contactDao.updateContact(editData);
		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void initView() {
		initViews();
		// Views are built before this block, so a failure reading settings or showing the tip is
		// only logged and the tab still works.
		try {
			AppConfig settings = SecretApp.getInstance().getSettings();
			// The flag is stored before the manufacturer test, so the check runs once even on a
			// device that does not match.
			if (!settings.getBoolean("checked_manufacturer", false)) {
				settings.putBoolean("checked_manufacturer", true);
				if ("Xiaomi".equals(Build.MANUFACTURER)) {
					new MessageDialog(activity,
							activity.getString(R.string.s_secret_software_tip_title),
							activity.getString(R.string.s_secret_software_tip_mi), 
							activity.getString(R.string.s_secret_software_tip_ok), 
							activity.getString(R.string.s_secret_software_tip_cancel), 
							new HelpClickListener(this), new DismissClickListener(this)).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void release() {
		if (created) {
			// adapter stays null until initViews runs, so listeners are unregistered only when the
			// views exist.
			adapter.unregisterListeners();
		}
		super.release();
	}
	
	/**
	 * The import dialog gets two entries per contact: the original, then a new entry whose number
	 * has the phone prefix prepended and which carries over only the setting content. For example,
	 * 3 contacts give 6 entries.
	 */
	final void showContactsWithPrefix(List<ContactData> contacts) {
		ArrayList<ContactData> imports = new ArrayList<ContactData>();
		for (int i = 0; i < contacts.size(); i++) {
			ContactData cd = contacts.get(i);
			imports.add(cd);
			
			ContactData cd2 = new ContactData();
			cd2.phoneNumber = PhonePrefix.getPhonePrefix() + cd.phoneNumber;
			cd2.settingContent = cd.settingContent;
			imports.add(cd2);
		}
		new ImportDialog(activity, imports).show();
	}
	
	/** Redraws the rows after a contact's settings changed in place. */
	static void refreshContacts(ContactPage page) {
		page.adapter.notifyDataSetChanged();
	}
	
	// Reminds the user of the active global in-call setting while secret calls are on.
	final void showGlobalIncallTip() {
		// The stored incalling_global value indexes the operator labels, so it must be a valid
		// index into that array.
		if (SecretApp.getInstance().getSettings().getBoolean("secret_call", false)
				&& !SecretApp.getInstance().getFeatures().hasFeature(64, false)) {
			String[] operators = activity.getResources().getStringArray(R.array.s_incall_global_operator);
			int selected = SecretApp.getInstance().getSettings().getInt("incalling_global");
			new MessageDialog(activity,
					activity.getString(R.string.s_incall_global_title),
					String.format(activity.getString(R.string.s_incall_global_exist), operators[selected]),
					activity.getString(R.string.s_ok),
					activity.getString(R.string.s_incall_global_modify),
					null,
					new SettingClickListener(this)).show();
		}
	}
	
	final void dismissProgress() {
		// Errors from dismiss are logged. The field is reset to null only when dismiss returns
		// normally.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void showBackupMenu() {
		Resources res = activity.getResources();
		String title = res.getString(R.string.s_contact_backup_title);
		String[] menu = res.getStringArray(R.array.s_contact_backups);
		new ChooseDialog(activity, title, menu, -1, new BackupMenuListener(this)).show();
	}
	
	/**
	 * Shown wherever a contact count reaches the 3000000 threshold. Accept starts the advanced
	 * version download, and there is no cancel handler.
	 */
	public final void showAdvancedVersionTip() {
		new MessageDialog(activity, 
				activity.getString(R.string.s_tip_title), 
				activity.getString(R.string.s_contact_version_advanced_msg), 
				activity.getString(R.string.s_contact_version_advanced_ok),
				activity.getString(R.string.s_contact_version_advanced_cancel),
				new VersionClickListener(this),
				null).show();
	}

}
