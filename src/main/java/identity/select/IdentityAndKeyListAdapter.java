/*
 * Backs a RecyclerView list that mixes identities, SSH keys, biometric keys, multikeys and section
 * headers. Each row is a ListItem holding one of those values. ListItem.getItemType maps the item
 * to a view type, and onCreateViewHolder picks the matching holder. onBindViewHolder then passes
 * the item and its selection state from SelectableAdapter into that holder. getItemId builds ids
 * from a type prefix and the model's own id, and getPositionForId scans the list to turn such an
 * id back into a position. Every holder except section headers receives the PathGestureListener
 * given to the constructor.
 */
package identity.select;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.groups.PathGestureListener;
import app.holders.ItemViewHolder;
import app.holders.SwivelItemViewHolder;
import app.sftp.view.SelectableAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Identity;

import keymanager.SshKeyItem;
import keymanager.SshMultiKeyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class IdentityAndKeyListAdapter
        extends SelectableAdapter<ItemViewHolder<IdentityAndKeyListAdapter.ListItem>> {

    /**
     * One row of the list. Each constructor sets only one of the four fields and leaves the others
     * null, and getItemType reads which one is filled to choose the row kind.
     */
    public static class ListItem {

        public Identity identity;
        SshKeyItem key;
        public SshMultiKeyItem multikey;
        String header;

        public ListItem(SshMultiKeyItem multikey) {
            this.multikey = multikey;
        }

        public ListItem(Identity identity) {

            this.identity = identity;
        }

        ListItem(SshKeyItem key) {

            this.key = key;
        }

        ListItem(String header) {

            this.header = header;
        }

        /**
         * Maps the filled field to the view type used by onCreateViewHolder and getItemId:
         * identity is 0, a key without a biometric alias is 1, a multikey is 2, a key with a
         * biometric alias is 3, and -1 covers header rows. Identity is tested first, so it wins if
         * more than one field is set.
         */
        public int getItemType() {
            if (identity != null) return 0;
            if (key != null && key.getBiometricAlias() == null) return 1;
            if (key != null && key.getBiometricAlias() != null) return 3;
            if (multikey != null) return 2;
            return -1;
        }

        /**
         * Items are equal only when they have the same class and all four fields match through
         * Objects.equals, which treats two nulls as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || getClass() != o.getClass()) return false;

            ListItem listItem = (ListItem) o;

            if (!Objects.equals(identity, listItem.identity))
                return false;
            if (!Objects.equals(key, listItem.key))
                return false;
            if (!Objects.equals(multikey, listItem.multikey))
                return false;
            return Objects.equals(header, listItem.header);
        }

        @Override
        public int hashCode() {
            // Uses the 31-multiplier combination over the same four fields equals compares, with 0
            // for a null field. For a header-only item the three leading terms are all 0, so the
            // result is just header.hashCode().
            int result = identity != null ? identity.hashCode() : 0;
            result = 31 * result + (key != null ? key.hashCode() : 0);
            result = 31 * result + (multikey != null ? multikey.hashCode() : 0);
            result = 31 * result + (header != null ? header.hashCode() : 0);
            return result;
        }
    }

    /**
     * Row for an Identity, view type 0, inflated from the same layout as the key rows. It shows
     * the title or username on top and a formatted username and type footer below.
     */
    private static class IdentityViewHolder
            extends SwivelItemViewHolder<ListItem> {

        TextView headerText;
        TextView footerText;
        ImageView icon;
        String identityFooter;
        String keyFooter;

        IdentityViewHolder(
                View itemView,
                PathGestureListener listener) {

            super(itemView, listener);
            icon = itemView.findViewById(R.id.imageView);
            headerText = itemView.findViewById(R.id.header_text);
            footerText = itemView.findViewById(R.id.footer_text);
            // Format strings are read from resources once per holder, not on every bind.
            identityFooter = itemView.getContext().getString(R.string.identity_footer);
            keyFooter = itemView.getContext().getString(R.string.key_footer);
        }

        @Override
        protected void bindContent(ListItem item, boolean selected) {
            Identity identity = item.identity;
            String title = identity.getTitle();
            String username = identity.getUsername();

            icon.setImageResource(R.drawable.ic_identity_circle);
            // TextUtils.isEmpty is true for both null and empty text, so an identity without a
            // title shows its username as the header instead.
            if (TextUtils.isEmpty(title)) {
                headerText.setText(username);
            } else {
                headerText.setText(title);
            }
            footerText
                    .setText(String.format(
                            identityFooter, username,
                            identity.getType().toString().toLowerCase(Locale.ENGLISH)
                    ));
        }
    }

    /**
     * Row for a key whose biometric alias is set (view type 3). It uses the same layout as the
     * other key rows but shows a biometric icon, and its footer is formatted with the key type as
     * the only argument.
     */
    private static class BiometricKeyViewHolder extends SwivelItemViewHolder<ListItem> {

        ImageView icon;
        TextView headerText;
        TextView footerText;
        String identityFooter;
        String keyFooter;

        BiometricKeyViewHolder(View itemView, PathGestureListener listener) {
            super(itemView, listener);
            this.identityFooter = itemView.getContext().getString(R.string.identity_footer);
            this.keyFooter = itemView.getContext().getString(R.string.key_footer);
            this.icon = itemView.findViewById(R.id.imageView);
            this.headerText = itemView.findViewById(R.id.header_text);
            this.footerText = itemView.findViewById(R.id.footer_text);
        }

        @Override
        protected void bindContent(ListItem item, boolean selected) {
            SshKeyItem key = item.key;
            String title = key.getLabel();
            headerText.setText(title);
            footerText.setText(String.format(keyFooter, key.getKeyType()));
            icon.setImageResource(R.drawable.ic_biometric_key_circle);
        }
    }

    /**
     * Row for a key without a biometric alias (view type 1). Its footer format takes two
     * arguments: the key type and a certificate suffix.
     */
    private static class SshKeyViewHolder
            extends SwivelItemViewHolder<ListItem> {

        TextView headerText;
        TextView footerText;
        ImageView icon;
        String identityFooter;
        String keyFooter;

        SshKeyViewHolder(
                View itemView,
                PathGestureListener listener) {

            super(itemView, listener);
            icon = itemView.findViewById(R.id.imageView);
            headerText = itemView.findViewById(R.id.header_text);
            footerText = itemView.findViewById(R.id.footer_text);
            identityFooter = itemView.getContext().getString(R.string.identity_footer);
            keyFooter = itemView.getContext().getString(R.string.key_footer_with_certificate);
        }

        @Override
        protected void bindContent(ListItem item, boolean selected) {
            SshKeyItem key = item.key;
            String title = key.getLabel();
            headerText.setText(title);
            String certificate = "";
            // The certificate suffix is filled in only when key.isSelected() returns true.
            // Otherwise the empty string fills that format slot, so the second argument adds no
            // text.
            if (key.isSelected()) {
                certificate = headerText.getContext()
                        .getString(R.string.ssh_key_type_certificate_suffix);
            }
            footerText.setText(String.format(keyFooter, key.getKeyType(), certificate));
            icon.setImageResource(R.drawable.ic_key_oval);
        }
    }

    /**
     * Header row for any view type other than 0 to 3. It only sets the text of the base holder's
     * header view and ignores the selected flag.
     */
    private static class SectionHeaderViewHolder
            extends app.holders.HeaderViewHolder<ListItem> {

        SectionHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItem item, boolean selected) {
            getHeaderView().setText(item.header);
        }
    }

    /**
     * Row for a multikey, built from its own layout. Unlike the other item holders, it extends
     * ItemViewHolder directly and attaches its own click listener to the whole row.
     */
    private static class MultikeyViewHolder
            extends ItemViewHolder<ListItem> {

        private final String multikeyFooter;
        private final AppCompatTextView subtitle;
        private final AppCompatTextView title;

        MultikeyViewHolder(View itemView,
                           PathGestureListener listener) {

            super(itemView);
            multikeyFooter = itemView.getContext().getString(R.string.ssh_multikey_footer);
            title = itemView.findViewById(
                    com.amazonaws.services.s3.R.id.title);
            subtitle = itemView.findViewById(
                    R.id.subtitle);
            // Each click forwards the holder's position as read at click time, not at
            // construction, because RecyclerView reuses a holder for different positions.
            itemView.setOnClickListener(v -> onItemClick(listener, v));
        }

        private void onItemClick(PathGestureListener listener, View v) {
            listener.setOnItemSelectListener(
                    this.getPosition(), (b, i)
                            -> onSelectionToggled(b, i)
            );
        }

        private static void onSelectionToggled(boolean b, long i) {
        }

        @Override
        public void bind(ListItem item, boolean selected) {
            SshMultiKeyItem multikey = item.multikey;
            String name = multikey.getName();
            // The multikey name is placed into the footer format string and shown as the title,
            // with the multikey type as the subtitle.
            title.setText(String.format(multikeyFooter, name));
            subtitle.setText(multikey.getType());
        }
    }

    private long duration = 300L;
    /**
     * Shared listener passed to every item holder created in onCreateViewHolder.
     */
    private PathGestureListener selectionListener;
    private List<ListItem> items = new ArrayList<>();

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * are seen by getItemCount, getItemViewType and the next bind.
     */
    IdentityAndKeyListAdapter(
            List<ListItem> items,
            PathGestureListener pathGestureListener) {

        this.items = items;
        selectionListener = pathGestureListener;
    }

    /**
     * Linear search for the position whose getItemId equals id, recomputing each row's id as it
     * goes. Returns null when no row matches, including for an empty list.
     */
    @Override
    protected Integer getPositionForId(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return null;
    }

    @Override
    public ItemViewHolder<ListItem> onCreateViewHolder(
            ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so that RecyclerView attaches the view itself, while parent still
        // supplies the layout parameters.
        ConstraintLayout iv = (ConstraintLayout) inflater
                .inflate(R.layout.new_hosts_recycler_item, parent,
                        false);
        View hv = inflater.inflate(R.layout.header, parent, false);
        View mv = inflater.inflate(R.layout.multikey_recycler_item, parent, false);

        // viewType comes from ListItem.getItemType, so the -1 used for headers falls through to
        // the default branch.
        switch (viewType) {
            case 0:
                return new IdentityViewHolder(iv, selectionListener);
            case 1:
                return new SshKeyViewHolder(iv, selectionListener);
            case 2:
                return new MultikeyViewHolder(mv, selectionListener);
            case 3:
                return new BiometricKeyViewHolder(iv, selectionListener);
            default:
                return new SectionHeaderViewHolder(hv);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id from super is kept only when the entry is null; every non-null item gets an id
        // derived from its content.
        long id = super.getItemId(position);
        ListItem item = items.get(position);

        if (item != null) {
            // The type prefix keeps ids of different kinds apart: an identity and a key that both
            // have id 7 hash the different strings "identity7" and "sshKey7". The int hash is then
            // widened to long.
            switch (getItemViewType(position)) {
                case 0:
                    id = ("identity" + item.identity.getId()).hashCode();
                    break;
                case 1:
                    id = ("sshKey" + item.key.getKeyId()).hashCode();
                    break;
                case 2:
                    id = ("multikey" + item.multikey.getItemId()).hashCode();
                    break;
                case 3:
                    id = ("biometricKey" + item.key.getKeyId()).hashCode();
                    break;
                default:
                    // Header ids come from the header text alone, so two headers with the same
                    // text get the same id.
                    id = item.header.hashCode();
                    break;
            }
        }
        return id;
    }

    public long getDuration() { return duration; }

    @Override
    public void onBindViewHolder(
            ItemViewHolder<ListItem> holder,
            int position) {

        // The selected flag comes from SelectableAdapter on every bind, so a reused holder never
        // keeps a stale selection state.
        holder.bind(items.get(position), isSelected(position));
    }

    public void setDuration(long duration) { this.duration = duration; }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public int getItemViewType(int position) { return items.get(position).getItemType(); }
}
