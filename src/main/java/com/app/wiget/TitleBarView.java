/*
 * A title bar built from an inflated layout holding left, centre, under-centre and right text
 * views, a bottom line and an inner bar container. Each constructor calls initViews, which looks
 * up these views and routes clicks on the left, centre and right views to onClick. onClick
 * forwards them to the HomeClickListener given through setOptions. Most setters come in pairs
 * taking a drawable, resource id or text: a null or zero argument hides the view, otherwise the
 * view is shown and the other kind of content is cleared. setTitleView hides the built-in views
 * and adds a custom view plus a one-pixel line.
 */
package com.app.wiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.listener.HomeClickListener;
import com.linyaokui.androidlibrary.R;

/**
 * Description: 自定义TitleView
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Kept so setTitleView can create its border view.
	 */
	private Context context;
	private TextView titleLeft;
	private TextView titleCenter;
	private TextView titleBottom;
	private RelativeLayout titleBarRoot;
	private RelativeLayout rootView;
	private View bottomLine;
	private TextView titleRight;
	/**
	 * Until setOptions is called this is null, and clicks are ignored.
	 */
	private HomeClickListener options;

	public TitleBarView(Context context) {
		super(context);
		initViews(context);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * 描述：隐藏左中右View
	 */
	void hideTitleViews() {
		// The under-centre text and bottom line are left untouched.
		titleCenter.setVisibility(View.GONE);
		titleLeft.setVisibility(View.GONE);
		titleRight.setVisibility(View.GONE);
	}

	void initViews(Context context) {
		this.context = context;
		// View.inflate with a non-null root attaches the layout to this view and returns that
		// root, so rootView is this TitleBarView itself.
		rootView = (RelativeLayout) FrameLayout.inflate(context, R.layout.title_bar, this);
		titleBarRoot = rootView.findViewById(R.id.rl_title_bar);
		bottomLine = rootView.findViewById(R.id.line_bottom);
		titleLeft = rootView.findViewById(R.id.title_left);
		titleCenter = rootView.findViewById(R.id.title_center);
		titleBottom = rootView.findViewById(R.id.title_center_bottom);
		titleRight = rootView.findViewById(R.id.title_right);
		// titleBottom gets no click listener, so its id never reaches onClick.
		titleLeft.setOnClickListener(this);
		titleCenter.setOnClickListener(this);
		titleRight.setOnClickListener(this);
	}

	public TextView getTitleLeft() {
		return titleLeft;
	}

	@Override
	public void onClick(View v) {
		if (options != null) {
			int vid = v.getId();
			// Dispatch is by view id, so it depends on the ids in the inflated layout.
			if (vid == R.id.title_left) {
				options.onLeftClick();

			} else if (vid == R.id.title_right) {
				options.onRightClick();
			} else if (vid == R.id.title_center) {
				options.onTitleClick();
			}
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// Colours only the inner bar container, not this view's own background.
		titleBarRoot.setBackgroundColor(color);
	}

	/**
	 * 描述：下划线颜色
	 */
	public void setBottomLineColor(int color) {
		bottomLine.setBackgroundColor(color);
	}

	/**
	 * 描述：左边图片
	 */
	public void setLeftDrawable(Drawable drawable) {
		if (drawable != null) {
			titleLeft.setVisibility(View.VISIBLE);
			// The text is cleared so only the icon shows; the drawable goes in the left compound
			// slot.
			titleLeft.setText("");
			titleLeft.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			titleLeft.setVisibility(View.GONE);
		}
	}

	public void setLeftImage(int resId) {
		// 0 is treated as no resource and hides the view.
		if (resId != 0) {
			titleLeft.setVisibility(View.VISIBLE);
			titleLeft.setText("");
			titleLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		} else {
			titleLeft.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：左边字的颜色
	 */
	public void setLeftTextColor(int color) {
		titleLeft.setTextColor(color);
	}

	public void setOptions(HomeClickListener options) {
		this.options = options;
	}

	/**
	 * 描述：右边图片
	 */
	public void setRightDrawable(Drawable drawable) {
		if (drawable != null) {
			titleRight.setVisibility(View.VISIBLE);
			titleRight.setText("");
			titleRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			titleRight.setVisibility(View.GONE);
		}
	}

	public void setRightImage(int resId) {
		if (resId != 0) {
			titleRight.setVisibility(View.VISIBLE);
			titleRight.setText("");
			titleRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		} else {
			titleRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：右边文字
	 */
	public void setRightText(int resId) {
		if (resId != 0) {
			titleRight.setVisibility(View.VISIBLE);
			// Clears any icon left by setRightImage or setRightDrawable so only text shows.
			titleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			titleRight.setText(resId);
		} else {
			titleRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：右边文字
	 */
	public void setRightText(String text) {
		// A null string hides the view; an empty string still shows it.
		if (text != null) {
			titleRight.setVisibility(View.VISIBLE);
			titleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			titleRight.setText(text);
		} else {
			titleRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：右边字的颜色
	 */
	public void setRightTextColor(int color) {
		titleRight.setTextColor(color);
	}

	public void setTitleBottomText(int resId) {
		if (resId != 0) {
			titleBottom.setVisibility(View.VISIBLE);
			// Clears compound drawables, though no method here sets any on this view.
			titleBottom.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			titleBottom.setText(resId);
		} else {
			titleBottom.setVisibility(View.GONE);
		}
	}

	public void setTitleBottomText(String text) {
		if (text != null) {
			titleBottom.setVisibility(View.VISIBLE);
			titleBottom.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			titleBottom.setText(text);
		} else {
			titleBottom.setVisibility(View.GONE);
		}
	}

	public void setTitleBottomTextColor(int color) {
		titleBottom.setTextColor(color);
	}

	/**
	 * 描述：中间图片
	 */
	public void setTitleDrawable(Drawable drawable) {
		if (drawable != null) {
			titleCenter.setVisibility(View.VISIBLE);
			titleCenter.setText("");
			// The centre drawable goes in the top slot, unlike the left and right views, which use
			// the left slot.
			titleCenter.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			titleCenter.setVisibility(View.GONE);
		}
	}

	public void setTitleImage(int resId) {
		if (resId != 0) {
			titleCenter.setVisibility(View.VISIBLE);
			// Also uses the top slot, matching setTitleDrawable.
			titleCenter.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
			titleCenter.setText("");
		} else {
			titleCenter.setVisibility(View.GONE);
		}
	}

	public void setTitleText(int resId) {
		if (resId != 0) {
			titleCenter.setVisibility(View.VISIBLE);
			titleCenter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			titleCenter.setText(resId);
		} else {
			titleCenter.setVisibility(View.GONE);
		}
	}

	public void setTitleText(String text) {
		if (text != null) {
			titleCenter.setVisibility(View.VISIBLE);
			titleCenter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			titleCenter.setText(text);
		} else {
			titleCenter.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：中间字的颜色
	 */
	public void setTitleTextColor(int color) {
		titleCenter.setTextColor(color);
	}

	/**
	 * 描述：自定义中间View
	 */
	public void setTitleView(View view) {
		// Only the left, centre and right views are hidden; the under-centre text keeps its
		// visibility.
		hideTitleViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Each call adds a new view and a new border line without removing ones added earlier.
		this.addView(view, params);
		View bottomBorder = new View(context);
		// Height 1 is one raw pixel, not a density-scaled unit.
		RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		bottomBorder.setBackgroundColor(getResources().getColor(R.color.colorLine));
		// ALIGN_PARENT_BOTTOM places the line at the bottom of this view.
		borderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.addView(bottomBorder, borderParams);
	}
}
