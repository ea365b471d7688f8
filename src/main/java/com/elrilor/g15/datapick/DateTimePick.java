/*
 * Builds the dialog's views by type. Each show creates fresh pickers and stores them in fields, so
 * the button handlers can read them through getResult. The setters only store values that show
 * reads while building, so calling them after show does not change a dialog already open. The
 * listener, in contrast, is read when a button is pressed. Any type other than 3 and 10 takes the
 * number branch.
 */
package com.elrilor.g15.datapick;

import java.util.Calendar;
import java.util.Locale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picker dialog. Type 8 picks a number from startNum to endNum ("7"), type 3 a date
 * ("yyyy-MM-dd") and type 10 minutes and seconds ("m:s"). OK gives onDateSet, Cancel gives
 * onDataCanceled, both with the current result.
 */
public class DateTimePick {
	private Context context;
	private String time;
	private int type;
	private String mTitle;
	private int startNum = 0;
	private int endNum = 0;
	private String numbeLable;
	private OnDateSetListener onDateSetListener;
	private NumberPicker numberPicker;
	private NumberPicker secondPicker;
	private DatePicker datePicker;

	public interface OnDateSetListener {
		void onDateSet(String datetime);
		void onDataCanceled(String datetime);
	}

	public DateTimePick(Context context, String time, int type) {
		this.context = context;
		this.time = time;
		this.type = type;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setNumbeLable(String numbeLable) {
		this.numbeLable = numbeLable;
	}

	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		this.onDateSetListener = onDateSetListener;
	}

	public void show(String time) {
		// A null or empty argument keeps the time from the constructor or from an earlier show.
		if (time != null && time.length() > 0) {
			this.time = time;
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		if (type == 3) {
			Calendar c = Calendar.getInstance();
			// Today's date is the fallback; a stored "yyyy-MM-dd" overrides it part by part, e.g.
			// month "05" becomes 5.
			int[] d = parse("-", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
			datePicker = new DatePicker(context);
			datePicker.setCalendarViewShown(false);
			// DatePicker months run from 0, so month 5 is passed as 4; getResult adds the 1 back.
			datePicker.updateDate(d[0], d[1] - 1, d[2]);
			layout.addView(datePicker, wrap());
		} else if (type == 10) {
			// A time of "3:25" gives minutes 3 and seconds 25; with no time both start at 0.
			int[] ms = parse(":", 0, 0, 0);
			numberPicker = picker(0, 20, ms[0]);
			secondPicker = picker(0, 59, ms[1]);
			layout.addView(numberPicker, wrap());
			layout.addView(label(":"), wrap());
			layout.addView(secondPicker, wrap());
		} else {
			// With no time the picker starts at startNum; a time of "7" starts it at 7.
			numberPicker = picker(startNum, endNum, parse(":", startNum, 0, 0)[0]);
			layout.addView(numberPicker, wrap());
			layout.addView(label(numbeLable), wrap());
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (mTitle != null) {
			builder.setTitle(mTitle);
		}
		builder.setView(layout);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (onDateSetListener != null) {
					onDateSetListener.onDateSet(getResult());
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (onDateSetListener != null) {
					onDateSetListener.onDataCanceled(getResult());
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Reads the pickers made by the latest show, so it works only after show.
	 */
	private String getResult() {
		if (type == 3) {
			// Locale.US keeps ASCII digits and the fixed widths, giving "yyyy-MM-dd" whatever the
			// device locale.
			return String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
					datePicker.getMonth() + 1, datePicker.getDayOfMonth());
		}
		if (type == 10) {
			// No zero padding: 3 minutes 5 seconds returns "3:5", and parse reads that form back.
			return numberPicker.getValue() + ":" + secondPicker.getValue();
		}
		return String.valueOf(numberPicker.getValue());
	}

	/** Splits time on sep into up to three numbers; with no time the defaults stay. */
	private int[] parse(String sep, int a, int b, int c) {
		int[] r = { a, b, c };
		if (time != null && time.length() > 0) {
			// split takes sep as a regular expression, and "-" and ":" match literally. A part
			// that is not a number throws NumberFormatException.
			String[] parts = time.split(sep);
			// Parts beyond the third are ignored, and missing ones keep the defaults a, b, c.
			for (int i = 0; i < parts.length && i < 3; i++) {
				r[i] = Integer.parseInt(parts[i]);
			}
		}
		return r;
	}

	private NumberPicker picker(int min, int max, int value) {
		NumberPicker p = new NumberPicker(context);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so the
		// value is changed through the picker itself.
		p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		p.setMaxValue(max);
		p.setMinValue(min);
		p.setValue(value);
		return p;
	}

	private TextView label(String text) {
		TextView t = new TextView(context);
		t.setText(text == null ? "" : text);
		t.setPadding(8, 0, 8, 0);
		return t;
	}

	private LinearLayout.LayoutParams wrap() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
