/*
 * Prepares ARouter's route cache and resets static state before the application starts. It lists
 * the route classes found in file directories of ARouter's routes package, skipping group classes,
 * and commits them with the package's version under ARouter's cache preferences. It then clears
 * the init flags of ARouter and _ARouter, the start flags of the ad and content SDK classes, and
 * SPUtils' instance map, so each test's application starts from scratch. Any lookup or reflection
 * failure becomes an IllegalStateException.
 */
package com.app;

import android.content.pm.PackageInfo;


import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Robolectric's application (Test + the manifest's class): does the host's part of ARouter's
 * start. On a phone ARouter scans the dex for its route classes; here none is scanned, so the
 * class names found on the class path are written where ARouter reads its cache, and ARouter is
 * started anew for each test's application.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        try {
            Set<String> names = new HashSet<>();
            Enumeration<URL> dirs = getClassLoader().getResources("com/alibaba/android/arouter/routes");
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                // Only file: URLs are listed. A routes package found inside a jar contributes no
                // names.
                String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
                for (String f : files == null ? new String[0] : files) {
                    if (f.endsWith(".class") && !f.contains("$$Group$$")) {
                        // Drops the six-character .class suffix, so X.class becomes
                        // com.alibaba.android.arouter.routes.X.
                        names.add("com.alibaba.android.arouter.routes." + f.substring(0, f.length() - 6));
                    }
                }
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Stored with the current version name and code, the values ARouter compares to decide
            // whether its cache is current. commit writes synchronously, before the rest of
            // onCreate runs.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", names)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
            // ARouter keeps its first application in statics, which outlive one test's application
            for (String c : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(c).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            // so do the ad SDK stand-ins; utilcode's SPUtils keeps the first application's preferences
            for (String f : new String[]{"com.bytedance.sdk.openadsdk.TTAdSdk.ready", "com.bytedance.sdk.djx.DJXSdk.started", "com.bytedance.sdk.dp.DPSdk.started"}) {
                // Each entry is a class name and a static field name, split at the last dot.
                Field started = Class.forName(f.substring(0, f.lastIndexOf('.'))).getDeclaredField(f.substring(f.lastIndexOf('.') + 1));
                started.setAccessible(true);
                started.set(null, false);
            }
            // Clearing SP_UTILS_MAP makes the next SPUtils.getInstance build its preferences from
            // this application.
            Field spUtils = Class.forName("com.blankj.utilcode.util.SPUtils").getDeclaredField("SP_UTILS_MAP");
            spUtils.setAccessible(true);
            ((Map<?, ?>) spUtils.get(null)).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Runs after every reset, so the application's own start sees fresh ARouter, SDK and
        // preferences state.
        super.onCreate();
    }
}
