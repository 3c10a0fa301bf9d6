/*
 * Shows secondary hot destinations as fixed-size text buttons in a horizontal strip. Each holder's
 * width and height are set when it is created, the width from the screen width. Each bound item
 * gets a SubHotDestClickListener that opens a search for its title.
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
import cn.sydetia.main.model.homepage.HomePageSubHotDest;
import cn.sydetia.main.utils.ScreenUtil;

import java.util.List;

public class SubHotDestAdapter extends RecyclerView.Adapter {

    private List<HomePageSubHotDest> dests;
    /**
     * Package-private so SubHotDestClickListener can log events and start activities with it.
     */
    Context context;

    private LayoutInflater inflater;

    public SubHotDestAdapter(Context context, List<HomePageSubHotDest> dests) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dests = dests;
    }

    @Override
    public int getItemCount() {
        return dests == null ? 0 : dests.size();
    }

    public SubDestViewHolder newTextHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_page_dest_tv, null);
        // GridLayoutManager.LayoutParams extends RecyclerView.LayoutParams, so the
        // LinearLayoutManager that HomeHotDestAdapter gives this strip accepts it.
        GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.WRAP_CONTENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Four buttons fill the screen with five DIMEN_30PX gaps. If that dimension is 30px on a
        // 1080px screen: (1080 - 150) / 4 = 232.5, truncated to 232px. Here the cast wraps the
        // whole division, so it is done in float and only then truncated.
        params.width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.DIMEN_30PX) * 5) / 4);
        // Height is fixed at DIMEN_72PX, unlike the picture cards, whose height wraps their
        // content.
        params.height = (int) context.getResources().getDimension(R.dimen.DIMEN_72PX);
        view.setLayoutParams(params);
        return new SubDestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindText((SubDestViewHolder) holder, position);
    }

    public void bindText(SubDestViewHolder holder, int position) {
        HomePageSubHotDest dest = dests.get(position);
        holder.title.setText(dest.title);
        // A new listener on every bind, so a recycled button opens the destination it now shows.
        holder.itemView.setOnClickListener(new SubHotDestClickListener(this, dest));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newTextHolder(parent, viewType);
    }

    public static class SubDestViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView title;

        public SubDestViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.title = (TextView) itemView.findViewById(R.id.tv_dest);
        }
    }
}
