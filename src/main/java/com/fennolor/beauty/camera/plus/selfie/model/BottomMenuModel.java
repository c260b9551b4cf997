/*
 * Holds one bottom-menu entry; the constructor sets its id, icon resource and title once, and with
 * no setters the getters always return those values.
 */
package com.fennolor.beauty.camera.plus.selfie.model;

/**
 * One row of a bottom menu: the id that the screen switches on, its icon and its title.
 */
public class BottomMenuModel {
    private int itemId;
    private int image;
    private String title;

    public BottomMenuModel(int itemId, int image, String title) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
