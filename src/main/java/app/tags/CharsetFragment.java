/*
 * Shows every charset the running JVM reports as a pickable list, with a header that shows the
 * current and default charset and a button to return to the default. setup must run before the
 * view is built, because it fills the items and stores the current charset that onCreateView
 * scrolls to and checks. Both the header button and picking the default entry report null to the
 * listener, so callers read null as "use the default". Every pick pops the fragment off the back
 * stack.
 */
package app.tags;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CharsetFragment extends ListPickerFragment<String> {
    /**
     * The header shows this value as the default, and a picked name equal to it is turned into
     * null; setDefaultCharset can replace it.
     */
    private String defaultCharset = "UTF-8";
    private String currentCharset = null;

    private View createHeaderView(Context context) {
        View view = View.inflate(context, R.layout.charset_header, null);
        View defaultCharsetButton = view.findViewById(R.id.buttonDefaultCharset);
        defaultCharsetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemPicked(null);
                dismiss(getFragmentManager());
            }
        });
        TextView currentCharsetTV = (TextView) view.findViewById(R.id.currentCharsetTV);
        currentCharsetTV.setText(currentCharset);
        TextView defaultCharsetTV = (TextView) view.findViewById(R.id.defaultCharsetTV);
        defaultCharsetTV.setText(defaultCharset);
        // The button is disabled when it would change nothing, for example when the current and
        // default charsets are both UTF-8.
        if (currentCharset.equals(defaultCharset)) {
            defaultCharsetButton.setEnabled(false);
        } else {
            defaultCharsetButton.setEnabled(true);
        }
        return view;
    }

    public void setup(String currentCharset, ItemPickListener<String> listener) {
        // Charset.availableCharsets returns a sorted map, so the list comes out in name order.
        Map<String, Charset> availableCharsets = Charset.availableCharsets();
        setListener(listener);
        List<String> charsets = new ArrayList<>(availableCharsets.keySet().size());
        charsets.addAll(availableCharsets.keySet());
        setItems(charsets);
        this.currentCharset = currentCharset;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A null or empty current charset is shown as the default, which also keeps the equals
        // check in createHeaderView from running on null.
        if (TextUtils.isEmpty(currentCharset)) {
            currentCharset = defaultCharset;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(currentCharset)) {
                getListView().setSelection(i);
                getListView().setItemChecked(i, true);
                break;
            }
        }
        if (view != null) {
            showAdditionalPanel().addView(createHeaderView(view.getContext()));
        }
        // Replaces the base class click handler so that picking the default name is reported as
        // null.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh adapter over the same items list returns the same entry at this
                // position.
                String charset = (String) createAdapter().getItem(position);
                charset = charset.equals(defaultCharset) ? null : charset;
                listener.onItemPicked(charset);
                dismiss(getFragmentManager());
            }
        });
        return view;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ArrayAdapter<>(getActivity(), R.layout.simple_list_item, items);
    }

    @Override
    public int getTitleRes() {
        return R.string.select_charset;
    }

    public void setDefaultCharset(String charset) {
        defaultCharset = charset;
    }
}
