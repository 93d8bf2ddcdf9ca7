/*
 * Shows each AutoVideoModel's file name next to an upload button, and passes the tapped model to
 * an OnItemClickListener. The list is held by reference, so changes the owning activity makes to
 * it appear after notifyDataSetChanged.
 */
package com.cylarex.videoproject.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.video.model.AutoVideoModel;

import java.util.List;

public class VideoNoUploadAdapter extends RecyclerView.Adapter<VideoNoUploadAdapter.MyViewHolder> {
    private List<AutoVideoModel> videoList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * videoList must not be null, because getItemCount and onBindViewHolder read it without a
     * check.
     */
    public VideoNoUploadAdapter(Context context, List<AutoVideoModel> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item's root gets no layout params from the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_video_no_upload, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AutoVideoModel autoVideoModel = videoList.get(position);

        holder.tvVideoName.setText(autoVideoModel.getFileName());
        // A new listener is set on every bind because holders are reused. It captures the model
        // bound at that time, and taps do nothing until a listener is set.
        holder.tvUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onVideoUploadClick(autoVideoModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvVideoName;
        TextView tvUploadVideo;

        public MyViewHolder(View view) {
            super(view);
            tvUploadVideo = view.findViewById(R.id.tv_upload_video);
            tvVideoName = view.findViewById(R.id.tv_video_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onVideoUploadClick(AutoVideoModel autoVideoModel);
    }
}
