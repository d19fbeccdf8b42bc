/*
 * Holds one optional navigation argument, the id of a snippet package to edit, and converts it to
 * and from an Android Bundle. When the key is absent, -1L is used in all three places: fromBundle
 * stores it, the getter returns it, and toBundle writes it. Builder-made instances may lack the
 * key, and equals treats that differently from holding -1.
 */
package navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SnippetsFlowArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private SnippetsFlowArgs() {
  }

  @SuppressWarnings("unchecked")
  private SnippetsFlowArgs(HashMap _args) {
    this.values.putAll(_args);
  }

  @SuppressWarnings("unchecked")
  public static SnippetsFlowArgs fromBundle(Bundle bundle) {
    SnippetsFlowArgs __result = new SnippetsFlowArgs();
    bundle.setClassLoader(SnippetsFlowArgs.class.getClassLoader());
    long snippetPackageToEditId;
    if (bundle.containsKey("snippetPackageToEditId")) {
      snippetPackageToEditId = bundle.getLong("snippetPackageToEditId");
      __result.values.put("snippetPackageToEditId", snippetPackageToEditId);
    } else {
      // fromBundle always stores the key, so only Builder instances can be missing it.
      __result.values.put("snippetPackageToEditId", -1L);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getSnippetPackageToEditId() {
    // Returns -1L for a Builder instance whose id was never set.
    return this.values.containsKey("snippetPackageToEditId") ? (long) this.values.get("snippetPackageToEditId") : -1L;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (this.values.containsKey("snippetPackageToEditId")) {
      long snippetPackageToEditId = (long) this.values.get("snippetPackageToEditId");
      __result.putLong("snippetPackageToEditId", snippetPackageToEditId);
    } else {
      // Writes -1L for a missing key, so reading the bundle back gives an instance that holds -1
      // explicitly.
      __result.putLong("snippetPackageToEditId", -1L);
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
    SnippetsFlowArgs that = (SnippetsFlowArgs) object;
    // A Builder instance with no id and one holding -1 return the same getter value but compare
    // unequal, because presence is checked first; their hash codes still match.
    if (this.values.containsKey("snippetPackageToEditId") != that.values.containsKey("snippetPackageToEditId")) {
      return false;
    }
    if (getSnippetPackageToEditId() != that.getSnippetPackageToEditId()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // An id of -1 folds to 0, so the hash is 31 * 1 + 0 = 31.
    result = 31 * result + (int) (getSnippetPackageToEditId() ^ (getSnippetPackageToEditId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "SnippetsFlowArgs{"
        + "snippetPackageToEditId=" + getSnippetPackageToEditId()
        + "}";
  }

  /**
   * Starts empty; without setSnippetPackageToEditId the built instance lacks the key.
   */
  public static final class Builder {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public SnippetsFlowArgs build() {
      // The instance copies the builder's map, so later setter calls do not change it.
      SnippetsFlowArgs __result = new SnippetsFlowArgs(this.values);
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Builder setSnippetPackageToEditId(long snippetPackageToEditId) {
      this.values.put("snippetPackageToEditId", snippetPackageToEditId);
      return this;
    }
  }
}
