package com.teltetix.study.learning.testing;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The application Robolectric runs the app in (robolectric.properties). At process start Android creates the
 * content providers the manifest declares, before the app's code runs (Firebase initialises itself that way);
 * Robolectric does not, so this does it, as the device would.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot create the manifest's content providers", e);
        }
        super.onCreate();
    }
}
