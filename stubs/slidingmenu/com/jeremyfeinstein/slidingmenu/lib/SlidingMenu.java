// Stand-in for jeremyfeinstein's SlidingMenu (the library is not served by any registry): a content view with a behind (menu) view that is shown or hidden, without animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private View content, menu;
	private boolean menuShowing, fadeEnabled = true;
	private int behindOffset, touchModeAbove;
	private float fadeDegree = 0.66f;
	private CanvasTransformer behindCanvasTransformer;

	public SlidingMenu(Context context) { super(context); }

	/** The main view; it is shifted right by the menu width while the menu shows. */
	public void setContent(View view) {
		if (content != null) removeView(content);
		content = view;
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		apply();
	}

	/** The behind view (menu); GONE while hidden, VISIBLE at the left, width = total width - behind offset, while shown. */
	public void setMenu(View view) {
		if (menu != null) removeView(menu);
		menu = view;
		addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		apply();
	}

	public void setBehindOffset(int offset) { behindOffset = offset; apply(); }
	public void setBehindOffsetRes(int resId) { setBehindOffset(getResources().getDimensionPixelSize(resId)); }
	public void setFadeDegree(float degree) { fadeDegree = degree; }
	public void setFadeEnabled(boolean enabled) { fadeEnabled = enabled; }
	public void setTouchModeAbove(int mode) { touchModeAbove = mode; }
	public void setBehindCanvasTransformer(CanvasTransformer t) { behindCanvasTransformer = t; }

	public boolean isMenuShowing() { return menuShowing; }
	public void showMenu(boolean animate) { menuShowing = true; apply(); }
	public void showContent(boolean animate) { menuShowing = false; apply(); }
	public void toggle() { if (menuShowing) showContent(true); else showMenu(true); }

	private int menuWidth() { return Math.max(0, getWidth() - behindOffset); }

	private void apply() {
		if (menu != null) menu.setVisibility(menuShowing ? VISIBLE : GONE);
		if (content != null) content.setTranslationX(menuShowing && menu != null ? menuWidth() : 0);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (menu != null && menu.getVisibility() != GONE)
			menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - behindOffset), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (content != null) content.setTranslationX(menuShowing && menu != null ? menuWidth() : 0);
	}
}
