/*
 * Runs the port-forwarding rule creation screen as a Moxy view, with a presenter built from the
 * wizard data in the navigation arguments. The presenter pushes field values, visibility flags and
 * the rule-type layout through the view methods, and every one of them runs its work inside
 * whenCreated. User input goes the other way: text watchers, click listeners and the type tab
 * listener report each change to the presenter. The binding exists only between onCreateView and
 * onDestroyView, and the back-press callback only between onAttach and onDetach.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingCreateRulePresenter
import com.google.android.material.tabs.TabLayout
import app.portforwarding.PortForwardingDetailsView
import app.ui.binding.PortForwardingCreateRuleBinding
import app.fragment.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class PortForwardingCreateRule : MvpAppCompatFragment(), PortForwardingDetailsView {

    /**
     * Cleared in onDestroyView so the fragment holds no views after they are destroyed;
     * safeBinding throws IllegalStateException if it is read outside that window.
     */
    private var binding: PortForwardingCreateRuleBinding? = null
    private val safeBinding: PortForwardingCreateRuleBinding
        get() = binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private val args: PortForwardingCreateRuleArgs by navArgs()

    // -1 until the first initView call stores the initial tab
    private var tabPosition: Int = -1

    /**
     * Moxy owns the presenter instance and creates it from args.wizardData, so the navigation
     * arguments must already be present when it is first read.
     */
    private val presenter by moxyPresenter {
        PortForwardingCreateRulePresenter(args.wizardData)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as the lifecycle owner ties the callback to it, and a system back
        // press goes to the same presenter.onClickBack as the header back button.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onClickBack()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = PortForwardingCreateRuleBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters the callback so a back press after detaching no longer reaches this
        // presenter.
        onBackPressedCallback.remove()
    }

    override fun setIntermediateHostData(intermediateHostData: String) {
        whenCreated {
            safeBinding.edHost.setText(intermediateHostData)
        }
    }

    override fun setRuleLabel(label: String) {
        whenCreated {
            safeBinding.labelEditText.setText(label)
        }
    }

    override fun setDestinationAddress(destinationAddress: String) {
        whenCreated {
            safeBinding.destinationAddressEditText.setText(destinationAddress)
        }
    }

    override fun setLocalPortValue(portValue: String) {
        whenCreated {
            safeBinding.localPortEditText.setText(portValue)
        }
    }

    override fun setDestinationPortValue(destinationPortValue: String) {
        whenCreated {
            safeBinding.destinationPortEditText.setText(destinationPortValue)
        }
    }

    override fun setBindAddressValue(bindAddress: String) {
        whenCreated {
            safeBinding.bindAddressEditText.setText(bindAddress)
        }
    }

    override fun updateDescriptionVisibility(visible: Boolean) {
        whenCreated {
            safeBinding.descriptionImages.isVisible = visible
        }
    }

    override fun updateTabsVisibility(visible: Boolean) {
        whenCreated {
            safeBinding.typeTabLayout.isVisible = visible
        }
    }

    /**
     * Only the first call stores its position; for example, a first call with 1 and a later call
     * with 0 both select tab 1. Each call adds its listeners to the views of the current binding.
     */
    override fun initView(tabPosition: Int) {
        whenCreated {
            if (this@PortForwardingCreateRule.tabPosition == -1) {
                this@PortForwardingCreateRule.tabPosition = tabPosition
            }
            safeBinding.header.tvHeaderTitle.text = getString(R.string.create_rule_title)
            safeBinding.header.backButton.setOnClickListener { presenter.onClickBack() }
            safeBinding.edHost.setOnClickListener { presenter.onClickHost() }

            safeBinding.labelEditText.addTextChangedListener(LabelTextWatcher(presenter))
            safeBinding.localPortEditText.addTextChangedListener(LocalPortTextWatcher(presenter))
            safeBinding.bindAddressEditText.addTextChangedListener(BindAddressTextWatcher(presenter))
            safeBinding.destinationAddressEditText.addTextChangedListener(DestinationAddressTextWatcher(presenter))
            safeBinding.destinationPortEditText.addTextChangedListener(DestinationPortTextWatcher(presenter))

            // The confirm button asks the presenter to retry creating the rule, not to save the
            // form.
            safeBinding.btnConfirm.setOnClickListener { presenter.retryCreatePortForwardingRule() }
            // Both values are read when the button is clicked, so the presenter gets the
            // description visibility and tab as they are on screen then.
            safeBinding.btnSave.setOnClickListener {
                presenter.saveForm(
                    safeBinding.descriptionImages.isVisible,
                    safeBinding.typeTabLayout.selectedTabPosition
                )
            }

            // The listener is added before the select call below, so that select reaches the
            // presenter through onTabSelected. TabLayout reports reselecting the tab that is
            // already selected through onTabReselected, which is empty here.
            safeBinding.typeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = presenter.onTabItemSelected(tab.position)
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            // getTabAt returns null for a position outside the tab range, and the safe call then
            // skips the selection.
            safeBinding.typeTabLayout.getTabAt(this@PortForwardingCreateRule.tabPosition)?.select()
        }
    }

    /**
     * Local, dynamic and remote layouts set the same group of views. Local shows the result text
     * and both destination rows, and uses the local-port and intermediate-host hints.
     */
    override fun showLocalTypeUI() {
        whenCreated {
            with(safeBinding) {
                tvResult.visibility = View.VISIBLE
                btnRetry.visibility = View.INVISIBLE
                tvDesc.visibility = View.INVISIBLE
                tvResult.requestLayout()
                edPort.hint = getString(R.string.rule_creation_local_port_hint)
                edHost.hint = getString(R.string.rule_creation_intermediate_host_hint)
                hostHint.text = getString(R.string.rule_creation_intermediate_host_hint)
                llDestinationHost.visibility = View.VISIBLE
                llDestinationPort.visibility = View.VISIBLE
            }
            // Each type layout ends by scrolling to the top, so the changed form is seen from its
            // first field.
            scrollToTop()
        }
    }

    override fun enableSaveButton(enabled: Boolean) {
        whenCreated {
            safeBinding.btnSave.isEnabled = enabled
        }
    }

    override fun closeFlow() {
        whenCreated {
            val activity = requireActivity()
            // RESULT_OK tells the activity that started this flow that the rule was created,
            // before the activity closes.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun updateScreenTitle(titleRes: Int) {
        whenCreated {
            safeBinding.header.tvHeaderTitle.text = getString(titleRes)
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            val navController = findNavController()
            // With only the graph and this screen in the back stack there is no earlier screen in
            // this flow, so the activity is closed instead of navigating up.
            if (navController.previousBackStackEntry == null) {
                requireActivity().finish()
            } else {
                navController.navigateUp()
            }
        }
    }

    override fun updateIntermediateHostHintVisibility(visible: Boolean) {
        whenCreated {
            safeBinding.hostHint.isVisible = visible
        }
    }

    /**
     * GONE rather than INVISIBLE takes the destination rows out of the layout, because a dynamic
     * rule has no fixed destination.
     */
    override fun showDynamicTypeUI() {
        whenCreated {
            with(safeBinding) {
                tvResult.visibility = View.INVISIBLE
                btnRetry.visibility = View.INVISIBLE
                tvDesc.visibility = View.VISIBLE
                tvDesc.requestLayout()
                edPort.hint = getString(R.string.rule_creation_local_port_hint)
                edHost.hint = getString(R.string.rule_creation_intermediate_host_hint)
                hostHint.text = getString(R.string.rule_creation_intermediate_host_hint)
                llDestinationHost.visibility = View.GONE
                llDestinationPort.visibility = View.GONE
            }
            scrollToTop()
        }
    }

    /**
     * Remote shows the retry button and uses the remote host and port wording for both the hints
     * and the host label.
     */
    override fun showRemoteTypeUI() {
        whenCreated {
            with(safeBinding) {
                tvResult.visibility = View.INVISIBLE
                btnRetry.visibility = View.VISIBLE
                tvDesc.visibility = View.INVISIBLE
                btnRetry.requestLayout()
                edPort.hint = getString(R.string.rule_creation_remote_port_number)
                edHost.hint = getString(R.string.rule_creation_remote_host)
                hostHint.text = getString(R.string.rule_creation_remote_host)
                llDestinationHost.visibility = View.VISIBLE
                llDestinationPort.visibility = View.VISIBLE
            }
            scrollToTop()
        }
    }

    override fun showHostSelector() {
        whenCreated {
            // The result listener is registered before navigating so that the chosen host, sent
            // under this key, reaches the presenter. The selector must use the same key string.
            setFragmentResultListener("selectedHostRequestKey", SelectedHostResultListener(presenter)::onFragmentResult)
            val action = NavigationActions.createIntermediateHostSelectorAction()
            findNavController().navigate(action)
        }
    }

    /**
     * Reads safeBinding, so it is only called from inside the whenCreated blocks above.
     */
    private fun scrollToTop() {
        safeBinding.nsv.smoothScrollTo(0, 0)
    }

    companion object

}
