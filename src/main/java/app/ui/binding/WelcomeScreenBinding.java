/*
 * Binds the welcome_screen layout, a ConstraintLayout root, to typed fields for a pager, its
 * TabLayout dots, proceed and sign-in buttons, and three guidelines. inflate builds the tree and
 * passes it to bind, which checks the seven children in a fixed order. bind returns an instance
 * only when every child is found and throws on the first ID it cannot find. The pager and the tab
 * dots are only looked up here; nothing in this class links them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class WelcomeScreenBinding {
  @NonNull
  public final TabLayout carouselDots;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton proceedButton;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final ViewPager2 welcomeCarouselPager;

  @NonNull
  private final ConstraintLayout rootView;

  private WelcomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout carouselDots,
      @NonNull Guideline endGuide, @NonNull MaterialButton proceedButton,
      @NonNull MaterialButton signInButton, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide, @NonNull ViewPager2 welcomeCarouselPager) {
    this.rootView = rootView;
    this.carouselDots = carouselDots;
    this.endGuide = endGuide;
    this.proceedButton = proceedButton;
    this.signInButton = signInButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
    this.welcomeCarouselPager = welcomeCarouselPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added manually afterwards; a true attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the child that was not found, and
    // later children are never searched.
    missingId: {
      id = R.id.carousel_dots;
      TabLayout carouselDots = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (carouselDots == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.proceed_button;
      MaterialButton proceedButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.welcome_carousel_pager;
      ViewPager2 welcomeCarouselPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (welcomeCarouselPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though all seven children were found.
      return new WelcomeScreenBinding((ConstraintLayout) rootView, carouselDots, endGuide,
          proceedButton, signInButton, startGuide, topGuide, welcomeCarouselPager);
    }
    // Reached only through a break. For example, if proceed_button is missing, id still holds
    // R.id.proceed_button and the message ends with its resource name, while carousel_dots and
    // end_guide were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
