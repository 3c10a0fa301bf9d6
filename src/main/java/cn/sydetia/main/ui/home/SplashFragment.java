/*
 * Shows a guide screen of swipeable full-screen images. initPages builds one ImageView per
 * drawable, checks the first radio button, and attaches a pager adapter serving those views along
 * with a PageChangeListener given this fragment. The jump button gets an OpenMainClickListener.
 */
package cn.sydetia.main.ui.home;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sydetia.R;
import cn.sydetia.main.ui.search.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashFragment extends BaseFragment {
    private View guideView;


    /**
     * Drawable ids in page order; initPages reads one per page, so the loop count must not exceed
     * this array's length.
     */
    private int[] pageImages = {R.mipmap.splash_a, R.mipmap.splash_b, R.mipmap.splash_c};
    private List<ImageView> imageViews;

    RadioGroup radioGroup;
    boolean dragging;

    boolean started = false;

    private void initPages() {
        imageViews = new ArrayList<ImageView>();

        // 初始化引导页的三个页面
        for (int i = 0; i < 3; i++) {
            ImageView iv = new ImageView(getActivity());
            if (i == 3) {
                iv.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                iv.setBackgroundResource(pageImages[i]);
            }
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            imageViews.add(iv);
        }
        // The first child of this radio group must be a RadioButton, or the cast below throws
        // ClassCastException.
        radioGroup = (RadioGroup) guideView.findViewById(R.id.radio);
        // 设置第一个选中
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        ViewPager viewPager = (ViewPager) guideView.findViewById(R.id.viewpage);
        // 设置适配器
        viewPager.setAdapter(new SplashPagerAdapter());
        // 滑动对page的监听
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, so the pages and the adapter are rebuilt each
        // time.
        guideView = inflater.inflate(R.layout.splash_fragment_layout, null);
        initPages();
        guideView.findViewById(R.id.jump).setOnClickListener(new OpenMainClickListener(this));
        return guideView;
    }


    class SplashPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a key matches its view only by
            // identity.
            return view == object;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages stay in imageViews and are only detached here, so returning to a page
            // reattaches the same ImageView.
            container.removeView(imageViews.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

    }
}
