/*
 * A RelativeLayout title bar that inflates its own layout into itself and keeps references to the
 * background, bottom line and the left, center and right text views. All three constructors call
 * initView, so those references exist before any setter runs. Clicks on the left and right views
 * go to a TitleBarOptions listener set through setOptions. The icon and title setters show a view
 * when given a value and set it to GONE otherwise. The alpha setters clamp their input to the
 * range 0 to 1.
 */
package cn.sydetia.business.itinerary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.titlebar.TitleBarOptions;

/**
 * 标题栏
 */
public class ProductDetailTitleBar extends RelativeLayout implements
        View.OnClickListener {
    
    /**
     * Stays null until setOptions is called; until then onClick ignores clicks.
     */
    private TitleBarOptions                             listener;
    
    private Context                                     context;
    
    private RelativeLayout                              rootLayout;
    
    private RelativeLayout                              backgroundLayout;
    
    private View                                        bottomLine;
    
    private TextView                                    leftText;
    
    private TextView                                    titleText;
    
    private TextView                                    rightText;
    
    public ProductDetailTitleBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public ProductDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public ProductDetailTitleBar(Context context) {
        super(context);
        initView(context);
    }
    
    /**
     * INVISIBLE keeps the line's space in the layout, so hiding and showing it doesn't shift the
     * other views.
     */
    public void hideBottomLine() {
        if (bottomLine.getVisibility() != View.INVISIBLE) {
            bottomLine.setVisibility(View.INVISIBLE);
        }
    }
    
    void initView(Context context) {
        this.context = context;
        // With this view passed as the root, inflate attaches the layout's content to it and
        // returns the root, which is why the cast to RelativeLayout holds.
        rootLayout = (RelativeLayout) FrameLayout.inflate(context,
                R.layout.layout_itinerary_product_detail_title_bar, this);
        backgroundLayout = (RelativeLayout) rootLayout
                .findViewById(R.id.layout_background);
        bottomLine = rootLayout.findViewById(R.id.line_bottom);
        leftText = (TextView) rootLayout.findViewById(R.id.tv_title_left);
        titleText = (TextView) rootLayout.findViewById(R.id.tv_title_center);
        rightText = (TextView) rootLayout.findViewById(R.id.tv_title_right);
        // Only the left and right views get this listener; the center title never reaches onClick.
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }
    
    public void showBottomLine() {
        
        if (bottomLine.getVisibility() != View.VISIBLE) {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            if (id == (R.id.tv_title_left)) {
                listener.onLeftClick();
                
            } else if (id == (R.id.tv_title_right)) {
                listener.onRightClick();
                
            }
        }
    }
    
    public void setBackgroundAlpha(float alpha) {
        
        // Clamping maps 1.4 to 1 and -0.2 to 0 before the alpha is applied.
        alpha = alpha > 1 ? 1 : alpha;
        
        alpha = alpha < 0 ? 0 : alpha;
        // Only backgroundLayout's alpha changes; the title text has its own setter,
        // setTitleTextAlpha.
        backgroundLayout.setAlpha(alpha);
    }
    
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
    
    public void setBottomLineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }
    
    public void setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            leftText.setVisibility(View.VISIBLE);
            // The text is cleared so only the icon shows; the drawable goes in the left compound
            // slot.
            leftText.setText("");
            leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
        } else {
            leftText.setVisibility(View.GONE);
        }
    }
    
    public void setLeftImage(int resId) {
        // A resource id of 0 counts as no image and hides the view.
        if (resId != 0) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText("");
            leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        } else {
            leftText.setVisibility(View.GONE);
        }
    }
    
    public void setOptions(TitleBarOptions options) {
        this.listener = options;
    }
    
    public void setRightDrawable(Drawable drawable) {
        // Same as setLeftDrawable, but for the right view, which still places the icon in the left
        // compound slot.
        if (drawable != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("");
            rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }
    
    public void setRightImage(int resId) {
        if (resId != 0) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("");
            rightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }
    
    public void setTitleText(int titleRid) {
        if (titleRid != 0) {
            titleText.setVisibility(View.VISIBLE);
            // Any compound drawables are cleared so the view shows only text.
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
            titleText.setText(titleRid);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }
    
    public void setTitleText(String titleText) {
        // Only null hides the title; an empty string leaves it visible with no text.
        if (titleText != null) {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            this.titleText.setText(titleText);
        } else {
            this.titleText.setVisibility(View.GONE);
        }
    }
    
    public void setTitleTextAlpha(float alpha) {
        
        alpha = alpha > 1 ? 1 : alpha;
        alpha = alpha < 0 ? 0 : alpha;
        titleText.setAlpha(alpha);
    }
    
    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }
    
}
