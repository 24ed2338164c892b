package com.eltevio.dgc;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

/**
 * The application: keeps the context and the state that screens share.
 */
public class MainApplication extends Application {
    public static MainApplication instance;
    public static Context appContext;
    /** Colour of the app's theme, drawn under channel titles. */
    public static int themeColor = Color.parseColor("#2D9CDB");
    /** How the app was started; a post opened from outside resets it to 0. */
    public static int launchState;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any screen is created; code that runs before this line gets a null context
        // from getAppContext.
        instance = this;
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
