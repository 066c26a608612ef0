/*
 * Usage report screen: it inflates its layout, checks that each expected view exists, fills a
 * two-column grid with four statistic cards, and picks a rank badge from a combined usage score.
 * The counts are read from AppStatsUtil and LuckyStore once, in onCreate, so the screen shows a
 * snapshot that does not refresh while it is open. The share button hands the root layout to an
 * RxJava pipeline whose work runs on the io scheduler and whose result reaches ClickObserver on
 * the main thread. The BaseActivity init hooks are empty because all setup happens in onCreate.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.obdezo.ui.BaseActivity;
import com.obdezo.ui.util.FastDoubleClickUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemUsageReport;

import app.ui.list.UsageReportAdapter;
import bindings.UsageReportBinding;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import store.LuckyStore;
import stats.AppStatsUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NewUsageReportActivity extends BaseActivity {
    public UsageReportBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent and attach set to false, so the root is
        // attached only by setContentView below.
        View root = getLayoutInflater().inflate(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.layout.activity_new_usage_report, null, false);
        RelativeLayout btnClose = requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.btnClose);
        RelativeLayout btnShare = requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.btnShare);
        ImageView ivScoreRank = requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.ivScoreRank);
        // These views only have to be present in the layout.
        requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.layoutBottom);
        requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.layoutTop);
        requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.lnTop);
        requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.nestedScrollView);
        requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.pb_loading);
        RecyclerView rvUsageReport = requireView(root, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.id.rvUsageReport);
        // The cast assumes the layout's root element is a RelativeLayout.
        RelativeLayout rootLayout = (RelativeLayout) root;
        binding = new UsageReportBinding(rootLayout, btnClose, btnShare, ivScoreRank, rvUsageReport);
        setContentView(rootLayout);
        List<ItemUsageReport> usageReports = new ArrayList<>();

        // Each card holds an icon, a label, a unit string and the value as text. Run time reads
        // saveRunTime from LuckyStore and shows 0 when it was never stored.
        usageReports.add(new ItemUsageReport(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_ic_start_clicker, getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.start_the_clicker), getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.times2), String.valueOf(AppStatsUtil.getStartCount())));

        usageReports.add(new ItemUsageReport(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_ic_execute_action, getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.execute_action), getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.times2), String.valueOf(AppStatsUtil.getExecuteActionCount())));

        usageReports.add(new ItemUsageReport(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_ic_run_time, getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.run_time), getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.second), String.valueOf(LuckyStore.getInstance().getLong(0L, "saveRunTime").longValue())));

        usageReports.add(new ItemUsageReport(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_ic_created_configs, getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.created_configs), getString(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.string.items), String.valueOf(AppStatsUtil.getCreatedConfigCount(this))));


        // ban gio xu ly hien thi:

        UsageReportAdapter usageReportAdapter = new UsageReportAdapter(usageReports);
        binding.rvUsageReport.setAdapter(usageReportAdapter);
        // Nested scrolling is turned off so that the RecyclerView does not take scroll gestures
        // for itself.
        binding.rvUsageReport.setNestedScrollingEnabled(false);
        binding.rvUsageReport.setLayoutManager(new GridLayoutManager(this, 2));
        // The score adds created configs, the stored saveMaximumSpeed (0 if absent), executed
        // actions and clicker starts; run time is not part of it. For example, 10 configs, speed
        // 0, 400 actions and 100 starts give 510, which is over 500 but not over 5000, so the rank
        // is 1.
        long score = (AppStatsUtil.getCreatedConfigCount(this) + LuckyStore.getInstance().getLong(0L, "saveMaximumSpeed")) + AppStatsUtil.getExecuteActionCount() + AppStatsUtil.getStartCount();

        // The higher the total usage score, the lower the rank index.
        int rank = score > 5000 ? 0 : score > 500 ? 1 : score > 20 ? 2 : 3;
        // The thresholds are strict: a score of exactly 500 gives rank 2, and exactly 20 gives
        // rank 3.
        if (rank == 0) {
            binding.ivScoreRank.setImageResource(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_pro_master);
        } else if (rank == 1) {
            binding.ivScoreRank.setImageResource(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_artist);
        } else if (rank == 2) {
            binding.ivScoreRank.setImageResource(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_casual_gamer);
        } else {
            binding.ivScoreRank.setImageResource(com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.drawable.usage_report_semibold);
        }

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastDoubleClickUtil flags as too quick are dropped, so one press does
                // not trigger back twice.
                if (!FastDoubleClickUtil.isFastDoubleClickMain500s()) {
                    onBackPressed();
                }
            }
        });

        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                captureView(binding.root);
            }
        });
    }

    /**
     * Generic lookup that throws NullPointerException naming the missing ID's resource. A layout
     * that lacks a view therefore fails in onCreate rather than later.
     */
    private static <T extends View> T requireView(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    private void captureView(RelativeLayout view) {
        // Errors go to ThrowableConsumer, which discards them, so a failed capture shows nothing
        // to the user.
        Observable.create(new com.applovin.impl.sdk.ad.o_2(view)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ClickObserver(this), new ThrowableConsumer());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setupWindow() {

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase));
    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume() so that any use of it there already sees true.
        adsEnabledOnResume = true;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
