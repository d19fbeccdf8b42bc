package ui.portforwarding

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking

/** The port-forwarding wizard's port field: what the validator tells its view for each input. */
@RunWith(RobolectricTestRunner::class)
class PortNumberValidatorTest {
    private val events = mutableListOf<String>()
    private val view = object : PortNumberValidator.ValidationView {
        override fun hideError() { events += "hide" }
        override fun showError() { events += "error" }
        override fun showValidPort() { events += "valid" }
        override fun showRangeError() { events += "range" }
    }

    private fun validate(text: String): List<String> {
        events.clear()
        runBlocking { PortNumberValidator(view).validate(text) }
        return events.toList()
    }

    @Test
    fun portInRangeIsValid() {
        assertEquals(listOf("hide", "valid"), validate("22"))
        assertEquals(listOf("hide", "valid"), validate("65535"))
    }

    @Test
    fun portOutOfRangeReportsRangeError() {
        assertEquals(listOf("hide", "error", "range"), validate("65536"))
        assertEquals(listOf("hide", "error", "range"), validate("99999999999"))
    }

    @Test
    fun emptyOrNonNumericTextReportsOnlyGeneralError() {
        assertEquals(listOf("hide", "error"), validate(""))
        assertEquals(listOf("hide", "error"), validate("22a"))
    }
}
