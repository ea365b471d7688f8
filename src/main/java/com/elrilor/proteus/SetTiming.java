/*
 * Edits a single numbered timer for a remote controller and sends it as a text command. onCreate
 * reads the timer slot, user name, password and host number from the launching intent's "bundle"
 * extra. It fills the screen from the stored TimingBean row, if one exists, and wires the click
 * handlers. The day toggles, the on/off switch and the two pickers only change fields and labels.
 * Confirm, delete and query turn that state into a command string sent through SendMess to the
 * host number; confirm and delete also update DBUtil and broadcast the action constant before
 * finishing.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.TimingBean;
import com.elrilor.g15.datapick.DateTimePick;

import java.util.Calendar;

public class SetTiming extends Activity {
	
     /**
      * Intent action broadcast after a timer is saved or deleted, so other screens can reload
      * their timer lists.
      */
     public static String action = "settiming.action";
	private Button Monday;
	private Button Tuesday;
	private Button Thursday;
	private Button Friday;
	private Button Saturday;
	private Button Sunday;
	private Button Wednesday;
	private Button settiming;
	private Button timingSure;
	private Button timingSearch;
	private ImageButton timingButton;
	private ImageButton numberBack;
	private ImageButton timingDel;
	/**
	 * Whether the timer switches the socket on ("1") or off ("0"). It starts true, so a slot with
	 * no stored row is saved with the switch on unless the user toggles it.
	 */
	private boolean status = true;
	/**
	 * Per-weekday selection flags, Monday through Sunday. They all start true, and onCreate
	 * changes one only when the stored value is exactly "0" or "1".
	 */
	private boolean monday = true;
	private boolean tuesday = true;
	private boolean wednesday = true;
	private boolean thursday = true;
	private boolean friday = true;
	private boolean saturday = true;
	private boolean sunday = true;
	private Button socketSpinner;
	Drawable leftDrawable;
	Drawable left_pressDrawable;
	
	ArrayAdapter adapter;
	private TextView switchtitleTextView;
	/**
	 * Chooses which view receives the DateTimePick result: 0 writes to socketSpinner and 1 writes
	 * to settiming. It must be set before the picker is shown.
	 */
	private int i = 0;
	private DateTimePick dateTimePick = null;
	/**
	 * Highest socket number offered by the number picker; the lowest is 1.
	 */
	private int fangquNums = 20;
	
	private TextView settimingtitle;
	
	/**
	 * Zero-based timer slot from the intent. It is the key for the DBUtil rows, while position + 1
	 * is what the title and the commands show.
	 */
	private int position;
	
	private String passwordString;
	private String nameString;
	private String hostnumString;
	
	private ProgressDialog pDialog;
	
	SendMess sendMess;
	DBUtil dbUtil = new DBUtil(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_timing);
		
		Resources res = getResources();
		leftDrawable = res.getDrawable(R.drawable.dischoose_weedday);
		//使Drawable具有实际的大小
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		left_pressDrawable = res.getDrawable(R.drawable.choose_weekday);
		//使Drawable具有实际的大小
		left_pressDrawable.setBounds(0, 0, left_pressDrawable.getMinimumWidth(), left_pressDrawable.getMinimumHeight());
		sendMess = new SendMess();
		
		Bundle bd = getIntent().getBundleExtra("bundle");
		position = bd.getInt("position");
		nameString = bd.getString("name");
		passwordString = bd.getString("password");
		hostnumString = bd.getString("hostnum");
		
		// One-based slot number, kept final so the anonymous listeners below can capture it. For
		// example, position 0 gives 1, which the commands pad to "01".
		final int position1 = position+1;
		
		timingDel = (ImageButton) this.findViewById(R.id.timingDel);
		timingButton = (ImageButton) this.findViewById(R.id.myswitch);
		numberBack = (ImageButton) this.findViewById(R.id.numberBack);
		timingSure = (Button) this.findViewById(R.id.timingSure);
		timingSearch = (Button) this.findViewById(R.id.timingSearch);
		settiming = (Button) this.findViewById(R.id.settiming);

		Monday = (Button) this.findViewById(R.id.Monday);
		Tuesday = (Button) this.findViewById(R.id.Tuesday);
		Thursday = (Button) this.findViewById(R.id.Thursday);
		Friday = (Button) this.findViewById(R.id.Friday);
		Saturday = (Button) this.findViewById(R.id.Saturday);
		Sunday = (Button) this.findViewById(R.id.Sunday);
		Wednesday = (Button) this.findViewById(R.id.Wednesday);
		
		settimingtitle = (TextView) this.findViewById(R.id.settimingtitle);
		switchtitleTextView = (TextView) this.findViewById(R.id.switchtitle);
		
		// The string resource k is a format pattern with one placeholder, filled with the
		// one-based slot number.
		String titleFormat = getResources().getString(R.string.k);
		String titleText = String.format(titleFormat, position1);
		settimingtitle.setText(titleText);
		
		socketSpinner = (Button) this.findViewById(R.id.socketSpinner);
		
		// Loads the saved row for this slot and user. When it is null, the button texts from the
		// layout and the default-true flags stay as they are.
		TimingBean timingBean = dbUtil.selectTiming(position, nameString);
		if(timingBean != null){
			socketSpinner.setText(timingBean.getSocketNumString());
			settiming.setText(timingBean.getTimeString());
			
			// Each stored day flag is "0" or "1". Both checks run, so each day's flag and icon end
			// up matching the stored value.
			if(timingBean.getMonBoolean().equals("0")){
				Monday.setCompoundDrawables(leftDrawable, null, null, null);
				monday = false;
			}
			if(timingBean.getMonBoolean().equals("1")){
				Monday.setCompoundDrawables(left_pressDrawable, null, null, null);
				monday = true;
			}
			if(timingBean.getTueBoolean().equals("0")){
				Tuesday.setCompoundDrawables(leftDrawable, null, null, null);
				tuesday = false;
			}
			if(timingBean.getTueBoolean().equals("1")){
				Tuesday.setCompoundDrawables(left_pressDrawable, null, null, null);
				tuesday = true;
			}
			if(timingBean.getWedBoolean().equals("0")){
				Wednesday.setCompoundDrawables(leftDrawable, null, null, null);
				wednesday = false;
			}
			if(timingBean.getWedBoolean().equals("1")){
				Wednesday.setCompoundDrawables(left_pressDrawable, null, null, null);
				wednesday = true;
			}
			if(timingBean.getThursBoolean().equals("0")){
				Thursday.setCompoundDrawables(leftDrawable, null, null, null);
				thursday = false;
			}
			if(timingBean.getThursBoolean().equals("1")){
				Thursday.setCompoundDrawables(left_pressDrawable, null, null, null);
				thursday = true;
			}
			if(timingBean.getFriBoolean().equals("0")){
				Friday.setCompoundDrawables(leftDrawable, null, null, null);
				friday = false;
			}
			if(timingBean.getFriBoolean().equals("1")){
				Friday.setCompoundDrawables(left_pressDrawable, null, null, null);
				friday = true;
			}
			if(timingBean.getSaturBoolean().equals("0")){
				Saturday.setCompoundDrawables(leftDrawable, null, null, null);
				saturday = false;
			}
			if(timingBean.getSaturBoolean().equals("1")){
				Saturday.setCompoundDrawables(left_pressDrawable, null, null, null);
				saturday = true;
			}
			if(timingBean.getSunBoolean().equals("0")){
				Sunday.setCompoundDrawables(leftDrawable, null, null, null);
				sunday = false;
			}
			if(timingBean.getSunBoolean().equals("1")){
				Sunday.setCompoundDrawables(left_pressDrawable, null, null, null);
				sunday = true;
			}
			// The same string compare sets the switch image, its label and status. With any other
			// value, status keeps its default.
			if(timingBean.getIsOpenBoolean().equals("0")){
				timingButton.setBackgroundResource(R.drawable.socket_close_press);
				switchtitleTextView.setText(this.getResources().getString(R.string.cut));
				status = false;
			}
			if(timingBean.getIsOpenBoolean().equals("1")){
				timingButton.setBackgroundResource(R.drawable.socket_open);
				switchtitleTextView.setText(this.getResources().getString(R.string.shut));
				status = true;
			}
		}
		
		// Builds the set-timer command and saves the row; it needs a socket number and a time to
		// be chosen first.
		timingSure.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Two encodings are built for each day. The "0"/"1" flag goes to the database, and
				// the day number ("1" for Monday to "7" for Sunday), or empty, goes into the
				// command.
				String mondayString = "0";
				String tuesdayString = "0";
				String wednesdayString = "0";
				String thursdayString = "0";
				String fridayString = "0";
				String saturdayString = "0";
				String sundayString = "0";
				String statusString = "0";
				// Concatenated in order, these give the list of selected day digits. For example,
				// Monday and Friday selected gives "15", and all days gives "1234567".
				String oneString = "";
				String twoString = "";
				String threeString = "";
				String fourString = "";
				String fiveString = "";
				String sixString = "";
				String sevenString = "";
				if(monday){
					mondayString = "1";
					oneString = "1";
				}
				if(!monday){
					mondayString = "0";
				}
				if(tuesday){
					tuesdayString = "1";
					twoString = "2";
				}
				if(!tuesday){
					tuesdayString = "0";
				}
				if(wednesday){
					wednesdayString = "1";
					threeString = "3";
				}
				if(!wednesday){
					wednesdayString = "0";
				}
				if(thursday){
					thursdayString = "1";
					fourString = "4";
				}
				if(!thursday){
					thursdayString = "0";
				}
				if(friday){
					fridayString = "1";
					fiveString = "5";
				}
				if(!friday){
					fridayString = "0";
				}
				if(saturday){
					saturdayString = "1";
					sixString = "6";
				}
				if(!saturday){
					saturdayString = "0";
				}
				if(sunday){
					sundayString = "1";
					sevenString = "7";
				}
				if(!sunday){
					sundayString = "0";
				}
				if(status){
					statusString = "1";
				}
				if(!status){
					statusString = "0";
				}
				String timeingString = settiming.getText().toString();
				String socketnum = socketSpinner.getText().toString();
				
				// Drops the colon, so the "HH:mm" text from the time picker becomes four digits,
				// e.g. "07:30" becomes "0730".
				String time = timeingString.replaceAll(":", "");
				// An empty socket text shows the input-missing toast and sends nothing.
				if(!socketnum.equals("") && socketnum != null ){
					if(timeingString.equals("") || timeingString == null){
						Toast.makeText(SetTiming.this, SetTiming.this.getResources().getString(R.string.input_exit_null), Toast.LENGTH_SHORT).show();
					}
					if(!timeingString.equals("") && timeingString != null){
						// The socket text comes from the number picker, so it is expected to hold
						// only digits for parseInt.
						int socketnumber = Integer.parseInt(socketnum);
						String positionString = "";
						String socketString = "";
						// Pads the slot to two digits: values below 10 get a leading "0" and 10 or
						// more are used as they are, so 3 becomes "03" and 12 stays "12". The
						// socket number is padded the same way.
						if(position1>9){
							positionString = ""+position1;
						}
						if(position1<10){
							positionString = "0"+position1;
						}
						if(socketnumber>9){
							socketString = ""+socketnumber;
						}
						if(socketnumber<10){
							socketString = "0"+socketnumber;
						}
						
						// The row is written only once the socket and time pass the checks above.
						dbUtil.updateTiming(position, nameString, socketnum, timeingString, mondayString, tuesdayString, wednesdayString, thursdayString, fridayString, saturdayString, sundayString, statusString);
						
						// Command layout: password, "15", two-digit slot, two-digit socket, one
						// status digit, four time digits, then the selected day digits. For
						// example, slot 01, socket 03, on, 07:30, Monday and Friday gives password
						// + "150103107301" + "5".
						sendMess.send(passwordString+"15"+positionString+socketString+statusString+time+oneString+twoString+threeString+fourString+fiveString+sixString+sevenString, hostnumString);
						
						// Sent only after the database write, so a receiver that reloads the list
						// sees the new row.
						Intent intent = new Intent(action);
						sendBroadcast(intent);
						
						SetTiming.this.finish();
					}
					
				}else {
					Toast.makeText(SetTiming.this, SetTiming.this.getResources().getString(R.string.input_exit_null), Toast.LENGTH_SHORT).show();
				}
			}
		});
		

		// Sends a query for this slot: password, "16" and the slot padded to two digits (e.g.
		// "1605"). It then closes the screen without changing the database.
		timingSearch.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The two branches together pad the slot: 10 or more is appended as it is, and
				// below 10 gets "160" plus the digit.
				if(position1>9){
					sendMess.send(passwordString+"16"+position1, hostnumString);
				}
				if(position1<10){
					sendMess.send(passwordString+"160"+position1, hostnumString);
				}
				
				SetTiming.this.finish();
			}
		});
		
		// Opens the DateTimePick number picker (type 8, range 1 to fangquNums). Setting i to 0
		// first routes the picked value into the socket button's text.
		socketSpinner.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				//选择房区数
				i = 0;
				setDateTime("", 8, fangquNums);
			}			
		});

		//定时开关
		timingButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Flips status and swaps the switch image and label to match. The saved value is
				// read from status only when confirm is pressed.
				if (status) {
					timingButton.setBackgroundResource(R.drawable.socket_close_press);
					switchtitleTextView.setText(SetTiming.this.getResources().getString(R.string.cut));
					
					status = false;
				} else {
					timingButton.setBackgroundResource(R.drawable.socket_open);
					switchtitleTextView.setText(SetTiming.this.getResources().getString(R.string.shut));
					
					status = true;
				}
			}
		});

		settiming.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				

				// This handler uses the platform TimePickerDialog and not DateTimePick, so the
				// value of i set here is not what places the result.
				i = 1;
				Calendar calendar = Calendar.getInstance();
				TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

					// Pads the hour and minute to two digits, e.g. 7 and 5 give "07:05". Confirm
					// later removes the colon to get the four time digits.
					public void onTimeSet(TimePicker timerPicker,
							int hourOfDay, int minute) {
						String min = String.valueOf(minute);
						String hour = String.valueOf(hourOfDay);

						StringBuffer mb = new StringBuffer();
						// Only single-digit values get the leading zero; two-digit values are left
						// as they are.
						if (min.length() == 1) {
							mb.append("0").append(min);
							min = mb.toString();
						}

						StringBuffer hb = new StringBuffer();
						if (hour.length() == 1) {
							hb.append("0").append(hour);
							hour = hb.toString();

						}

						settiming.setText(hour + ":" + min);

					}
				};
				// Opens at the current device time and uses 12- or 24-hour display according to
				// the system setting; the text set above is always 24-hour.
				Dialog dialog = new TimePickerDialog(SetTiming.this,
						timeListener, calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE), DateFormat
								.is24HourFormat(SetTiming.this));
				dialog.show();

			}

		});

		// Deletes the stored row, then sends the delete command. This is the "15" set prefix
		// followed only by the two-digit slot, with no socket, status, time or day fields.
		timingDel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dbUtil.deletetiming(position, nameString);
				
				// Recomputes the one-based slot locally; it gives the same value as the captured
				// position1.
				int position1 = position+1;
				if(position1<10){
					// Slots below 10 get the padding zero after "15", so slot 4 sends "1504" and
					// slot 12 sends "1512".
					sendMess.send(passwordString+"150"+position1, hostnumString);
				}
				if(position1>9){
					sendMess.send(passwordString+"15"+position1, hostnumString);
				}
				
				Intent intent = new Intent(action);
				sendBroadcast(intent);
				SetTiming.this.finish();
				Toast.makeText(SetTiming.this, SetTiming.this.getResources().getString(R.string.delete_succ), Toast.LENGTH_SHORT).show();
			}
		});
		
		// Each weekday button flips its flag and swaps between the unselected and selected
		// drawables. The flag is only turned into "0"/"1" and day digits when confirm is pressed.
		Monday.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (monday) {
					Monday.setCompoundDrawables(leftDrawable, null, null, null);
					monday = false;
				} else {
					Monday.setCompoundDrawables(left_pressDrawable, null, null, null);
					monday = true;
				}
			}
		});
		
		Tuesday.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (tuesday) {
					Tuesday.setCompoundDrawables(leftDrawable, null, null, null);
					tuesday = false;
				} else {
					Tuesday.setCompoundDrawables(left_pressDrawable, null, null, null);
					tuesday = true;
				}
			}
		});

		Wednesday.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (wednesday) {
					Wednesday.setCompoundDrawables(leftDrawable, null, null, null);
					wednesday = false;
				} else {
					Wednesday.setCompoundDrawables(left_pressDrawable, null, null, null);
					wednesday = true;
				}
			}
		});

		Thursday.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (thursday) {
					Thursday.setCompoundDrawables(leftDrawable, null, null, null);
					thursday = false;
				} else {
					Thursday.setCompoundDrawables(left_pressDrawable, null, null, null);
					thursday = true;
				}
			}
		});

		Friday.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (friday) {
					Friday.setCompoundDrawables(leftDrawable, null, null, null);
					friday = false;
				} else {
					Friday.setCompoundDrawables(left_pressDrawable, null, null, null);
					friday = true;
				}
			}
		});

		Saturday.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (saturday) {
					Saturday.setCompoundDrawables(leftDrawable, null, null, null);
					saturday = false;
				} else {
					Saturday.setCompoundDrawables(left_pressDrawable, null, null, null);
					saturday = true;
				}
			}
		});
		
		Sunday.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (sunday) {
					Sunday.setCompoundDrawables(leftDrawable, null, null, null);
					sunday = false;
				} else {
					Sunday.setCompoundDrawables(left_pressDrawable, null, null, null);
					sunday = true;
				}
			}
		});
		
		numberBack.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				SetTiming.this.finish();
			}
		});
		
	}
	
	/**
	 * Builds a fresh DateTimePick on each call and attaches the result listener before showing it.
	 * For type 8 the selectable range is 1 to fangqunumbre.
	 */
	private void setDateTime(String time, int type, final int fangqunumbre) {

		// Replaces any earlier picker, so the listener attached next belongs only to this
		// instance.
		dateTimePick = new DateTimePick(this, time, type);
		dateTimePick.setmTitle(getResources().getString(R.string.please_select_fangqu_number));
		addDialogListener();
		
		// type 8: number picker
		if (type == 8) {
			 // The end is set before the start and the label; with fangquNums at 20 the choices
			 // are 1 to 20.
			 dateTimePick.setEndNum(fangqunumbre);
			 dateTimePick.setStartNum(1);
			 dateTimePick.setNumbeLable(getResources().getString(R.string.number));
		}

		dateTimePick.show(time);
	}
	
	/**
	 * Routes a picked value by the current i. 0 goes to the socket button and 1 to the time
	 * button; cancelling leaves both unchanged.
	 */
	private void addDialogListener() {

		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

					public void onDateSet(String datetime) {
						// Both checks are separate ifs, so any other value of i drops the result.
						if(i == 0){
							socketSpinner.setText(datetime);
						}
						if(i == 1){
							settiming.setText(datetime);
						}
					}

					public void onDataCanceled(String datetime) {
					}
				});

	}
	
	//捕捉返回事件按钮 
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
	         // 按下的如果是BACK
	         if (KeyEvent.KEYCODE_BACK == keyCode) {
		                // The back key is reported as not handled and is not passed to the
		                // superclass. All other keys go through the Activity's default handling.
		                return false;
	         } else {
	                 return super.onKeyDown(keyCode, event);
	         }
		}

}
