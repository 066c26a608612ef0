package ads.adapter;

import android.net.Uri;

/**
 * The content URIs of the local event store: the event table and its row count.
 */
public final class DbContract {
    public static final String AUTHORITY = "com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.events";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri EVENT_URI = Uri.withAppendedPath(BASE_URI, "event");
    public static final Uri COUNT_URI = Uri.withAppendedPath(BASE_URI, "count");
}
