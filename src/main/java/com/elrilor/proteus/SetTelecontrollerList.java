/*
 * Shows a fixed list of 99 telecontroller slots for one user and sends text commands to that
 * user's host number when a slot's search, open or close button is pressed. onCreate loads the
 * user's host number and password through DBUtil, then getData builds one row map per slot,
 * creating a stored record for any slot that has none. MyAdapter binds those maps to rows and
 * wires the three buttons. Open and close write the new flag to the database, post a message so
 * myHandler rebuilds the rows, send the command, and after three seconds post another message to
 * close the progress dialog. The worker threads reach the UI only by posting messages to
 * myHandler.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.TelecontrollerBean;
import com.elrilor.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTelecontrollerList extends Activity {

	public TextView 			title;							//标题
	public ImageButton			search;							//搜索
	public ImageButton			socket;							//插座

	private ImageButton numberBack;
	DBUtil    dbUtil = new DBUtil(this);
	SendMess  sendMess;
	private  ListView listView;
	/**
	 * Both are filled from the stored user record in onCreate; hostnumString is where every
	 * command goes and passwordString starts every command text.
	 */
	private String hostnumString=null;
	private String passwordString=null;
	private String nameString;
	private ProgressDialog pDialog;
	/**
	 * One map per slot with keys title, status, open, close and search; MyAdapter reads it, and
	 * handler message 0 replaces it as a whole.
	 */
	private List<Map<String, Object>> mData;
	UserBean userBean;
	MyAdapter adapter;
	private int numscoket=0;
	ViewHolder holder = null; 
	/**
	 * Handles messages on the thread that created the activity: what 0 rebuilds mData from the
	 * database and refreshes the list, what 1 dismisses the progress dialog, and other codes are
	 * ignored.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mData = getData();
				adapter.notifyDataSetChanged();
				break;
			case 1:
				pDialog.dismiss();
				break;	
			default:
				break;

			}
			super.handleMessage(msg);
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telecontrollist);
		sendMess = new SendMess();
		// Expects the launching intent to carry a bundle extra "bd" holding the user name; if that
		// extra is absent, this line throws a NullPointerException.
		nameString = getIntent().getBundleExtra("bd").getString("name");
		userBean = new UserBean(nameString);
		userBean = dbUtil.selectUser(userBean);
		hostnumString = userBean.getHostnumString();
		passwordString = userBean.getPasswordString();
		numberBack=(ImageButton)findViewById(R.id.numberBack);
		listView=(ListView)findViewById(R.id.telecontrollist);
		// mData must be filled before the adapter is attached, because getCount reads its size.
		mData=getData();
		adapter=new MyAdapter(this);
		listView.setAdapter(adapter);
		numberBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			} 
		});
	}
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		int i=0;
		// Always produces 99 rows, for slots 0 to 98, shown as numbers 1 to 99 through the
		// R.string.j format.
		while (i<99) {
			TelecontrollerBean telecontrollerBean = dbUtil.selectTelecontrol(i, nameString);
			map = new HashMap<String, Object>();
			String title_formater = getResources().getString(R.string.j);
			String title = String.format(title_formater, i+1);
			map.put("title", title);
			// A slot with no stored record is saved with flag "1" and shown with the same status
			// as a stored "1", so later lookups find it.
			if(telecontrollerBean==null){
				dbUtil.addTelecontrol(i, nameString, "1");
				String status=getResources().getString(R.string.sound_g19);
				map.put("status", status);
			}else{
				// A stored flag other than "0" or "1" leaves the row without a status entry.
				if (telecontrollerBean.getIsSoundBoolean().equals("0")) {
					String status=getResources().getString(R.string.silent_null);
					map.put("status", status);
				}
				if (telecontrollerBean.getIsSoundBoolean().equals("1")) {
					String status=getResources().getString(R.string.sound_g19);
					map.put("status", status);
				}
			}
			map.put("open", R.drawable.telecontrol_select_open);
			map.put("close", R.drawable.telecontrol_select_close);
			map.put("search", R.drawable.all_search_selector);
			list.add(map);
			i++;
		}
		return list;
	}
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row views are reused through ViewHolder, and the listeners are attached again on every
		 * bind so they capture the current position.
		 */
		public View getView(final int position, View convertView,ViewGroup parent) {
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.telecontrolgroup, null);

				holder.title = (TextView)convertView.findViewById(R.id.telecontrolnum);
				holder.status = (TextView)convertView.findViewById(R.id.telecontrolIssound);
				holder.search = (ImageButton)convertView.findViewById(R.id.telecontrolselect);
				holder.open = (ImageButton)convertView.findViewById(R.id.telecontrolopen);
				holder.close = (ImageButton)convertView.findViewById(R.id.telecontrolclose);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder)convertView.getTag();

			}
			holder.title.setText((String)mData.get(position).get("title"));
			holder.status.setText((String)mData.get(position).get("status"));
			holder.search.setBackgroundResource((Integer) mData.get(position).get("search"));
			holder.open.setBackgroundResource((Integer) mData.get(position).get("open"));
			holder.close.setBackgroundResource((Integer) mData.get(position).get("close"));
			holder.search.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The slot number is always written as two digits: position 4 gives p = 5 and
					// the text password + "1305", while position 11 gives p = 12 and password +
					// "1312".
					int p=position+1;
					if (p<10) {
						sendMess.send(passwordString+"130"+p, hostnumString);
					}
					if (p>9) {
						sendMess.send(passwordString+"13"+p, hostnumString);
					}
					// Here the command is sent before the dialog appears; the thread below only
					// waits three seconds and then posts message 1 to dismiss the dialog.
					pDialog = ProgressDialog.show(SetTelecontrollerList.this,null, getResources().getString(R.string.sending_mess));
					Thread thread  = new Thread(){
						public void run(){
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message message = new Message();
							message.what = 1;
							myHandler.sendMessage(message);
						}
					};
					thread.start();
				}
			});

			holder.open.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					final int p=position+1;
					pDialog = ProgressDialog.show(SetTelecontrollerList.this,
							null, getResources().getString(R.string.sending_mess));
					Thread thread  = new Thread(){

						public void run(){
							try { 

								// The database key is the zero-based position, while the command
								// text uses p, which is one higher.
								dbUtil.updateTelecontrol(position, nameString,"1");
								Message message0 = new Message();
								message0.what = 0;
								// Posting message 0 first lets the list show the new flag before
								// the command is sent and the three-second wait begins.
								myHandler.sendMessage(message0);
								if (p<10) {
									// Uses the same two-digit slot scheme as search, with a
									// trailing 1: p = 7 gives password + "13071".
									sendMess.send(passwordString+"130"+p+"1", hostnumString);
								}
								if (p>9) {
									sendMess.send(passwordString+"13"+p+"1", hostnumString);
								}

								sleep(3000);

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Message 1 is still posted when the update or the send throws an
							// exception, because the catch falls through to this line.
							Message message = new Message();
							message.what = 1;
							myHandler.sendMessage(message);
						}
					};
					thread.start();


				} }); 
			holder.close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final int p=position+1;
					pDialog = ProgressDialog.show(SetTelecontrollerList.this,null, getResources().getString(R.string.sending_mess));
					Thread thread  = new Thread(){

						@SuppressWarnings("static-access")
						public void run(){
							try { 

								// Mirrors the open handler with flag "0" and a trailing 0 in the
								// command: p = 12 gives password + "13120".
								dbUtil.updateTelecontrol(position, nameString,"0");

								Message message0 = new Message();
								message0.what = 0;
								myHandler.sendMessage(message0);

								if (p<10) {
									sendMess.send(passwordString+"130"+p+"0", hostnumString);
								}
								if (p>9) {
									sendMess.send(passwordString+"13"+p+"0", hostnumString);
								}
								sleep(3000);

							} catch (Exception e) {
								e.printStackTrace();
							}
							Message message = new Message();
							message.what = 1;
							myHandler.sendMessage(message);
						}

					};
					thread.start();

				} }); 


			return convertView;
		} 


		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	} 
	/**
	 * Holds the five views of one row layout, so getView looks them up only when a row is first
	 * inflated.
	 */
	public class ViewHolder {

		public TextView title;
		public TextView status;
		public ImageButton search;
		public ImageButton open;
		public ImageButton close;

	} 


}
