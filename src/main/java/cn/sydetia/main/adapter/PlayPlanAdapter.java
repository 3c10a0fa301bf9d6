/*
 * Binds home-page play plans to RecyclerView rows that show a title, an intro and an image taken
 * from the plan's picture address. Each row's click goes to a PlayPlanClickListener holding that
 * plan. That listener uses the package-private context to log an event and open search results.
 * PlayPlanListAdapter creates one of these for its horizontal strip.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.homepage.HomePagePlayPlan;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 吃喝玩乐方案
 */
public class PlayPlanAdapter  extends RecyclerView.Adapter {

    private List<HomePagePlayPlan> plans;
    private LayoutInflater inflater;
    /**
     * Package-private so PlayPlanClickListener can start activities and log events with it.
     */
    Context context;

    public PlayPlanAdapter(Context context, List<HomePagePlayPlan> plans) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    public PlanViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; the RecyclerView
        // attaches it.
        View view = inflater.inflate(R.layout.item_home_page_play, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlanViewHolder)holder, position);
    }

    public void bindHolder(PlanViewHolder holder, int position) {
        HomePagePlayPlan plan = plans.get(position);
        holder.titleView.setText(plan.title);
        holder.introView.setText(plan.intro);
        // The drawee view loads and shows the image itself; the plan supplies only its address.
        holder.imageView.setImageURI(plan.pic);
        // A fresh listener per bind, so a recycled row opens the plan it now shows rather than an
        // earlier one.
        holder.rootView.setOnClickListener(new PlayPlanClickListener(this, plan));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleView;
        public TextView introView;
        public SimpleDraweeView imageView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            this.rootView = itemView;
        }
    }

}
