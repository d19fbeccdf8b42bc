/*
 * Rebuilds the purchase processing screen's single argument from a navigation Bundle. fromBundle
 * requires purchasedSubscriptionInfo to be present, of a Parcelable or Serializable type and
 * non-null, and the getter then returns it from the private map.
 */
package navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the purchase processing screen: the subscription to acknowledge.
 */
public class ProcessingPurchaseScreenArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private ProcessingPurchaseScreenArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ProcessingPurchaseScreenArgs fromBundle(@NonNull Bundle bundle) {
        ProcessingPurchaseScreenArgs __result = new ProcessingPurchaseScreenArgs();
        // Sets the class loader before the read so the Bundle can rebuild
        // AcknowledgeSubscriptionInfo, an app class.
        bundle.setClassLoader(ProcessingPurchaseScreenArgs.class.getClassLoader());
        if (bundle.containsKey("purchasedSubscriptionInfo")) {
            AcknowledgeSubscriptionInfo purchasedSubscriptionInfo;
            if (Parcelable.class.isAssignableFrom(AcknowledgeSubscriptionInfo.class) || Serializable.class.isAssignableFrom(AcknowledgeSubscriptionInfo.class)) {
                purchasedSubscriptionInfo = (AcknowledgeSubscriptionInfo) bundle.get("purchasedSubscriptionInfo");
            } else {
                throw new UnsupportedOperationException(AcknowledgeSubscriptionInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key present but mapped to null is rejected just like a missing one, with its own
            // message.
            if (purchasedSubscriptionInfo == null) {
                throw new IllegalArgumentException("Argument \"purchasedSubscriptionInfo\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("purchasedSubscriptionInfo", purchasedSubscriptionInfo);
        } else {
            throw new IllegalArgumentException("Required argument \"purchasedSubscriptionInfo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public AcknowledgeSubscriptionInfo getPurchasedSubscriptionInfo() {
        // Cast from the raw map; non-null for any instance made by fromBundle, the only way to get
        // one.
        return (AcknowledgeSubscriptionInfo) arguments.get("purchasedSubscriptionInfo");
    }
}
