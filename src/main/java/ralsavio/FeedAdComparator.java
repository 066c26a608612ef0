/*
 * Orders PlatformShowAd feed ads, as RalsaVio does when sorting its feed list, by eCPM from
 * highest to lowest, with a null element counted as eCPM 0.
 */
package ralsavio;

import java.util.Comparator;

import app.adview.PlatformShowAd;

public final class FeedAdComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        PlatformShowAd first = (PlatformShowAd)left;
        PlatformShowAd second = (PlatformShowAd)right;
        double secondEcpm;
        if (second != null) {
            secondEcpm = second.getEcpm();
        } else {
            secondEcpm = 0;
        }

        double firstEcpm;
        if (first != null) {
            firstEcpm = first.getEcpm();
        } else {
            firstEcpm = 0;
        }

        // Subtracting first from second ranks higher eCPM first: left 4.0 and right 1.5 give diff
        // -2.5 and result -1, so left stays ahead; ties give 0.
        double diff = secondEcpm - firstEcpm;
        int result;
        if (diff > (double)0) {
            result = 1;
        } else if (diff < (double)0) {
            result = -1;
        } else {
            result = 0;
        }

        return result;
    }
}
