package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sap.cloud.mobile.fiori.R;

/**
 * A subclass of SimplePropertyFormCell for displaying Simple multi-line property SP8
 * <a href="package-summary.html#xml">XML attribute descriptions</a>
 */
public class NoteFormCell extends SimplePropertyFormCell {

	public NoteFormCell(@NonNull Context context) {
		this(context, null);
	}

	public NoteFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoteFormCell, 0, 0);
		// A note is multi-line by default and shows at most 6 lines unless the XML says otherwise.
		setSingleLine(a.getBoolean(R.styleable.NoteFormCell_android_singleLine, false));
		setMaxLines(a.getInt(R.styleable.NoteFormCell_android_maxLines, 6));
		// These are applied only when given in XML, so the value view keeps its own defaults
		// otherwise.
		if(a.hasValue(R.styleable.NoteFormCell_android_overScrollMode)) {
			setValueOverScrollMode(a.getInteger(R.styleable.NoteFormCell_android_overScrollMode, View.OVER_SCROLL_ALWAYS));
		}
		if(a.hasValue(R.styleable.NoteFormCell_android_scrollbarStyle)) {
			setValueScrollbarStyle(a.getInteger(R.styleable.NoteFormCell_android_scrollbarStyle, View.SCROLLBARS_INSIDE_INSET));
		}
		a.recycle();
	}

	/**
	 * Set the overscroll mode of the value view.
	 */
	public void setValueOverScrollMode(int overScrollMode) {
		mValue.setOverScrollMode(overScrollMode);
	}

	/**
	 * Set the scrollbar style of the value view.
	 */
	protected void setValueScrollbarStyle(int valueScrollbarStyle) {
		mValue.setScrollBarStyle(valueScrollbarStyle);
	}

	/**
	 * Allow vertical list scroll when touch the NoteFormCell text. Immediately after click
	 * (touch) on noteTextView, editText is movable. User is not able to scroll.
	 * You need to use this function before allow scroll can be on. You can also use {@link #setValueOnTouchListener(OnTouchListener)} instead.
	 */
	public void enableVerticalScrollOnNoteFormCell() {
		setValueOnTouchListener(getDefaultScrollTouchListener());

	}

	private View.OnTouchListener getDefaultScrollTouchListener() {

		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// While focused, the parent is told not to intercept, so drags scroll the note
				// text rather than the enclosing list.
				if (hasFocus()) {
					view.getParent().requestDisallowInterceptTouchEvent(true);
					// An ACTION_SCROLL event, such as a mouse wheel, hands interception back to
					// the parent and is consumed here.
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
						view.getParent().requestDisallowInterceptTouchEvent(false);
						return true;
					}
					// Returning false lets the text view handle the touch itself.
					return false;
				}
				return false;
			}
		};
	}
}
