/*
 * Form screen for creating or editing a proxy: its type, host, port and optional identity. The
 * proxy given to newInstance travels in the arguments bundle and fills the fields; without one the
 * form starts empty. Each text change refreshes the options menu, which asks isFormInvalid. save
 * runs the stricter checks that show error messages, then pops this screen and passes a newly
 * built Proxy to the listener set through setSaveCallback. The window may be marked secure while
 * the screen exists, and onDestroy clears that flag.
 */
package app.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import app.host.EditorMenuFragment;

import titles.TitleProvider;

import validation.FieldValidator;

import java.util.Arrays;

import proxy.ProxyType;

import app.util.SimpleTextWatcher;
import app.util.UriBuilder;

public class ProxyEditFragment extends EditorMenuFragment implements TitleProvider {

    public interface OnProxySavedListener {
        void onProxySaved(Proxy savedProxy);
    }

    /**
     * Proxy being edited, read from the arguments in onCreate and null in create mode.
     * applyIdentity writes identity changes straight into this object.
     */
    private Proxy proxy;

    private Spinner proxyTypeSpinner;

    private TextInputEditText hostEdit, portEdit;
    private TextInputLayout hostLayout, portLayout;
    private IdentityEditorLayout identityEditor;
    private OnProxySavedListener saveCallback;

    private FieldValidator hostValidator, portValidator;

    /**
     * Identity picked in create mode, where there is no proxy to hold it. fillFields puts it back
     * into the editor whenever the view is built.
     */
    private Identity pendingIdentity;

    /**
     * A null proxy opens the screen in create mode: fields stay empty and getTitleRes picks the
     * "new" title.
     */
    public static ProxyEditFragment newInstance(Proxy proxy) {
        Bundle args = new Bundle();
        args.putParcelable("proxy_key", proxy);
        ProxyEditFragment fragment = new ProxyEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Spinner positions map to types as 0 http, 1 socks and 2 socks4, the same mapping buildProxy
     * reads back. An http proxy sets no selection and keeps the spinner's current position.
     */
    private void fillFields() {
        if (proxy != null) {
            if (proxy.getType() == ProxyType.socks) {
                proxyTypeSpinner.setSelection(1);
            } else if (proxy.getType() == ProxyType.socks4) {
                proxyTypeSpinner.setSelection(2);
            }
            hostEdit.setText(proxy.getHost());
            portEdit.setText(String.valueOf(proxy.getPort()));
            if (proxy.getIdentity() != null) {
                identityEditor.setIdentity(proxy.getIdentity(), false, false);
            }
        } else {
            identityEditor.setIdentity(pendingIdentity, false, false);
        }
    }

    private String getHostText() {
        Editable editable = hostEdit.getText();
        // The host is trimmed, so surrounding spaces never reach the saved proxy.
        return editable != null ? editable.toString().trim() : "";
    }

    private String getPortText() {
        Editable editable = portEdit.getText();
        return editable != null ? editable.toString() : "";
    }

    private Proxy buildProxy() {
        // Any position other than 0 and 2 gives socks, which covers position 1.
        ProxyType selectedProxyType = ProxyType.socks;
        if (proxyTypeSpinner.getSelectedItemPosition() == 0) {
            selectedProxyType = ProxyType.http;
        } else if (proxyTypeSpinner.getSelectedItemPosition() == 2) {
            selectedProxyType = ProxyType.socks4;
        }

        // An empty port falls back to the usual default for the chosen proxy type
        String portText = getPortText();
        // With an empty port, position 0 gives 3128 and position 1 or 2 gives 1080. Typed text is
        // parsed as is, so "8080" gives 8080. save runs the port check first, which rejects
        // non-numeric text before it gets here.
        int port = !TextUtils.isEmpty(portText) ? Integer.parseInt(portText) :
                selectedProxyType == ProxyType.http ? 3128 : 1080;

        // The identity comes from the editor, not from the proxy field or pendingIdentity.
        Identity proxyIdentity = identityEditor.getIdentity();

        return new Proxy(selectedProxyType, getHostText(), port, proxyIdentity);
    }

    private void setupProxyTypeSpinner(View view) {
        ArrayAdapter<String> proxyTypeAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.headerspiner,
                Arrays.asList(getResources().getStringArray(R.array.proxy_type)));
        proxyTypeAdapter.setDropDownViewResource(R.layout.simple_list_item);
        proxyTypeSpinner = view.findViewById(R.id.choose_proxy_type);
        proxyTypeSpinner.setAdapter(proxyTypeAdapter);
        proxyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder uses the same split as buildProxy's default port: position 0 for
                // http and every other position for socks.
                if (position == 0) {
                    portLayout.setPlaceholderText(getString(R.string.proxy_http_default_port));
                } else {
                    portLayout.setPlaceholderText(getString(R.string.proxy_socks_default_port));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void createValidators() {
        hostValidator = new FieldValidator(hostLayout, hostEdit);
        portValidator = new FieldValidator(portLayout, portEdit);
    }

    private boolean validateRequiredFields() {
        // The rules run in order and stop at the first failure, so only that rule's message shows.
        // For example, an empty host shows the required-field error and the format check never
        // runs.
        return hostValidator.validate(R.string.required_field, ProxyEditFragment::isRequiredFilled)
                && hostValidator.validate(R.string.error_incorrect_format, ProxyEditFragment::isHostFormatValid)
                && portValidator.validate(R.string.error_incorrect_port, ProxyEditFragment::isPortValid);
    }

    /**
     * Applies the same rules as validateRequiredFields but passes no message id. isFormInvalid uses
     * it on every text change.
     */
    private boolean validateOptionalFields() {
        return hostValidator.isValid(ProxyEditFragment::isHostNotEmpty)
                && hostValidator.isValid(ProxyEditFragment::isOptionalHostValid)
                && portValidator.isValid(ProxyEditFragment::isOptionalPortValid);
    }

    private void applyIdentity(Identity identity) {
        // In edit mode the change goes into the proxy from the arguments right away, before any
        // save.
        if (proxy != null) {
            proxy.setIdentity(identity);
        } else {
            pendingIdentity = identity;
        }
    }

    @Override
    public void bindFormData() {
        // Every edit re-evaluates the options menu, so isFormInvalid reflects the current input.
        SimpleTextWatcher inputsWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                requireActivity().invalidateOptionsMenu();
            }
        };
        hostEdit.addTextChangedListener(inputsWatcher);
        portEdit.addTextChangedListener(inputsWatcher);
    }

    @Override
    protected void save() {
        if (!validateRequiredFields()) return;
        // saveCallback must be set before save runs, because it is called without a null check.
        getParentFragmentManager().popBackStack();
        saveCallback.onProxySaved(buildProxy());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("proxy_key"))
            proxy = getArguments().getParcelable("proxy_key");
        Activity activity = getActivity();
        // Blocks screenshots and screen recording while the setting is on
        if (activity != null && AppStorage.getInstance().isSecureScreenEnabled()) {
            // Blocks screenshots and screen recording while the secure-screen setting is on.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.proxy_edit_fragment, container, false);

        setupProxyTypeSpinner(rootView);

        hostEdit = rootView.findViewById(R.id.editForHostOfProxy);
        hostLayout = rootView.findViewById(R.id.hostname_layout);
        portEdit = rootView.findViewById(R.id.editForPortOfProxy);
        portLayout = rootView.findViewById(R.id.ssh_port_layout);
        identityEditor = rootView.findViewById(R.id.identity_editor_layout);
        // Identity changes go through applyIdentity, so edit mode updates the proxy and create
        // mode fills pendingIdentity.
        identityEditor.attachGroup(getParentFragmentManager(), null);
        identityEditor.setIdentityChangedListener(this::applyIdentity);

        // fillFields and createValidators come last because both use view fields that are assigned
        // just above.
        fillFields();
        createValidators();

        return wrapContent(rootView);
    }

    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity != null) {
            // Clears the secure flag whether or not onCreate set it.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onDestroy();
    }

    @Override
    public int getTitleRes() {
        return proxy != null ? R.string.proxy_edit : R.string.proxy_new;
    }

    private static boolean isRequiredFilled(String value) {
        return !TextUtils.isEmpty(value);
    }

    private static boolean isHostFormatValid(String value) {
        return UriBuilder.isValidSshHost(value);
    }

    private static boolean isPortValid(String value) {
        // Shares the optional rule, so an empty port passes and buildProxy fills in the type's
        // default.
        return isOptionalPortValid(value);
    }

    private static boolean isHostNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    private static boolean isOptionalHostValid(String value) {
        return UriBuilder.isValidSshHost(value);
    }

    private static boolean isOptionalPortValid(String value) {
        try {
            // Empty text passes and text that does not parse fails. For example, "8080" passes and
            // "70000" or "abc" fails.
            return TextUtils.isEmpty(value) || (Integer.parseInt(value) <= 65535);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setSaveCallback(OnProxySavedListener saveCallback) {
        this.saveCallback = saveCallback;
    }

    // Returns true while some input is still invalid
    @Override
    public boolean isFormInvalid() {
        return !validateOptionalFields();
    }
}
