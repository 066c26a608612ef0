package interceptor;

/**
 * Set on the analytics agent to hold back its reports (see AsstAgentUtils.setEventUploadInterceptor).
 */
public interface EventInterceptor {
}
