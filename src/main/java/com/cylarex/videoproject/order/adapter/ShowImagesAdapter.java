/*
 * Displays a read-only list of images, one cell per string in mImgs, and loads each remote path
 * through Glide with a loading placeholder shown until the image arrives.
 */
package com.cylarex.videoproject.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShowImagesAdapter extends RecyclerView.Adapter{

    private Context context;

    private List<String> mImgs;

    public ShowImagesAdapter(Context context, List<String> mImgs) {
        this.mImgs = mImgs;
        this.context=context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_show, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String path=mImgs.get(position);
        // Only strings starting with http are fetched, which already covers https; any other path
        // binds nothing and leaves the ImageView as it was.
        if (path.startsWith("http") || path.startsWith("https")){
            Glide.with(context)
                    .load(path)
                    .placeholder(R.mipmap.icon_img_loading)
                    .into(itemViewHolder.ivItemImg);
        }
    }

    @Override
    public int getItemCount() {
        // One cell per path, with no header, footer or add cell.
        return mImgs.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivItemImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivItemImg = (ImageView) itemView.findViewById(R.id.iv_item_img_show);
        }

    }

}
