/*
 * Receives the region name the user picks in RegionSelectionDialog.
 */
package aws;

public interface RegionSelectionCallback {
    void onRegionSelected(String regionName);
}
