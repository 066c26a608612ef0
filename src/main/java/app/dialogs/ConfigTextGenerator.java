package app.dialogs;

import android.content.Context;

/**
 * Builds the text of a script export: the joined script objects as one JSON array, which
 * ImportConfigTask reads back.
 */
public final class ConfigTextGenerator {
    public final Context context;
    public final String content;

    public ConfigTextGenerator(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    public String generate() {
        return "[" + this.content + "]";
    }
}
