/*
 * Keeps a process-wide pool of loaded ads in seven lists chosen by an integer type code: 1 banner,
 * 2 interstitial, 3 splash, 4 reward, 5 native, 6 feed, 7 custom. addAd wraps a view and its
 * AdDataInfo in the candidate class for that code, then appends and re-sorts under the list's own
 * lock so index 0 holds the top-ranked ad. peekAd reads that head, and the remove methods take an
 * entry out by adData instance id. The take methods return at most one loaded candidate and report
 * and drop those whose view failed to load. Banners sort with DescendingComparator; the other six
 * lists use this package's eCPM comparators, highest first.
 */
package ralsavio;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.view.show.ShowAdView;
import com.adsdk.base.main.ad.view.show.ShowAdViewBanner;

import ad.factory.ShowAdLoader;
import ad.runtime.AdConfig;
import ad.runtime.AdError2;
import ad.runtime.AdShowWrapper;
import ad.runtime.AppOpenShowAd;
import ad.runtime.CustomShowAdView;
import ad.runtime.DescendingComparator;
import app.ad.banner2.BannerAdLoader;
import app.ad.nativeshow.NativeShowAd;
import app.ad.view.AdViewFactory;
import app.adview.PlatformShowAd;
import app.ads.show.AdShowController;
import app.config.BidTracker;
import app.context.AppContextHolder;
import candidate.AdCandidate;
import nativecache.NativeCacheAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RalsaVio {
    /**
     * Volatile so that a thread reading a non-null instance in getInstance sees a fully
     * constructed object without taking the lock.
     */
    public static volatile RalsaVio instance;
    /**
     * Raw lists, each guarded by synchronizing on the list itself and holding only the wrapper
     * type that addAd creates for its code; the typed casts in the remove methods throw
     * ClassCastException on anything else.
     */
    public final ArrayList interstitialAds = new ArrayList();
    public final ArrayList nativeAds = new ArrayList();
    public final ArrayList bannerAds = new ArrayList();
    public final ArrayList splashAds = new ArrayList();
    public final ArrayList customAds = new ArrayList();
    public final ArrayList rewardAds = new ArrayList();
    public final ArrayList feedAds = new ArrayList();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static RalsaVio getInstance() {
        if (instance == null) {
            synchronized(RalsaVio.class) {
                if (instance == null) {
                    instance = new RalsaVio();
                }
            }
        }

        return instance;
    }

    /**
     * Does nothing when there is no app context, or when the candidate's adData, its bid info or
     * that bid info's tracker is null; otherwise it hands adData to the tracker's reportLoss. The
     * take methods call it for each candidate whose view failed to load, just before dropping that
     * candidate.
     */
    public static void reportBidWin(AdCandidate candidate) {
        if (AppContextHolder.Holder.instance.getContext() != null) {
            AdDataInfo adData = candidate.adData;
            if (adData != null && adData.getBidInfo() != null && adData.getBidInfo().tracker != null) {
                BidTracker tracker = adData.getBidInfo().tracker;
                adData.getRealEcpm();
                tracker.reportLoss(adData);
            }
        }
    }

    /**
     * Linear search for the first entry whose adData instance id equals id; it removes and returns
     * that entry, or returns null when none matches. Search and removal run under one lock, so no
     * other thread can shift indices between them.
     */
    public final AdShowController removeNativeAd(long id) {
        synchronized(this.nativeAds) {
            int index = 0;

            int found;
            while(true) {
                if (index >= this.nativeAds.size()) {
                    found = -1;
                    break;
                }

                if (((AdShowController)this.nativeAds.get(index)).adData.getInstanceId() == id) {
                    found = index;
                    break;
                }

                ++index;
            }

            if (found != -1) {
                return (AdShowController)this.nativeAds.remove(found);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the head of the list for the type code without removing it and without taking that
     * list's lock; after sorting, the head is the top-ranked candidate. An empty list or an
     * unknown code gives null.
     */
    public final AdCandidate<?> peekAd(int type) {
        Object candidate = null;
        switch(type) {
            case 1:
                if (this.bannerAds.size() <= 0) {
                    return null;
                }

                candidate = (AdCandidate)this.bannerAds.get(0);
                break;
            case 2:
                if (this.interstitialAds.size() <= 0) {
                    return null;
                }

                candidate = (AdCandidate)this.interstitialAds.get(0);
                break;
            case 3:
                if (this.splashAds.size() <= 0) {
                    return null;
                }

                candidate = (AdCandidate)this.splashAds.get(0);
                break;
            case 4:
                if (this.rewardAds.size() <= 0) {
                    return null;
                }

                candidate = (AdCandidate)this.rewardAds.get(0);
                break;
            case 5:
                if (this.nativeAds.size() <= 0) {
                    return null;
                }

                candidate = (AdCandidate)this.nativeAds.get(0);
                break;
            case 6:
                if (this.feedAds.size() <= 0) {
                    return null;
                }

                candidate = (AdCandidate)this.feedAds.get(0);
                break;
            case 7:
                if (this.customAds.size() <= 0) {
                    return null;
                }

                candidate = (AdCandidate)this.customAds.get(0);
        }

        return (AdCandidate)candidate;
    }



    /**
     * Codes 1 to 4 search their list inline under that list's lock, codes 5 to 7 delegate to
     * removeNativeAd, removeFeedAd and removeCustomAd, and any other code returns null. Only the
     * first match is removed, so entries that share an instance id need repeated calls.
     */
    public final AdCandidate removeAdById(int type, long id) {
        Object removed;
        switch(type) {
            case 1:
                synchronized(this.bannerAds) {
                    int index = 0;

                    int found;
                    while(true) {
                        if (index >= this.bannerAds.size()) {
                            found = -1;
                            break;
                        }

                        if (((BannerAdLoader)this.bannerAds.get(index)).adData.getInstanceId() == id) {
                            found = index;
                            break;
                        }

                        ++index;
                    }

                    BannerAdLoader banner;
                    if (found != -1) {
                        banner = (BannerAdLoader)this.bannerAds.remove(found);
                    } else {
                        banner = null;
                    }


                    return banner;
                }
            case 2:
                synchronized(this.interstitialAds) {
                    int index = 0;

                    int found;
                    while(true) {
                        if (index >= this.interstitialAds.size()) {
                            found = -1;
                            break;
                        }

                        if (((ShowAdLoader)this.interstitialAds.get(index)).adData.getInstanceId() == id) {
                            found = index;
                            break;
                        }

                        ++index;
                    }

                    if (found != -1) {
                        removed = this.interstitialAds.remove(found);
                    } else {
                        removed = null;
                    }

                    return (AdCandidate)removed;
                }
            case 3:
                synchronized(this.splashAds) {
                    int index = 0;

                    int found;
                    while(true) {
                        if (index >= this.splashAds.size()) {
                            found = -1;
                            break;
                        }

                        if (((NativeCacheAd)this.splashAds.get(index)).adData.getInstanceId() == id) {
                            found = index;
                            break;
                        }

                        ++index;
                    }

                    if (found != -1) {
                        removed = this.splashAds.remove(found);
                    } else {
                        removed = null;
                    }

                    return (AdCandidate)removed;
                }
            case 4:
                synchronized(this.rewardAds) {
                    int index = 0;

                    int found;
                    while(true) {
                        if (index >= this.rewardAds.size()) {
                            found = -1;
                            break;
                        }

                        if (((NativeShowAd)this.rewardAds.get(index)).adData.getInstanceId() == id) {
                            found = index;
                            break;
                        }

                        ++index;
                    }

                    if (found != -1) {
                        removed = this.rewardAds.remove(found);
                    } else {
                        removed = null;
                    }

                    return (AdCandidate)removed;
                }
            case 5:
                return this.removeNativeAd(id);
            case 6:
                return this.removeFeedAd(id);
            case 7:
                return this.removeCustomAd(id);
            default:
                return null;
        }
    }

    /**
     * view is cast to the subtype the chosen wrapper takes, so a view of the wrong class throws
     * ClassCastException before anything is added, and unknown codes are ignored. The wrapper is
     * built outside the lock, while append and sort happen together under it, so any thread that
     * holds the lock sees a sorted list.
     */
    public final void addAd(long id, String name, int type, ShowAdView view, AdDataInfo adData) {
        ShowAdLoader interstitial;
        NativeCacheAd splash;
        NativeShowAd reward;
        BannerAdLoader banner;
        switch(type) {
            case 1:
                banner = new BannerAdLoader(id, name, adData, (ShowAdViewBanner) view);
                synchronized(this.bannerAds) {
                    this.bannerAds.add(banner);
                    // Sorting the whole list after every insert keeps the best entry at index 0.
                    // Collections.sort is stable, so among equal ranks the earlier-added ad stays
                    // first: adding A at 2.0, then B at 5.0, then C at 5.0 gives [B, C, A].
                    Collections.sort(this.bannerAds, new DescendingComparator());
                    return;
                }
            case 2:
                interstitial = new ShowAdLoader(id, name, adData, (AdConfig) view);
                synchronized(this.interstitialAds) {
                    this.interstitialAds.add(interstitial);
                    Collections.sort(this.interstitialAds, new InterstitialAdComparator());
                    return;
                }
            case 3:
                splash = new NativeCacheAd(id, name, adData, (CustomShowAdView) view);
                synchronized(this.splashAds) {
                    this.splashAds.add(splash);
                    Collections.sort(this.splashAds, new SplashAdComparator());
                    return;
                }
            case 4:
                reward = new NativeShowAd(id, name, adData, (AdError2) view);
                synchronized(this.rewardAds) {
                    this.rewardAds.add(reward);
                    Collections.sort(this.rewardAds, new RewardAdComparator());
                    return;
                }
            case 5:
                AdShowController nativeAd = new AdShowController(id, name, adData, (AppOpenShowAd) view);
                this.addNativeAd(nativeAd);
                return;
            case 6:
                PlatformShowAd feedAd = new PlatformShowAd(id, name, adData, (AdShowWrapper) view);
                this.addFeedAd(feedAd);
                return;
            case 7:
                AdViewFactory customAd = new AdViewFactory(id, name, adData, view);
                this.addCustomAd(customAd);
                return;
            default:
                return;
        }
    }


    /**
     * Appends and re-sorts under the native list's lock, as addAd does inline for codes 1 to 4;
     * callers that already hold an AdShowController can add it without going through addAd.
     */
    public final void addNativeAd(AdShowController ad) {
        synchronized(this.nativeAds) {
            this.nativeAds.add(ad);
            Collections.sort(this.nativeAds, new NativeAdComparator());
        }
    }

    /**
     * Same append-then-sort step for custom ads, ordered by CustomAdComparator.
     */
    public final void addCustomAd(AdViewFactory ad) {
        synchronized(this.customAds) {
            this.customAds.add(ad);
            Collections.sort(this.customAds, new CustomAdComparator());
        }
    }



    /**
     * Same append-then-sort step for feed ads, ordered by FeedAdComparator.
     */
    public final void addFeedAd(PlatformShowAd ad) {
        synchronized(this.feedAds) {
            this.feedAds.add(ad);
            Collections.sort(this.feedAds, new FeedAdComparator());
        }
    }

    /**
     * Removes and returns the first custom ad whose instance id matches, or returns null, with
     * search and removal under one lock.
     */
    public final AdViewFactory removeCustomAd(long id) {
        synchronized(this.customAds) {
            int index = 0;

            int found;
            while(true) {
                if (index >= this.customAds.size()) {
                    found = -1;
                    break;
                }

                if (((AdViewFactory)this.customAds.get(index)).adData.getInstanceId() == id) {
                    found = index;
                    break;
                }

                ++index;
            }

            if (found != -1) {
                return (AdViewFactory)this.customAds.remove(found);
            } else {
                return null;
            }
        }
    }


    // Takes at most one loaded ad; ads that failed to load are reported and dropped.
    public final List takeReadyCustomAds() {
        // Returned ads stay in customAds, and only failed ones are removed, so peekAd or
        // removeCustomAd still sees a returned ad later. Example: [failed A, loaded B, loaded C]
        // reports and removes A, returns [B], and leaves [B, C].
        synchronized(this.customAds) {
            // limit is 1 for a non-empty list and 0 for an empty one; the empty case returns
            // Collections.emptyList(), which callers cannot modify.
            int limit = Math.min(1, this.customAds.size());
            if (limit <= 0) {
                return Collections.emptyList();
            } else {
                ArrayList ready = new ArrayList();
                ArrayList stale = new ArrayList();

                for(Object item : customAds){
                    AdViewFactory ad = (AdViewFactory) item;
                    // The loop stops once one ad is ready, so entries after the first loaded ad
                    // are neither checked nor reported.
                    if(ready.size() >= limit) break;
                    if(ad.adView.isLoadAdSuccess()){
                        ready.add(ad);
                    }else{
                        reportBidWin(ad);
                        stale.add(ad);
                    }
                }
                // Removal waits until after the loop because removing inside the for-each would
                // throw ConcurrentModificationException.
                customAds.removeAll(stale);
                return ready;
            }
        }
    }


    // Takes at most one loaded banner of the given style; banners that failed to load are reported and dropped.
    public final List takeReadyBannerAds(int bannerStyle) {
        // Like takeReadyCustomAds, but only a loaded banner whose bannerSize equals bannerStyle
        // can be returned, and the returned banner stays in the list.
        synchronized(this.bannerAds) {
            int count = Math.min(1, this.bannerAds.size());
            if (count <= 0) {
                return Collections.emptyList();
            } else {
                ArrayList ready = new ArrayList();
                ArrayList stale = new ArrayList();

                // Failed banners are reported and dropped whatever their size, while loaded
                // banners of another size are skipped and kept. Example with style 2: [loaded size
                // 1, failed, loaded size 2] keeps the first, drops the second and returns the
                // third.
                for(Object item : this.bannerAds){
                    BannerAdLoader ad = (BannerAdLoader) item;
                    if(ready.size() >= count) break;
                    if(!ad.adView.isLoadAdSuccess()){
                        reportBidWin(ad);
                        stale.add(ad);
                        continue;
                    }

                    if(ad.bannerSize != bannerStyle) continue;

                    ready.add(ad);
                }
                // Removing after iteration avoids ConcurrentModificationException from the
                // for-each.
                this.bannerAds.removeAll(stale);
                return ready;
            }
        }
    }


    /**
     * Removes and returns the first feed ad whose instance id matches, or returns null, with
     * search and removal under one lock.
     */
    public final PlatformShowAd removeFeedAd(long id) {
        synchronized(this.feedAds) {
            int index = 0;

            int found;
            while(true) {
                if (index >= this.feedAds.size()) {
                    found = -1;
                    break;
                }

                if (((PlatformShowAd)this.feedAds.get(index)).adData.getInstanceId() == id) {
                    found = index;
                    break;
                }

                ++index;
            }

            if (found != -1) {
                return (PlatformShowAd)this.feedAds.remove(found);
            } else {
                return null;
            }
        }
    }
}
