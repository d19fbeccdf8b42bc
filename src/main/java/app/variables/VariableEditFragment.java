/*
 * Edits one name/value pair. onCreate restores a pair from the JSON argument, and onCreateView
 * fills both inputs with it and builds the validators. When save passes validation, it pops this
 * fragment off the back stack and hands the typed pair to the registered SaveListener. Every edit
 * in either input invalidates the options menu. The savedVariable field is shared state that
 * selects the title and is replaced on each save.
 */
package app.variables;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.R;

import app.host.EditorMenuFragment;
import app.util.SimpleTextWatcher;

import titles.TitleProvider;
import validation.FieldValidator;

import java.lang.reflect.Type;

public class VariableEditFragment extends EditorMenuFragment implements TitleProvider {

    /**
     * Receives the pair as entered, with first as the name and second as the value, once
     * validation passes.
     */
    public interface SaveListener {
        void onVariableSaved(Pair<String, String> variable);
    }

    private TextInputLayout nameLayout;
    private TextInputEditText nameInput;
    private TextInputLayout valueLayout;
    private TextInputEditText valueInput;
    private SaveListener listener;
    /**
     * Null until a pair is parsed from the arguments or a save happens; a non-null value switches
     * the title.
     */
    private Pair<String, String> savedVariable;
    private Gson gson = new Gson();

    private Pair<String, String> getVariablePair() {
        // This also stores the pair in savedVariable, so getTitleRes returns edit_variable after a
        // save.
        savedVariable = new Pair<>(nameInput.getText().toString(), valueInput.getText().toString());
        return savedVariable;
    }

    private FieldValidator nameValidator;
    private FieldValidator valueValidator;

    private void createValidators() {
        nameValidator = new FieldValidator(nameLayout, nameInput);
        valueValidator = new FieldValidator(valueLayout, valueInput);
    }

    /**
     * The && short-circuits, so when the name is empty the value validator is not run in that
     * pass.
     */
    private boolean validateFields() {
        return nameValidator.validate(R.string.required_field, VariableEditFragment::isNameFilled) &&
                valueValidator.validate(R.string.required_field, VariableEditFragment::isValueFilled);
    }

    private static boolean isNameFilled(String text) {
        return !TextUtils.isEmpty(text);
    }

    private static boolean isValueFilled(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Used by isFormInvalid: the same non-empty checks through isValid, which takes no message
     * resource.
     */
    private boolean checkFields() {
        return nameValidator.isValid(VariableEditFragment::isNameSet) &&
                valueValidator.isValid(VariableEditFragment::isValueSet);
    }

    private static boolean isNameSet(String text) {
        return !TextUtils.isEmpty(text);
    }

    private static boolean isValueSet(String text) {
        return !TextUtils.isEmpty(text);
    }

    // The argument is the variable pair serialized as JSON.
    public static VariableEditFragment newInstance(String variableId) {
        Bundle args = new Bundle();
        // The key must match the one onCreate reads; a null or empty string leaves savedVariable
        // null and opens a blank form.
        args.putString("variable_key", variableId);
        VariableEditFragment fragment = new VariableEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isFormInvalid() {
        return !checkFields();
    }

    @Override
    public void bindFormData() {
        // One watcher serves both inputs, so the menu is rebuilt after each keystroke in either
        // field.
        SimpleTextWatcher watcher = new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getActivity().invalidateOptionsMenu();
            }};
        nameInput.addTextChangedListener(watcher);
        valueInput.addTextChangedListener(watcher);
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void save() {
        if (validateFields()) {
            // The pair is read from the inputs when the listener call's argument is evaluated,
            // which is after the pop.
            getFragmentManager().popBackStack();
            listener.onVariableSaved(getVariablePair());
        }
    }

    @Override
    public int getTitleRes() {
        // Returns new_variable until a pair has been restored or saved, and edit_variable after
        // that.
        if (savedVariable == null) {
            return R.string.new_variable;
        } else {
            return R.string.edit_variable;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("variable_key")) {
            String json = getArguments().getString("variable_key");
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic Pair<String, String> type at
                // runtime so Gson can fill both fields.
                Type type = new TypeToken<Pair<String, String>>() {
                }.getType();
                try {
                    // Malformed JSON is ignored and leaves savedVariable null, so the form opens
                    // empty and getTitleRes returns new_variable.
                    savedVariable = gson.fromJson(json, type);
                } catch (JsonSyntaxException ignored) {
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.variable_edit_fragment, container, false);

        nameLayout = (TextInputLayout) view.findViewById(R.id.variable_name_layout);
        nameInput = (TextInputEditText) view.findViewById(R.id.variable_name);
        // The AllCaps filter uppercases typed or pasted name text, so "home" is stored as "HOME".
        // It also applies to the restored name set below.
        nameInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        valueInput = (TextInputEditText) view.findViewById(R.id.variable_value);
        valueLayout = (TextInputLayout) view.findViewById(R.id.variable_value_layout);

        if (savedVariable != null) {
            nameInput.setText(savedVariable.first);
            valueInput.setText(savedVariable.second);
        }

        // The validators wrap the layouts and inputs found above, so validateFields and
        // checkFields can run only after this view is created.
        createValidators();

        return wrapContent(view);
    }
}
