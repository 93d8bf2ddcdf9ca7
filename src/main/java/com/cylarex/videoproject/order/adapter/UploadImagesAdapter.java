/*
 * Shows a grid of image paths picked for upload, followed by one add cell while there are fewer
 * than maxSize images. Taps go to the OnImgClickListener: the add cell reports onImgClick, and
 * each image's delete icon reports onDelImgClick with its bound position. The adapter only reads
 * mImgs, so changes to that list show up only after the caller notifies the adapter.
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

public class UploadImagesAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<String> mImgs;

    /**
     * Defaults to 6, and the three-argument constructor replaces it; at 0 or below, no add cell is
     * ever shown.
     */
    private int maxSize = 6;

    public UploadImagesAdapter(Context context, List<String> mImgs) {
        this.mImgs = mImgs;
        this.context=context;

    }

    public UploadImagesAdapter(Context context, List<String> mImgs, int maxSize) {
        this.mImgs = mImgs;
        this.context=context;
        this.maxSize = maxSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Reset first because this holder may have been the add cell before. With clickable off,
        // the click listener it kept from that role no longer fires, and the delete icon comes
        // back.
        itemViewHolder.ivItemImg.setClickable(false);
        itemViewHolder.ivDeleteImg.setVisibility(View.VISIBLE);
        if (position < mImgs.size()){
            String path=mImgs.get(position);
            // Only remote paths are loaded. Null or local paths clear the image instead.
            if (path!=null&&(path.startsWith("http") || path.startsWith("https"))){
                Glide.with(context)
                        .load(path)
                        .into(itemViewHolder.ivItemImg);
            } else {
                Glide.with(context)
                        .load((String) null)
                        .into(itemViewHolder.ivItemImg);
            }
            // The position is captured at bind time, so the callback reports the index this cell
            // had when it was last bound.
            itemViewHolder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImgClickListener != null) {
                        onImgClickListener.onDelImgClick(position);
                    }
                }
            });
        }

        // The add cell is the slot just past the last image and only exists below the limit. With
        // maxSize 6 and 4 images, position 4 becomes the add cell and reports onImgClick(4).
        if (mImgs.size() < maxSize && position == mImgs.size()) {
            itemViewHolder.ivDeleteImg.setVisibility(View.GONE);
            itemViewHolder.ivItemImg.setImageResource(R.mipmap.ic_upload);
            itemViewHolder.ivItemImg.setClickable(true);
            itemViewHolder.ivItemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImgClickListener != null) {
                        onImgClickListener.onImgClick(position);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // At or above the limit only the images are shown; below it, one more slot holds the add
        // cell.
        return mImgs.size() >= maxSize ? mImgs.size() : mImgs.size() + 1;
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivItemImg;
        private final ImageView ivDeleteImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivItemImg = (ImageView) itemView.findViewById(R.id.iv_item_img);
            ivDeleteImg = (ImageView) itemView.findViewById(R.id.iv_delete_img);
        }

    }

    public interface OnImgClickListener {
        void onImgClick(int position);

        void onDelImgClick(int position);
    }


    private OnImgClickListener onImgClickListener;

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

}
