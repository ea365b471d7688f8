package com.elrilor.proteus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrilor.DB.DBUtil;
import com.elrilor.bean.UserBean;
import com.elrilor.opera.CIDDialog;
import com.elrilor.opera.DisarmMessDialog;
import com.elrilor.opera.DisarmingUploadDialog;
import com.elrilor.opera.ReplyMessDialog;
import com.elrilor.opera.SoundTimeDialog;
import com.elrilor.opera.SystemTimeDialog;
import com.elrilor.opera.VibrateDialog;

/**
 * 功能列表: each entry opens its settings screen or dialog for the user named by the "name" extra.
 */
public class SettingActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final int[] FUNCTIONS = { R.string.changehostnumber, R.string.alarm_number,
			R.string.RFID_message, R.string.hoursehold_timing, R.string.telecontrol,
			R.string.delaydisarming, R.string.illegal_arm, R.string.linkable, R.string.network_set,
			R.string.CID_set, R.string.disarming_mess_notice, R.string.disandarming_upload,
			R.string.mess_replay_switch, R.string.alarm_ringing_time, R.string.device_time,
			R.string.bibrate_time };
	private ListView listView;
	private String nameString;
	UserBean userBean;
	DBUtil dbUtil = new DBUtil(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		nameString = getIntent().getStringExtra("name");
		String[] items = new String[FUNCTIONS.length];
		for (int i = 0; i < FUNCTIONS.length; i++) {
			items[i] = getResources().getString(FUNCTIONS[i]);
		}
		listView = (ListView) findViewById(R.id.settinglist);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read on every click, so a host number changed a moment ago is the one used.
		userBean = dbUtil.selectUser(new UserBean(nameString));
		switch (position) {
		case 0:
			open(ChangeHostnumActivity.class, "bd", 0);
			break;
		case 1:
			// SetNumber sends the slot as one digit, so only slots 1 to 9.
			chooseSlot(SetNumber.class, "bd", R.string.c, 9);
			break;
		case 2:
			chooseSlot(SetRFIDMess.class, "bd", R.string.f, 20);
			break;
		case 3:
			chooseSlot(SetTiming.class, "bundle", R.string.k, 20);
			break;
		case 4:
			open(SetTelecontrollerList.class, "bd", 0);
			break;
		case 5:
			open(DelayDisarmingActivity.class, "bd", 0);
			break;
		case 6:
			open(IllegalActivity.class, "bd", 0);
			break;
		case 7:
			open(LinkableActivity.class, "bd", 0);
			break;
		case 8:
			open(NetworkActivity.class, "bd", 0);
			break;
		case 9:
			new CIDDialog().dialogset(this, nameString);
			break;
		case 10:
			new DisarmMessDialog().SetDisarmMessDialog(this, nameString);
			break;
		case 11:
			new DisarmingUploadDialog().SetDisarmingUploadDialog(this, nameString);
			break;
		case 12:
			new ReplyMessDialog().SetReplyMessDialog(this, nameString);
			break;
		case 13:
			new SoundTimeDialog().SetSoundTimeDialog(this, nameString);
			break;
		case 14:
			new SystemTimeDialog().setSysTimeDialog(this, nameString, this);
			break;
		case 15:
			new VibrateDialog().SetVibrateDialog(this, nameString);
			break;
		default:
			break;
		}
	}

	/**
	 * Lists the slots titled from titleFormat (one-based) and opens the screen on the chosen one,
	 * passed as the zero-based position.
	 */
	private void chooseSlot(final Class<?> screen, final String key, int titleFormat, int count) {
		String[] titles = new String[count];
		for (int i = 0; i < count; i++) {
			titles[i] = String.format(getResources().getString(titleFormat), i + 1);
		}
		new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				open(screen, key, which);
			}
		}).show();
	}

	/**
	 * Opens a screen with the user's name as a string extra and, under key, a bundle of the name,
	 * host number, password and slot position.
	 */
	private void open(Class<?> screen, String key, int position) {
		Bundle bd = new Bundle();
		bd.putString("name", nameString);
		bd.putString("hostnum", userBean.getHostnumString());
		bd.putString("password", userBean.getPasswordString());
		bd.putInt("position", position);
		Intent intent = new Intent(this, screen);
		intent.putExtra(key, bd);
		intent.putExtra("name", nameString);
		startActivity(intent);
	}
}
