/*
 * Shows sticker thumbnails in a RecyclerView and highlights one selected cell. Each thumbnail is
 * named by a string in stickersList and loaded from the app's assets under sticker/. The
 * constructor initialises the shared ImageLoader singleton with a default configuration.
 * onBindViewHolder then uses that loader to load each image asynchronously with the shared
 * Constants.optionsadapter options. A click reports the cell's position to the listener, records
 * it as the selection and refreshes every cell so the Stickers_Background highlight moves; setSel
 * does the same without the listener.
 */
package com.fennolor.beauty.camera.plus.selfie.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennolor.beauty.camera.plus.selfie.Interface.stickersMenuItemClickListener;
import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.MenuViewHolder> {
    private List<String> stickersList;
    Context context;
    stickersMenuItemClickListener listener;
    /**
     * Selected position. The value -1 means no cell is highlighted.
     */
    int pos = -1;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;

    public StickersMenuAdapter(Context context, List<String> stickersList, stickersMenuItemClickListener listener) {
        this.stickersList = stickersList;
        this.context = context;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        // Initialises the process-wide ImageLoader singleton before any bind uses it.
        // stickerItemsAdapter uses the same instance but does not call init itself.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.menu_item_stickers, parent, false);
        final MenuViewHolder mViewHolder = new MenuViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // Refreshing every cell moves the highlight off the previously selected sticker.
                notifyDataSetChanged();
            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int pos) {
        imageLoader.displayImage("assets://sticker/"+stickersList.get(pos), holder.imageView, options);

        // Compares the shadowed bind parameter with the selection field.
        if (this.pos == pos){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
        }else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void setSel(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stickersList.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout iv_bg;

        public MenuViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
