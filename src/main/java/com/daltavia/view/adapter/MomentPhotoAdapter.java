/*
 * Supplies the thumbnails shown while composing a moment, as a BaseAdapter for a grid. A null
 * bitmap in the last slot is drawn as the add tile, and every other entry shows its bitmap with a
 * delete button. setVideo marks the content as video, so the play badge shows and tapping a
 * thumbnail opens a preview; deleting any item clears that mark. Add and delete taps go to an
 * optional ClickListener, and the adapter never changes the list itself.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.ImageViewerActivity;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemCreatMomentAddImgBinding;

public class MomentPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Bitmap> list;
    private ClickListener listener;
    private boolean isVideo;
    private String videoPath;

    public MomentPhotoAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * getView reads these at bind time, so visible cells show the change only after the grid is
     * refreshed.
     */
    public void setVideo(boolean isVideo, String url) {
        this.isVideo = isVideo;
        videoPath = url;
    }

    public void setListener(ClickListener l) {
        listener = l;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are inflated without a parent and reused through the ViewHolder stored in their
        // tag.
        if (convertView == null) {

            DaltaviaItemCreatMomentAddImgBinding binding = DataBindingUtil.inflate(LayoutInflater.from
                    (context), R.layout.daltavia_item_creat_moment_add_img, null, false);
            convertView = binding.getRoot();
            holder = new ViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The add tile is recognised only as a null entry at the last index. For example, [bitmap,
        // bitmap, null] shows two photos followed by the add tile.
        if (position == list.size() - 1 && list.get(position) == null) {
            holder.binding.imgDelete.setVisibility(View.GONE);
            holder.binding.imgPhoto.setImageResource(R.drawable.daltavia_icon_moment_add_image);
            holder.binding.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.clickAddPhoto();
                }
            });
        } else {
            holder.binding.imgDelete.setVisibility(View.VISIBLE);
            holder.binding.imgPhoto.setOnClickListener(null);
            holder.binding.imgPhoto.setImageBitmap(list.get(position));
            holder.binding.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a photo does nothing unless setVideo has set the flag together with
                    // a non-empty path.
                    if (isVideo && !TextUtils.isEmpty(videoPath)) {
                        // 预览视频
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putExtra("video_path", videoPath);
                        context.startActivity(intent);
                    }
                }
            });
        }
        // The delete listener is set on every cell, including the add tile where the button is
        // hidden. Video state is cleared only when a listener exists to handle the delete.
        holder.binding.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickDelete(position);
                    videoPath = null;
                    isVideo = false;
                }
            }
        });

        // The play badge follows the adapter-wide flag, so it shows on every cell, the add tile
        // included, while isVideo is true.
        holder.binding.play.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public interface ClickListener {
        void clickDelete(int position);

        void clickAddPhoto();
    }

    class ViewHolder {

        DaltaviaItemCreatMomentAddImgBinding binding;

        public ViewHolder(DaltaviaItemCreatMomentAddImgBinding b) {
            binding = b;
        }
    }
}
