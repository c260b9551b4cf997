package com.fennolor.beauty.camera.plus.selfie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    String path;
    /**
     * Null until the first addList, so getCount and getView need addList to have run first.
     */
    private List<String> items ;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;
    int pos;

    static class ViewHolder {
        public ImageView image;
    }

    public stickerItemsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // Only a fresh view needs inflation and a ViewHolder; a recycled view already holds one in
        // its tag.
        if (vi == null){
            vi = inflater.inflate(R.layout.sticker_item,null);
            ViewHolder holder = new ViewHolder();
            holder.image = vi.findViewById(R.id.ivSticker);
            vi.setTag(holder);
        }

        Log.e("Shape Path", "assets://"+ path+"/" +items.get(i));
        final ViewHolder holder = (ViewHolder)vi.getTag();
        imageLoader.displayImage("assets://"+ path+"/" +items.get(i), holder.image, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
        // The file name goes on the ImageView while the ViewHolder sits on the row view, so the
        // two tags do not overwrite each other.
        holder.image.setTag(items.get(i));

        return vi;
    }

    public void clear(){
        // Does nothing when items is null or empty. It does not call notifyDataSetChanged, so
        // callers must refresh the view themselves.
        if(items!=null && items.size() > 0)
            items.clear();
    }

    public List<String> getList() {
        return items;
    }

    /**
     * Replaces rather than appends. A non-empty list is emptied and reused, a null or empty one is
     * swapped for a new ArrayList, and then the new names are added and the view refreshed.
     */
    public void addList(List<String> item) {
        if(items!=null && items.size() > 0)
            items.clear();
        else
            items = new ArrayList<String>();

        items.addAll(item);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) { this.path = path; }

    public void setSel(int pos){
        this.pos = pos;
    }
}
