/*
 * Shows and edits one multi-key: the name is an editable field or plain text depending on a
 * permission flag, and the team's public keys appear below as a list of typed rows. On view
 * creation the fragment shows progress and asks the presenter for the keys. The result comes back
 * through onReceivePublicKeys, which builds the rows and wires the copy and snippet buttons. Those
 * buttons go through snippetExporter, and saving goes through keyInteractor; both report back
 * through the callbacks here. multiKey must be set before the view is created, and isEditable is
 * fixed in onCreate before the menu or views read it.
 */
package fragments.sshkeys

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AvoAnalytics
import app.host.EditorMenuFragment
import interactors.SnippetExporter
import interactors.TeamPublicKeysInteractor
import app.repositories.MultiKeyRepository
import app.repositories.TeamPublicKeysRepository
import app.team.interactors.MultiKeyEditInteractor
import app.ui.binding.FragmentEditSshMultiKeyBinding
import app.ui.binding.ItemUserDeviceBinding
import app.ui.binding.PublicKeyListUserHeaderBinding
import app.util.DateFormatter
import app.util.ThemeHelper
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKey
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeyDevice
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeyUser
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import titles.TitleProvider
import logging.Logger
import keymanager.SshMultiKeyItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The interactors built below are given this fragment as their callback. Most callbacks do their
 * UI work inside lifecycleScope.launchWhenStarted, so a result that arrives while the fragment is
 * stopped waits until it is started again.
 */
class EditSshMultiKeyFragment : EditorMenuFragment(),
    TitleProvider,
    TeamPublicKeysInteractor.Callback,
    MultiKeyEditInteractor.Callback,
    SnippetExporter.Callback {

    /**
     * The number passed to the constructor is returned by getItemViewType, and onCreateViewHolder
     * picks a layout from it, so the values 0 to 6 here must match the branches there.
     */
    private sealed class PublicKeyItem(val type: Int) {

        /**
         * Each instance records its creation time. An object such as UserDividerItem gets one
         * value for its lifetime. A data-class item gets a fresh value each time it is
         * built.
         */
        val timestamp = System.currentTimeMillis()

        object HeaderItem : PublicKeyItem(0)
        object DividerItem : PublicKeyItem(1)
        /**
         * deviceCount is the number of the user's devices, and status is how many of that user's
         * keys have a non-null publicKey. bindUserHeader compares the two.
         */
        data class UserHeader(val name: String, val deviceCount: Int, val status: Int) :
            PublicKeyItem(2)

        /**
         * status is -1 when the device has no key or its key has no publicKey, and 0 otherwise.
         * date holds a formatted date, the pending text, or an empty string.
         */
        data class UserDevice(val name: String, val date: String, val status: Int) :
            PublicKeyItem(3)

        object UserDividerItem : PublicKeyItem(4)
        object UserFooterItem : PublicKeyItem(5)
        object FooterItem : PublicKeyItem(6)
    }

    /**
     * Holder for the rows that only show a static layout and bind no data.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class UserHeaderViewHolder(val binding: PublicKeyListUserHeaderBinding) :
        BaseViewHolder(binding.root)

    class UserDeviceViewHolder(val binding: ItemUserDeviceBinding) :
        BaseViewHolder(binding.root)

    override fun getTitleRes() = R.string.multikey_edit_screen_title
    private var binding: FragmentEditSshMultiKeyBinding? = null
    /**
     * Throws while binding is null, which is the case until onCreateView assigns it.
     */
    private val requireBinding: FragmentEditSshMultiKeyBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Must be assigned before onViewCreated reads username and before save reads itemId. Otherwise
     * the lateinit access throws.
     */
    lateinit var multiKey: SshMultiKeyItem
    /**
     * Read once in onCreate. It controls whether the save menu item is shown, which name container
     * is visible, and it is passed on to saveMultiKeyChanges.
     */
    private var isEditable = false
    private lateinit var publicKeysAdapter: PublicKeysAdapter
    /**
     * Loads the team's public keys and answers through onReceivePublicKeys or onError on this
     * fragment.
     */
    private val presenter: TeamPublicKeysInteractor = TeamPublicKeysInteractor(
        TeamPublicKeysRepository(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()
        ),
        this
    )
    /**
     * Saves the name change on Dispatchers.IO and answers through onSaveSucceeded or onSaveFailed.
     */
    private val keyInteractor = MultiKeyEditInteractor(
        MultiKeyRepository(
            ServiceLocator.getInstance().multiKeyDb,
            ServiceLocator.getInstance().multiKeyApi
        ),
        AvoAnalytics.getInstance(),
        ServiceLocator.getInstance().syncServiceHelperCache,
        Dispatchers.IO,
        this
    )
    /**
     * Builds the authorized-keys text or the exporting snippet. It answers through
     * onAuthorizedKeysBufferReady, onExportingSnippetCreated or onExportingSnippetUpdated.
     */
    private val snippetExporter: SnippetExporter =
        SnippetExporter(
            ServiceLocator.getInstance().snippetDBRepository,
            AvoAnalytics.getInstance(),
            this
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here, before onCreateOptionsMenu and onViewCreated, because both read it.
        isEditable = AppStorage.getInstance().canEdit()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu inflated by the superclass must contain the save item, or this property access
        // throws.
        menu.findItem(R.id.save).isVisible = isEditable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditSshMultiKeyBinding.inflate(inflater, container, false)
        // The screen shows the view returned by the superclass's wrapContent, not the bare binding
        // root.
        return wrapContent(requireBinding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val name = multiKey.username
        with(requireBinding) {
            // Editors get a text field filled with the current username, and other users see the
            // name as plain text. save reads only etName.
            if (isEditable) {
                containerEditable.visibility = View.VISIBLE
                containerNonEditable.visibility = View.GONE
                etName.setText(name)
            } else {
                containerEditable.visibility = View.GONE
                containerNonEditable.visibility = View.VISIBLE
                tvName.text = name
            }
        }

        publicKeysAdapter = PublicKeysAdapter()
        requireBinding.rvPublicKeys.adapter = publicKeysAdapter
        requireBinding.rvPublicKeys.layoutManager = LinearLayoutManager(context)
        requireBinding.rvPublicKeys.itemAnimator = DefaultItemAnimator()

        // Both progress indicators stay visible until onReceivePublicKeys or onError hides them.
        lifecycleScope.launch {
            with(requireBinding) {
                pbToolbarProgress.visibility = View.VISIBLE
                pbCircleProgress.visibility = View.VISIBLE
            }

            presenter.loadPublicKeys()
        }
    }

    /**
     * No validation is done, so any name, including an empty one, reaches save.
     */
    override fun isFormInvalid(): Boolean {
        return false
    }

    override fun bindFormData() {}

    override fun save() {
        lifecycleScope.launchWhenStarted {
            // A null text becomes an empty name.
            val name = requireBinding.etName.text?.toString() ?: ""
            // The outcome arrives later through onSaveSucceeded or onSaveFailed.
            keyInteractor.saveMultiKeyChanges(multiKey.itemId, name, isEditable)
        }
    }

    override fun onSaveSucceeded() {
        lifecycleScope.launchWhenStarted {
            // Leaves the screen by popping the back stack. If the fragment is no longer attached
            // to an activity, nothing happens.
            activity?.let { activity ->
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onSaveFailed() {
        // A failed save keeps the screen open and says that the name was not saved.
        lifecycleScope.launchWhenStarted {
            showSnackbar(getString(R.string.saving_error_title))
        }
    }

    /**
     * Appends one section per user: a UserHeader, two UserDividerItem rows if the user has
     * devices, then the device rows separated by UserDividerItem, then a UserFooterItem. A
     * DividerItem goes between users but not after the last one. Example: a user with devices A
     * and B gives UserHeader, UserDividerItem, UserDividerItem, UserDevice A, UserDividerItem,
     * UserDevice B, UserFooterItem.
     */
    private fun addUserSections(
        users: List<TeamPublicKeyUser>,
        devices: List<TeamPublicKeyDevice>,
        keys: List<TeamPublicKey>
    ) {
        val apiKey = AppStorage.getInstance().apiKey
        // With no stored api key the email is empty, so a user is marked as the current one only
        // if their email is also empty.
        val userEmail = apiKey?.username ?: ""
        users.forEachIndexed { index, user ->
            // Devices
            val filteredDevices: MutableList<TeamPublicKeyDevice> =
                ArrayList()
            // A device belongs to this user when its userId equals the user's id.
            for (device in devices) {
                if (device.userId == user.id) {
                    filteredDevices.add(device)
                }
            }

            // Keys
            val filteredKeys: MutableList<TeamPublicKey> = ArrayList()
            // A key is kept only if its deviceId is one of this user's devices. Keys on other
            // users' devices are skipped.
            for (key in keys) {
                val deviceIds = filteredDevices.map { it.id }
                if (deviceIds.contains(key.deviceId)) {
                    filteredKeys.add(key)
                }
            }
            // Only keys with a publicKey count as active. For example, 3 devices with 2 such keys
            // give a header with deviceCount 3 and status 2.
            val activeCount = filteredKeys.count { it.publicKey != null }
            // The current user's email is put into the "me" format string. Every other user is
            // shown by bare email.
            val nameString = if (user.email == userEmail)
                getString(R.string.multikey_edit_public_keys_username_me, user.email)
            else
                user.email
            publicKeysAdapter.items.add(
                PublicKeyItem.UserHeader(
                    nameString,
                    filteredDevices.size,
                    activeCount
                )
            )

            if (filteredDevices.isNotEmpty()) {
                publicKeysAdapter.items.add(PublicKeyItem.UserDividerItem)
                publicKeysAdapter.items.add(PublicKeyItem.UserDividerItem)
            }

            // If a device has several keys, only the first matching key in list order is used.
            filteredDevices.forEachIndexed { i, item ->
                val key = filteredKeys.firstOrNull { it.deviceId == item.id }

                // Shows the pending text when there is no key or no publicKey. Otherwise it shows
                // the generation date formatted in UTC, or an empty string if generatedAt is
                // missing or parseIsoDate returns null.
                val currentKeyDate = if (key == null || key.publicKey == null) {
                    getString(R.string.multikey_edit_public_keys_pending_status)
                } else if (key.generatedAt != null) {
                    val date = DateFormatter.parseIsoDate(key.generatedAt)
                    if (date != null) {
                        // DATE_FORMAT is one shared companion instance, so its time zone is set
                        // just before each format call.
                        DATE_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
                        DATE_FORMAT.format(date)
                    } else ""
                } else ""
                // -1 marks a device whose key is still pending
                val color = if (key == null || key.publicKey == null) -1 else 0
                publicKeysAdapter.items.add(
                    PublicKeyItem.UserDevice(
                        item.name,
                        currentKeyDate,
                        color
                    )
                )
                // Separators go only between devices, never after the last one.
                if (i < filteredDevices.lastIndex) {
                    publicKeysAdapter.items.add(PublicKeyItem.UserDividerItem)
                }
            }

            publicKeysAdapter.items.add(PublicKeyItem.UserFooterItem)
            // The DividerItem separates this user's section from the next user's section.
            if (index < users.lastIndex) {
                publicKeysAdapter.items.add(PublicKeyItem.DividerItem)
            }
        }
    }

    /**
     * Short confirmation anchored to clRoot, with the same white text on dark grey as
     * showSnackbar.
     */
    private fun showCopiedSnackbar() {
        val snackbar = Snackbar.make(
            requireBinding.clRoot,
            R.string.multikey_edit_public_keys_copied_to_buffer,
            Snackbar.LENGTH_SHORT
        )
        snackbar.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.palette_white)
        )
        snackbar.setBackgroundTint(
            ContextCompat.getColor(requireContext(), R.color.palette_dark_grey_5)
        )
        snackbar.show()
    }

    /**
     * Long message anchored to clRoot, used for save failures and snippet results.
     */
    private fun showSnackbar(text: String) {
        val snackbar = Snackbar.make(requireBinding.clRoot, text, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.palette_white))
        snackbar.setBackgroundTint(
            ContextCompat.getColor(requireContext(), R.color.palette_dark_grey_5)
        )
        snackbar.show()
    }

    /**
     * Rebuilds the whole list each time (clear, HeaderItem, user sections, FooterItem), so
     * repeated results replace the rows instead of adding more. notifyDataSetChanged then redraws
     * every row, since no per-row difference is computed.
     */
    private fun renderPublicKeys(result: TeamPublicKeysByDevices) {
        val users = result.users
        val devices = result.devices
        val keys = result.publicKey
        publicKeysAdapter.items.clear()
        publicKeysAdapter.items.add(PublicKeyItem.HeaderItem)
        addUserSections(users, devices, keys)
        publicKeysAdapter.items.add(PublicKeyItem.FooterItem)
        publicKeysAdapter.notifyDataSetChanged()
        requireBinding.rvPublicKeys.visibility = View.VISIBLE
    }

    override fun onReceivePublicKeys(result: TeamPublicKeysByDevices) {
        lifecycleScope.launchWhenStarted {
            requireBinding.pbToolbarProgress.visibility = View.GONE
            requireBinding.pbCircleProgress.visibility = View.GONE
            renderPublicKeys(result)

            // Change UI if the snippet one already exists
            val exportingSnippet = withContext(Dispatchers.IO) {
                ServiceLocator.getInstance().snippetDb
                    .getDBItemByLabel(
                        getString(R.string.multikey_edit_public_keys_exporting_snippet_name)
                    )
            }
            if (exportingSnippet != null) {
                requireBinding.btnPublicKeysCreateExportingSnippet.setText(R.string.multikey_edit_public_keys_update_exporting_snippet)
            }

            with(requireBinding) {
                // The listeners capture this result, so later clicks export the keys from this
                // load.
                btnPublicKeysCreateExportingSnippet.setOnClickListener {
                    createExportingSnippet(result)
                }
                btnPublicKeysCopyAuthorizedKeys.setOnClickListener {
                    copyAuthorizedKeysToClipBoard(result)
                }
                btnPublicKeysCopyAuthorizedKeys.visibility = View.VISIBLE
                btnPublicKeysCreateExportingSnippet.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The log line is written at once. The view changes wait for the started state, and both
     * action buttons are hidden so no export can start without data.
     */
    override fun onError() {
        Logger.log("Request public keys finished with the error.")
        lifecycleScope.launchWhenStarted {
            with(requireBinding) {
                pbToolbarProgress.visibility = View.GONE
                pbCircleProgress.visibility = View.GONE
                tvPublicKeysError.visibility = View.VISIBLE
                btnPublicKeysCopyAuthorizedKeys.visibility = View.GONE
                btnPublicKeysCreateExportingSnippet.visibility = View.GONE
            }
        }
    }

    override fun onExportingSnippetCreated() {
        lifecycleScope.launchWhenStarted {
            val message = getString(R.string.multikey_edit_public_keys_exporting_snippet_created)
            showSnackbar(message)
            // After creation the button takes the update wording, matching the text set when an
            // existing snippet is found on load.
            requireBinding.btnPublicKeysCreateExportingSnippet.setText(R.string.multikey_edit_public_keys_update_exporting_snippet)
        }
    }

    override fun onExportingSnippetUpdated() {
        lifecycleScope.launchWhenStarted {
            val message = getString(R.string.multikey_edit_public_keys_exporting_snippet_updated)
            showSnackbar(message)
        }
    }

    /**
     * The clip has an empty label. If the clipboard service is missing, nothing is copied, but the
     * copied snackbar still shows.
     */
    override fun onAuthorizedKeysBufferReady(bufferToCopy: CharSequence) {
        lifecycleScope.launchWhenStarted {
            val clipboard = requireContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("", bufferToCopy)
            clipboard?.let { it.setPrimaryClip(clip) }
            showCopiedSnackbar()
        }
    }

    private fun copyAuthorizedKeysToClipBoard(result: TeamPublicKeysByDevices) {
        lifecycleScope.launchWhenStarted {
            // Produces no text directly; snippetExporter passes the text back through
            // onAuthorizedKeysBufferReady.
            snippetExporter.exportAuthorizedKeys(result)
        }
    }

    private fun createExportingSnippet(result: TeamPublicKeysByDevices) {
        lifecycleScope.launchWhenStarted {
            // The key and label come from string resources. onReceivePublicKeys looks up this same
            // label to choose the button text.
            val snippetKey = getString(R.string.multikey_script_export_key)
            val snippetLabel = getString(R.string.multikey_edit_public_keys_exporting_snippet_name)
            snippetExporter.exportSnippet(snippetKey, snippetLabel, result)
        }
    }

    /**
     * Flat adapter over items. The fragment fills the list and calls notifyDataSetChanged itself,
     * and each row's view type is its item's type number.
     */
    private class PublicKeysAdapter() :
        RecyclerView.Adapter<BaseViewHolder>() {

        val items = ArrayList<PublicKeyItem>()
        init {
            setHasStableIds(true)
        }

        override fun getItemViewType(position: Int): Int = items[position].type

        /**
         * Stable ids come from the item positions, which are unique in the list, and
         * setHasStableIds(true) in init relies on them.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getItemCount(): Int = items.size

        /**
         * Unknown view types fall back to the divider layout instead of failing.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> BaseViewHolder(
                    inflater.inflate(
                        R.layout.public_key_list_header,
                        parent,
                        false
                    )
                )
                1 -> BaseViewHolder(
                    inflater.inflate(
                        R.layout.public_key_list_divider,
                        parent,
                        false
                    )
                )
                2 -> UserHeaderViewHolder(
                    PublicKeyListUserHeaderBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
                3 -> UserDeviceViewHolder(
                    ItemUserDeviceBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
                4 -> BaseViewHolder(
                    inflater.inflate(
                        R.layout.public_key_list_user_divider, parent,
                        false
                    )
                )
                5 -> BaseViewHolder(
                    inflater.inflate(
                        R.layout.public_key_list_user_footer,
                        parent,
                        false
                    )
                )
                6 -> BaseViewHolder(
                    inflater.inflate(
                        R.layout.public_key_list_footer,
                        parent,
                        false
                    )
                )
                else -> BaseViewHolder(
                    inflater.inflate(
                        R.layout.public_key_list_divider,
                        parent,
                        false
                    )
                )
            }
        }

        /**
         * Only user header and device rows carry data. Every other row keeps its inflated static
         * layout.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val item = items[position]
            when {
                (holder is UserHeaderViewHolder && item is PublicKeyItem.UserHeader) ->
                    bindUserHeader(holder, item)
                (holder is UserDeviceViewHolder && item is PublicKeyItem.UserDevice) ->
                    bindUserDevice(holder, item)
            }
        }

        /**
         * Progress is status divided by deviceCount: for example, 4 devices with 3 active keys
         * give 0.75 and the wheel stays visible. When status equals a non-zero deviceCount, the
         * success icon replaces the wheel. With zero devices the progress is 0 and the wheel is
         * shown, which also keeps calculateProgress from dividing by zero.
         */
        private fun bindUserHeader(
            holder: UserHeaderViewHolder,
            item: PublicKeyItem.UserHeader
        ) {
            with(holder.binding) {
                username.text = item.name
                deviceCount.text = item.deviceCount.toString()
                val progress = if (item.deviceCount > 0)
                    calculateProgress(item.deviceCount.toFloat(), item.status.toFloat()) else 0f
                statusWheel.setLinearProgress(true)
                statusWheel.setInstantProgress(progress)
                if (item.deviceCount == 0 || item.deviceCount != item.status) {
                    statusWheel.visibility = View.VISIBLE
                    statusSuccess.visibility = View.GONE
                } else {
                    statusWheel.visibility = View.GONE
                    statusSuccess.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Status -1 gets the pending theme colour and any other value gets the active one. Both
         * text views are set in every case, so a recycled holder never keeps the previous row's
         * colour.
         */
        private fun bindUserDevice(
            holder: UserDeviceViewHolder,
            item: PublicKeyItem.UserDevice
        ) {
            with(holder.binding) {
                tvDeviceName.text = item.name
                tvDeviceDate.text = item.date
                if (item.status == -1) {
                    val color = ThemeHelper.resolveThemeColor(
                        holder.itemView.context,
                        R.attr.public_keys_list_user_device_pending_color
                    )
                    tvDeviceName.setTextColor(color)
                    tvDeviceDate.setTextColor(color)
                } else {
                    val color = ThemeHelper.resolveThemeColor(
                        holder.itemView.context,
                        R.attr.public_keys_list_user_device_active_color
                    )
                    tvDeviceName.setTextColor(color)
                    tvDeviceDate.setTextColor(color)
                }
            }
        }

        /**
         * Returns the fraction current/max. Its only caller passes a max above zero.
         */
        private fun calculateProgress(max: Float, current: Float): Float {
            return current / max
        }
    }

    companion object {
        /**
         * Shared formatter with English month names. addUserSections sets its time zone to UTC
         * before each use.
         */
        private val DATE_FORMAT = SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH)
    }
}
