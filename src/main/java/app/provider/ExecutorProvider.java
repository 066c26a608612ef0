package app.provider;

/** Common base of the executor / converter factories (app.executor, base.Extension, GsonConverter). */
public abstract class ExecutorProvider {
}
