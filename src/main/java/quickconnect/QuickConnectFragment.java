/*
 * Builds a connection from the typed address and password, hands it to TerminalConnectionManager
 * to start a terminal session, then tells the listener. buildConnection is the only parser: the
 * button and the keyboard Go action connect through it, and type changes report its result. The
 * radio group's choice decides whether SSH or Telnet properties are built. A child
 * SuggestionsFragment, filtered by the address text, offers connections that are started without
 * parsing.
 */
package quickconnect;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.search.SuggestionsFragment;
import app.util.SimpleTextWatcher;
import items.SearchItem;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import connection.ConnectionType;
import titles.TitleProvider;

/**
 * Connects to a host that is not saved: the user types "user@host:port" (user and port optional),
 * an optional password, and picks SSH or Telnet. Connect starts the terminal session and reports
 * it to the listener; nothing is stored as a host.
 */
public class QuickConnectFragment extends Fragment implements TitleProvider {

    public interface Listener {
        void onConnected(Connection connection);

        void onConnectionTypeChanged(int connectionType, Connection connection);
    }

    private Listener listener;
    private EditText addressInput;
    private EditText passwordInput;
    /**
     * Starts as SSH and changes only through the radio group listener.
     */
    private ConnectionType connectionType = ConnectionType.ssh;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getTitleRes() {
        return R.string.quick_connect_title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_connect_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addressInput = view.findViewById(R.id.quick_connect_address);
        passwordInput = view.findViewById(R.id.quick_connect_password);
        RadioGroup typeGroup = view.findViewById(R.id.quick_connect_type);
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the Telnet button, including -1 when the check is cleared,
            // selects SSH.
            connectionType = checkedId == R.id.quick_connect_telnet ? ConnectionType.telnet : ConnectionType.ssh;
            if (listener != null) {
                // The connection is built from the current text and is null when the address does
                // not parse; the type is sent as its ordinal.
                listener.onConnectionTypeChanged(connectionType.ordinal(), buildConnection());
            }
        });
        addressInput.setOnEditorActionListener((v, actionId, event) -> {
            // Go on the keyboard connects like the button; returning true consumes the action,
            // other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                connect();
                return true;
            }
            return false;
        });
        view.findViewById(R.id.quick_connect_button).setOnClickListener(v -> connect());
        addressInput.requestFocus();
        showSuggestions();
    }

    /**
     * Saved and recent hosts under the address field, filtered by what is typed: a tap connects
     * to the host, a long press copies its address into the field.
     */
    private void showSuggestions() {
        SuggestionsFragment suggestions = (SuggestionsFragment) getChildFragmentManager()
                .findFragmentById(R.id.quick_connect_suggestions);
        // The child fragment is reused when the manager already has it, as after a configuration
        // change, so a restored one is not added a second time.
        if (suggestions == null) {
            suggestions = new SuggestionsFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.quick_connect_suggestions, suggestions).commit();
        }
        // The listener is set on the instance whether it was found or just created; the commit
        // above has not run yet at this point.
        suggestions.setListener(new SuggestionsFragment.SuggestionListener() {
            @Override
            public void onSuggestionLongClick(@NonNull SearchItem item) {
                if (item.getConnection() != null) {
                    addressInput.setText(item.getConnection().getHost());
                }
            }

            @Override
            public void onSuggestionClick(@NonNull SearchItem item) {
                Connection connection = item.getConnection();
                if (connection != null) {
                    // A suggestion already carries a Connection, so it is started directly,
                    // without buildConnection or the type radio group.
                    TerminalConnectionManager.enqueueStartTerminalSession(connection);
                    if (listener != null) {
                        listener.onConnected(connection);
                    }
                }
            }
        });
        SuggestionsFragment shown = suggestions;
        addressInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                shown.setSearchQuery(s.toString());
            }
        });
    }

    private void connect() {
        Connection connection = buildConnection();
        // Null covers every rejected input, so the same error is shown for an empty address, a
        // missing host and a bad port.
        if (connection == null) {
            addressInput.setError(getString(R.string.quick_connect_address_invalid));
            return;
        }
        TerminalConnectionManager.enqueueStartTerminalSession(connection);
        if (listener != null) {
            listener.onConnected(connection);
        }
    }

    /**
     * Parses "user@host:port". Null when no host was typed or the port is not a number from 1 to
     * 65535; the port stays unset (the protocol's default) when none was typed.
     */
    @Nullable
    private Connection buildConnection() {
        // Null until onViewCreated has found the field.
        if (addressInput == null) {
            return null;
        }
        String address = addressInput.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // The scheme prefix makes Uri read the address as an authority: user@box:2222 gives user
        // "user", host "box" and port 2222.
        Uri uri = Uri.parse("ssh://" + address);
        String hostname = uri.getHost();
        if (TextUtils.isEmpty(hostname)) {
            return null;
        }
        Integer port = null;
        if (uri.getPort() != -1) {
            // Port 0 or 70000 is refused here.
            if (uri.getPort() < 1 || uri.getPort() > 65535) {
                return null;
            }
            port = uri.getPort();
        } else {
            // A port part that Uri could not read ("host:", "host:abc") is refused.
            String hostPart = address.substring(address.lastIndexOf('@') + 1);
            // Comparing with the last ']' lets bracketed IPv6 literals pass this check: in [::1]
            // the last ':' is at 2 and ']' at 4, while in host: the ':' is at 4 and there is no
            // ']' (-1), so it is refused.
            if (hostPart.lastIndexOf(':') > hostPart.lastIndexOf(']')) {
                return null;
            }
        }
        String username = uri.getUserInfo();
        String password = passwordInput.getText().toString();
        // No user part gives an empty username; the password is used as typed, including empty.
        Identity identity = new Identity(username == null ? "" : username, password, null, false);

        if (connectionType == ConnectionType.telnet) {
            TelnetProperties telnetProperties = new TelnetProperties(null, null, null, null, port, identity);
            // Telnet gets its own properties with the parsed port and identity; the typed address
            // is passed as the second argument beside the parsed hostname.
            return new Host(hostname, address, null, telnetProperties, null, null, (Boolean) null);
        }
        SshProperties sshProperties = new SshProperties(port, null, null, null, identity, null, null);
        // Any other type builds SSH properties from the same port and identity.
        return new Host(hostname, address, sshProperties);
    }
}
