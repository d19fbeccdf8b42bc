/*
 * Holds four navigation arguments in a string-keyed map: a finish host id and name, a current
 * ChainingHost and a chaining type. It converts them to and from an Android Bundle. fromBundle
 * stores every key, filling absent ones with -1, an empty string, null or "host". The Builder
 * starts empty, so a built instance can lack keys: getFinishChainHostId still returns -1, the
 * string and host getters return null, and toBundle writes the same defaults as fromBundle. equals
 * compares whether each key is present as well as its value.
 */
package navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.ChainingHost;

import java.io.Serializable;
import java.util.HashMap;

public class ChainHostsFlowArgs implements NavArgs {
  /**
   * Raw map from argument key to boxed value. For equals, a missing key is not the same as a key
   * holding its default value.
   */
  private final HashMap values = new HashMap();

  private ChainHostsFlowArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChainHostsFlowArgs(HashMap _args) {
    this.values.putAll(_args);
  }

  @SuppressWarnings("unchecked")
  public static ChainHostsFlowArgs fromBundle(Bundle bundle) {
    ChainHostsFlowArgs __result = new ChainHostsFlowArgs();
    // The class loader must be set before the ChainingHost value can be unparceled or deserialized
    // from the bundle.
    bundle.setClassLoader(ChainHostsFlowArgs.class.getClassLoader());
    if (bundle.containsKey("finishChainHostId")) {
      long finishChainHostId;
      finishChainHostId = bundle.getLong("finishChainHostId");
      __result.values.put("finishChainHostId", finishChainHostId);
    } else {
      // An absent id becomes -1L, the same value the getter and toBundle use when the key is
      // missing.
      __result.values.put("finishChainHostId", -1L);
    }
    if (bundle.containsKey("finishChainHostNameKey")) {
      String finishChainHostNameKey;
      finishChainHostNameKey = bundle.getString("finishChainHostNameKey");
      // A key present with a null string is rejected, whereas an absent key gets the empty string
      // below.
      if (finishChainHostNameKey == null) {
        throw new IllegalArgumentException("Argument \"finishChainHostNameKey\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("finishChainHostNameKey", finishChainHostNameKey);
    } else {
      __result.values.put("finishChainHostNameKey", "");
    }
    if (bundle.containsKey("currentChainingHostKey")) {
      ChainingHost currentChainingHostKey;
      // ChainingHost's type is fixed, so this check has the same outcome on every call. The cast
      // throws ClassCastException if the bundle holds some other type under this key.
      if (Parcelable.class.isAssignableFrom(ChainingHost.class) || Serializable.class.isAssignableFrom(ChainingHost.class)) {
        currentChainingHostKey = (ChainingHost) bundle.get("currentChainingHostKey");
      } else {
        throw new UnsupportedOperationException(ChainingHost.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("currentChainingHostKey", currentChainingHostKey);
    } else {
      // An absent host is stored as an explicit null, so the key still counts as present in
      // equals.
      __result.values.put("currentChainingHostKey", null);
    }
    if (bundle.containsKey("chainingTypeKey")) {
      String chainingTypeKey;
      chainingTypeKey = bundle.getString("chainingTypeKey");
      if (chainingTypeKey == null) {
        throw new IllegalArgumentException("Argument \"chainingTypeKey\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("chainingTypeKey", chainingTypeKey);
    } else {
      __result.values.put("chainingTypeKey", "host");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getFinishChainHostId() {
    // The fallback only matters for Builder-made instances that never set the id, because
    // fromBundle always stores one.
    return this.values.containsKey("finishChainHostId") ? (long) this.values.get("finishChainHostId") : -1L;
  }

  @SuppressWarnings("unchecked")
  public String getFinishChainHostName() {
    // Returns null, not the empty string used by fromBundle, when a Builder never set the name.
    return (String) this.values.get("finishChainHostNameKey");
  }

  @SuppressWarnings("unchecked")
  public ChainingHost getCurrentChainingHost() {
    return (ChainingHost) this.values.get("currentChainingHostKey");
  }

  @SuppressWarnings("unchecked")
  public String getChainingTypeKey() {
    return (String) this.values.get("chainingTypeKey");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (this.values.containsKey("finishChainHostId")) {
      long finishChainHostId = (long) this.values.get("finishChainHostId");
      __result.putLong("finishChainHostId", finishChainHostId);
    } else {
      // Missing keys are written with the fromBundle defaults, so a Builder instance read back
      // through fromBundle compares equal only if it had set every key.
      __result.putLong("finishChainHostId", -1L);
    }
    if (this.values.containsKey("finishChainHostNameKey")) {
      String finishChainHostNameKey = (String) this.values.get("finishChainHostNameKey");
      __result.putString("finishChainHostNameKey", finishChainHostNameKey);
    } else {
      __result.putString("finishChainHostNameKey", "");
    }
    if (this.values.containsKey("currentChainingHostKey")) {
      ChainingHost currentChainingHostKey = (ChainingHost) this.values.get("currentChainingHostKey");
      // A null host goes through putParcelable even when ChainingHost is only Serializable, since
      // casting null to either interface succeeds.
      if (Parcelable.class.isAssignableFrom(ChainingHost.class) || currentChainingHostKey == null) {
        __result.putParcelable("currentChainingHostKey", Parcelable.class.cast(currentChainingHostKey));
      } else if (Serializable.class.isAssignableFrom(ChainingHost.class)) {
        __result.putSerializable("currentChainingHostKey", Serializable.class.cast(currentChainingHostKey));
      } else {
        throw new UnsupportedOperationException(ChainingHost.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writes a null value under the key, so fromBundle sees the key as present and stores null.
      __result.putSerializable("currentChainingHostKey", null);
    }
    if (this.values.containsKey("chainingTypeKey")) {
      String chainingTypeKey = (String) this.values.get("chainingTypeKey");
      __result.putString("chainingTypeKey", chainingTypeKey);
    } else {
      __result.putString("chainingTypeKey", "host");
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ChainHostsFlowArgs that = (ChainHostsFlowArgs) object;
    // Presence is compared before the value. For example, a Builder instance without an id differs
    // from one holding -1, even though both getters return -1.
    if (this.values.containsKey("finishChainHostId") != that.values.containsKey("finishChainHostId")) {
      return false;
    }
    if (getFinishChainHostId() != that.getFinishChainHostId()) {
      return false;
    }
    if (this.values.containsKey("finishChainHostNameKey") != that.values.containsKey("finishChainHostNameKey")) {
      return false;
    }
    if (getFinishChainHostName() != null ? !getFinishChainHostName().equals(that.getFinishChainHostName()) : that.getFinishChainHostName() != null) {
      return false;
    }
    if (this.values.containsKey("currentChainingHostKey") != that.values.containsKey("currentChainingHostKey")) {
      return false;
    }
    if (getCurrentChainingHost() != null ? !getCurrentChainingHost().equals(that.getCurrentChainingHost()) : that.getCurrentChainingHost() != null) {
      return false;
    }
    if (this.values.containsKey("chainingTypeKey") != that.values.containsKey("chainingTypeKey")) {
      return false;
    }
    if (getChainingTypeKey() != null ? !getChainingTypeKey().equals(that.getChainingTypeKey()) : that.getChainingTypeKey() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves; for example -1
    // contributes 0.
    result = 31 * result + (int) (getFinishChainHostId() ^ (getFinishChainHostId() >>> 32));
    result = 31 * result + (getFinishChainHostName() != null ? getFinishChainHostName().hashCode() : 0);
    result = 31 * result + (getCurrentChainingHost() != null ? getCurrentChainingHost().hashCode() : 0);
    result = 31 * result + (getChainingTypeKey() != null ? getChainingTypeKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChainHostsFlowArgs{"
        + "finishChainHostId=" + getFinishChainHostId()
        + ", finishChainHostNameKey=" + getFinishChainHostName()
        + ", currentChainingHostKey=" + getCurrentChainingHost()
        + ", chainingTypeKey=" + getChainingTypeKey()
        + "}";
  }

  /**
   * Starts with no keys; only the setters add them, so build can yield an instance missing any
   * argument.
   */
  public static final class Builder {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public ChainHostsFlowArgs build() {
      ChainHostsFlowArgs __result = new ChainHostsFlowArgs(this.values);
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Builder setFinishChainHostId(long finishChainHostId) {
      this.values.put("finishChainHostId", finishChainHostId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setFinishChainHostName(String finishChainHostName) {
      if (finishChainHostName == null) {
        throw new IllegalArgumentException("Argument \"finishChainHostNameKey\" is marked as non-null but was passed a null value.");
      }
      this.values.put("finishChainHostNameKey", finishChainHostName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setCurrentChainingHost(ChainingHost currentChainingHost) {
      // Accepts null, which marks the key as present with a null host.
      this.values.put("currentChainingHostKey", currentChainingHost);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setChainingTypeKey(String chainingType) {
      if (chainingType == null) {
        // The key stored is "chainingTypeKey", matching the bundle key, although the parameter is
        // named chainingType.
        throw new IllegalArgumentException("Argument \"chainingTypeKey\" is marked as non-null but was passed a null value.");
      }
      this.values.put("chainingTypeKey", chainingType);
      return this;
    }
  }
}
