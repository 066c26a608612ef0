package com.obdezo.ui;

/** RxBus event posted when an interstitial request ends without showing an ad. */
public final class ModelSource {
}
