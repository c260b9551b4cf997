/*
 * Feeds a list of BottomMenuModel entries into a RecyclerView as icon-and-title cells and
 * highlights at most one selected cell. A click on a cell first reports that cell's position to
 * the supplied listener, then stores it as the selection and redraws every cell. setSel changes
 * the selection from outside without calling the listener. onBindViewHolder compares each bound
 * position with the stored one to pick the black_02 or white background.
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
import android.widget.TextView;

import com.fennolor.beauty.camera.plus.selfie.Interface.bottomMenuItemClickListener;
import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.MenuViewHolder> {
    private List<BottomMenuModel> BottomMenuList;
    Context context;
    bottomMenuItemClickListener listener;
    /**
     * Selected position. The value -1 matches no cell, so all backgrounds start white until a
     * click or setSel.
     */
    int pos = -1;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList, bottomMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext() );
        View view = inflater.inflate(R.layout.menu_item_bottom, parent, false);
        final MenuViewHolder mViewHolder = new MenuViewHolder(view );

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position before the highlight moves, so the listener
                // sees the old selection still in the field.
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // A full refresh rebinds every cell, which turns the previously highlighted cell
                // white again as well as marking the new one.
                notifyDataSetChanged();
            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int pos) {
        holder.imageView.setImageResource(BottomMenuList.get(pos).getImage());
        holder.txtview.setText(BottomMenuList.get(pos).getTitle());

        // The parameter pos shadows the field, so this.pos is needed here. For example, after a
        // click on cell 2 only the cell bound at position 2 gets black_02.
        if (this.pos == pos){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));
        }else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Unlike a click, this does not call the listener. Passing -1 clears the highlight.
     */
    public void setSel(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtview;
        RelativeLayout iv_bg;

        public MenuViewHolder(View view) {
            super(view );
            imageView = view.findViewById(R.id.iv_image);
            txtview = view.findViewById(R.id.iv_text);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
