/*
 * Opens the app's private preference store when the process starts and exposes it through a static
 * field for all screens.
 */
package com.wd.app;

import android.app.Application;
import android.content.SharedPreferences;

//应用程序类：启动时打开设置存储 loginInfoRecord
public class AppInitGlobal extends Application
{
    /**
     * Null until onCreate has run; the main screen reads the OPENDEFAULT and OPENDEFAULTWHERE keys
     * from it.
     */
    public static SharedPreferences loginInfoRecord;

    @Override
    public void onCreate()
    {
        super.onCreate();
        loginInfoRecord = getSharedPreferences("loginInfoRecord", MODE_PRIVATE);
    }
}
