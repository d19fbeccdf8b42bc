/*
 * Generic base for back-stack pickers. It inflates a list with an optional extra panel, asks the
 * subclass for an adapter over the shared items list, and reports a tapped item to the listener
 * before popping itself. showAsContent puts the picker in the content frame on the back stack, and
 * dismiss pops it. A BooleanHolder is posted on the event bus with false when the view is created
 * and true when it is destroyed.
 */
package app.tags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.zentevel.BooleanHolder;
import app.ui.layout.BgLayoutFragment;
import org.greenrobot.eventbus.EventBus;

import com.server.auditor.ssh.client.R;

import titles.TitleProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPickerFragment<T> extends BgLayoutFragment implements TitleProvider {
	private ViewGroup additionalPanel;
	private ListView listView;
	protected ItemPickListener<T> listener;
	private TextView emptyView;

	private BaseAdapter adapter;
	/**
	 * Final, so adapters that subclasses build over it keep seeing its contents; setItems changes
	 * the contents, never the reference.
	 */
	protected final List<T> items = new ArrayList<T>();

	protected abstract BaseAdapter createAdapter();

	private ListView setupListView(View view) {
		ListView listView = (ListView) view.findViewById(R.id.listViewWithItems);
		emptyView = (TextView) view.findViewById(R.id.emptyView);
		listView.setDividerHeight(0);
		return listView;
	}

	/**
	 * Null until onCreateView has run.
	 */
	protected ListView getListView() {
		return listView;
	}

	/**
	 * Makes the panel visible and returns it, so a subclass can add a header view to it.
	 */
	protected ViewGroup showAdditionalPanel() {
		additionalPanel.setVisibility(View.VISIBLE);
		return additionalPanel;
	}

	public void setListener(ItemPickListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Copies the given list, so later changes to the caller's list are not seen here; the adapter
	 * is notified only once it exists, so calls made before the view is built just fill the list.
	 */
	public void setItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);

		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = View.inflate(getActivity(), R.layout.manager_dialog, null);

		this.additionalPanel = (ViewGroup) rootView.findViewById(R.id.additional_panel_frame);
		this.listView = setupListView(rootView);

		adapter = createAdapter();
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unchecked cast; it relies on the adapter holding items of type T, as the
				// adapters built over items here do.
				T item = (T) adapter.getItem(position);
				listener.onItemPicked(item);
				dismiss(getFragmentManager());
			}
		});
		EventBus.getDefault().post(new BooleanHolder(false));
		return wrapContent(rootView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().post(new BooleanHolder(true));
	}

	public interface ItemPickListener<T> {
		public void onItemPicked(T item);
	}

	public void showAsContent(FragmentManager fm) {
		fm.beginTransaction()
			.replace(R.id.content_frame, this)
			.addToBackStack(null)
			.commit();
	}

	/**
	 * Pops the top back-stack entry, which removes this fragment when it was added with
	 * showAsContent.
	 */
	public void dismiss(FragmentManager fm) {
		fm.popBackStack();
	}
}
