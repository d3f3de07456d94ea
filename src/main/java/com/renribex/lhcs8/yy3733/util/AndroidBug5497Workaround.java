/*
 * Sets the height of an activity's content view so it follows the visible window area as it
 * shrinks and grows. assistActivity attaches a global layout listener to the first child of the
 * content frame. On every layout pass, computeUsableHeight measures the visible frame. When that
 * height differs from the last one recorded, the child's layout height is set either to the
 * visible height or to the full root height.
 */
package com.renribex.lhcs8.yy3733.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

	private int usableHeightPrevious;
	private View mChildOfContent;
	private FrameLayout.LayoutParams frameLayoutParams;

	/**
	 * The content frame must already hold a child, so call this after setContentView. The instance
	 * stays alive through the listener that refers to it.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// usableHeightPrevious starts at 0, so the first layout pass always sets a height.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A loss of more than a quarter of the root height is treated as the keyboard taking
			// space. For a root of 2000 and a visible height of 1100, the difference of 900
			// exceeds 500, so the height becomes 1100. A loss of 100 keeps the height at 2000.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				frameLayoutParams.height =  usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

}
