/*
 * Edits SSH environment variables that are stored as a JSON object string inside SshProperties.
 * Each add, replace or remove rebuilds a key-to-value map, serializes it with Gson, and passes the
 * result to setVariables. setVariables writes the JSON back to the properties and reparses it into
 * the list the RecyclerView adapter reads. Add and edit push VariableEditFragment into
 * content_frame, and its listener reports the result. setConfig and setFragmentManager must be
 * called before setVariables or any tap. The add button is gated on pro access, like the chain
 * editor.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.variables.VariableEditFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import logging.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EnvironmentVariablesEditorLayout extends LinearLayout {
    /**
     * A single Gson instance is shared by all instances and by the static parser.
     */
    private static Gson gson = new Gson();
    final private Context context;
    /**
     * The adapter holds this same list instance, so updates mutate it in place instead of
     * reassigning the field.
     */
    private List<Pair<String, String>> variables;
    private TextView addVariableView;
    private VariablesAdapter adapter;
    private RecyclerView variablesRecyclerView;
    private FragmentManager fragmentManager;
    private SshProperties sshProperties;
    private AppCompatImageView upgradePromoView;

    public EnvironmentVariablesEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EnvironmentVariablesEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public EnvironmentVariablesEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Parses a JSON object into key/value pairs in HashMap iteration order, not the order in the
     * text. Malformed JSON is logged and yields an empty list instead of throwing.
     */
    public static List<Pair<String, String>> parseEnvironmentVariables(String json) {
        List<Pair<String, String>> tempVariables = new ArrayList<>();

        try {
            Type collectionType = new TypeToken<HashMap<String, String>>() {
            }.getType();

            Map<String, String> variables = gson.fromJson(json, collectionType);
            if (variables != null && variables.size() > 0) {
                for (Map.Entry<String, String> entry : variables.entrySet()) {
                    Pair<String, String> pair = new Pair<>(entry.getKey(), entry.getValue());
                    tempVariables.add(pair);
                }
            }
        } catch (IllegalStateException | JsonSyntaxException exception) {
            exception.printStackTrace();
            Logger.INSTANCE.logException(exception);
        }

        return tempVariables;
    }

    /**
     * Duplicate keys collapse and the later one wins; for example, [("A","1"),("A","2")] becomes
     * {"A":"2"}.
     */
    private String toJson(List<Pair<String, String>> tempVariables) {
        Map<String, String> variables = new HashMap<>();

        for (Pair<String, String> pair : tempVariables) {
            variables.put(pair.first, pair.second);
        }
        return gson.toJson(variables);

    }

    private void createAdapter() {
        adapter = new VariablesAdapter(variables, this::openEditVariableDialog, this::removeVariable);
    }

    private List<Pair<String, String>> getEnvironmentVariablesList() {
        // Reads from the stored JSON in the properties, not from the displayed list.
        return parseEnvironmentVariables(sshProperties.getEnvironmentVariables());
    }

    private void removeVariable(int position) {
        // Only the upper bound is checked before removing from the displayed list, which is then
        // serialized and stored.
        if (position >= variables.size()) {
            return;
        }
        variables.remove(position);
        String json = toJson(variables);
        setVariables(json);
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout layout = (LinearLayout) inflater
                .inflate(R.layout.env_variables_editor_item_layout, this);
        // getLayoutTransition must be non-null here; size changes animate linearly over 200 ms.
        layout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        layout.getLayoutTransition().setDuration(200L);
        layout.getLayoutTransition().setInterpolator(LayoutTransition.CHANGING, new LinearInterpolator());
        addVariableView = layout.findViewById(R.id.add_new_env_variable);
        upgradePromoView = layout.findViewById(R.id.upgrade_promo);
        variablesRecyclerView = layout.findViewById(R.id.variables_list);
        // The list is created before createAdapter, so the adapter shares it from the start.
        variables = new ArrayList<>();
        createAdapter();
        variablesRecyclerView.setAdapter(adapter);
        variablesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        variablesRecyclerView.setLayoutManager(linearLayoutManager);

        if (AppStorage.getInstance().hasProAccess() && AppStorage.getInstance().isProSubscriptionActive()) {
            upgradePromoView.setVisibility(View.GONE);
            addVariableView.setOnClickListener(this::onAddButtonClicked);
            addVariableView.setEnabled(true);
        } else {
            // Without access, the add button opens the upgrade onboarding
            upgradePromoView.setVisibility(View.VISIBLE);
            addVariableView.setOnClickListener(EnvironmentVariablesEditorLayout::onPromoClicked);
            addVariableView.setEnabled(false);
        }
    }

    private void openEditVariableDialog(int position) {
        if (position >= variables.size()) {
            return;
        }
        // The pair is serialized with Gson to hand it to the fragment, and the listener captures
        // this position for the later replace.
        VariableEditFragment fragment = VariableEditFragment.newInstance(gson.toJson(variables.get(position)));
        fragment.setListener(newValue -> replaceVariable(position, newValue));
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Rebuilds from the stored JSON and appends the new pair, so a key that already exists is
     * overwritten when serialized.
     */
    private void addVariable(Pair newValue) {
        if (newValue == null) {
            return;
        }
        List<Pair<String, String>> variablesList = getEnvironmentVariablesList();
        variablesList.add(newValue);
        String json = toJson(variablesList);
        setVariables(json);
    }

    /**
     * There is no bounds check here, so List.set throws if position is past the end of the freshly
     * parsed list.
     */
    private void replaceVariable(int position, Pair newValue) {
        if (newValue == null) {
            return;
        }
        List<Pair<String, String>> variablesList = getEnvironmentVariablesList();
        variablesList.set(position, newValue);
        String json = toJson(variablesList);
        setVariables(json);
    }

    private static void onPromoClicked(View view) {
        // Same Activity cast as in the chain editor's promo handler, with 107 as the launch code.
        OnboardingActivity.Launcher.launch((Activity) view.getContext(), 107);
    }

    private void onAddButtonClicked(View view) {
        openAddVariableDialog();
    }

    private void openAddVariableDialog() {
        VariableEditFragment createFragment = new VariableEditFragment();
        createFragment.setListener(this::addVariable);
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, createFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Turns on the add button without checking pro access.
     */
    public void enableAddVariable() {
        upgradePromoView.setVisibility(View.GONE);
        addVariableView.setOnClickListener(this::onAddViewClicked);
        addVariableView.setEnabled(true);

    }

    private void onAddViewClicked(View view) {
        openAddVariableDialog();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the adapter's listeners stops row taps from calling back into this view after
        // detach.
        adapter.release();
        super.onDetachedFromWindow();

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        addVariableView.setEnabled(enabled);
        variablesRecyclerView.setEnabled(enabled);
        // Every row is rebound, so the row click listeners match the new editable state.
        adapter.setEditable(enabled);
        adapter.notifyDataSetChanged();
    }

    public void setVariables(String json) {
        // The JSON is written to the properties first; the display is then rebuilt from the same
        // string, so the list always reflects what was stored.
        sshProperties.setEnvironmentVariables(json);

        variables.clear();
        List<Pair<String, String>> tempVariables = parseEnvironmentVariables(json);
        variables.addAll(tempVariables);
        adapter.notifyDataSetChanged();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setConfig(SshProperties sshProperties) {
        this.sshProperties = sshProperties;
    }

    /**
     * Displays pairs from a list owned by the outer view and forwards edit and remove taps by
     * position.
     */
    private static class VariablesAdapter extends RecyclerView.Adapter<VariablesAdapter.VariableViewHolder> {
        private VariablesAdapter.ItemClickListener itemClickListener;
        private VariablesAdapter.ItemRemoveListener itemRemoveListener;
        private List<Pair<String, String>> variables;
        private boolean editable = true;

        VariablesAdapter(List<Pair<String, String>> tmp, VariablesAdapter.ItemClickListener clickListener, VariablesAdapter.ItemRemoveListener removeListener) {
            variables = tmp;
            itemClickListener = clickListener;
            itemRemoveListener = removeListener;

            // Stable ids come from getItemId, which lets the item animator track rows across
            // notifyDataSetChanged.
            setHasStableIds(true);
        }

        void setEditable(boolean isEditable) {
            editable = isEditable;
        }

        @Override
        public VariablesAdapter.VariableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.variable_list_item, parent, false/*attachToRoot*/);
            return new VariablesAdapter.VariableViewHolder(v);
        }

        @Override
        public void onBindViewHolder(VariablesAdapter.VariableViewHolder holder, final int position) {
            Pair<String, String> item = variables.get(position);

            holder.itemView.setEnabled(editable);
            holder.text.setEnabled(editable);
            holder.closeButton.setEnabled(editable);
            // Each row reads "key = value" and is formatted with the English locale.
            holder.text.setText(String.format(Locale.ENGLISH, "%s = %s", item.first, item.second));
            if (editable) {
                // The lambdas capture the position at bind time; rows stay correct only because
                // every change triggers a full rebind.
                holder.text.setOnClickListener(view -> onItemEditClicked(position, view));
                holder.closeButton.setOnClickListener(view -> onItemRemoveClicked(position, view));
            } else {
                holder.text.setOnClickListener(null);
                holder.closeButton.setOnClickListener(null);
            }
        }

        void release() {
            itemClickListener = null;
            itemRemoveListener = null;
        }

        private void onItemEditClicked(int position, View view) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(position);
        }

        private void onItemRemoveClicked(int position, View view) {
            if (itemRemoveListener != null)
                itemRemoveListener.onItemRemove(position);
        }

        @Override
        public long getItemId(int position) {
            Pair<String, String> item = variables.get(position);
            // The id hashes the plain concatenation of key and value, so ("AB","C") and ("A","BC")
            // get the same id.
            return (item.first + item.second).hashCode();
        }

        @Override
        public int getItemCount() {
            return variables.size();
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }

        interface ItemRemoveListener {
            void onItemRemove(int position);
        }

        static class VariableViewHolder extends RecyclerView.ViewHolder {
            TextView text;
            View closeButton;

            VariableViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.text1);
                closeButton = itemView.findViewById(R.id.close_button);
            }
        }
    }

}
