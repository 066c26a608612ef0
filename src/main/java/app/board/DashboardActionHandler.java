package app.board;

import android.os.Message;

import app.ads.appopen.AppOpenAdLoader;
import adinfo.AdInfoFactory;
import app.dialogs.AnalyticsManager;
import app.drag.ItemMoveListener;
import app.model2.AdConfig;
import app.overlay.ControlPanelItem;
import priority.Priority;
import provider.ProviderSource;
import revenue.AdRevenueFactory;
import scheduling.SchedulingConfig;
import scheduling.SchedulingConfigImpl;
import scheduling.ValueImpl;
import source.KeySource;
import time.Clock;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.CustomClickerActivity;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles user actions from drag-and-drop control panel boards.
 * 드래그 앤 드롭 컨트롤 패널 보드의 사용자 액션을 처리합니다.
 *
 * This handler is used by {@link ControlBarFragment} to respond to
 * item movement events within the draggable control panel interface.
 * ControlBarFragment에서 컨트롤 패널의 아이템 이동 이벤트를
 * 처리하기 위해 사용됩니다.
 */
public final class DashboardActionHandler implements ItemMoveListener , ProviderSource, KeySource, OnPaidEventListener {

    public final Object   owner;

    public final void sendDragMessage(int fromItemId, ControlPanelItem item, int toItemId, int toPosition) {
        ControlBarFragment fragment = (ControlBarFragment) owner;
        if (fragment.dashboard != null) {
            CustomClickerActivity clickerActivity = (CustomClickerActivity) fragment.dashboard;
            final Message msg;
            if (fromItemId == toItemId) {
                clickerActivity.mDemoDashboard.panelItems.moveItem(toPosition, item);
                msg = Message.obtain(null, 10, toPosition, toPosition, item);
            } else {
                if (fromItemId < toItemId) {
                    clickerActivity.mDemoDashboard.panelItems.removeItem(item);
                    msg = Message.obtain(null, 8, item);
                } else {
                    clickerActivity.mDemoDashboard.panelItems.insertItem(toPosition, item);
                    msg = Message.obtain(null, 9, toPosition, toPosition, item);
                }
            }
            clickerActivity.sendMessage(msg);
        }
    }

    public DashboardActionHandler(Object handlerOwner) {
        this.owner = handlerOwner;
    }

    @Override
    public final String a() {
        return (String)owner;
    }

    @Override
    public final void b() {

    }

    @Override
    public final Object get() {
        Clock clock = (Clock) ((ProviderSource)owner).get();

        // Maps each priority to its configuration
        final HashMap<Priority, SchedulingConfig.Value> priorityConfigs = new HashMap<>();

        final ValueImpl.Builder configBuilder = new ValueImpl.Builder();
        Set<SchedulingConfig.Flag> defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        configBuilder.flags = defaultFlags;
        configBuilder.delta = 30000L;
        configBuilder.maxAllowedDelay = 86400000L;
        SchedulingConfig.Value configAbove = configBuilder.build();
        priorityConfigs.put(Priority.DEFAULT, configAbove);

        final ValueImpl.Builder highestBuilder = new ValueImpl.Builder();
        Set<SchedulingConfig.Flag> highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestBuilder.flags = highestFlags;
        highestBuilder.delta = 1000L;
        highestBuilder.maxAllowedDelay = 86400000L;
        SchedulingConfig.Value configAlwaysAbove = highestBuilder.build();
        priorityConfigs.put(Priority.HIGHEST, configAlwaysAbove);

        final ValueImpl.Builder veryLowBuilder = new ValueImpl.Builder();
        Set<SchedulingConfig.Flag> veryLowFlags = Collections.emptySet();
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = veryLowFlags;
        veryLowBuilder.delta = 86400000L;
        veryLowBuilder.maxAllowedDelay = 86400000L;
        Set<SchedulingConfig.Flag> idleFlags = Collections.unmodifiableSet(
                new HashSet<>(Arrays.asList(SchedulingConfig.Flag.DEVICE_IDLE)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = idleFlags;
        SchedulingConfig.Value configBelow = veryLowBuilder.build();
        priorityConfigs.put(Priority.VERY_LOW, configBelow);

        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        } else if (priorityConfigs.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        } else {
            new HashMap<>();

            return new SchedulingConfigImpl(
                    clock, priorityConfigs);
        }
    }

    @Override
    public final void onPaidEvent (AdValue adValue){
        DecodeUtils.decode("");
        DecodeUtils.decode("");

        AnalyticsManager.reportStartup();

        AdConfig adInfo = AdRevenueFactory.create(5, adValue);
        ((AppOpenAdLoader)owner).adHolder.forwardLoad(((AppOpenAdLoader)owner).context, adInfo);
        AdapterResponseInfo loadedAdapterResponseInfo = null;

        try {
            loadedAdapterResponseInfo = ((AppOpenAdLoader)owner).adHolder.appOpenAd.getResponseInfo()
                    .getLoadedAdapterResponseInfo();
        } catch ( Exception ignored) {
        }

        ((AppOpenAdLoader)owner).adHolder.forwardParams( adInfo, AdInfoFactory.create(loadedAdapterResponseInfo,
                ((AppOpenAdLoader)owner).unitId, adValue, DecodeUtils.decode("")));
    }
}
