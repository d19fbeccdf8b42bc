package app.lock

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Shown while entry is locked after too many wrong entries: a countdown of the time left, after
 * which the view model brings the entry screen back.
 */
class LockFragment : Fragment() {

    private val viewModel: PinScreenViewModel by activityViewModels()
    private var message: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val title = TextView(context).apply {
            setText(R.string.temporarily_locked)
            gravity = Gravity.CENTER
        }
        val text = TextView(context).apply { gravity = Gravity.CENTER }
        message = text
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(title)
            addView(text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle runs on the main dispatcher, so each delay is timed by the main looper's clock
        // (whenStarted's pausing dispatcher would hand the delay to a background clock).
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { while (true) {
                val seconds = viewModel.lockSecondsLeft()
                if (seconds <= 0) {
                    viewModel.onLockTimeOver()
                    break
                }
                val time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
                message?.text = getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, time)
                delay(1000)
            } }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        message = null
    }
}
