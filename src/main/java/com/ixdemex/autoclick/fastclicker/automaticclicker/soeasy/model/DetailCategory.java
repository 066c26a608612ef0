package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model;

import java.util.Objects;

/**
 * One entry of a script row's action menu: an id, an icon and a title. Entries equal by value, as
 * the menu is rebuilt on each bind.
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

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DetailCategory)) {
            return false;
        }
        DetailCategory category = (DetailCategory) other;
        return this.id == category.id && this.image == category.image && Objects.equals(this.title, category.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.image, this.title);
    }
}
