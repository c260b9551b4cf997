/*
 * Callback for a tap on a bottom menu item, given the tapped view and its position.
 */
package com.fennolor.beauty.camera.plus.selfie.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
