package app.skin;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;

/** Holds the skin helper set up at SDK start-up. */
public final class SkinManager {

    public SkinHelperKt skinHelper;

    public static final class Holder {
        public static final SkinManager instance = new SkinManager();
    }
}
