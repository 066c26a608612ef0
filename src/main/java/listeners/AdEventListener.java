/*
 * Declares three no-argument lifecycle hooks, release2, pause and resume.
 */
package listeners;

public interface AdEventListener {
    void release2();

    void pause();

    void resume();
}
