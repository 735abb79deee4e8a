/*
 * A GridView tuned for D-pad navigation: gaining focus selects the first item, down presses near
 * the end are swallowed, and touch mode is adjusted on one API level.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.GridView;

public class NoScoreGridView extends GridView {
	
	private Context context;

	public NoScoreGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
	}

	public NoScoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NoScoreGridView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// 当模块gridView获取焦点时，默认显示第一项，这里应该根据项目的具体情况而设置
		if (focused) {
			setSelection(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 实现手键有点击事件
		if (isFocused() && KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
			int position = getSelectedItemPosition();
			// Down is consumed when the selection is within the last five positions; with 12
			// items, it is blocked from position 7 onward.
			if (position >= getCount() - 5) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isInTouchMode() {
		// On API 19, touch mode reads as off whenever the grid has focus; other versions use the
		// default.
		if (Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT) // 兼容4.4
			return !hasFocus() || super.isInTouchMode();
		else
			return super.isInTouchMode();
	}



}
