/*
 * Shows business images from BusinessImgModel URLs or paths through Glide, followed by an upload
 * tile while there are fewer than maxSize images. getItemCount adds that extra slot, and
 * onBindViewHolder draws it at index mImgs.size(). A click on the tile reports its position to the
 * listener set by setOnImgClickListener.
 */
package com.cylarex.videoproject.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.order.model.BusinessImgModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class BusinessImagesAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BusinessImgModel> mImgs;
    private OnImgClickListener onImgClickListener;
    /**
     * Caps the number of images. The three-argument constructor replaces the default of 6.
     */
    private int maxSize = 6;

    public BusinessImagesAdapter(Context context, List<BusinessImgModel> imgs) {
        this.mImgs = imgs;
        this.context = context;
    }

    public BusinessImagesAdapter(Context context, List<BusinessImgModel> imgs, int maxSize) {
        this.mImgs = imgs;
        this.context = context;
        this.maxSize = maxSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHoder = (ItemViewHolder) holder;
        // Clicking is turned off first because holders are recycled. Only the upload tile turns it
        // back on.
        itemHoder.ivItemImg.setClickable(false);
        if (position < mImgs.size()) {
            String url = mImgs.get(position).getImgUrl();
            // Both http(s) URLs and local paths not yet uploaded are loaded into the view.
            Glide.with(context).load(url).into(itemHoder.ivItemImg);
        }
        if (mImgs.size() < maxSize){
            // The slot right after the last image is the upload tile. With 3 of 6 images, that is
            // position 3.
            if (position == mImgs.size()) {
                itemHoder.ivItemImg.setImageResource(R.mipmap.ic_upload);
                itemHoder.ivItemImg.setClickable(true);
                itemHoder.ivItemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImgClickListener != null) {
                            onImgClickListener.onImgClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // With maxSize 6 and 3 images this gives 4 rows. With 6 or more images it gives exactly
        // the image count, so no upload tile appears.
        return mImgs.size() >= maxSize ? mImgs.size() : mImgs.size() + 1;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivItemImg;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ivItemImg = (ImageView) itemView.findViewById(R.id.iv_item_img);
        }
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener){
        this.onImgClickListener = onImgClickListener;
    }

    public interface OnImgClickListener{
        void onImgClick(int position);
    }

}
