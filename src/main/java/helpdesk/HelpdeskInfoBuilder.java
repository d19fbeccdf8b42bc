/*
 * Builds the device and account summary text for the helpdesk screen. formatInfo gathers the OS
 * and app versions from ApplicationInfo, a capitalised device name, and the stored device id. From
 * the AppStorage singleton it reads the user id and the API key username, then fills one of two
 * string templates depending on whether a user id is stored.
 */
package helpdesk;

import android.content.Context;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class HelpdeskInfoBuilder {

    private final ApplicationInfo applicationInfo;
    
    private final AppStorage appStorage;

    public HelpdeskInfoBuilder(ApplicationInfo applicationInfo, AppStorage appStorage) {
        Intrinsics.checkNotNullParameter(applicationInfo, "applicationInfo");
        Intrinsics.checkNotNullParameter(appStorage, "appStorage");
        this.applicationInfo = applicationInfo;
        this.appStorage = appStorage;
    }

    private final String getDisplayName() {
        // The joined string always contains at least the space, so substring(0, 1) cannot fail; a
        // null brand appears as the text null.
        String str = this.applicationInfo.getDeviceBrand() + " " + this.applicationInfo.getDeviceModel();
        String substring = str.substring(0, 1);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        // The English locale keeps the upper-casing independent of the device language; for
        // example, samsung Galaxy becomes Samsung Galaxy.
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        String upperCase = substring.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        String rest = str.substring(1);
        Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
        return upperCase + rest;
    }

    private final String getApiKeyUsername() {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        if (apiKey != null) {
            String username = apiKey.getUsername();
            Intrinsics.checkNotNullExpressionValue(username, "getUsername(...)");
            return username;
        }
        // Without a stored API key the username is the empty string.
        return "";
    }

    public final String formatInfo(Context context) {
        String info;
        Intrinsics.checkNotNullParameter(context, "context");
        String osVersion = this.applicationInfo.getOsVersion();
        String displayName = getDisplayName();
        String appVersion = this.applicationInfo.getAppVersion();
        String deviceId = this.appStorage.getDeviceId();
        String apiKeyUsername = getApiKeyUsername();
        Integer userId = AppStorage.getInstance().getUserId();
        // No stored user id means the user is not signed in, and that template takes four
        // arguments, leaving out the user id and the username.
        if (userId == null) {
            String notAuthText = context.getString(R.string.helpdesk_application_info_not_auth_user, osVersion, displayName, appVersion, deviceId);
            Intrinsics.checkNotNull(notAuthText);
            info = notAuthText;
        } else {
            String authText = context.getString(R.string.helpdesk_application_info_auth_user, osVersion, displayName, appVersion, userId, apiKeyUsername, deviceId);
            Intrinsics.checkNotNull(authText);
            info = authText;
        }
        return info;
    }
}
