package interceptor;

/**
 * Set on the analytics agent so that its device reports get the interceptor's device properties (see
 * AsstAgentUtils.getJsonArray).
 */
public interface EventInterceptor {
}
