/*
 * Shows the lock-pattern screen as a passive view for the activity-scoped PinScreenViewModel. The
 * fragment registers itself with the view model once its view exists; after that, the view model
 * calls the PinScreen methods here, and pattern gestures and button taps go back to the view
 * model. Every PinScreen override runs its body through whenStarted. The lock image moves between
 * a centre anchor and a top placeholder by swapping ConstraintSets: the animate variants chain
 * playback, scaling and movement and then notify the view model, while the apply variants jump
 * straight to the final state.
 */
package app.lock

import android.animation.Animator
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.fragment.lifecycle.whenStarted
import binding.FragmentLockPatternBinding
import app.util.getFloatResource
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView
import pincode.PinScreen
import android.os.Bundle

class LockPatternFragment : Fragment(), PinScreen {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared on destroy so the
     * fragment does not hold a dead view hierarchy.
     */
    private var _binding: FragmentLockPatternBinding? = null
    /**
     * Shared with the host activity, so this fragment and the activity see the same view model
     * instance.
     */
    private val viewModel: PinScreenViewModel by activityViewModels()
    /**
     * Scale of the lock image while it sits at the top; read lazily because resources need the
     * fragment to be attached.
     */
    private val minScale by lazy {
        resources.getFloatResource(R.dimen.unlock_your_termius_animated_lock_image_min_scale)
    }
    /**
     * Milliseconds for the ChangeBounds move of the lock image, widened to Long because
     * Transition.setDuration takes a Long.
     */
    private val animationDuration by lazy {
        resources.getInteger(R.integer.lock_movement_animation_duration).toLong()
    }

    /**
     * Any access outside the view lifecycle, for example from a callback after onDestroyView,
     * fails here with IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentLockPatternBinding.inflate(inflater, container, false)
        // The listener is set before the root is returned, so the first inset dispatch to the new
        // view already reaches it.
        setupInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this view with the view model, which then drives initViews and the other
        // PinScreen calls; the binding exists by this point.
        viewModel.updateFragmentView(this)
    }

    /**
     * Installs the cancel, pattern and button listeners; each one only forwards to the view model
     * and holds no state.
     */
    override fun initViews() = whenStarted {
        setCancelClickListener()
        setupPatternView()
        setupButtonClickListeners()
    }

    override fun setCreatePatternTitle() = whenStarted {
        binding.title.text = getString(R.string.alp_42447968_msg_draw_an_unlock_pattern)
    }

    override fun setReleaseFingerTitle() = whenStarted {
        binding.title.text = getString(R.string.alp_42447968_msg_release_finger_when_done)
    }

    override fun setRepeatPatternTitle() = whenStarted {
        binding.title.text = getString(R.string.alp_42447968_msg_redraw_pattern_to_confirm)
    }

    override fun setUnlockTitle() = whenStarted {
        binding.title.text = getString(R.string.unlock_your_termius_vault)
    }

    override fun setPatternRecordedTitle() = whenStarted {
        binding.title.text = getString(R.string.alp_42447968_msg_pattern_recorded)
    }

    override fun setPatternIsSetMessage() = whenStarted {
        binding.title.text = getString(R.string.alp_42447968_msg_your_new_unlock_pattern)
    }

    override fun showReleaseFingerDescription() = whenStarted {
        binding.description.text = getString(R.string.alp_42447968_msg_release_finger_when_done)
    }

    /**
     * A null or blank message hides the error text with INVISIBLE, not GONE, so its space stays
     * reserved; the delayed transition animates the change.
     */
    override fun updateErrorMessage(message: String?) = whenStarted {
        TransitionManager.beginDelayedTransition(binding.contentContainer)
        binding.errorMessage.text = message
        binding.errorMessage.visibility = if (message.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * GONE takes the pattern grid out of the layout, and the delayed transition animates the other
     * views into the freed space.
     */
    override fun updatePatternViewVisibility(isVisible: Boolean) = whenStarted {
        TransitionManager.beginDelayedTransition(binding.contentContainer)
        binding.lockPatternView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateContinueButtonVisibility(isVisible: Boolean) = whenStarted {
        TransitionManager.beginDelayedTransition(binding.contentContainer)
        binding.continueButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateTitleVisibility(isVisible: Boolean) = whenStarted {
        TransitionManager.beginDelayedTransition(binding.contentContainer)
        binding.title.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateDescriptionVisibility(isVisible: Boolean) = whenStarted {
        TransitionManager.beginDelayedTransition(binding.contentContainer)
        binding.description.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateContinueButtonLabel(@StringRes label: Int) = whenStarted {
        binding.continueButton.setText(label)
    }

    override fun updateContinueButtonState(isEnabled: Boolean) = whenStarted {
        binding.continueButton.isEnabled = isEnabled
    }

    /**
     * INVISIBLE keeps the action bar's height, so the content below does not shift when it is
     * hidden.
     */
    override fun updateActionBarVisibility(isVisible: Boolean) = whenStarted {
        binding.actionBar.root.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun updateDisplayMode(displayMode: LockPatternView.DisplayMode) = whenStarted {
        binding.lockPatternView.displayMode = displayMode
    }

    /**
     * Re-enables input as well, undoing freezePatternView.
     */
    override fun clearPattern() = whenStarted {
        binding.lockPatternView.clearPattern()
        binding.lockPatternView.isEnabled = true
    }

    override fun updateMasterPasswordButtonVisibility(isVisible: Boolean) = whenStarted {
        binding.unlockWithMasterPasswordButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun freezePatternView() = whenStarted {
        binding.lockPatternView.isEnabled = false
    }

    /**
     * Steps run strictly in order: play the lock animation, shrink to minScale, move to the top
     * constraints, then call onLockImageMovedToTop when the move ends; a cancelled transition
     * never reports back.
     */
    override fun animateLockImageMovementToTop() = whenStarted {
        playLockAnimation {
            animateLockImageScale(minScale) {
                val constraintLayout = binding.contentContainer
                val constraintSet = buildTopConstraints(constraintLayout)
                val changeBounds = ChangeBounds().apply {
                    setDuration(animationDuration)
                    interpolator = AccelerateDecelerateInterpolator()

                    addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {
                            viewModel.onLockImageMovedToTop()
                        }

                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })
                }
                TransitionManager.beginDelayedTransition(constraintLayout, changeBounds)
                constraintSet.applyTo(constraintLayout)
            }
        }
    }

    /**
     * Mirrors the move to the top in reverse: fade the screen's controls, move the image to the
     * centre, scale it back to 1, replay the lock animation, then call onLockImageMovedToCenter.
     * With sequential ordering the Fade finishes before ChangeBounds starts.
     */
    override fun animateLockImageMovementToCenter() = whenStarted {
        val constraintLayout = binding.contentContainer
        val constraintSet = buildCenterConstraints(constraintLayout)
        val transitionSet = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_SEQUENTIAL

            addTransition(Fade().apply {
                addTarget(binding.actionBar.root)
                addTarget(binding.title)
                addTarget(binding.description)
                addTarget(binding.lockPatternView)
                addTarget(binding.errorMessage)
                addTarget(binding.continueButton)
                addTarget(binding.unlockWithMasterPasswordButton)
            })

            addTransition(ChangeBounds().apply {
                duration = animationDuration
                interpolator = AccelerateDecelerateInterpolator()

                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}
                    override fun onTransitionEnd(transition: Transition) {
                        animateLockImageScale {
                            playLockAnimation {
                                viewModel.onLockImageMovedToCenter()
                            }
                        }
                    }

                    override fun onTransitionCancel(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                })
            })
        }
        // Ends any transition still running on the container, such as an unfinished move to the
        // top, so the new transition starts from a settled layout.
        TransitionManager.endTransitions(constraintLayout)
        TransitionManager.beginDelayedTransition(constraintLayout, transitionSet)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Jumps straight to the end state of animateLockImageMovementToTop; progress 1 marks the final
     * frame, so a later playLockAnimation plays backwards from here.
     */
    override fun applyLockImageToTop() = whenStarted {
        binding.animatedImage.scaleX = minScale
        binding.animatedImage.scaleY = minScale
        binding.animatedImage.progress = 1f
        val constraintSet = buildTopConstraints(binding.contentContainer)
        constraintSet.applyTo(binding.contentContainer)
    }


    /**
     * Jumps straight to the centre state; progress 0 marks the start frame, so a later
     * playLockAnimation plays forwards.
     */
    override fun applyLockImageToCenter() = whenStarted {
        binding.animatedImage.scaleX = 1.0F
        binding.animatedImage.scaleY = 1.0F
        binding.animatedImage.progress = 0F
        val constraintSet = buildCenterConstraints(binding.contentContainer)
        constraintSet.applyTo(binding.contentContainer)
    }

    private fun setupButtonClickListeners() {
        binding.continueButton.setOnClickListener {
            viewModel.onPatternConfirmButtonClick()
        }
        binding.unlockWithMasterPasswordButton.setOnClickListener {
            viewModel.onUnlockWithMasterPasswordClick()
        }
    }

    private fun setCancelClickListener() {
        binding.actionBar.cancelButton.setOnClickListener {
            viewModel.onPatternCancelButtonClick()
        }
    }

    private fun setupPatternView() {
        // Haptics stay off when there is no activity, when the setting is missing (default 0), or
        // when reading it throws.
        val feedback = try {
            val contentResolver = activity?.contentResolver
            contentResolver != null && Settings.System.getInt(
                contentResolver,
                Settings.System.HAPTIC_FEEDBACK_ENABLED,
                0
            ) != 0
        } catch (e: Throwable) {
            false
        }
        binding.lockPatternView.isTactileFeedbackEnabled = feedback
        binding.lockPatternView.setOnPatternListener(object : LockPatternView.OnPatternListener {
            override fun onPatternDetected(pattern: MutableList<LockPatternView.Cell?>) {
                viewModel.onPatternDetected(pattern)
            }

            override fun onPatternCellAdded(pattern: MutableList<LockPatternView.Cell?>) {
                viewModel.onPatternCellAdded(pattern)
            }

            override fun onPatternCleared() {
                viewModel.onPatternCleared()
            }

            override fun onPatternStart() {
                viewModel.onPatternStart()
            }
        })
        // Passes the view's current display mode and pattern back to it through setPattern, after
        // the listener is attached.
        binding.lockPatternView.setPattern(binding.lockPatternView.displayMode, binding.lockPatternView.pattern)
    }


    /**
     * Picks the direction from the current position. At progress 0 the image always plays
     * forwards; at any other progress it plays backwards. Example: progress 0 and speed -1 give
     * isOpenAnimation false and isStartFrame true, so the speed is reversed and the image plays
     * forwards. Only exactly 0 counts as the start frame.
     */
    private fun playLockAnimation(onAnimationEnd: () -> Unit) {
        val lockImageView = binding.animatedImage
        val isOpenAnimation = lockImageView.speed >= 0
        val isStartFrame = lockImageView.progress == 0f

        // Turn the playback direction around when it points away from the current end
        if (isOpenAnimation != isStartFrame) {
            lockImageView.reverseAnimationSpeed()
        }
        lockImageView.playAnimation()

        // The listener removes itself on end so repeated calls do not stack old callbacks.
        // Cancelling does not call onAnimationEnd, which stops the chained steps.
        lockImageView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                lockImageView.removeAnimatorListener(this)
                onAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        lockImageView.setMaxFrame(25)
        lockImageView.resumeAnimation()
    }

    /**
     * Clones the container's current constraints, so only the image changes, and pins the image's
     * top and bottom to center_anchor's edges so the image takes the anchor's vertical position.
     */
    private fun buildCenterConstraints(parent: ConstraintLayout): ConstraintSet =
        ConstraintSet().apply {
            clone(parent)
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

    /**
     * Same as buildCenterConstraints, but pins the image to animated_image_ghost, which marks the
     * image's top position.
     */
    private fun buildTopConstraints(parent: ConstraintLayout): ConstraintSet =
        ConstraintSet().apply {
            clone(parent)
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

    /**
     * The default of 1.0 restores full size. OvershootInterpolator passes the target scale
     * slightly before settling. withEndAction runs only if the animation ends without being
     * cancelled.
     */
    private fun animateLockImageScale(scaleFactor: Float = 1.0f, onAnimationEnd: () -> Unit) {
        binding.animatedImage.animate()
            .setInterpolator(OvershootInterpolator())
            .scaleX(scaleFactor)
            .scaleY(scaleFactor)
            .withEndAction {
                onAnimationEnd()
            }
            .start()
    }


    private fun setupInsets() {
        // Top padding comes from the system bars and bottom padding from the IME, so content stays
        // above the keyboard. The bottom system-bar inset is not applied. The insets are returned
        // unconsumed, so child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            v.updatePadding(top = topInset, bottom = bottomInset)
            insets
        }
    }

    companion object
}
