/*
 * Binds home-page topics into half-screen-wide cells of a horizontal two-row grid that
 * TopicListAdapter sets up. Each bind fills the title, intro and image, colours the title by
 * position and attaches a TopicClickListener with the topic and its position. That listener opens
 * search results and picks its analytics event from the same position, using the package-private
 * context.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.homepage.HomePageTopicSpan;
import cn.sydetia.main.utils.ScreenUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页专题
 */
public class TopicAdapter extends RecyclerView.Adapter {

    private List<HomePageTopicSpan> topics;
    private LayoutInflater inflater;
    /**
     * Package-private so TopicClickListener can use it.
     */
    Context context;

    public TopicAdapter(Context context, List<HomePageTopicSpan> topics) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public TopicViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent takes layout params from the RecyclerView's layout manager;
        // the cast below needs that manager to be a GridLayoutManager, as TopicListAdapter sets.
        View view = inflater.inflate(R.layout.item_home_page_topic, parent, false);
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Two cells per screen width, less 2 pixels: a 1080-pixel screen gives 1080 / 2 - 2 = 538.
        lp.width = ScreenUtil.getScreenWidth(context) / 2 - 2;
        view.setLayoutParams(lp);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopicViewHolder)holder, position);
    }

    public void bindHolder(TopicViewHolder holder, int position) {
        HomePageTopicSpan span = topics.get(position);
        holder.titleView.setText(span.title);
        holder.introView.setText(span.intro);
        holder.imageView.setImageURI(span.pic);

        // The first four topics get their own title colours, and position 4 onward reuses the
        // first colour. Every branch sets a colour, so a recycled holder never keeps an earlier
        // one.
        switch (position) {
            case 0:
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_color_f));
                break;
            case 1:
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_color_h));
                break;
            case 2:
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_color_g));
                break;
            case 3:
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_color_i));
                break;
            default:
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_color_f));
                break;
        }

        // The position is passed on so the click picks the matching analytics event.
        holder.rootView.setOnClickListener(new TopicClickListener(this, span, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleView;
        public TextView introView;
        public SimpleDraweeView imageView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        }
    }

}
