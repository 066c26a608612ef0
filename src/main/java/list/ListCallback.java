package list;

import app.config.ActivityHost;
import app.ui.list.ItemListener;

/**
 * A script list view a ConfigManager delivers to (SaveScriptBaseLayout in the overlay).
 */
public interface ListCallback extends ActivityHost, ItemListener {
}
