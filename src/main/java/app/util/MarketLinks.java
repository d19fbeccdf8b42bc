package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class MarketLinks {
    public static String getMarketUrl(Context context) {
        String packageName = "";
        try {
            // If the lookup throws NameNotFoundException, the id stays empty and the link carries
            // no package id.
            packageName = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .packageName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "market://details?id=" + packageName;
    }
}
