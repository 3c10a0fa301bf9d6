/*
 * Banner that loops a list of items in a pager. Dots mark the current real item and can advance by
 * themselves. setData builds a padded list with the last item in front and the first at the back.
 * Swiping past either end lands on a copy, which PageListener swaps for its real twin. Autoplay
 * runs as AutoScrollTask posted on loopHandler, which passes messages to AutoScrollHandler, which
 * moves the pager and posts the task again. The package-visible fields are the state shared with
 * those helpers and PageListener.
 */
package com.app.ui.cycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.ui.cycleviewpager.view.CycleViewFactory;
import com.linyaokui.androidlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚动播放的view
 */
public class CycleViewpagerLayout<T> extends RelativeLayout {

    /**
     * 上下文
     */
    Context context;

    /**
     * 循环播放viewpager
     */
    BaseViewPager viewPager;

    /**
     * Built fresh on each setData call.
     */
    private CycleAdapter<T> adapter;

    /**
     * One dot per real item; it stays null until setData runs, so setIndicator needs setData
     * first.
     */
    private ImageView[] indicators;

    private LinearLayout indicatorLayout;

    /**
     * Copy of the data last passed to setData.
     */
    private List<T> items;

    /**
     * For [A, B, C] this is [C, A, B, C, A]; pager pages 1 to 3 are the real items and 0 and 4 are
     * copies.
     */
    List<T> loopItems;

    /**
     * 间隔时间，单位：毫秒
     */
    int time = 5 * 1000;

    /**
     * 当前选中位置
     */
    int currentPosition = 0;

    /**
     * 是否正在拖动
     */
    boolean isDragging = false;

    /**
     * 是否循环播放
     */
    boolean cycle = true;
    /**
     * 是否轮循
     */
    boolean wheel = true;

    /**
     * Time of the last autoplay step or the last settled scroll, in milliseconds.
     */
    long lastScrollTime = 0;

    /**
     * Created last in init, after the pager exists.
     */
    LoopHandler loopHandler;

    final Runnable autoScrollTask = new AutoScrollTask(this);

    ViewPager.OnPageChangeListener pageChangeListener = new PageListener(this);


    public CycleViewpagerLayout(Context context) {
        super(context);
        init(context);
    }

    public CycleViewpagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The lists are made before anything can call setData, and the handler comes after the views
     * it moves.
     */
    private void init(Context context) {
        this.context = context;
        items = new ArrayList<>();
        loopItems = new ArrayList<>();

        addView(createView());
        loopHandler = new AutoScrollHandler(this);
    }

    private View createView() {
        // Inflated without a root, so addView gives the content default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_cycle_content, null);
        viewPager = view.findViewById(R.id.base_viewpager);
        indicatorLayout = view.findViewById(R.id.layout_viewpager_indicator);
        return view;
    }

    /**
     * Clears every dot, then lights the given one only when it is below the dot count.
     */
    final void setIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.mipmap.vp_indicator_point_other);
        }

        if (indicators.length > position) {
            indicators[position].setBackgroundResource(R.mipmap.vp_indicator_point_current);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Null or empty data hides the whole view and keeps the previous items and pages.
     */
    public void setData(List<T> data, CycleViewFactory<T> factory) {
        if (data == null || data.size() == 0) {
            hide();
            return;
        }


        items.clear();
        items.addAll(data);
        loopItems.clear();
        //循环换成需要加上收尾来实现无限滚动视图
        loopItems.add(data.get(data.size() - 1));
        loopItems.addAll(data);
        loopItems.add(data.get(0));
        //indicator初始化
        indicators = new ImageView[data.size()];
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            View indicatorView = LayoutInflater.from(context).inflate(R.layout.viewpager_circle_indicator, null);
            indicators[i] = indicatorView.findViewById(R.id.image_indicator);
            indicatorLayout.addView(indicatorView);
        }
        setIndicator(0);

        // The adapter gets loopItems itself, so later changes to it reach the pager.
        adapter = new CycleAdapter<T>(loopItems, factory);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(adapter);
        // Page 1 is the first real item.
        viewPager.setCurrentItem(1);

        // A single item gets no autoplay, no touch paging and no dots.
        if (data.size() == 1) {
            setCycle(false);
            setWheel(false);
            setScrollable(false);
            hideIndicators();
        } else {
            setCycle(true);
            setWheel(true);
            setScrollable(true);
            showIndicators();
        }
    }

    public void showIndicators() {
        indicatorLayout.setVisibility(VISIBLE);
    }

    public void hideIndicators() {
        indicatorLayout.setVisibility(GONE);
    }

    /**
     * 获取间隔时间
     */
    public int getTime() {
        return this.time;
    }

    /**
     * 获取viewPager
     */
    public BaseViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * 是否循环
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * 是否可以滚动
     */
    public void setScrollable(boolean scrollable) {
        this.viewPager.setScrollable(scrollable);
    }

    /**
     * 设置时间间隔
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 设置 viewpager
     */
    public void setViewPager(BaseViewPager viewPager) {
        // Replaces only the reference this class uses; it does not add the pager to the layout or
        // move listeners to it.
        this.viewPager = viewPager;
    }

    public void setViewPagerHeight(int height) {
        // The cast holds only while the pager's parent in the inflated layout is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    /**
     * The loop stops while the view is off the window and starts again when it comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first avoids a second copy of the task when one is already posted.
        if (wheel) {
            loopHandler.removeCallbacks(autoScrollTask);
            loopHandler.postDelayed(autoScrollTask, this.time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the pending task and any queued 100 or 101 messages.
        loopHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 轮循
     */
    public void setWheel(boolean wheel) {
        // Also forces cycle back to true. Turning wheel off does not remove a pending post, but
        // AutoScrollTask checks wheel when it runs and then does nothing.
        this.wheel = wheel;
        this.cycle = true;
        if (wheel) {
            loopHandler.postDelayed(autoScrollTask, this.time);
        }
    }


}
