package com.example.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Category list that puts its selected row back at a remembered y when it regains focus, so the
 * D-pad comes back to the chosen category.
 */
public class MyListView extends ListView {

	private int yPos;

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}

	public void setYPos(int yPos) {
		this.yPos = yPos;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		int position = getSelectedItemPosition();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// ListView moves the selection to the row nearest the previous focus; keep the chosen one.
		if (gainFocus && position != INVALID_POSITION) {
			setSelectionFromTop(position, yPos);
		}
	}
}
