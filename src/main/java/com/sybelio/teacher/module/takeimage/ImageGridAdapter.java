/*
 * Grid adapter that shows a list of image ids as square, self-downloading thumbnails, each with a
 * delete button. Rows are recycled through a ViewHolder kept in the view tag. Clicking a cell
 * opens ImageActivity at that position, paging over every image. Delete clicks and images that
 * fail to load are both reported to the registered OnImageDeleteListener.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter implements View.OnClickListener, AutoDownloadImgView.DrawableLoadListener {

    public interface OnImageDeleteListener {
        public void onDelete(String imagePath);
    }

    /**
     * Adapter-owned copy of the ids, so setImages replaces its contents instead of keeping the
     * caller's list.
     */
    private List<String> images = new ArrayList<String>();

    private Context context;
    private LayoutInflater inflater;
    private OnImageDeleteListener deleteListener;

    public ImageGridAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
    }

    public void setImages(List<String> netIds) {
        // Clearing before adding means repeated calls replace the grid rather than append to it.
        // notifyDataSetChanged then redraws it.
        images.clear();
        images.addAll(netIds);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String netId = images.get(position);
        ViewHolder mHolder;
        // Only a fresh view is inflated and searched for its children. A recycled view reuses the
        // holder saved in its tag.
        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.teacher_item_homework_img, null);
            mHolder.photo = (AutoDownloadImgView) convertView.findViewById(R.id.photo_img);
            mHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete_btn);
            mHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.image_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        
        // Cells are square and a quarter of the screen width, so a 1080-pixel-wide screen gives
        // 270 by 270 cells.
        ViewGroup.LayoutParams lp = mHolder.itemLayout.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth() / 4;
        lp.height = lp.width;
        mHolder.itemLayout.setLayoutParams(lp);

        mHolder.photo.setDrawableListener(this);

        // The adapter handles both clicks itself and tells them apart by view id in onClick.
        mHolder.deleteButton.setOnClickListener(this);
        mHolder.itemLayout.setOnClickListener(this);

        mHolder.photo.loadImage(netId);

        // Tags are reset on every bind so a recycled view carries the current values: the delete
        // button holds the id string, and the cell holds the Integer position.
        mHolder.deleteButton.setTag(netId);
        mHolder.itemLayout.setTag(position);

        return convertView;
    }

    public void setDeleteListener(OnImageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.delete_btn:
            if (deleteListener != null) {
                String netId = (String) v.getTag();
                deleteListener.onDelete(netId);
            }
            break;
        case R.id.image_item:
            // The position tag set in getView chooses the page ImageActivity opens at. Every image
            // id goes into the pager list and serves as path, download key and subtitle alike.
            int mPosition = (Integer) v.getTag();
            Intent intent = new Intent(context, ImageActivity.class);
            ArrayList<ImageActivity.ImagePagerItem> pagerItems = new ArrayList<ImageActivity.ImagePagerItem>();
            if (null != images) {
                ImageActivity.ImagePagerItem item;
                for (String netId : images) {
                    item = new ImageActivity.ImagePagerItem();
                    item.imagePath = netId;
                    item.downloadKey = netId;
                    item.subtitle = netId;
                    pagerItems.add(item);
                }
            }
            intent.putExtra("key_intent_data", pagerItems);
            intent.putExtra("smblog.extra.begin_postion", mPosition);
            context.startActivity(intent);
            break;
        }
    }

    @Override
    public void onDrawableReady(String key, Drawable d) {
        // A non-empty key whose drawable came back null counts as an image that failed to load.
        // The key is passed to the delete listener and a failure toast is shown; with no listener
        // set, nothing happens.
        if (!TextUtils.isEmpty(key) && d == null) {
            if (deleteListener != null) {
                deleteListener.onDelete(key);
                CustomToast.showResToast(R.string.teacher_pic_parse_fail).show();
            }
        }
    }

    private static class ViewHolder {
        private AutoDownloadImgView photo;
        private ImageButton deleteButton;
        private RelativeLayout itemLayout;
    }
}
