/*
 * Shared singleton ExecutorProvider. The annotation makes Animal Sniffer skip its JRE signature
 * checks for this class.
 */
package app.executor;

import app.provider.ExecutorProvider;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class ForwardingExecutorProvider extends ExecutorProvider {
    public static final ForwardingExecutorProvider INSTANCE = new ForwardingExecutorProvider();
}
