/*
 * Calls DBUtil directly on the app's database under Robolectric, after registering users through
 * RegisterActivity. It checks that per-user values stay apart and that an unknown name returns
 * null. It also checks that number slots and timing slots are found by both position and user
 * name. Timing rows are created by the first updateTiming for a slot, replaced by later calls and
 * removed slot by slot.
 */
package com.elrilor.proteus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrilor.DB.DBUtil;
import com.elrilor.bean.AddedBean;
import com.elrilor.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that every screen rests on: users and slots stay apart, timings are saved and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

	@Test
	public void usersAndSlotsStayApart() {
		DBUtil dbUtil = new DBUtil(RuntimeEnvironment.getApplication());
		AppDriver.register("a", "1111", "100");
		AppDriver.register("b", "2222", "200");
		// The bean carries only the name and CID. The host number check below shows updateCid
		// leaves the stored "100" in place.
		UserBean cid = new UserBean("a");
		cid.setcIDnumString("5678");
		dbUtil.updateCid(cid);
		AddedBean add = dbUtil.selectAdd("a");
		add.setIllegal_switch("1");
		dbUtil.updateAdd(add);
		UserBean a = dbUtil.selectUser(new UserBean("a"));
		UserBean b = dbUtil.selectUser(new UserBean("b"));
		assertEquals("5678", a.getcIDnumString());
		assertEquals("100", a.getHostnumString());
		// The CID of user "b" stays empty, and its illegal switch keeps the default "0".
		assertEquals("", b.getcIDnumString());
		assertEquals("2222", b.getPasswordString());
		assertEquals("0", dbUtil.selectAdd("b").getIllegal_switch());
		assertNull(dbUtil.selectUser(new UserBean("c")));

		// updatenum rewrites only slot 1 of "a", so slot 0 keeps "111". Slot 0 of "b" and slot 2
		// of "a" were never added, so both lookups return null.
		dbUtil.addnum(0, "111", "1", "0", "0", "0", "a");
		dbUtil.addnum(1, "222", "0", "1", "0", "0", "a");
		dbUtil.updatenum("333", "0", "0", "1", "0", "a", 1);
		assertEquals("111", dbUtil.selectnum(0, "a").getTelephoneString());
		assertEquals("333", dbUtil.selectnum(1, "a").getTelephoneString());
		assertEquals("1", dbUtil.selectnum(1, "a").getCallMessBoolean());
		assertNull(dbUtil.selectnum(0, "b"));
		assertNull(dbUtil.selectnum(2, "a"));
	}

	@Test
	public void updateTimingInsertsThenUpdatesAndDeletetimingRemoves() {
		DBUtil dbUtil = new DBUtil(RuntimeEnvironment.getApplication());
		// No timing row exists yet for slot 3 of "a", so this first call creates one.
		dbUtil.updateTiming(3, "a", "5", "07:30", "1", "0", "1", "0", "0", "0", "1", "1");
		assertEquals("07:30", dbUtil.selectTiming(3, "a").getTimeString());
		assertEquals("1", dbUtil.selectTiming(3, "a").getSunBoolean());
		// The second call replaces the row rather than adding one, so the socket number and open
		// flag now come from it.
		dbUtil.updateTiming(3, "a", "6", "08:00", "1", "1", "1", "1", "1", "0", "0", "0");
		assertEquals("6", dbUtil.selectTiming(3, "a").getSocketNumString());
		assertEquals("0", dbUtil.selectTiming(3, "a").getIsOpenBoolean());
		assertNull(dbUtil.selectTiming(4, "a"));
		dbUtil.updateTiming(4, "a", "7", "09:00", "1", "1", "1", "1", "1", "1", "1", "1");
		// Deleting slot 3 leaves slot 4 of the same user untouched.
		dbUtil.deletetiming(3, "a");
		assertNull(dbUtil.selectTiming(3, "a"));
		assertEquals("7", dbUtil.selectTiming(4, "a").getSocketNumString());
	}
}
