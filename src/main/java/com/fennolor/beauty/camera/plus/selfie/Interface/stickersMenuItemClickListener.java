/*
 * Callback for a tap on a sticker menu item, given the tapped view and its position.
 */
package com.fennolor.beauty.camera.plus.selfie.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View v, int position);
}
