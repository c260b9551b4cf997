/*
 * A pager page for one sticker category, chosen by its position. onAttach keeps the host
 * EditActivity, and onCreateView inflates the grid and runs init. init lists the category's asset
 * folder into a stickerItemsAdapter, attaches it and sets the click handler. A tap builds an asset
 * path from the adapter's folder and the tapped file name, turns it into clip-art JSON through
 * JSONResponse.getDefaultClipArt, and hands that to the host's AddClipArt.
 */
package com.fennolor.beauty.camera.plus.selfie.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.activity.EditActivity;
import com.fennolor.beauty.camera.plus.selfie.adapter.stickerItemsAdapter;
import com.fennolor.beauty.camera.plus.selfie.utils.JSONResponse;

import java.io.IOException;
import java.util.Arrays;

/**
 * Shows one sticker category from the assets in a grid. Tapping a sticker adds it as clip art to
 * the host EditActivity.
 */
public class stickersFragment extends Fragment {
    /**
     * The grid that shows this category's stickers.
     */
    GridView hl_stickers;
    View view;
    private EditActivity mInstance;
    /**
     * Only the array for this page's position gets filled; the others stay null.
     */
    String[] stickers_1;
    String[] stickers_2;
    String[] stickers_3;
    String[] stickers_4;
    String[] stickers_5;
    String[] stickers_6;
    String[] stickers_7;
    String[] stickers_8;
    String[] stickers_9;
    String[] stickers_10;
    String[] stickers_11;
    String[] stickers_12;
    String[] stickers_13;

    /**
     * Holds the folder path and the file names that the click handler reads back.
     */
    stickerItemsAdapter stickerAdapter;

    /**
     * Page index, counted from 0. Set by the constructor and restored from the arguments in
     * onCreate.
     */
    int position;

    /**
     * Needed when the system recreates the fragment; position then comes only from the arguments.
     */
    public stickersFragment() {
    }

    /**
     * The system recreates fragments through the no-argument constructor, so position is also kept
     * in the arguments, which onCreate reads back.
     */
    public stickersFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, position keeps its field value, which is 0 for a fresh instance.
        if (getArguments() != null)
            position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_stickers, container, false);
        // If listing assets fails, the rest of init is skipped. The view pager is then not made
        // visible and the grid gets no click listener.
        try {
            init();
        } catch (IOException e) {
            // The error is only printed, and the inflated view is still returned.
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an EditActivity, or this cast throws ClassCastException.
        mInstance = (EditActivity) getActivity();

    }

    private void init() throws IOException {
        // Must run before getStickersItems, which attaches the adapter to this grid.
        hl_stickers = view.findViewById(R.id.hl_stickers);
        // Created before the items are read, because getStickersItems fills it with the path and
        // names.
        stickerAdapter = new stickerItemsAdapter(getActivity());
        getStickersItems(position);
        // mInstance is set in onAttach, which runs before onCreateView, so it is non-null here.
        mInstance.viewPager.setVisibility(View.VISIBLE);

        hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stickerAdapter != null) {
                    mInstance.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(position)));

                } else {
                    Toast.makeText(getActivity(), "Wait for stickers loading...", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Category N (0 to 12) reads the asset folder named by string resource sticker_(N+1). Only
     * that case's array is filled, and any other value leaves the adapter with no list.
     */
    private void getStickersItems(int position) throws IOException {
        // Each case does the same three steps: list the folder's file names, give the folder to
        // the adapter as its path, and add the names in listing order. A failing listing throws
        // out of init before the adapter is attached or the click handler is set.
        switch (position) {
            case 0:
                stickers_1 = getActivity().getAssets().list(getString(R.string.sticker_1));
                stickerAdapter.setpath(getString(R.string.sticker_1));
                stickerAdapter.addList(Arrays.asList(stickers_1));

                break;
            case 1:
                stickers_2 = getActivity().getAssets().list(getString(R.string.sticker_2));
                stickerAdapter.setpath(getString(R.string.sticker_2));
                stickerAdapter.addList(Arrays.asList(stickers_2));

                break;
            case 2:
                stickers_3 = getActivity().getAssets().list(getString(R.string.sticker_3));
                stickerAdapter.setpath(getString(R.string.sticker_3));
                stickerAdapter.addList(Arrays.asList(stickers_3));

                break;
            case 3:
                stickers_4 = getActivity().getAssets().list(getString(R.string.sticker_4));
                stickerAdapter.setpath(getString(R.string.sticker_4));
                stickerAdapter.addList(Arrays.asList(stickers_4));

                break;
            case 4:
                stickers_5 = getActivity().getAssets().list(getString(R.string.sticker_5));
                stickerAdapter.setpath(getString(R.string.sticker_5));
                stickerAdapter.addList(Arrays.asList(stickers_5));

                break;
            case 5:
                stickers_6 = getActivity().getAssets().list(getString(R.string.sticker_6));
                stickerAdapter.setpath(getString(R.string.sticker_6));
                stickerAdapter.addList(Arrays.asList(stickers_6));

                break;
            case 6:
                stickers_7 = getActivity().getAssets().list(getString(R.string.sticker_7));
                stickerAdapter.setpath(getString(R.string.sticker_7));
                stickerAdapter.addList(Arrays.asList(stickers_7));

                break;
            case 7:
                stickers_8 = getActivity().getAssets().list(getString(R.string.sticker_8));
                stickerAdapter.setpath(getString(R.string.sticker_8));
                stickerAdapter.addList(Arrays.asList(stickers_8));

                break;
            case 8:
                stickers_9 = getActivity().getAssets().list(getString(R.string.sticker_9));
                stickerAdapter.setpath(getString(R.string.sticker_9));
                stickerAdapter.addList(Arrays.asList(stickers_9));

                break;
            case 9:
                stickers_10 = getActivity().getAssets().list(getString(R.string.sticker_10));
                stickerAdapter.setpath(getString(R.string.sticker_10));
                stickerAdapter.addList(Arrays.asList(stickers_10));

                break;
            case 10:
                stickers_11 = getActivity().getAssets().list(getString(R.string.sticker_11));
                stickerAdapter.setpath(getString(R.string.sticker_11));
                stickerAdapter.addList(Arrays.asList(stickers_11));

                break;
            case 11:
                stickers_12 = getActivity().getAssets().list(getString(R.string.sticker_12));
                stickerAdapter.setpath(getString(R.string.sticker_12));
                stickerAdapter.addList(Arrays.asList(stickers_12));

                break;
            case 12:
                stickers_13 = getActivity().getAssets().list(getString(R.string.sticker_13));
                stickerAdapter.setpath(getString(R.string.sticker_13));
                stickerAdapter.addList(Arrays.asList(stickers_13));

                break;
            default:
                // An unknown position leaves the arrays and the adapter untouched.
                break;
        }


        // The adapter is attached after its path and list are set, and also for an unknown
        // position.
        hl_stickers.setAdapter(stickerAdapter);
    }

}
