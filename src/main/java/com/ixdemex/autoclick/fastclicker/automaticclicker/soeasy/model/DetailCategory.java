package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model;

/**
 * One entry of a script row's action menu: an id, an icon and a title.
 */
public class DetailCategory {
    public final int id;
    public final int image;
    public final String title;

    public DetailCategory(int id, int image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return this.image;
    }

    public String getTitle() {
        return this.title;
    }
}
