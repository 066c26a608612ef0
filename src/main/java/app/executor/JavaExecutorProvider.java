/*
 * Shared singleton ExecutorProvider. The annotation makes Animal Sniffer skip its JRE signature
 * checks for this class.
 */
package app.executor;

import app.provider.ExecutorProvider;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class JavaExecutorProvider extends ExecutorProvider {
    public static final JavaExecutorProvider INSTANCE = new JavaExecutorProvider();
}
