package app.ui.list;

/**
 * Owner of a SaveItemListAdapter's rows (SaveScriptBaseLayout).
 */
public interface ItemListener {
}
