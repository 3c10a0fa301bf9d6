/*
 * Supplies the pages of a cycling banner pager. createView inflates one slide layout and keeps its
 * image view, and bindView then loads a slide's image and attaches a click listener to the whole
 * page.
 */
package cn.sydetia.main.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.sydetia.R;
import cn.sydetia.main.model.homepage.HomePageSlideShow;

import com.app.ui.cycleviewpager.view.CycleViewFactory;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerViewHolder implements CycleViewFactory<HomePageSlideShow> {

    private SimpleDraweeView imageView;
    private View view;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_home_page_viewpager, null);
        imageView = (SimpleDraweeView) view.findViewById(R.id.sdv);
        return view;
    }

    @Override
    public void bindView(Context context, int position, HomePageSlideShow data) {
        imageView.setImageURI(data.image);
        view.setOnClickListener(new BannerClickListener(this, context, data));
    }
}
