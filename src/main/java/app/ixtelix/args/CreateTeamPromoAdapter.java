/*
 * Shows three fixed promo cards in a RecyclerView. The adapter always reports three items and
 * inflates one card layout per view holder. PromoViewHolder.bind then picks a title string, a
 * message string and a theme-resolved image for positions 0, 1 and 2.
 */
package app.ixtelix.args;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeUtils;
import app.ui.binding.IxteLixCardBinding;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Triple;

public final class CreateTeamPromoAdapter extends RecyclerView.Adapter<CreateTeamPromoAdapter.PromoViewHolder> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public void onBindViewHolder(PromoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position);
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        IxteLixCardBinding binding = IxteLixCardBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new PromoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three positions bind handles; raising it without adding a
        // branch there makes bind throw.
        return 3;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class PromoViewHolder extends RecyclerView.ViewHolder {
        private final IxteLixCardBinding binding;

        public PromoViewHolder(IxteLixCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Maps the position to a title resource, message resource and image resource packed in a
         * Triple, then applies them to the card.
         */
        public final void bind(int position) {
            Context context = this.binding.getRoot().getContext();
            Triple panel;
            if (position == 0) {
                // The image comes from a theme attribute via ThemeUtils, so it is resolved against
                // the card's context and that context's theme.
                panel = new Triple<>(R.string.create_team_promo_first_panel_title, R.string.create_team_promo_first_panel_message, ThemeUtils.getAttributeResourceId(context, R.attr.ttvs_onboarding_first_image));
            } else if (position == 1) {
                panel = new Triple<>(R.string.create_team_promo_second_panel_title, R.string.create_team_promo_second_panel_message, ThemeUtils.getAttributeResourceId(context, R.attr.ttvs_onboarding_second_image));
            } else if (position == 2) {
                panel = new Triple<>(R.string.create_team_promo_third_panel_title, R.string.create_team_promo_third_panel_message, ThemeUtils.getAttributeResourceId(context, R.attr.ttvs_onboarding_third_image));
            } else {
                // Any position outside 0 to 2 is rejected; getItemCount keeps RecyclerView from
                // asking for one.
                throw new IllegalArgumentException();
            }

            // The Triple holds boxed Integers, so each is read back through Number and unboxed.
            int title = ((Number) panel.getFirst()).intValue();
            int message = ((Number) panel.getSecond()).intValue();
            int image = ((Number) panel.getThird()).intValue();
            this.binding.cardTitle.setText(title);
            this.binding.cardMessage.setText(message);
            this.binding.cardImage.setActualImageResource(image);
        }
    }
}
