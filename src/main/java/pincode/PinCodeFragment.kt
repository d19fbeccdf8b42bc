/*
 * Renders the PIN lock screen as a passive view: the activity-scoped view model drives it through
 * the LockScreenView callbacks, and the fragment sends numpad taps, back clicks and
 * master-password clicks back to the view model. Each callback is wrapped in whenStarted and reads
 * its views through the binding, which exists only between onCreateView and onDestroyView. The
 * lock image moves between a centre anchor and a top position by rewiring its ConstraintSet top
 * and bottom links. The apply* methods do this instantly. The animate* methods chain transitions,
 * scale animations and the image's own frame animation, then report completion through
 * onLockImageMovedToTop or onLockImageMovedToCenter.
 */
package pincode

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.fragment.lifecycle.whenStarted
import databinding.FragmentPinCodeBinding
import app.util.getFloatResource
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

class PinCodeFragment : Fragment(), LockScreenView {

    /**
     * Nullable because the view hierarchy is released in onDestroyView while the fragment instance
     * can outlive it; read it through getBinding.
     */
    private var binding: FragmentPinCodeBinding? = null

    /**
     * Scoped to the host activity, so the same view model instance is returned each time this
     * fragment's view is recreated.
     */
    private val viewModel: PinScreenViewModel by activityViewModels()

    /**
     * Loaded once and shared by all cells; a filled cell shows it, and an empty cell gets null
     * instead.
     */
    private val pinCellDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pin_code_cell_circle)
    }

    /**
     * The order of this list plays no part in digit mapping, because onNumPadClick maps each tap
     * by view id.
     */
    private val numPadButtons: List<Button> by lazy {
        listOf(
            getBinding().buttonNumPin1,
            getBinding().buttonNumPin2,
            getBinding().buttonNumPin3,
            getBinding().buttonNumPin4,
            getBinding().buttonNumPin5,
            getBinding().buttonNumPin6,
            getBinding().buttonNumPin7,
            getBinding().buttonNumPin8,
            getBinding().buttonNumPin9,
            getBinding().buttonNumPin0
        )
    }

    /**
     * Positions 0 to 5 match the index that updatePinCodeCellState and updatePinCodeCellVisibility
     * receive; any other index finds nothing through getOrNull and is ignored.
     */
    private val cellViews: List<AppCompatImageView> by lazy {
        listOf(
            getBinding().pinCell1,
            getBinding().pinCell2,
            getBinding().pinCell3,
            getBinding().pinCell4,
            getBinding().pinCell5,
            getBinding().pinCell6
        )
    }

    /**
     * Scale of the lock image when it sits at the top; the centre position always uses 1f.
     */
    private val minScale by lazy {
        resources.getFloatResource(R.dimen.unlock_your_termius_animated_lock_image_min_scale)
    }

    /**
     * Read from an integer resource and widened to Long because ChangeBounds.setDuration takes
     * milliseconds as a Long.
     */
    private val transitionDuration by lazy {
        resources.getInteger(R.integer.lock_movement_animation_duration).toLong()
    }

    /**
     * Throws when called before onCreateView has set the binding or after onDestroyView has
     * cleared it.
     */
    private fun getBinding(): FragmentPinCodeBinding {
        return binding ?: throw IllegalStateException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPinCodeBinding.inflate(inflater, container, false)

        // Must come after the binding is assigned, because the inset listeners are attached to
        // views from the binding.
        setupWindowInsets()

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click listeners are in place before the view model is handed this view.
        setupActionListeners()
        setupNumPadListeners()

        // Registers this fragment as the LockScreenView whose override methods below the view
        // model calls.
        viewModel.updateFragmentView(this)
    }

    /**
     * For example, index 2 with filled true shows the circle in the third cell, while index 6 or
     * -1 changes nothing.
     */
    override fun updatePinCodeCellState(index: Int, filled: Boolean) = whenStarted {
        cellViews.getOrNull(index)
            ?.setImageDrawable(if (filled) pinCellDrawable else null)
    }

    override fun updateTitleVisibility(visible: Boolean) = whenStarted {

        // Starting the delayed transition before the visibility change lets the default transition
        // animate the title and reflow its siblings.
        TransitionManager.beginDelayedTransition(getBinding().contentContainer)
        getBinding().title.isVisible = visible
    }

    /**
     * Sets, with no animation, the same end state that animateLockImageMovementToTop reaches:
     * minimum scale, animation progress at 1f and the top constraints.
     */
    override fun applyLockImageToTop() = whenStarted {
        getBinding().animatedImage.scaleX = minScale
        getBinding().animatedImage.scaleY = minScale
        getBinding().animatedImage.progress = 1f
        getBinding().contentContainer.let { layout ->
            createTopConstraints(layout).applyTo(layout)
        }
    }

    override fun updateErrorMessage(message: String?) = whenStarted {
        TransitionManager.beginDelayedTransition(getBinding().contentContainer)
        getBinding().errorText.text = message
        // Invisible keeps the error text's space reserved, so the layout doesn't jump; a null or
        // blank message hides it.
        getBinding().errorText.isInvisible = message.isNullOrBlank()
    }

    override fun updateDescriptionVisibility(visible: Boolean) = whenStarted {
        TransitionManager.beginDelayedTransition(getBinding().contentContainer)
        getBinding().description.isVisible = visible
    }

    override fun showRepeatPinCodeTitle() = whenStarted {
        getBinding().title.setText(R.string.repeat_pin_code)
    }

    override fun updateMasterPasswordButtonVisibility(visible: Boolean) = whenStarted {
        getBinding().unlockWithMasterPasswordButton.isVisible = visible
    }

    override fun updateActionBarVisibility(visible: Boolean) = whenStarted {
        // INVISIBLE rather than GONE, so the toolbar keeps its space and the content below it
        // doesn't shift.
        getBinding().toolbar.root.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Mirror of applyLockImageToTop: full scale, progress back at 0f and the centre constraints.
     */
    override fun applyLockImageToCenter() = whenStarted {
        getBinding().animatedImage.scaleX = 1f
        getBinding().animatedImage.scaleY = 1f
        getBinding().animatedImage.progress = 0f
        getBinding().contentContainer.let { layout ->
            createCenterConstraints(layout).applyTo(layout)
        }
    }

    override fun updatePinCodeCellsFlowVisibility(visible: Boolean) = whenStarted {
        TransitionManager.beginDelayedTransition(getBinding().contentContainer)
        getBinding().pinCodeCellsFlow.isVisible = visible
    }

    override fun setNewPinCodeTitle() = whenStarted {
        getBinding().title.setText(R.string.set_pin_code)
    }

    override fun updatePinCodeCellVisibility(
        index: Int,
        visible: Boolean
    ) = whenStarted {

        cellViews.getOrNull(index)?.isVisible = visible
    }

    /**
     * Runs its steps in order: the lock animation plays, then the image shrinks to minScale, then
     * ChangeBounds moves it to the top, and only when that transition ends is the view model told.
     * Cancelling the transition skips the notification.
     */
    override fun animateLockImageMovementToTop() = whenStarted {
        playLockAnimation {
            animateLockImageScale(minScale) {
                getBinding().contentContainer.let { layout ->
                    val constraintSet = createTopConstraints(layout)
                    val constraintsTransition = ChangeBounds().apply {
                        setDuration(transitionDuration)
                        setInterpolator(AccelerateDecelerateInterpolator())
                        addListener(object : Transition.TransitionListener {
                            override fun onTransitionEnd(transition: Transition) {
                                viewModel.onLockImageMovedToTop()
                            }

                            override fun onTransitionStart(transition: Transition) {}
                            override fun onTransitionCancel(transition: Transition) {}
                            override fun onTransitionPause(transition: Transition) {}
                            override fun onTransitionResume(transition: Transition) {}
                        })
                    }
                    // Must be called before applyTo so the transition records the current bounds
                    // as its start state.
                    TransitionManager.beginDelayedTransition(layout, constraintsTransition)
                    constraintSet.applyTo(layout)
                }
            }
        }
    }

    override fun updateNumPadViewVisibility(visible: Boolean) = whenStarted {

        TransitionManager.beginDelayedTransition(getBinding().contentContainer)
        getBinding().numpadViewGroup.isVisible = visible
    }

    override fun setConfirmPinCodeTitle() = whenStarted {
        getBinding().title.setText(R.string.unlock_your_termius_vault)
    }

    override fun animateLockImageMovementToCenter() = whenStarted {
        getBinding().contentContainer.let { layout ->

            val constraintSet = createCenterConstraints(layout)
            val fadeTransition = TransitionSet().apply {
                // Fade out the controls first, then move the lock image
                setOrdering(1)
                // Only the listed controls are targets of the fade; the lock image itself is never
                // faded.
                val fadeSet = Fade().apply {
                    addTarget(getBinding().toolbar.root)
                    addTarget(getBinding().title)
                    addTarget(getBinding().description)
                    addTarget(getBinding().pinCodeCellsFlow)
                    addTarget(getBinding().errorText)
                    addTarget(getBinding().unlockWithMasterPasswordButton)
                    addTarget(getBinding().numpadViewGroup)
                }
                // Runs after the fade because the set is sequential; its end listener starts the
                // rest of the chain.
                val constraintsTransition = ChangeBounds().apply {
                    setDuration(transitionDuration)
                    setInterpolator(AccelerateDecelerateInterpolator())
                    addListener(object : Transition.TransitionListener {
                        override fun onTransitionEnd(transition: Transition) {
                            // Reverses the top sequence: grow back to scale 1f, play the lock
                            // animation, then notify the view model.
                            animateLockImageScale(1f) {
                                playLockAnimation {
                                    viewModel.onLockImageMovedToCenter()
                                }
                            }
                        }

                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })
                }

                addTransition(fadeSet)
                addTransition(constraintsTransition)
            }

            // Ends any transition still running on the container, such as an unfinished move to
            // the top, so the new one starts from settled bounds.
            TransitionManager.endTransitions(layout)

            TransitionManager.beginDelayedTransition(layout, fadeTransition)
            constraintSet.applyTo(layout)
        }
    }

    /**
     * The overshoot interpolator makes the scale briefly pass the target before settling on it.
     * withEndAction runs the callback only when the animation ends normally, not when it is
     * cancelled.
     */
    private fun animateLockImageScale(scale: Float, onAnimationEnd: () -> Unit) {
        getBinding().animatedImage.animate()
            .setInterpolator(OvershootInterpolator())
            .scaleX(scale)
            .scaleY(scale)
            .withEndAction(onAnimationEnd)
            .start()
    }

    /**
     * The root gets top padding from the system bars, and the numpad gets bottom padding from the
     * keyboard.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root, ::applyTopInsetPadding)
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().numpadViewGroup, ::applyBottomInsetPadding)
    }

    /**
     * Replaces only the top padding. The insets are returned unconsumed so they can still be
     * passed to children such as the numpad.
     */
    private fun applyTopInsetPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBar =
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            view.paddingLeft,
            systemBar.top,
            view.paddingRight,
            view.paddingBottom
        )
        return insets
    }

    private fun applyBottomInsetPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The IME bottom inset is 0 while the keyboard is hidden, so the padding then resets to 0.
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            imeInsets.bottom
        )
        return insets
    }

    private fun setupNumPadListeners() {
        // A single listener serves all eleven buttons; onNumPadClick tells them apart by view id.
        val clickListener = View.OnClickListener(::onNumPadClick)
        numPadButtons.forEach { pinNumButton ->
            pinNumButton.setOnClickListener(clickListener)
        }
        getBinding().buttonBackSpace.setOnClickListener(clickListener)
    }

    /**
     * Digits are sent as 0 to 9 and backspace as -1. Clicks from views with any other id are
     * ignored.
     */
    private fun onNumPadClick(view: View) {
        when (view.id) {
            R.id.buttonNumPin0 -> viewModel.onPinButtonClick(0)
            R.id.buttonNumPin1 -> viewModel.onPinButtonClick(1)
            R.id.buttonNumPin2 -> viewModel.onPinButtonClick(2)
            R.id.buttonNumPin3 -> viewModel.onPinButtonClick(3)
            R.id.buttonNumPin4 -> viewModel.onPinButtonClick(4)
            R.id.buttonNumPin5 -> viewModel.onPinButtonClick(5)
            R.id.buttonNumPin6 -> viewModel.onPinButtonClick(6)
            R.id.buttonNumPin7 -> viewModel.onPinButtonClick(7)
            R.id.buttonNumPin8 -> viewModel.onPinButtonClick(8)
            R.id.buttonNumPin9 -> viewModel.onPinButtonClick(9)
            R.id.buttonBackSpace -> viewModel.onPinButtonClick(-1)
        }
    }

    private fun setupActionListeners() {
        getBinding().toolbar.backButton.setOnClickListener(::onBackClick)
        getBinding().unlockWithMasterPasswordButton.setOnClickListener(::onMasterPasswordClick)
    }

    private fun onBackClick(view: View) {
        viewModel.onBackPressed()
    }

    private fun onMasterPasswordClick(view: View) {
        viewModel.onUnlockWithMasterPasswordClick()
    }

    /**
     * Plays the image's animation away from whichever end it rests at. For example, speed 1 with
     * progress 0 gives true != true, so there is no reversal and it plays forward. Speed 1 with
     * progress 1 gives true != false, so the speed is reversed and it plays backward. Speed -1
     * with progress 0 is reversed to forward.
     */
    private fun playLockAnimation(onEnd: () -> Unit) {
        getBinding().animatedImage.apply {
            // Flip the direction when the current speed would not move away from the current end
            if ((speed >= 0f) != (progress == 0f)) {
                reverseAnimationSpeed()
            }
            playAnimation()
            // The listener removes itself when the animation ends, so each call's onEnd runs once
            // and doesn't fire again on later plays; a cancelled animation never calls onEnd.
            addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        removeAnimatorListener(this)
                        onEnd.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
            setMaxFrame(25)
            resumeAnimation()
        }
    }

    /**
     * Clones the container's current constraints so that only the image's top and bottom links
     * change. Linking both edges to center_anchor with zero margin centres the image vertically on
     * that view.
     */
    private fun createCenterConstraints(layout: ConstraintLayout): ConstraintSet {
        return ConstraintSet().apply {
            clone(layout)
            connect(
                R.id.animated_image,
                ConstraintSet.TOP,
                R.id.center_anchor,
                ConstraintSet.TOP,
                0
            )
            connect(
                R.id.animated_image,
                ConstraintSet.BOTTOM,
                R.id.center_anchor,
                ConstraintSet.BOTTOM,
                0
            )
        }
    }

    /**
     * Same as createCenterConstraints, but it links the image's top and bottom to the view with id
     * animated_image_ghost, so the image takes that view's vertical place.
     */
    private fun createTopConstraints(layout: ConstraintLayout): ConstraintSet {
        return ConstraintSet().apply {
            clone(layout)
            connect(
                R.id.animated_image,
                ConstraintSet.TOP,
                R.id.animated_image_ghost,
                ConstraintSet.TOP,
                0
            )
            connect(
                R.id.animated_image,
                ConstraintSet.BOTTOM,
                R.id.animated_image_ghost,
                ConstraintSet.BOTTOM,
                0
            )
        }
    }

    companion object
}
