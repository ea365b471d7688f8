/*
 * Edits two delay values for one named user and sends them to the host number as text commands.
 * onCreate loads the user named in the "bd" bundle extra and pre-fills both edits. Each "set"
 * button checks its edit, then on a background thread saves the value through DBUtil and sends the
 * user's password, a code and the value. Each "search" button sends the password and the code
 * alone. Every send shows a progress dialog, which a thread dismisses after a three-second pause.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.UserBean;

/**
 * 延时布撤防
 */
public class DelayDisarmingActivity extends Activity {

	/**
	 * Both fields load from the saved user; when no row matches, the null checks below leave the
	 * edits empty and the buttons send nothing.
	 */
	DBUtil dbUtil = new DBUtil(this);
	SendMess sendMess = new SendMess();
	private ImageButton numberBack, delaycallset, delaycallsearch, delayarmingset, delayarmingsearch;
	private EditText delaycalledit, delayarmingedit;
	private ProgressDialog pDialog;
	private String nameString;
	UserBean userBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.delaydisarming);
		Bundle bd = getIntent().getBundleExtra("bd");
		nameString = bd.getString("name");
		userBean = new UserBean(nameString);
		// 查询数据库用户信息
		userBean = dbUtil.selectUser(userBean);
		numberBack = (ImageButton) findViewById(R.id.numberBack);
		delaycallset = (ImageButton) findViewById(R.id.delaycallset);
		delaycallsearch = (ImageButton) findViewById(R.id.delaycallsearch);
		delayarmingset = (ImageButton) findViewById(R.id.delayarmingset);
		delayarmingsearch = (ImageButton) findViewById(R.id.delayarmingsearch);
		delaycalledit = (EditText) findViewById(R.id.delaycalledit);
		delayarmingedit = (EditText) findViewById(R.id.delayarmingedit);
		if(userBean!=null){
			delaycalledit.setText(userBean.getDelaycallString());
			delayarmingedit.setText(userBean.getDelayarmString());
		}
		// Places the cursor after any pre-filled text so typing appends to it.
		delaycalledit.setSelection(delaycalledit.getText().length());
		delayarmingedit.setSelection(delayarmingedit.getText().length());
		numberBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		delaycallset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(userBean==null){
					return;
				}
				final String delaycallString = delaycalledit.getText()
						.toString();
				// Accepted values are non-empty text that parses to at most 255; anything else
				// shows the length error toast and sends nothing.
				if(delaycallString.length()==0 || Integer.parseInt(delaycallString)>255){
					Toast.makeText(DelayDisarmingActivity.this, DelayDisarmingActivity.this.getResources().getString(R.string.input_length_error), Toast.LENGTH_SHORT).show();
					
				}else{
					pDialog = ProgressDialog.show(DelayDisarmingActivity.this, null,
							DelayDisarmingActivity.this.getResources().getString(R.string.sending_mess));
					// The save and send run off the UI thread; the three-second sleep then keeps
					// the progress dialog up before it is dismissed.
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								UserBean userBean1 = new UserBean(nameString);
								userBean1.setDelaycallString(delaycallString);
								dbUtil.adddelaycall(userBean1);//保存报警延时时间
								// The command is the password, then "171", then the value: a delay
								// of 30 gives the password followed by "17130".
								sendMess.send(userBean.getPasswordString()+"171"+delaycallString, userBean.getHostnumString());
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							pDialog.dismiss();
						}
					};
					thread.start();
				}
				
			}
		});
		delaycallsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(userBean==null){
					return;
				}
				
				// The query is the same prefix without a value; here the send happens on the UI
				// thread, and the thread below only waits before dismissing the dialog.
				sendMess.send(userBean.getPasswordString()+"171", userBean.getHostnumString());
				pDialog = ProgressDialog.show(DelayDisarmingActivity.this, null,
						DelayDisarmingActivity.this.getResources().getString(R.string.sending_mess));
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pDialog.dismiss();
					}
				};
				thread.start();
			}
		});

		delayarmingset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(userBean==null){
					return;
				}
				final String delayarmingString = delayarmingedit.getText()
						.toString();
				if(delayarmingString.length()==0 || Integer.parseInt(delayarmingString)>255){
					Toast.makeText(DelayDisarmingActivity.this, DelayDisarmingActivity.this.getResources().getString(R.string.input_length_error), Toast.LENGTH_SHORT).show();
					
				}else{
					pDialog = ProgressDialog.show(DelayDisarmingActivity.this, null,
							DelayDisarmingActivity.this.getResources().getString(R.string.sending_mess));
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								UserBean userBean1 = new UserBean(nameString);
								userBean1.setDelayarmString(delayarmingString);
								dbUtil.adddelayarming(userBean1);//保存布防延时时间
								// Same layout as the call delay but with "172": a value of 15
								// gives the password followed by "17215".
								sendMess.send(userBean.getPasswordString()+"172"+delayarmingString, userBean.getHostnumString());
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							pDialog.dismiss();
						}
					};
					thread.start();
				}
				
			}
		});
		delayarmingsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(userBean==null){
					return;
				}
				
				sendMess.send(userBean.getPasswordString()+"172", userBean.getHostnumString());
				pDialog = ProgressDialog.show(DelayDisarmingActivity.this, null,
						DelayDisarmingActivity.this.getResources().getString(R.string.sending_mess));
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pDialog.dismiss();
					}
				};
				thread.start();
			}
		});

	}

	/**
	 * The Back key is not passed to super.onKeyDown, so its default handling there is skipped; the
	 * numberBack button calls finish() instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
