/*
 * Minimal base type for units of work that subclasses run through execute.
 */
package app.task;

abstract public class BaseTask {

    public abstract void execute();
}
