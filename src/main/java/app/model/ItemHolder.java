/*
 * Holds a mutable raw ArrayList of items, plus a static slot for a shared holder.
 */
package app.model;

import java.util.ArrayList;

public final class ItemHolder {
    public static ItemHolder instance;
    public final ArrayList items = new ArrayList();
}
