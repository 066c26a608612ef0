package events;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;

/**
 * A script-list action: category 0 acts on the script in param, category 2 on the whole list.
 */
public final class TitleUpdateEvent {
    public final int action;
    public final int category;
    public final PathRecordParamAction param;

    public TitleUpdateEvent(int action, PathRecordParamAction param) {
        this.action = action;
        this.category = 0;
        this.param = param;
    }

    public TitleUpdateEvent(int action, int category) {
        this.action = action;
        this.category = category;
        this.param = null;
    }
}
