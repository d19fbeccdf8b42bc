/*
 * Builds a four-key shortcut in a dialog and saves it to the shortcuts database. Tapping a key in
 * the recycler grid appends its command to commands and draws it in the next of the four edit
 * slots. Backspace clears the last slot and drops the last command. Save is dimmed until all four
 * slots hold non-empty commands; a successful save stores a record and sets a flag on an
 * activity-scoped view model. onViewCreated must obtain the view model and fill editKeys before
 * any tap arrives, and the grid controller it attaches is detached in onDestroyView.
 */
package app.shortcuts

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.zentevel.ResponsiveGridController
import app.ui.binding.ListModels

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel
import com.server.auditor.ssh.client.fragments.shortcuts.CreateShortcutsViewModel
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.AdditionalKeyboardHelper
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView

/**
 * A fragment for making up a shortcut
 *
 */
internal class CreateShortcutDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and read through requireBinding, which throws while it is null.
     */
    private var binding: ListModels? = null
    private var toast: Toast? = null
    /**
     * Chosen commands in tap order, where entry i is drawn in editKeys[i]; the tap handler keeps
     * it free of duplicates and at most KEYS_PER_ROW long.
     */
    private val commands = ArrayList<String>(4)
    private lateinit var editKeys: Array<KeyTextView>
    private lateinit var keysRecyclerAdapter: KeysRecyclerAdapter
    private val shortcutsDbAdapter: ShortcutsTrainDBAdapter = ServiceLocator.getInstance().shortcutsTrainDb
    private lateinit var gridLayoutManagerComponent: ResponsiveGridController
    private lateinit var createShortcutsViewModel: CreateShortcutsViewModel

    /**
     * True only with exactly four entries, none empty; for example ["a","b","c"] gives false
     * because its size is 3.
     */
    private val areAllKeysFilled: Boolean
        get() {
            if (commands.size != 4) {
                return false
            }
            for (command in commands) {
                if (TextUtils.isEmpty(command)) {
                    return false
                }
            }
            return true
        }

    private fun setupKeysRecycler() {
        keysRecyclerAdapter = KeysRecyclerAdapter { keyCommand ->
            toast?.cancel()

            // A repeated key shows a toast and is not added; a tap after the fourth key changes
            // nothing, but the save button state is still refreshed below.
            if (!commands.contains(keyCommand)) {
                if (commands.size < KEYS_PER_ROW) {
                    commands.add(keyCommand)

                    // After the add, size - 1 is the new command's index, so a third key fills
                    // editKeys[2] and passes 3 as its position.
                    AdditionalKeyboardHelper.clearKey(editKeys[commands.size - 1])
                    AdditionalKeyboardHelper.bindKey(
                        "Non Terminal Light",
                        editKeys[commands.size - 1],
                        keyCommand,
                        commands.size
                    )
                }
            } else {
                Toast.makeText(
                    activity,
                    R.string.shortcut_already_in_group,
                    Toast.LENGTH_SHORT
                ).show()
            }

            updateSaveButtonState()
        }
        // Keys are loaded before the adapter is attached to the recycler view.
        keysRecyclerAdapter.loadKeys()
        requireBinding().keysRecyclerView.adapter = keysRecyclerAdapter
    }

    private fun onBackspaceClick(view: View) {
        if (commands.size > 0) {
            // The slot index comes from the current size, so the slot must be cleared before
            // removeAt shrinks the list; with three commands, editKeys[2] is blanked and then the
            // third command is removed.
            AdditionalKeyboardHelper.clearKey(editKeys[commands.size - 1])
            AdditionalKeyboardHelper.bindKey(
                "Non Terminal Light",
                editKeys[commands.size - 1],
                "",
                commands.size
            )

            commands.removeAt(commands.size - 1)
            updateSaveButtonState()
        }
    }

    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    private fun onSaveClick(view: View) {
        // The dialog closes only after a stored shortcut; otherwise it stays open and shows a
        // toast.
        if (saveShortcut()) {
            dismissDialog()
        } else {
            Toast.makeText(context, R.string.shortcuts_edit_empty_error_toast, Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveShortcut(): Boolean {
        if (areAllKeysFilled) {
            // Places the new shortcut 100 below the adapter's minOrder; for example, a minOrder of
            // 50.0 gives -50.0.
            val position = shortcutsDbAdapter.minOrder - 100.0 * 1.0
            val shortcut = ShortcutsTrainDBModel(commands.toTypedArray(), position)
            shortcutsDbAdapter.add(shortcut)
            // Setting true tells observers in the same activity that a shortcut was created.
            createShortcutsViewModel.shortcutsCreate.value = true
            return true
        }
        return false
    }

    private fun updateSaveButtonState() {
        if (areAllKeysFilled) {
            // Only the alpha changes and the button stays clickable, so onSaveClick checks again
            // through saveShortcut.
            requireBinding().saveButton.alpha = 1.0f
        } else {
            requireBinding().saveButton.alpha = 0.5f
        }
    }

    private fun dismissDialog() {
        // On tablets the fragment is dismissed as a dialog; otherwise it is popped from the
        // parent's back stack.
        if (resources.getBoolean(R.bool.isTablet)) {
            dismiss()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListModels.inflate(layoutInflater, container, false)
        val rootView = requireBinding().root
        // Only non-tablet layouts fit the system windows.
        rootView.fitsSystemWindows = !resources.getBoolean(R.bool.isTablet)
        return rootView
    }

    override fun onDestroyView() {
        gridLayoutManagerComponent.detach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Keys are reloaded on every resume and the whole list is redrawn.
        keysRecyclerAdapter.loadKeys()
        keysRecyclerAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // The window fills the screen with a transparent background, and the decorView padding
            // makes the visible margins.
            it.setLayout(MATCH_PARENT, MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val paddings = resources.getDimension(R.dimen.create_shortcut_dialog_paddings).toInt()
            val paddingTop = resources.getDimension(R.dimen.create_shortcut_dialog_padding_top).toInt()
            it.decorView.setPadding(paddings, paddingTop, paddings, paddings)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Scoped to the activity, so other fragments of that activity see the same instance.
            createShortcutsViewModel = ViewModelProvider(activity).get(
                CreateShortcutsViewModel::class.java
            )
        }
        setupKeysRecycler()

        editKeys = arrayOf(
            requireBinding().keyEdit1,
            requireBinding().keyEdit2,
            requireBinding().keyEdit3,
            requireBinding().keyEdit4
        )

        // Every slot starts in the Initial state before any key is bound.
        for (editKey in editKeys) {
            editKey.setState(KeyTextView.State.Initial)
        }

        val backspace = view.findViewById<TextView>(R.id.key_backspace)
        backspace.setOnClickListener { this.onBackspaceClick(it) }
        AdditionalKeyboardHelper.setKeyIcon(backspace, R.drawable.ic_backspace)

        // Looked up as nullable, so the listener is set only when the layout has a cancel view.
        val cancel = view.findViewById<View?>(R.id.cancel)
        cancel?.setOnClickListener { this.onCancelClick(it) }
        requireBinding().saveButton.setOnClickListener { this.onSaveClick(it) }
        updateSaveButtonState()

        // Sizes the grid columns from key_column_width; released in onDestroyView.
        gridLayoutManagerComponent = ResponsiveGridController()
        gridLayoutManagerComponent.attach(
            activity,
            requireBinding().keysRecyclerView,
            requireActivity().resources.getDimensionPixelSize(R.dimen.key_column_width)
        )
    }

    private fun requireBinding(): ListModels {
        return binding ?: throw IllegalStateException()
    }

    companion object {
        /**
         * Matches the four editKeys slots and the literal 4 checked in areAllKeysFilled.
         */
        private const val KEYS_PER_ROW = 4
    }
}
