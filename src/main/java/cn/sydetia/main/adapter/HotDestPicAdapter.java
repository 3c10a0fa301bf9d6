/*
 * Shows hot destinations as picture cards, each with a title and a Fresco SimpleDraweeView image
 * loaded from the destination's pic string. Card width is derived from the screen width each time
 * a holder is created. Each bound card gets a HotDestClickListener that opens a search for its
 * title.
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
import cn.sydetia.main.model.homepage.HomePageHotDest;
import cn.sydetia.main.utils.ScreenUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotDestPicAdapter extends RecyclerView.Adapter {

    private List<HomePageHotDest> dests;
    /**
     * Package-private so HotDestClickListener can log events and start activities with it.
     */
    Context context;

    private LayoutInflater inflater;

    public HotDestPicAdapter(Context context, List<HomePageHotDest> dests) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dests = dests;
    }

    @Override
    public int getItemCount() {
        return dests == null ? 0 : dests.size();
    }

    public PicViewHolder newPicHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_page_hot_dest_pic, null);
        // Height stays WRAP_CONTENT; the width given here is overwritten on the next line.
        GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.WRAP_CONTENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Three cards fill the screen with four DIMEN_30PX gaps. If that dimension is 30px on a
        // 1080px screen: (1080 - 30 * 4) = 960, cast to int, then 960 / 3 = 320px per card. The
        // cast covers only the difference, so the division by 3 is integer division.
        params.width = (int) (ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.DIMEN_30PX) * 4) / 3;
        view.setLayoutParams(params);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPic((PicViewHolder) holder, position);
    }

    public void bindPic(PicViewHolder holder, int position) {
        HomePageHotDest dest = dests.get(position);
        holder.title.setText(dest.title);
        // Giving the view a new URI on each bind replaces the picture a recycled holder showed
        // before.
        holder.picture.setImageURI(dest.pic);
        // A new listener per bind, so a recycled card opens the destination it now shows.
        holder.itemView.setOnClickListener(new HotDestClickListener(this, dest));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newPicHolder(parent, viewType);
    }

    /**
     * Keeps the root view and the looked-up title and picture views so binding needs no further
     * findViewById calls.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView title;
        public SimpleDraweeView picture;

        public PicViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.title = (TextView) itemView.findViewById(R.id.tv_dest);
            this.picture = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        }
    }
}
