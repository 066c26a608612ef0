/*
 * An AdShowListener that also exposes process() as its unit of work.
 */
package app.tasks;

import listener.AdShowListener;

public interface Job extends AdShowListener {
    void process();
}
