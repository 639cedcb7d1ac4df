/*
 * Edits one timer task, either new or passed in as the "data" extra, and saves it through
 * TimerTaskDb. onCreate loads the task and splits its comma-joined append string into
 * append1Value, append2Value and, for type 1, the SMS text. refreshDateText and refreshTypeView
 * then label the buttons from that state. onClick opens a picker for each field, each picker using
 * its own listener class, and on save it validates, re-joins append, writes the row and returns
 * RESULT_OK. Visibility set by refreshTypeView is the shared contract: save validates and
 * serializes only the extras that are visible.
 */
package cn.ys007.secret.timer;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.activity.BaseActivity;
import cn.ys007.secret.manager.TableContacts.ContactData;
import cn.ys007.secret.utils.SimManager.SimBackend;
import cn.ys007.secret.view.ChooseDialog;
import cn.ys007.secret.view.EditDialog;
import cn.ys007.secret.view.MultiChoiceDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimerTaskAddActivity extends BaseActivity implements View.OnClickListener{

        /**
         * The task being edited. The save branch writes it back and chooses update or insert from
         * its id.
         */
        TimerTaskTable.TableData data;
        private Button typeButton;
        private Button dateTypeButton, dateButton;
        Button timeButton;
        private Button append1Button, append2Button;
        /**
         * Pending extras held as strings. An empty string means unset, and save rejects it while
         * the matching button is visible. Example: a stored append of "2,all,Hi^ there" loads as
         * append1Value "2" and append2Value "all".
         */
        String append1Value = "",append2Value = "";
        /**
         * Shown only for type 1 when append1 index 2 is chosen. Its text becomes the third append
         * field, with commas stored as ^.
         */
        private EditText smsContentEdit;

        /**
         * Labels the date-type and date buttons from data.dateType and data.date. Any parse or
         * lookup error is printed and leaves the labels set so far unchanged.
         */
        final void refreshDateText() {
                try {
                        final Resources r = this.getResources();
                        final String[] dateTypeStrings = r.getStringArray(R.array.s_timer_task_add_date_type_value);
                        // Type 1 shows the fixed date as stored. Type 2 turns each comma-separated
                        // weekday index into its label.
                        if (data.dateType == 1) {
                                dateTypeButton.setText(getString(R.string.s_timer_task_add_date_type) + dateTypeStrings[0]);
                                dateButton.setText(getString(R.string.s_timer_task_add_date_fix) + data.date);
                        } else if (data.dateType == 2) {
                                dateTypeButton.setText(getString(R.string.s_timer_task_add_date_type) + dateTypeStrings[1]);
                                String text = "";
                                // The length check avoids parsing the single empty piece that
                                // split returns for an empty date, which would make parseInt
                                // throw.
                                if (data.date.length() > 0) {
                                        // Example: date "1,3" shows cycleStrings[1] directly
                                        // followed by cycleStrings[3], with no separator.
                                        String[] cycles = data.date.split(",");
                                        final String[] cycleStrings = r.getStringArray(R.array.s_timer_task_add_date_cycle_value);
                                        for (int index = 0; index < cycles.length; index++) {
                                                text += cycleStrings[Integer.parseInt(cycles[index])];
                                        }
                                }
                                dateButton.setText(getString(R.string.s_timer_task_add_date_cycle) + text);
                        } else {
                                dateTypeButton.setText(R.string.s_timer_task_add_date_type);
                                dateButton.setText(getString(R.string.s_timer_task_add_date_fix));
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Decides which extra inputs the current type needs and labels them from append1Value and
         * append2Value. A type may also fill in append2Value here.
         */
        final void refreshTypeView() {
                try {
                        // All three optional inputs start hidden on every call, so switching type
                        // never leaves an input from the previous type visible. Save then skips
                        // those inputs.
                        append1Button.setVisibility(View.GONE);
                        append2Button.setVisibility(View.GONE);

                        smsContentEdit.setVisibility(View.GONE);

                        final Resources r = this.getResources();
                        final String[] typeStrings = r.getStringArray(R.array.s_timer_task_add_type_values);
                        // Types outside 1..typeStrings.length show only the bare label.
                        // typeStrings[data.type - 1] means type 1 uses index 0.
                        if (data.type <= 0 || data.type > typeStrings.length) {
                                typeButton.setText(getString(R.string.s_timer_task_add_type));
                        } else {
                                typeButton.setText(getString(R.string.s_timer_task_add_type) + typeStrings[data.type - 1]);
                                // A type in range with no case below shows no extra inputs, so its
                                // append saves as an empty string.
                                switch (data.type) {
                                // Type 1 needs an option from s_setting_incalling as append1 and a
                                // contact target as append2.
                                case 1:
                                        append1Button.setVisibility(View.VISIBLE);
                                        append2Button.setVisibility(View.VISIBLE);
                                        if(append1Value.length()==0){
                                                append1Button.setText(getString(R.string.s_timer_task_add_append1));
                                        }else{
                                                // append1Value is an index into the array. Index 2
                                                // also shows the SMS text box, which save then
                                                // requires.
                                                int it = Integer.parseInt(append1Value);
                                                final String[] repeatStrings = r.getStringArray(R.array.s_setting_incalling);
                                                append1Button.setText(getString(R.string.s_timer_task_add_append1)+repeatStrings[it]);
                                                if(it==2){
                                                        smsContentEdit.setVisibility(View.VISIBLE);
                                                }
                                        }
                                        if(append2Value.length()==0){
                                                append2Button.setText(getString(R.string.s_timer_task_add_append2));
                                        }else{
                                                
                                                // append2Value is either "all" or phone numbers
                                                // joined by ';'. The "all" test must come before the
                                                // length test, because "all" also splits into one
                                                // part. A single number shows its contact's display
                                                // name when one is found, otherwise the number
                                                // itself. Several numbers show a generic label.
                                                String[] vs = append2Value.split(";");
                                                if("all".equals(append2Value)){
                                                        append2Button.setText(getString(R.string.s_timer_task_add_append2)+getString(R.string.s_timer_task_add_all_contact));
                                                }else if(vs.length==1){
                                                        ContactData contact = SecretApp.getInstance().getDataManager().findContact(vs[0]);
                                                        if(contact!=null && contact.displayName!=null && contact.displayName.length()>0){
                                                                append2Button.setText(getString(R.string.s_timer_task_add_append2)+contact.displayName);
                                                        }else{
                                                                append2Button.setText(getString(R.string.s_timer_task_add_append2)+vs[0]);
                                                        }
                                                }else if(vs.length>1){
                                                        append2Button.setText(getString(R.string.s_timer_task_add_append2)+getString(R.string.s_timer_task_add_part_contact));
                                                }else{
                                                        append2Button.setText(getString(R.string.s_timer_task_add_append2));
                                                }
                                                
                                        }
                                        break;
                                // Type 2: append1Value indexes s_setting_endcall_sounds and
                                // append2Value holds a SIM slot number.
                                case 2:
                                        append1Button.setVisibility(View.VISIBLE);
                                        if(append1Value.length()==0){
                                                append1Button.setText(getString(R.string.s_timer_task_add_append3));
                                        }else{
                                                int it = Integer.parseInt(append1Value);
                                                final String[] endcallStrings = r.getStringArray(R.array.s_setting_endcall_sounds);
                                                append1Button.setText(getString(R.string.s_timer_task_add_append3)+endcallStrings[it]);
                                        }
                                        
                                        SecretApp app = SecretApp.getInstance();
                                        SimBackend mStrategy = app.getSyncManager().getStrategy();
                                        // With no strategy or no SIM, append2 stays hidden, so
                                        // save neither requires nor stores a slot, and the append
                                        // is just append1Value.
                                        if (null != mStrategy) {
                                                if(mStrategy.getSimCount()>0){
                                                        append2Button.setVisibility(View.VISIBLE);
                                                        if((append2Value.length()==0)){
                                                                // With exactly one SIM and nothing chosen yet, the
                                                                // active slot is filled in automatically, so save
                                                                // passes without opening the slot chooser. With more
                                                                // SIMs the user has to pick one.
                                                                if(mStrategy.getSimCount()==1){
                                                                        int slotId = mStrategy.getActiveSlot();
                                                                        String operatorName = mStrategy.getOperatorName(slotId);
                                                                        append2Button.setText(getString(R.string.s_timer_task_add_append4)+operatorName);
                                                                        append2Value=slotId+"";
                                                                }else{
                                                                        append2Button.setText(getString(R.string.s_timer_task_add_append4));
                                                                }
                                                        }else{
                                                                // A stored slot is shown by its operator name, so
                                                                // append2Value must parse as an integer here.
                                                                int slotId = Integer.parseInt(append2Value);
                                                                String operatorName = mStrategy.getOperatorName(slotId);
                                                                append2Button.setText(getString(R.string.s_timer_task_add_append4)+operatorName);
                                                        }
                                                }
                                        }
                                        
                                        
                                        break;
                                // For type 3, append1Value counts seconds and is shown divided by
                                // 60, with 0 meaning off. Example: "1800" shows 30 and the minute
                                // label. Integer division drops leftover seconds, so "90" shows 1.
                                case 3:
                                        append1Button.setVisibility(View.VISIBLE);
                                        if(append1Value.length()==0){
                                                append1Button.setText(getString(R.string.s_timer_task_add_append5));
                                        }else{
                                                int it = Integer.parseInt(append1Value);
                                                String text = "";
                                                if(it == 0){
                                                        text = getString(R.string.s_off);
                                                }else{
                                                        text = (it/60)+getString(R.string.s_time_minute);
                                                }
                                                append1Button.setText(getString(R.string.s_timer_task_add_append5)+text);
                                        }
                                        break;
                                // For type 4, append1Value indexes s_incall_global_operator.
                                case 4:
                                        append1Button.setVisibility(View.VISIBLE);
                                        if(append1Value.length()==0){
                                                append1Button.setText(getString(R.string.s_timer_task_add_append1));
                                        }else{
                                                int it = Integer.parseInt(append1Value);
                                                final String[] globalStrings = r.getStringArray(R.array.s_incall_global_operator);
                                                append1Button.setText(getString(R.string.s_timer_task_add_append1)+globalStrings[it]);
                                        }
                                        break;
                                // For type 22, append1Value indexes
                                // s_timer_task_add_ringer_mode_value.
                                case 22:
                                        append1Button.setVisibility(View.VISIBLE);
                                        if(append1Value.length()==0){
                                                append1Button.setText(getString(R.string.s_timer_task_add_append6));
                                        }else{
                                                int it = Integer.parseInt(append1Value);
                                                final String[] ringerModeStrings = r.getStringArray(R.array.s_timer_task_add_ringer_mode_value);
                                                append1Button.setText(getString(R.string.s_timer_task_add_append6)+ringerModeStrings[it]);
                                        }
                                        break;
                                default:
                                        break;
                                }
                        }
                } catch (Exception e) {
                        // A non-numeric append value or an index beyond an array ends up here.
                        // Labels already set stay, and the rest are not updated.
                        e.printStackTrace();
                }
        }

        /**
         * Dispatches the screen's buttons by view id. One try block wraps every branch, so a parse
         * failure anywhere prints a stack trace and leaves the screen open with nothing saved.
         */
        @Override
        public void onClick(View v) {
                try{
                switch(v.getId()){
                case R.id.back:
                        finish();
                        break;
                // Checks run in a fixed order. The first failure shows a toast and breaks out of
                // the switch, so nothing is written and the screen stays open.
                case R.id.save:{
                      // dateType 0 and type 0 are the initial unset values, so both are rejected.
                      if(data.dateType<=0){
                              Toast.makeText(this, R.string.s_timer_task_add_error_empty, Toast.LENGTH_SHORT).show();
                              break;
                      }
                      // An empty date covers a date type that was chosen without then picking a
                      // date or weekdays.
                      if(data.date.length()==0){
                              Toast.makeText(this, R.string.s_timer_task_add_error_empty, Toast.LENGTH_SHORT).show();
                              break;
                      }
                      if(data.type<=0){
                              Toast.makeText(this, R.string.s_timer_task_add_error_empty, Toast.LENGTH_SHORT).show();
                              break;
                      }
                      // Extras are required only when refreshTypeView has made their input
                      // visible, so the same type can need one, two or three values.
                      if(append1Button.getVisibility()==View.VISIBLE){
                              if(append1Value.length()==0){
                                      Toast.makeText(this, R.string.s_timer_task_add_error_empty, Toast.LENGTH_SHORT).show();
                                      break;
                              }
                      }
                      if(append2Button.getVisibility()==View.VISIBLE){
                              if(append2Value.length()==0){
                                      Toast.makeText(this, R.string.s_timer_task_add_error_empty, Toast.LENGTH_SHORT).show();
                                      break;
                              }
                      }
                      
                      // The SMS text is required only while visible, which happens for type 1 with
                      // append1 index 2.
                      if(smsContentEdit.getVisibility()==View.VISIBLE){
                              if(smsContentEdit.getText().length()==0){
                                      Toast.makeText(this, R.string.s_timer_task_add_error_empty, Toast.LENGTH_SHORT).show();
                                      break;
                              }
                      }
                      
                      // Only a fixed date is compared with the current time. Date and time are
                      // joined with a space to fit the yyyy-MM-dd HH:mm pattern, and a moment
                      // already past shows the "before" toast.
                      if(data.dateType==1){
                      SimpleDateFormat fmt = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm", Locale.getDefault());
                            // Text that does not fit the pattern throws ParseException. The outer
                            // catch swallows it, so the task is not saved.
                            Date parsed = fmt.parse(data.date+" "+data.time);
                            if(parsed.getTime()<System.currentTimeMillis()){
                                    Toast.makeText(this, R.string.s_timer_task_add_error_before, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                      }
                      // Fields are appended only while every earlier one is visible. Type 1 with
                      // SMS gives append1,append2,text; a type with two visible buttons gives
                      // append1,append2; others give append1 or an empty string. Commas in the SMS
                      // text become ^, so onCreate's split(",") still finds three fields.
                      String append = "";
                      if(append1Button.getVisibility()==View.VISIBLE){
                              append = append + append1Value;
                              if(append2Button.getVisibility()==View.VISIBLE){
                                      append = append +","+ append2Value;
                                      if(smsContentEdit.getVisibility()==View.VISIBLE){
                                              append = append +","+ smsContentEdit.getText().toString().replace(",", "^");
                                      }
                              }
                      }
                      data.append = append;
                      
                      // Every save stamps updateTime with the current time and resets state to 0.
                      data.updateTime = System.currentTimeMillis();
                      data.state = 0;
                      // A positive id means the task came in through the extra from the list. A
                      // new TableData keeps id 0 and is inserted instead.
                      if(data.id>0){
                              TimerTaskDb.updateTask(data);
                      }else{
                            TimerTaskDb.insertTask(data);
                      }

                      // RESULT_OK makes TimerTaskActivity reload its list and reschedule before
                      // this screen closes.
                      setResult(RESULT_OK);
                      finish();
                    }
                break;
                // With dateType 0 the date button does nothing, so a date type must be chosen
                // first.
                case R.id.date:{
                        // A fixed date is split on '-' for the picker. DatePickerDialog months are
                        // zero-based, hence the -1 on the month part.
                        if(data.dateType==1){
                                String[] dateInfo = data.date.split("-");
                                new DatePickerDialog(this, new DateSetListener(this), Integer.parseInt(dateInfo[0]), Integer.parseInt(dateInfo[1])-1, Integer.parseInt(dateInfo[2])).show();
                        }else if(data.dateType==2){
                                // A weekly date holds comma-separated weekday indexes, which are
                                // passed to the dialog as its initially checked positions.
                                String[] values = data.date.split(",");
                                int[] initPos = new int[values.length];
                                for(int i=0;i<values.length;i++){
                                        initPos[i] = Integer.parseInt(values[i]);
                                }
                                new MultiChoiceDialog(this, R.layout.dialog_content_choose, getString(R.string.s_timer_task_add_date_cycle), getResources().getStringArray(R.array.s_timer_task_add_date_cycle_value)
                                        , initPos, new WeekdaySelectListener(this),null).show();
                        }
                }break;
                case R.id.time:{
                        // data.time is in HH:mm form and is set to the current time for new tasks
                        // in onCreate. The picker opens in 24-hour mode.
                        String[] values = data.time.split(":");
                       new TimePickerDialog(this, new TimeSetListener(this), Integer.parseInt(values[0]), Integer.parseInt(values[1]),true).show();
                }break;
                // data.dateType - 1 preselects entry 0 or 1 for date types 1 and 2. The initial 0
                // passes -1.
                case R.id.dateType:{
                        new ChooseDialog(this, getString(R.string.s_timer_task_add_date_type)
                                ,getResources().getStringArray(R.array.s_timer_task_add_date_type_value)
                                ,data.dateType-1,new DateTypeListener(this)
                                ,false).show();
                }break;
                case R.id.type:{
                        // The chooser offers 12 of the type labels: indexes 0, 3 and 4, then 13
                        // through 21. By refreshTypeView's typeStrings[type - 1] rule these are
                        // types 1, 4, 5 and 14 to 22, the same set TimerTaskActivity queries, so
                        // the array needs at least 22 entries.
                        String[] typeValues = getResources().getStringArray(R.array.s_timer_task_add_type_values);
                        String[] dataValues = new String[12];
                        dataValues[0] = typeValues[0];
                        dataValues[1] = typeValues[3];
                        dataValues[2] = typeValues[4];
                        for(int i=3;i<12;i++){
                              dataValues[i] = typeValues[i+10];
                      }
                        // sIndex reverses that mapping for the current type. Example: type 17
                        // gives 17 - 11 = 6, and dataValues[6] is typeValues[16], which is type
                        // 17's own label. Types 2, 3 and 6 to 13 are not offered and give -1.
                        int sIndex = -1;
                        if(data.type==1){
                                sIndex = 0;
                        }else if(data.type==4){
                                sIndex = 1;
                        }else if(data.type==5){
                                sIndex = 2;
                        }else if(data.type>=14){
                                sIndex = data.type-11;
                        }
                        new ChooseDialog(this, getString(R.string.s_timer_task_add_type)
                                , dataValues, sIndex,new TaskTypeListener(this), false).show();
                }break;
                // Each type opens the chooser over the same array that refreshTypeView uses to
                // label append1. It preselects the stored index, or passes -1 when append1Value is
                // empty.
                case R.id.append1:{
                        switch(data.type){
                        case 1:
                                int intsel = -1;
                                if(append1Value.length()>0){
                                    intsel = Integer.parseInt(append1Value);
                                }
                                new ChooseDialog(this, getString(R.string.s_timer_task_add_append1)
                                    , getResources().getStringArray(R.array.s_setting_incalling), intsel,new RepeatOptionListener(this), false).show();
                                break;
                        case 2:
                                int idx = -1;
                                if(append1Value.length()>0){
                                        idx = Integer.parseInt(append1Value);
                                }
                                new ChooseDialog(this, getString(R.string.s_timer_task_add_append3)
                                        , getResources().getStringArray(R.array.s_setting_endcall_sounds), idx,new SoundOptionListener(this), false).show();
                                break;
                        // Type 3 edits a count stored in seconds as whole minutes, prefilled with
                        // 10 when unset or 0. Example: "1200" prefills 20. MinutesConfirmListener
                        // gets the dialog to read its input.
                        case 3:{
                                int minutes = 0;
                                if(append1Value.length()>0){
                                      minutes = Integer.parseInt(append1Value);
                                }

                                EditDialog dlg = new EditDialog(this);
                                dlg.titleView.setText(R.string.s_timer_task_add_append5);
                                dlg.editText.setText(minutes == 0 ? "10" : minutes/60+"");
                                dlg.editText.setSelection(dlg.editText.getText().length());
                                dlg.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                dlg.okButton.setOnClickListener(new MinutesConfirmListener(this,dlg));
                                dlg.show();
                        }break;
                        case 4:
                                int gsel = -1;
                                if(append1Value.length()>0){
                                    gsel = Integer.parseInt(append1Value);
                                }
                                new ChooseDialog(this, getString(R.string.s_timer_task_add_append1)
                                    , getResources().getStringArray(R.array.s_incall_global_operator), gsel, new DelayOptionListener(this), false).show();
                                break;
                        case 22:{
                            int asel = -1;
                            if(append1Value.length()>0){
                                asel = Integer.parseInt(append1Value);
                            }
                            new ChooseDialog(this, getString(R.string.s_timer_task_add_append6)
                                , getResources().getStringArray(R.array.s_timer_task_add_ringer_mode_value), asel, new TimerTaskValueListener(this), false).show();
                            }
                            break;
                        default:break;
                        }
                }break;
                case R.id.append2:{
                        switch(data.type){
                        case 1:
                                // Row 0 is the all-contacts entry and contact i sits at row i + 1,
                                // so every contact position is shifted by one.
                                SecretApp app =SecretApp.getInstance();
                                List<ContactData> allContacts = app.getDataManager().getContacts();
                                String[] values = new String[allContacts.size()+1];
                                values[0] = getString(R.string.s_timer_task_add_all_contact);
                                for(int i=0;i<allContacts.size();i++){
                                        values[i+1] = allContacts.get(i).displayName;
                                }
                                
                                int[] initPos = new int[0];
                                // Stored entries map back to rows: "all" to 0, and a phone number
                                // to the row of the contact with that number. Example: with
                                // contacts [A, B] and append2Value holding B's number, initPos is
                                // {2}.
                                if(append2Value.length()>0){
                                        String[] parts = append2Value.split(";");
                                        initPos = new int[parts.length];
                                        for(int k=0;k<parts.length;k++){
                                                if("all".equals(parts[k])){
                                                        initPos[k] = 0;
                                                }else{
                                                        for(int j=0;j<allContacts.size();j++){
                                                                ContactData contact = allContacts.get(j);
                                                                if(parts[k].equals(contact.phoneNumber)){
                                                                        initPos[k] = j+1;
                                                                        break;
                                                                }
                                                        }
                                                }
                                        }
                                }
                                
                                new MultiChoiceDialog(this, R.layout.dialog_content_choose_scroll, getString(R.string.s_timer_task_add_append2), values, initPos, new ContactsSelectListener(this,allContacts),
                                        new int[1]).show();
                                break;
                        case 2:{
                                SecretApp secApp = SecretApp.getInstance();
                                SimBackend pstr = secApp.getSyncManager().getStrategy();
                                // With one SIM the only item is the active slot. It is preselected
                                // only when the stored slot equals it, and FixedValueListener gets
                                // that slot number. With a null strategy or any other SIM count,
                                // no dialog opens.
                                if (pstr!=null && pstr.getSimCount()==1) {
                                       // 单卡
                                        String[] items = new String[1];
                                        int activeSlot = pstr.getActiveSlot();
                                        items[0] = pstr.getOperatorName(activeSlot);
                                        int idx = -1;
                                        if (append2Value.length() > 0) {
                                                if(Integer.parseInt(append2Value)==activeSlot){
                                                        idx =0;
                                                }                                               
                                        }
                                        new ChooseDialog(this, getString(R.string.s_timer_task_add_append4),items,idx,new FixedValueListener(this,activeSlot), false).show();
                                } else if(pstr!=null && pstr.getSimCount()==2){
                                        // 双卡
                                        String[] items = new String[2];
                                        // Items are listed as SLOT_1 then SLOT_2, so item index 0
                                        // means SLOT_1.
                                        items[0] = pstr.getOperatorName(SimBackend.SLOT_1);
                                        items[1] = pstr.getOperatorName(SimBackend.SLOT_2);
                                            // A stored SLOT_1 selects 0, any other stored slot
                                            // selects 1, and an empty value passes -1.
                                            int idx = 1;
                                            if (append2Value.length() > 0) {
                                               if(Integer.parseInt(append2Value)==SimBackend.SLOT_1){
                                            	   idx = 0;
                                               }
                                            } else {
                                               idx = -1;
                                            }
                                            new ChooseDialog(this, getString(R.string.s_timer_task_add_append4), items,
                                                 idx, new RingerModeListener(this), false).show();
                                }
                                } break;                        
                        default:break;
                        }
                }break;
                }
                
                
                }catch(Exception e){
                        e.printStackTrace();
                }

        }

        /**
         * Binds the back, save and field buttons to onClick, then loads the task and its extras
         * before the refresh calls, which read data, append1Value and append2Value.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.timer_task_add);

                timeButton  = (Button) this.findViewById(R.id.time);

                this.dateTypeButton = (Button) this.findViewById(R.id.dateType);

                this.dateButton = (Button) this.findViewById(R.id.date);

                this.typeButton = (Button) this.findViewById(R.id.type);

                this.append1Button = (Button) this.findViewById(R.id.append1);
                
                this.append2Button = (Button) this.findViewById(R.id.append2);
                
                smsContentEdit = (EditText) this.findViewById(R.id.smsContent);
                
                this.findViewById(R.id.back).setOnClickListener(this);
                
                timeButton.setOnClickListener(this);
                this.dateTypeButton.setOnClickListener(this);
                this.dateButton.setOnClickListener(this);
                this.typeButton.setOnClickListener(this);

                this.append1Button.setOnClickListener(this);
                
                this.append2Button.setOnClickListener(this);
                
                this.findViewById(R.id.save).setOnClickListener(this);

                // ItemClickListener passes the row's TableData here. AddClickListener passes none,
                // so a new task starts with type and dateType 0 and the current time.
                data = getIntent().getParcelableExtra("data");
                if (data == null) {
                        data = new TimerTaskTable.TableData();
                        Calendar cal = Calendar.getInstance();
                        data.time = String.format("%02d:%02d",cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
                }
                // Reverses save's join: the first field goes to append1Value and the second to
                // append2Value. Example: "2,all,Hi^ there" restores the SMS text "Hi, there".
                if(data.append.length()!=0){
                        String[] appendData = data.append.split(",");
                        append1Value = appendData[0];
                        if(appendData.length>1){
                                append2Value = appendData[1];
                        }
                        // The third field is read only for type 1, matching save, which writes it
                        // only while the SMS box is visible.
                        if(data.type==1 & appendData.length>2){
                                smsContentEdit.setText(appendData[2].replace("^", ","));
                        }
                }
                
                // Labels are set only after the fields above are loaded, since both refresh
                // methods read them.
                timeButton.setText(getString(R.string.s_timer_task_add_time)+data.time);
                refreshDateText();
                refreshTypeView();
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
        }

        @Override
        protected void onPause() {
                super.onPause();
        }

        @Override
        protected void onResume() {
                super.onResume();
        }

}
