package startup

import android.content.Context
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeFinishHandlerActivity

/** The introductory offer's pop-up flow, opened over the main screen. */
class IntroductoryOfferFlow {
    companion object {
        /** The destroy callback travels in the Intent, so it is a serializable lambda. */
        fun start(context: Context) = NavigationPopUpWhenLargeFinishHandlerActivity.start(context,
            NavigationPopUpWhenLargeFinishHandlerActivity.Flow.IntroductoryOfferFlow, { true }, {}, @JvmSerializableLambda {})
    }
}
