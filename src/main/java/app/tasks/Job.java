package app.tasks;

import app.ad.listener.AdShowListener;

public interface Job extends AdShowListener {
    void process();
}
