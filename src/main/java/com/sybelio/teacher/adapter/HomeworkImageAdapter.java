/*
 * Shows a list of image URLs and tells its listener when every image in a round has finished
 * downloading. setUrls starts one DownloadManager2 download per non-empty URL, with the adapter as
 * callback. Empty entries are counted at once, and each onSuccess or onError adds one more; when
 * loadedCount reaches the URL count, onAllDownloaded fires and the counter starts over. Each row
 * is a PrimaryTeacherHomeworkNormalImageItem that loads its own URL and reports taps back here,
 * and the adapter forwards them as onSelectionChanged with the row position.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkNormalImageItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeworkImageAdapter extends BaseAdapter implements DownloadListener2 ,PrimaryTeacherHomeworkNormalImageItem.ItemCallback {
    
    private Context context = null;
    
    private List<String> urls = new ArrayList<String>();
    
    /**
     * Counts finished downloads, successes and errors alike, plus entries skipped as empty. It is
     * reset to 0 at the end of each full round.
     */
    private int loadedCount = 0;
    
    /**
     * Images are drawn at nine tenths of the size passed to setImageSize.
     */
    private static final float IMAGE_SCALE = 0.9f;
    
    private int scaledWidth = 0;
    private int scaledHeight = 0;

    public HomeworkImageAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }


    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PrimaryTeacherHomeworkNormalImageItem mView = null;
        if(urls != null  && urls.size() != 0){
            // The item view is stored as its own tag, so a recycled convertView is cast straight
            // back to PrimaryTeacherHomeworkNormalImageItem.
            View imageView = convertView;
            if (imageView == null) {
                mView = new PrimaryTeacherHomeworkNormalImageItem(context);
                mView.setListener(this);
                mView.setTag(mView);
            } else {
                mView = (PrimaryTeacherHomeworkNormalImageItem) imageView.getTag();
            }
            view = mView;
            // Set on every bind so that rotate and image taps from a recycled item report the row
            // it now shows.
            mView.setPosition(position);
            if(position >= 0 && position < urls.size()){
                mView.setImageHeight(scaledWidth,scaledHeight);
                mView.loadImage(urls.get(position));
                System.out.println("URL Init---");
            }
        }
        return view;
    }
    
    /**
     * For example, 400 by 300 gives 360 by 270; the int cast truncates any fraction.
     */
    public void setImageSize(int width,int height){
        this.scaledWidth = (int)(width * IMAGE_SCALE);
        this.scaledHeight = (int)(height * IMAGE_SCALE);
    }
    
    public void setUrls(List<String> netUrls) {
        this.urls = netUrls;
        int count = this.urls.size();
        String url = null;
        // Empty entries never receive a download callback, so they are counted here up front. If
        // every entry is empty, no download starts and onAllDownloaded(null) fires from this
        // block.
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                if (!StringUtils.isNotEmpty(netUrls.get(i))) {
                    loadedCount++;
                }
            }
            if (count > 0 && loadedCount == count) {
                if (listener != null) {
                    listener.onAllDownloaded(null);
                }
                loadedCount = 0;
            }
        }
        // Downloads are requested after the lock is released, and only for non-empty URLs.
        for (int i = 0; i < count; i++) {
            url = netUrls.get(i);
            if(StringUtils.isNotEmpty(url)){
                DownloadManager2.getInstance().download(this, url);
            }
        }
        
    }

    @Override
    public void onProgress(int progress,String downloadUrl) {
    }

    @Override
    public void onRotateClicked(int position) {
        if(listener != null){
            listener.onSelectionChanged(position,true);
        }
    }

    @Override
    public void onImageClicked(int position) {
        if(listener != null){
            listener.onSelectionChanged(position,false);
        }
    }
    
    @Override
    public void onImageLoaded() {
    }
    
    public ImageActionListener getListener() {
        return listener;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    private ImageActionListener listener;
    
    public interface ImageActionListener{
        public void onSelectionChanged(int position,boolean rotate);
        public void onAllDownloaded(String errorMsg);
    }

    @Override
    public void onSuccess(String downloadUrl, DownloadResult result) {
        // The increment and the check-and-reset run under the adapter's lock, so completions
        // arriving together each count once and only one of them fires onAllDownloaded.
        synchronized (this) {
            loadedCount++;
            if (loadedCount == urls.size()) {
                if(listener != null){
                    listener.onAllDownloaded(null);
                }
                loadedCount = 0;    
            }
        }
    }

    @Override
    public void onError(String downloadUrl, ErrorInfo errorMsg) {
        synchronized (this) {
            // The message passed on comes from whichever download completes the round. A round
            // whose last completion is a success reports null even if an earlier download failed.
            loadedCount++;
            if (loadedCount == urls.size()) {
                if(listener != null){
                    listener.onAllDownloaded(errorMsg.getMessage());
                }
                loadedCount = 0;    
            }
        }
        
    }
}
