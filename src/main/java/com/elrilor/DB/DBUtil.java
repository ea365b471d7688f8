/*
 * Maps the beans to and from proteus.db rows. Every method goes through getDb, which builds one
 * DBHelper on first use and reuses it, so the schema is created by the first call of any method. A
 * user starts with adduser, which writes the users and added rows; the update methods then rewrite
 * named columns of those rows and do nothing when the name has no row. Slot tables are addressed
 * by name and position: only timing saves by update-or-insert and can delete, while the other
 * slots need their add method once before their update method has a row to change. Each select
 * returns null when no row matches.
 */
package com.elrilor.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrilor.bean.AddedBean;
import com.elrilor.bean.RFIDBean;
import com.elrilor.bean.RFIDMessBean;
import com.elrilor.bean.TelecontrollerBean;
import com.elrilor.bean.TelephoneBean;
import com.elrilor.bean.TimingBean;
import com.elrilor.bean.UserBean;

/**
 * Reads and writes each user's settings and slots in proteus.db, which opens on first use.
 */
public class DBUtil {
	/**
	 * Created on the first getDb call and kept, so every later call reuses the same helper and its
	 * open database.
	 */
	private DBHelper helper;
	private Context context;

	public DBUtil(Context context) {
		this.context = context;
	}

	private SQLiteDatabase getDb() {
		if(helper == null){
			helper = new DBHelper(context);
		}
		// getWritableDatabase also serves the queries; on the very first call it creates the file
		// and runs DBHelper.onCreate.
		return helper.getWritableDatabase();
	}

	/**
	 * Only the name of the given bean is read; the result is a new bean filled from the row, or
	 * null when the name is not stored.
	 */
	public UserBean selectUser(UserBean userBean) {
		Cursor c = getDb().query("users", null, "name=?", new String[]{userBean.getNameString()}, null, null, null);
		try {
			// name is the primary key, so the cursor holds zero or one row.
			if(!c.moveToFirst()){
				return null;
			}
			// getColumnIndexOrThrow throws IllegalArgumentException for a column the table lacks,
			// so a column renamed in DBHelper fails here rather than silently reading nothing.
			UserBean user = new UserBean(c.getString(c.getColumnIndexOrThrow("name")));
			user.setPasswordString(c.getString(c.getColumnIndexOrThrow("password")));
			user.setHostnumString(c.getString(c.getColumnIndexOrThrow("hostnum")));
			user.setcIDnumString(c.getString(c.getColumnIndexOrThrow("cidnum")));
			user.setNonoticeString(c.getString(c.getColumnIndexOrThrow("nonotice")));
			user.setArmnoticeBoolean(c.getString(c.getColumnIndexOrThrow("armnotice")));
			user.setDisarmimgnoticeBoolean(c.getString(c.getColumnIndexOrThrow("disarmimgnotice")));
			user.setStaynoticeBoolean(c.getString(c.getColumnIndexOrThrow("staynotice")));
			user.setUnupdownloadBoolean(c.getString(c.getColumnIndexOrThrow("unupdownload")));
			user.setDisarmingBoolean(c.getString(c.getColumnIndexOrThrow("disarming")));
			user.setArmingBoolean(c.getString(c.getColumnIndexOrThrow("arming")));
			user.setStayBoolean(c.getString(c.getColumnIndexOrThrow("stay")));
			user.setMessreplyBoolean(c.getString(c.getColumnIndexOrThrow("messreply")));
			user.setCalltimelengthString(c.getString(c.getColumnIndexOrThrow("calltimelength")));
			user.setDateString(c.getString(c.getColumnIndexOrThrow("date")));
			user.setTimeString(c.getString(c.getColumnIndexOrThrow("time")));
			user.setVibrateString(c.getString(c.getColumnIndexOrThrow("vibrate")));
			user.setDelaycallString(c.getString(c.getColumnIndexOrThrow("delaycall")));
			user.setDelayarmString(c.getString(c.getColumnIndexOrThrow("delayarm")));
			return user;
		} finally {
			c.close();
		}
	}

	/**
	 * Registers a user: the users row with name, password and hostnum, and the added row, both
	 * with the column defaults for everything else. A name already stored is left as it was.
	 */
	public void adduser(UserBean userBean) {
		SQLiteDatabase db = getDb();
		ContentValues values = new ContentValues();
		values.put("name", userBean.getNameString());
		values.put("password", userBean.getPasswordString());
		values.put("hostnum", userBean.getHostnumString());
		ContentValues added = new ContentValues();
		added.put("name", userBean.getNameString());
		// Both inserts run in one transaction. SQLiteDatabase.insert reports a conflict by
		// returning -1 instead of throwing, so the transaction still commits when the name already
		// exists.
		db.beginTransaction();
		try {
			db.insert("users", null, values);
			db.insert("added", null, added);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Writes values to the row of userBean's name. */
	private void updateUser(ContentValues values, UserBean userBean) {
		// update changes zero rows when the name is not stored, and that case is not reported to
		// the caller.
		getDb().update("users", values, "name=?", new String[]{userBean.getNameString()});
	}

	public void updatehostnum(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("hostnum", userBean.getHostnumString());
		updateUser(values, userBean);
	}

	public void adddelaycall(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("delaycall", userBean.getDelaycallString());
		updateUser(values, userBean);
	}

	public void adddelayarming(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("delayarm", userBean.getDelayarmString());
		updateUser(values, userBean);
	}

	public void updateCid(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("cidnum", userBean.getcIDnumString());
		updateUser(values, userBean);
	}

	/**
	 * The four notice columns are written together from the bean. A bean from selectUser with one
	 * flag changed therefore keeps the other three, while a bean with unset fields writes NULL
	 * into those columns.
	 */
	public void updatedisarmingmess(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("nonotice", userBean.getNonoticeString());
		values.put("armnotice", userBean.getArmnoticeBoolean());
		values.put("disarmimgnotice", userBean.getDisarmimgnoticeBoolean());
		values.put("staynotice", userBean.getStaynoticeBoolean());
		updateUser(values, userBean);
	}

	/**
	 * Writes unupdownload, disarming, arming and stay at once from the bean, so all four must be
	 * set before calling.
	 */
	public void updatedisarmingupload(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("unupdownload", userBean.getUnupdownloadBoolean());
		values.put("disarming", userBean.getDisarmingBoolean());
		values.put("arming", userBean.getArmingBoolean());
		values.put("stay", userBean.getStayBoolean());
		updateUser(values, userBean);
	}

	public void updatemessreply(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("messreply", userBean.getMessreplyBoolean());
		updateUser(values, userBean);
	}

	/**
	 * Writes calltimelength, whose column default for a new user is '5'.
	 */
	public void updatesoundvolume(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("calltimelength", userBean.getCalltimelengthString());
		updateUser(values, userBean);
	}

	/**
	 * date and time are stored as the bean's strings, unparsed, in a single update.
	 */
	public void updateSystime(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("date", userBean.getDateString());
		values.put("time", userBean.getTimeString());
		updateUser(values, userBean);
	}

	public void updatevibrate(UserBean userBean) {
		ContentValues values = new ContentValues();
		values.put("vibrate", userBean.getVibrateString());
		updateUser(values, userBean);
	}

	/**
	 * Returns null when adduser never ran for name, since adduser is the only method here that
	 * inserts an added row.
	 */
	public AddedBean selectAdd(String name) {
		Cursor c = getDb().query("added", null, "name=?", new String[]{name}, null, null, null);
		try {
			if(!c.moveToFirst()){
				return null;
			}
			AddedBean add = new AddedBean();
			add.setNameString(c.getString(c.getColumnIndexOrThrow("name")));
			add.setUnline_item(c.getString(c.getColumnIndexOrThrow("unline_item")));
			add.setUnline_linkable(c.getString(c.getColumnIndexOrThrow("unline_linkable")));
			add.setNetwork_point(c.getString(c.getColumnIndexOrThrow("network_point")));
			add.setNetwork_ip(c.getString(c.getColumnIndexOrThrow("network_ip")));
			add.setNetwork_port(c.getString(c.getColumnIndexOrThrow("network_port")));
			add.setNetwork_account(c.getString(c.getColumnIndexOrThrow("network_account")));
			add.setNetwork_switch(c.getString(c.getColumnIndexOrThrow("network_switch")));
			add.setIllegal_switch(c.getString(c.getColumnIndexOrThrow("illegal_switch")));
			return add;
		} finally {
			c.close();
		}
	}

	/**
	 * name is not among the written values; it only selects the row. updateAdd therefore never
	 * renames and does nothing for a name without an added row. Every field is written, so null
	 * fields become NULL.
	 */
	public void updateAdd(AddedBean add) {
		ContentValues values = new ContentValues();
		values.put("unline_item", add.getUnline_item());
		values.put("unline_linkable", add.getUnline_linkable());
		values.put("network_point", add.getNetwork_point());
		values.put("network_ip", add.getNetwork_ip());
		values.put("network_port", add.getNetwork_port());
		values.put("network_account", add.getNetwork_account());
		values.put("network_switch", add.getNetwork_switch());
		values.put("illegal_switch", add.getIllegal_switch());
		getDb().update("added", values, "name=?", new String[]{add.getNameString()});
	}

	/** Reads the row of name's slot at position in table. */
	private Cursor querySlot(String table, int position, String name) {
		// position is bound as text; the position column's INTEGER affinity converts it in the
		// comparison, so slot 3 matches the stored 3.
		return getDb().query(table, null, "name=? AND position=?", new String[]{name, String.valueOf(position)}, null, null, null);
	}

	/** Writes values to the row of name's slot at position in table; returns the rows changed. */
	private int updateSlot(String table, ContentValues values, int position, String name) {
		// With (name, position) as the primary key the count is 0 or 1; updateTiming uses 0 to
		// decide on an insert.
		return getDb().update(table, values, "name=? AND position=?", new String[]{name, String.valueOf(position)});
	}

	/**
	 * Returns null for a slot never added; that null is the signal to use addnum, since updatenum
	 * changes no row there.
	 */
	public TelephoneBean selectnum(int position, String name) {
		Cursor c = querySlot("telephone", position, name);
		try {
			if(!c.moveToFirst()){
				return null;
			}
			TelephoneBean telephoneBean = new TelephoneBean();
			telephoneBean.setTelephoneString(c.getString(c.getColumnIndexOrThrow("number")));
			telephoneBean.setCallTelephonBoolean(c.getString(c.getColumnIndexOrThrow("callnum")));
			telephoneBean.setrFIDNoticeBoolean(c.getString(c.getColumnIndexOrThrow("rfidnotice")));
			telephoneBean.setCallMessBoolean(c.getString(c.getColumnIndexOrThrow("callmess")));
			telephoneBean.setcIDBoolean(c.getString(c.getColumnIndexOrThrow("cid")));
			return telephoneBean;
		} finally {
			c.close();
		}
	}

	/**
	 * Inserts a new slot row. For an existing (name, position) the insert is refused with -1 and
	 * the stored row stays unchanged.
	 */
	public void addnum(int position, String number, String callnum, String rfidnotice, String callmess, String cid, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("position", position);
		values.put("number", number);
		values.put("callnum", callnum);
		values.put("rfidnotice", rfidnotice);
		values.put("callmess", callmess);
		values.put("cid", cid);
		getDb().insert("telephone", null, values);
	}

	/**
	 * Takes position as the last argument, unlike addnum, and rewrites only the five value columns
	 * of an existing slot.
	 */
	public void updatenum(String number, String callnum, String rfidnotice, String callmess, String cid, String name, int position) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("callnum", callnum);
		values.put("rfidnotice", rfidnotice);
		values.put("callmess", callmess);
		values.put("cid", cid);
		updateSlot("telephone", values, position, name);
	}

	public RFIDBean selectrfid(int position, String name) {
		Cursor c = querySlot("rfid", position, name);
		try {
			if(!c.moveToFirst()){
				return null;
			}
			RFIDBean rfidBean = new RFIDBean();
			rfidBean.setIsDisarmingBoolean(c.getString(c.getColumnIndexOrThrow("disarm")));
			rfidBean.setIsNoticeBoolean(c.getString(c.getColumnIndexOrThrow("notice")));
			return rfidBean;
		} finally {
			c.close();
		}
	}

	/**
	 * Same add-then-update contract as the telephone slots: insert once per (name, position), and
	 * make later changes through updaterfid.
	 */
	public void addrfid(int position, String disarm, String notice, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("position", position);
		values.put("disarm", disarm);
		values.put("notice", notice);
		getDb().insert("rfid", null, values);
	}

	public void updaterfid(int position, String disarm, String notice, String name) {
		ContentValues values = new ContentValues();
		values.put("disarm", disarm);
		values.put("notice", notice);
		updateSlot("rfid", values, position, name);
	}

	public RFIDMessBean selectrfidmess(int position, String name) {
		Cursor c = querySlot("rfidmess", position, name);
		try {
			if(!c.moveToFirst()){
				return null;
			}
			RFIDMessBean rfidMessBean = new RFIDMessBean();
			rfidMessBean.setMessString(c.getString(c.getColumnIndexOrThrow("mess")));
			return rfidMessBean;
		} finally {
			c.close();
		}
	}

	/**
	 * Stores the message text for one RFID slot; a second add for the same slot is refused.
	 */
	public void addrfidmess(int position, String mess, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("position", position);
		values.put("mess", mess);
		getDb().insert("rfidmess", null, values);
	}

	public void updaterfidmess(int position, String mess, String name) {
		ContentValues values = new ContentValues();
		values.put("mess", mess);
		updateSlot("rfidmess", values, position, name);
	}

	public TelecontrollerBean selectTelecontrol(int position, String name) {
		Cursor c = querySlot("telecontrol", position, name);
		try {
			if(!c.moveToFirst()){
				return null;
			}
			TelecontrollerBean telecontrollerBean = new TelecontrollerBean();
			telecontrollerBean.setIsSoundBoolean(c.getString(c.getColumnIndexOrThrow("sound")));
			return telecontrollerBean;
		} finally {
			c.close();
		}
	}

	/**
	 * Argument order is position, name, sound, which differs from the rfid methods, where name
	 * comes last.
	 */
	public void addTelecontrol(int position, String name, String sound) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("position", position);
		values.put("sound", sound);
		getDb().insert("telecontrol", null, values);
	}

	public void updateTelecontrol(int position, String name, String sound) {
		ContentValues values = new ContentValues();
		values.put("sound", sound);
		updateSlot("telecontrol", values, position, name);
	}

	/**
	 * A null result means the slot is unsaved or was removed by deletetiming.
	 */
	public TimingBean selectTiming(int position, String name) {
		Cursor c = querySlot("timing", position, name);
		try {
			if(!c.moveToFirst()){
				return null;
			}
			TimingBean timingBean = new TimingBean();
			timingBean.setSocketNumString(c.getString(c.getColumnIndexOrThrow("socketnum")));
			timingBean.setTimeString(c.getString(c.getColumnIndexOrThrow("time")));
			timingBean.setMonBoolean(c.getString(c.getColumnIndexOrThrow("mon")));
			timingBean.setTueBoolean(c.getString(c.getColumnIndexOrThrow("tue")));
			timingBean.setWedBoolean(c.getString(c.getColumnIndexOrThrow("wed")));
			timingBean.setThursBoolean(c.getString(c.getColumnIndexOrThrow("thu")));
			timingBean.setFriBoolean(c.getString(c.getColumnIndexOrThrow("fri")));
			timingBean.setSaturBoolean(c.getString(c.getColumnIndexOrThrow("sat")));
			timingBean.setSunBoolean(c.getString(c.getColumnIndexOrThrow("sun")));
			timingBean.setIsOpenBoolean(c.getString(c.getColumnIndexOrThrow("status")));
			return timingBean;
		} finally {
			c.close();
		}
	}

	/**
	 * Saves the slot: updates its row, or inserts one when there is none yet.
	 */
	public void updateTiming(int position, String name, String socketnum, String time, String mon, String tue,
			String wed, String thu, String fri, String sat, String sun, String status) {
		// name and position go into values so the same set can serve the insert; in the update
		// they rewrite the key with its own values.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("position", position);
		values.put("socketnum", socketnum);
		values.put("time", time);
		values.put("mon", mon);
		values.put("tue", tue);
		values.put("wed", wed);
		values.put("thu", thu);
		values.put("fri", fri);
		values.put("sat", sat);
		values.put("sun", sun);
		values.put("status", status);
		// Example: the first save of slot 2 updates 0 rows and then inserts; a second save updates
		// 1 row and inserts nothing.
		if(updateSlot("timing", values, position, name) == 0){
			getDb().insert("timing", null, values);
		}
	}

	public void deletetiming(int position, String name) {
		// Deleting a missing slot removes nothing and raises no error. Other positions are not
		// renumbered: deleting 1 from 0, 1, 2 leaves 0 and 2.
		getDb().delete("timing", "name=? AND position=?", new String[]{name, String.valueOf(position)});
	}
}
