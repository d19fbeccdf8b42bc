/*
 * Binds a welcome slide whose root is a ConstraintLayout. It gives typed access to its title and
 * description texts, an image, text views under the ids x25519, xsalsa20 and poly1305_mac, a Flow
 * helper, two guidelines and an embedded player layout. inflate builds the slide and passes its
 * root to bind, which checks each required id in order and throws, naming the first one that is
 * absent. The player container is not kept as a plain view: bind hands it to PlayerBinding.bind
 * and stores the binding that call returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class WelcomeSlideTrustBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final Flow featuresFlow;

    @NonNull
    public final AppCompatImageView featureImage;

    @NonNull
    public final AppCompatTextView poly1305Text;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView titleText;

    /**
     * Holds a nested binding rather than a View. bind builds it from the view found under
     * video_player_container.
     */
    @NonNull
    public final PlayerBinding videoPlayerContainer;

    @NonNull
    public final AppCompatTextView x25519Text;

    @NonNull
    public final AppCompatTextView xsalsa20Text;

    private WelcomeSlideTrustBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionText, @NonNull Guideline endGuide, @NonNull Flow featuresFlow,
            @NonNull AppCompatImageView featureImage, @NonNull AppCompatTextView poly1305Text,
            @NonNull Guideline startGuide, @NonNull TextView titleText,
            @NonNull PlayerBinding videoPlayerContainer, @NonNull AppCompatTextView x25519Text,
            @NonNull AppCompatTextView xsalsa20Text) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.endGuide = endGuide;
        this.featuresFlow = featuresFlow;
        this.featureImage = featureImage;
        this.poly1305Text = poly1305Text;
        this.startGuide = startGuide;
        this.titleText = titleText;
        this.videoPlayerContainer = videoPlayerContainer;
        this.x25519Text = x25519Text;
        this.xsalsa20Text = xsalsa20Text;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeSlideTrustBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the slide's own root for bind rather than
        // parent; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.welcome_slide_termius_security_you_can_trust_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. The view is attached
            // before bind runs, so it stays attached even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeSlideTrustBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Some field names differ from their ids: descriptionText uses description,
            // featureImage uses image and titleText uses title. When checking the layout, search
            // by these ids rather than by field name.
            id = R.id.description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.features_flow;
            Flow featuresFlow = ViewBindings.findChildViewById(rootView, id);
            if (featuresFlow == null) {
                break missingId;
            }

            // The fully qualified R here is the same class as the imported R, so this resolves
            // exactly as R.id.image would.
            id = com.server.auditor.ssh.client.R.id.image;
            AppCompatImageView featureImage = ViewBindings.findChildViewById(rootView, id);
            if (featureImage == null) {
                break missingId;
            }

            id = R.id.poly1305_mac;
            AppCompatTextView poly1305Text = ViewBindings.findChildViewById(rootView, id);
            if (poly1305Text == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.video_player_container;
            // Looked up as a plain View so it can be handed to PlayerBinding.bind below. The null
            // check still comes first, so an absent container reports video_player_container.
            View videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayerContainer == null) {
                break missingId;
            }
            // This runs before x25519 and xsalsa20 are looked up. If PlayerBinding.bind throws,
            // those later ids are never checked and the exception comes from that call.
            PlayerBinding binding_videoPlayerContainer = PlayerBinding.bind(videoPlayerContainer);

            id = R.id.x25519;
            AppCompatTextView x25519Text = ViewBindings.findChildViewById(rootView, id);
            if (x25519Text == null) {
                break missingId;
            }

            id = R.id.xsalsa20;
            AppCompatTextView xsalsa20Text = ViewBindings.findChildViewById(rootView, id);
            if (xsalsa20Text == null) {
                break missingId;
            }

            // The nested PlayerBinding, not the raw container view, goes to the constructor. The
            // root is cast here, so a non-ConstraintLayout root throws ClassCastException after
            // all lookups have passed.
            return new WelcomeSlideTrustBinding((ConstraintLayout) rootView, descriptionText,
                    endGuide, featuresFlow, featureImage, poly1305Text, startGuide, titleText,
                    binding_videoPlayerContainer, x25519Text, xsalsa20Text);
        }
        // id still holds the id whose lookup returned null, and getResourceName converts it to a
        // package:id/entry name. That call throws Resources.NotFoundException instead if the id
        // cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
