/*
 * Custom title bar that inflates its layout into itself and exposes setters for its left, center
 * and right text slots. Each slot can show a string, a string resource, a drawable or a drawable
 * resource. Every content setter hides its slot on null or a resource id of 0 and shows it
 * otherwise, so passing null or 0 removes the slot. The title bar slides in or out only when its
 * visibility actually changes. Clicks on the left text, the right text and the search area go to a
 * HomeClickListener set through setOptions.
 */
package cn.sydetia.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;

import com.app.listener.HomeClickListener;

public class HomePageTitleBarView extends RelativeLayout implements
		View.OnClickListener {
	private RelativeLayout backgroundLayout;
	private View bottomLine;
	private TextView centerText;
	/**
	 * Kept for loading the slide animations.
	 */
	private Context context;
	private TextView leftText;
	/**
	 * Null until setOptions is called; while it is null, clicks are ignored.
	 */
	private HomeClickListener listener;
	private TextView rightText;
	private RelativeLayout rootLayout;
	private RelativeLayout searchLayout;
	private RelativeLayout titleBarLayout;

	/**
	 * All three constructors end in initView, so the child views exist before any setter can be
	 * called.
	 */
	public HomePageTitleBarView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public HomePageTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomePageTitleBarView(Context context) {
		super(context);
		initView(context);
	}

	public void hideTitleBar() {
		// The visibility check stops a repeat animation when the bar is already hidden;
		// clearAnimation cancels a slide-in that is still running.
		if (titleBarLayout.getVisibility() != View.GONE) {
			titleBarLayout.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.slide_out_to_top);
			titleBarLayout.startAnimation(animation);
			titleBarLayout.setVisibility(View.GONE);
		}
	}

	void initView(Context context) {
		this.context = context;
		// With this view as root, inflate attaches the layout's views under this RelativeLayout
		// and returns this view itself, so rootLayout is the same object.
		rootLayout = (RelativeLayout) FrameLayout.inflate(context,
				R.layout.layout_homepage_title_bar, this);
		titleBarLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.rl_title_bar);
		backgroundLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.layout_background);
		searchLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_search);
		bottomLine = rootLayout.findViewById(R.id.line_bottom);
		leftText = (TextView) rootLayout.findViewById(R.id.tv_title_left);
		centerText = (TextView) rootLayout.findViewById(R.id.tv_title_center);
		rightText = (TextView) rootLayout.findViewById(R.id.tv_title_right);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}

	public void showTitleBar() {
		// Same pattern as hideTitleBar: it animates only when the bar is not already VISIBLE and
		// cancels any running animation first.
		if (titleBarLayout.getVisibility() != View.VISIBLE) {
			titleBarLayout.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.slide_in_from_top);
			titleBarLayout.startAnimation(animation);
			titleBarLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideBottomLine() {
		if (bottomLine.getVisibility() != View.GONE)
			bottomLine.setVisibility(View.GONE);
	}

	public void showBottomLine() {
		if (bottomLine.getVisibility() != View.VISIBLE)
			bottomLine.setVisibility(View.VISIBLE);
	}

	/**
	 * Ids other than the three handled ones are ignored, since there is no default branch.
	 */
	public void onClick(View v) {
		if (listener != null) {
			switch (v.getId()) {
			case R.id.tv_title_left:
				listener.onLeftClick();
				break;
			case R.id.tv_title_right:
				listener.onRightClick();
				break;
			case R.id.rl_search:
				listener.onSearchClick();
				break;
			}
		}
	}

	public void setBackgroundAlpha(float alpha) {
		// Clamps the value to the range 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes 0.0. The
		// result is applied to backgroundLayout only, not to the whole title bar.
		if (alpha > 1.0f)
			alpha = 1.0f;
		if (alpha < 0.0f)
			alpha = 0.0f;
		backgroundLayout.setAlpha(alpha);
	}

	/**
	 * Overrides View.setBackgroundColor, so the color goes on the inner title bar instead of on
	 * this view.
	 */
	public void setBackgroundColor(int color) {
		titleBarLayout.setBackgroundColor(color);
	}

	public void setBottomLineColor(int color) {
		bottomLine.setBackgroundColor(color);
	}

	/**
	 * Clears the text and puts the drawable in the bottom compound slot. The right and center
	 * drawable setters use the left slot instead.
	 */
	public void setLeftDrawable(Drawable leftDrawable) {
		if (leftDrawable != null) {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText("");
			leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					leftDrawable);
		} else {
			leftText.setVisibility(View.GONE);
		}
	}

	/**
	 * A resource id of 0 hides the slot; it does not clear the drawable.
	 */
	public void setLeftImage(int resourceId) {
		if (resourceId != 0) {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText("");
			leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					resourceId);
		} else {
			leftText.setVisibility(View.GONE);
		}
	}

	/**
	 * Does not clear a drawable set earlier, so an image from setLeftImage stays below the new
	 * text. The same holds for the right text setters.
	 */
	public void setLeftText(int resourceId) {
		if (resourceId != 0) {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(resourceId);
		} else {
			leftText.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty string still shows the slot; only null hides it.
	 */
	public void setLeftText(String s) {
		if (s != null) {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(s);
		} else {
			leftText.setVisibility(View.GONE);
		}
	}

	public void setLeftTextColor(int color) {
		leftText.setTextColor(color);
	}

	public void setOptions(HomeClickListener listener) {
		this.listener = listener;
	}

	public void setRightDrawable(Drawable rightDrawable) {
		if (rightDrawable != null) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("");
			rightText.setCompoundDrawablesWithIntrinsicBounds(rightDrawable,
					null, null, null);
		} else {
			rightText.setVisibility(View.GONE);
		}
	}

	public void setRightImage(int resourceId) {
		if (resourceId != 0) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("");
			rightText.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0,
					0);
		} else {
			rightText.setVisibility(View.GONE);
		}
	}

	public void setRightText(int resourceId) {
		if (resourceId != 0) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(resourceId);
		} else {
			rightText.setVisibility(View.GONE);
		}
	}

	public void setRightText(String s) {
		if (s != null) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(s);
		} else {
			rightText.setVisibility(View.GONE);
		}
	}

	public void setRightTextColor(int color) {
		rightText.setTextColor(color);
	}

	/**
	 * Takes a drawable resource id and applies it to the search area.
	 */
	public void setRlCenterBackground(int drawable) {
		searchLayout.setBackgroundResource(drawable);
	}

	public void setTitleDrawable(Drawable centerDrawable) {
		if (centerDrawable != null) {
			centerText.setVisibility(View.VISIBLE);
			centerText.setText("");
			centerText.setCompoundDrawablesWithIntrinsicBounds(centerDrawable,
					null, null, null);
		} else {
			centerText.setVisibility(View.GONE);
		}
	}

	public void setTitleImage(int resourceId) {
		if (resourceId != 0) {
			centerText.setVisibility(View.VISIBLE);
			centerText.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0,
					0, 0);
			centerText.setText("");
		} else {
			centerText.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike the left and right text setters, this clears any title drawable first, so the text
	 * never sits next to an old image.
	 */
	public void setTitleText(int resourceId) {
		if (resourceId != 0) {
			centerText.setVisibility(View.VISIBLE);
			centerText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			centerText.setText(resourceId);
		} else {
			centerText.setVisibility(View.GONE);
		}
	}

	public void setTitleText(String s) {
		if (s != null) {
			centerText.setVisibility(View.VISIBLE);
			centerText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			centerText.setText(s);
		} else {
			centerText.setVisibility(View.GONE);
		}
	}

	public void setTitleTextColor(int color) {
		centerText.setTextColor(color);
	}

}
