package adsource;

import android.content.Context;

import ad.callback3.AdEventCallback;
import ads.factory.AdComponentFactory;

/**
 * An ad platform: load sets it up (the callback hears when it is ready or failed), isLoaded tells
 * whether it is ready. getAdType and getPriority give the platform's type and priority,
 * getFactoryClass the factory of its ad components.
 */
public interface AdSource {
    void load(Context context, AdEventCallback callback);

    boolean isLoaded();

    int getAdType();

    int getPriority();

    Class<? extends AdComponentFactory> getFactoryClass();
}
