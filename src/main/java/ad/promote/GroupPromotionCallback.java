/*
 * Reacts to loaded controller data by updating per-group, per-scene engagement counters and
 * possibly re-ranking the group. When the cloud switch is on and a group with this callback's id
 * exists, either the stored click count or the stored show count is incremented, according to
 * isClick. Once clicks plus shows reach a minimum, the click share decides whether
 * recordPreviousAdShown or recordNextAdShown is called. The counters live in persisted integer
 * preferences, so counts accumulate across callbacks.
 */
package ad.promote;

import android.content.Context;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GroupData;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;

import app.ad.placement.AdPlacementUtils;
import app.dialogs.AnalyticsManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class GroupPromotionCallback implements AdConfigManager.ControllerDataCallback {
    public final Context context;
    public final long groupId;
    public final long instanceId;
    public final boolean isClick;
    public final String sceneId;
    public final UUID sessionUuid;

    /**
     * Each instance carries one event for one group and scene, and isClick picks which of the two
     * counters the callback bumps.
     */
    public GroupPromotionCallback(long groupId, Context context, String sceneId, boolean isClick, long instanceId, UUID sessionUuid) {
        this.groupId = groupId;
        this.context = context;
        this.sceneId = sceneId;
        this.isClick = isClick;
        this.instanceId = instanceId;
        this.sessionUuid = sessionUuid;
    }

    @Override
    public final void onControllerDataLoaded(ControllerData data) {
        Context context = this.context;
        String sceneId = this.sceneId;
        long instanceId = this.instanceId;
        UUID sessionUuid = this.sessionUuid;
        if (data != null) {
            int requestBaseThreshold = 0;
            // Only the value 1 enables processing; any other value reports an event and returns
            // without counting.
            boolean enabled = data.getCloudSmithEnable() == 1;
            if (!enabled) {
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                return;
            }
            List<GroupData> groups = data.getGroups();
            long groupId = this.groupId;
            GroupData groupData = null;
            if (groups != null) {
                // The linear search keeps the first group whose id matches; with no match nothing
                // is counted or decided.
                Iterator<GroupData> it = data.getGroups().iterator();
                while (it.hasNext()) {
                    GroupData next = it.next();
                    if (next.getGroupId() == groupId) {
                        groupData = next;
                        break;
                    }
                }
            }
            if (groupData != null) {
                int clickCount = ManufacturerUtils.getIntV1(context, AdPlacementUtils.buildGroupKey(groupId, sceneId), 0);
                int showCount = ManufacturerUtils.getIntV1(context, AdPlacementUtils.buildInstanceKey(groupId, sceneId), 0);
                // Exactly one counter is incremented and written back; the other keeps its stored
                // value, which defaults to 0.
                if (this.isClick) {
                    clickCount++;
                    ManufacturerUtils.putIntV1(context, AdPlacementUtils.buildGroupKey(groupId, sceneId), clickCount);
                } else {
                    showCount++;
                    ManufacturerUtils.putIntV1(context, AdPlacementUtils.buildInstanceKey(groupId, sceneId), showCount);
                }
                DecodeUtils.a("");
                AnalyticsManager.reportEvent();
                int total = showCount + clickCount;
                if (groupData.getCloudsmith() != null) {
                    requestBaseThreshold = groupData.getCloudsmith().getRequestBaseThreshold();
                }
                // A missing cloudsmith block, or a threshold of zero or less, falls back to 10
                // combined events.
                int minTotal = requestBaseThreshold <= 0 ? 10 : requestBaseThreshold;
                DecodeUtils.a("");
                groupData.getGroupId();
                AnalyticsManager.reportEvent();
                if (total >= minTotal) {
                    try {
                        // total is at least minTotal, which is at least 1, so the divisor is never
                        // zero. Example: 9 clicks out of 11 gives 0.818, which rounds HALF_UP to
                        // 0.82.
                        double doubleValue = new BigDecimal(clickCount).divide(new BigDecimal(total), 2, RoundingMode.HALF_UP).doubleValue();
                        DecodeUtils.a("");
                        AnalyticsManager.reportEvent();
                        double promoteThreshold = groupData.getCloudsmith() != null ? groupData.getCloudsmith().getPromoteThreshold() : 0.0d;
                        // A ratio strictly above the promote threshold (0.8 when unset or not
                        // positive) promotes and returns, so the demote check is skipped. 0.82
                        // promotes; exactly 0.80 does not.
                        if (doubleValue > (promoteThreshold <= 0.0d ? 0.8d : promoteThreshold)) {
                            AdPlacementUtils.recordPreviousAdShown(context, data, sceneId, groupData, instanceId, sessionUuid);
                            return;
                        }
                        double demoteThreshold = groupData.getCloudsmith() != null ? groupData.getCloudsmith().getDemoteThreshold() : 0.0d;
                        // A ratio strictly below the demote threshold (0.3 by default) demotes;
                        // for example, 3 of 11 gives 0.27. Ratios between the two thresholds leave
                        // the group unchanged.
                        if (doubleValue < (demoteThreshold <= 0.0d ? 0.3d : demoteThreshold)) {
                            AdPlacementUtils.recordNextAdShown(context, data, sceneId, groupData, instanceId, sessionUuid);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }
}
