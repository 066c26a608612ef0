package agent;

/** The analytics agent the ad manager reports through (AdConfigManager.getIggAgentInterface()). */
public interface AgentInterface {
}
