/*
 * Abstract multidex application base. It holds the Application in a static field for global access
 * and leaves module and database setup to subclasses.
 */
package com.belreza.core2.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.multidex.MultiDexApplication;

@Keep
public abstract class BaseAbsApplication extends MultiDexApplication {


    public static Application application;
    public static boolean isForeground;

    public abstract void initModuleApp(Application application);

    public abstract void initGreenDaoDatabase(Application application);

    public void setBaseApplication(Application application) {
        BaseAbsApplication.application = application;


    }

    public Context getContext() {
        // Returns null until setBaseApplication has stored an application.
        return null == application ? null : application.getApplicationContext();
    }
}
