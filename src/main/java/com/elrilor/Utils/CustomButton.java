package com.elrilor.Utils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.elrilor.proteus.R;

/**
 * Switch button of SetRFIDMess. Each click flips pressBoolean (true: text panel showing, false:
 * option panel showing), shows the label of the panel the next click leads to and broadcasts
 * action so SetRFIDMess can swap the panels.
 */
public class CustomButton extends Button {
	public static String action = "com.elrilor.Utils.CustomButton.action";
	private boolean pressBoolean = true;

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean getPressBoolean() {
		return pressBoolean;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		pressBoolean = !pressBoolean;
		setText(pressBoolean ? R.string.RFID_notice : R.string.RFID_message);
		getContext().sendBroadcast(new Intent(action));
		return true;
	}
}
