package event;

/**
 * Asks the lucky-wheel screen to show a rewarded ad; event names what the reward is for
 * (rewarded_more_spin, reward_more_leaf, rewarded_ads_1hour, ...).
 */
public final class RewardEvent {
    public final String event;

    public RewardEvent(String event) {
        this.event = event;
    }
}
