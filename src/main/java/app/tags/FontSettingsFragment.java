/*
 * Lets the user choose a terminal color scheme, a font size and, in settings mode, a typeface,
 * with a live preview text. Saved values come from the setters or, when no saved scheme was given,
 * from the app settings store. The selected values hold only what differs from the saved ones and
 * return to null when they match. onCreateView wires the views in a fixed order because later
 * steps read fields set by earlier ones. Save hands the selected size, scheme and font to the
 * listener and pops the fragment; nothing is written to settings here.
 */
package app.tags;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.zentevel.BooleanHolder;
import app.terminal.ColorScheme;
import app.terminal.TerminalSchemes;
import app.ui.layout.BgLayoutFragment;
import org.greenrobot.eventbus.EventBus;
import app.analytics.AvoAnalytics;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import titles.TitleProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontSettingsFragment extends BgLayoutFragment implements TitleProvider {
	/**
	 * True only when built through newInstance(true); only then are the typeface picker and the
	 * font settings title shown.
	 */
	private boolean isInSettings;
	private boolean isInGroupEditor;
	private View fontSizeLabel;
	private View fontSizeLayout;

	/**
	 * Receives null for size or scheme when the user left that value at the saved one.
	 */
	public interface SettingsListener {
		public void onSettingsChanged(Integer size, String schemeName, FontEntry fontEntry);
	}

	private SettingsListener listener;
	/**
	 * Callers must set this before the view is built; it hides the size label and slider.
	 */
	private boolean hideSizeControls;

	/**
	 * The flag travels in the arguments Bundle, so onCreate can read it again when the system
	 * recreates the fragment.
	 */
	public static FontSettingsFragment newInstance(boolean isInSettings) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("is_in_settings", isInSettings);

		FontSettingsFragment f = new FontSettingsFragment();
		f.setArguments(bundle);

		return f;
	}

	public static FontSettingsFragment newGroupEditorInstance() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_in_group_editor", true);

		FontSettingsFragment f = new FontSettingsFragment();
		f.setArguments(bundle);

		return f;
	}

	public static class FontEntry {
		public String name;
		public String path;

		public FontEntry(String name, String path) {
			this.name = name;
			this.path = path;
		}
	}

	private TextView preview;
	private SeekBar fontSizeSeekBar;
	private Spinner colorSchemeSpinner;
	private Spinner typefaceSpinner;
	private View defaultColorButton;
	private View defaultFontButton;
	private TerminalSchemes colorSchemes;

	/**
	 * Null means unchanged from the saved scheme; the spinner callback resets it to null when the
	 * saved scheme is picked.
	 */
	private String selectedColorScheme;
	private Integer selectedFontSize;
	private String savedColorScheme;
	private Integer savedFontSize;
	/**
	 * The starting entry uses the asset path as its name too; loadSettings replaces it with the
	 * display name from the font arrays.
	 */
	private FontEntry selectedFont = new FontEntry("fonts/SourceCodePro-Medium.ttf", "fonts/SourceCodePro-Medium.ttf");

	private KeyValueRepository settings;

	private List<String> colorSchemeNames;

	/**
	 * Uses the selected scheme when one is set, else the saved one; indexOf gives -1 when the name
	 * is not in the list.
	 */
	private int indexOfCurrentScheme(List<String> colorSchemes) {
		int indexSaved = colorSchemes.indexOf(savedColorScheme);
		int indexOfFont = !TextUtils.isEmpty(selectedColorScheme) ? colorSchemes.indexOf(selectedColorScheme) :
			indexSaved;
		return indexOfFont;
	}

	/**
	 * FontValues holds asset paths in the same order as the FontArray display names, so this index
	 * serves both arrays.
	 */
	private int fontValueIndex(String path) {
		String[] fontValues = getResources().getStringArray(R.array.FontValues);
		List<String> fontPaths = Arrays.asList(fontValues);
		return fontPaths.indexOf(path);
	}

	private void setupColorSchemeSpinner(View rootView) {
		this.colorSchemeSpinner = (Spinner) rootView.findViewById(R.id.choose_color_scheme_spinner);
		ArrayAdapter<String> colorDataAdapter = new ArrayAdapter<String>(
			getActivity(),
			R.layout.headerspiner,
			this.colorSchemeNames);
		colorDataAdapter.setDropDownViewResource(R.layout.simple_list_item);
		this.colorSchemeSpinner.setAdapter(colorDataAdapter);
		colorSchemeSpinner.setSelection(indexOfCurrentScheme(colorSchemeNames));
		AdapterView.OnItemSelectedListener l = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Recolors the preview first, then keeps the pick only if it differs from the
				// saved scheme.
				String selectedScheme = colorSchemeNames.get(position);
				ColorScheme colors = colorSchemes.findScheme(selectedScheme);
				preview.setTextColor(colors.getForegroundColor(-1, false));
				preview.setBackgroundColor(colors.getBackgroundColor(-1));
				selectedColorScheme = selectedScheme;

				if (selectedColorScheme.equals(savedColorScheme)) {
					selectedColorScheme = null;
					defaultColorButton.setEnabled(false);
				} else {
					defaultColorButton.setEnabled(true);
				}
				// The previous name sent to analytics is the stored setting, falling back to the
				// default scheme name.
				String oldName = settings.getString(
					"color_scheme_settings",
					TerminalSchemes.Companion.getDefaultScheme().getName());

				// Settings mode reports only the new name; the other modes also report the stored
				// name.
				if (isInSettings) {
					AvoAnalytics.getInstance().trackColorSchemeChanged(
						colors.getName());
				} else if (isInGroupEditor) {
					AvoAnalytics.getInstance().trackColorSchemeChanged(
						colors.getName(),
						oldName);
				} else {
					AvoAnalytics.getInstance().trackColorSchemeChanged(
						colors.getName(),
						oldName);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		colorSchemeSpinner.setOnItemSelectedListener(l);
	}

	private void setupDefaultColorButton(View rootView) {
		defaultColorButton = rootView.findViewById(R.id.buttonDefaultColor);
		defaultColorButton.setOnClickListener(v -> selectSavedColorScheme(v));

		// Enables reset only when a pending selection differs from the saved one; loadSettings may
		// still hide the button.
		if (selectedColorScheme != null && !selectedColorScheme.equals(savedColorScheme)) {
			defaultColorButton.setEnabled(true);
		}
	}

	private void setupDefaultFontButton(View rootView) {
		defaultFontButton = rootView.findViewById(R.id.buttonDefaultFont);
		defaultFontButton.setOnClickListener(v -> resetFontSize(v));
		if (selectedFontSize != null && !selectedFontSize.equals(savedFontSize)) {
			defaultFontButton.setEnabled(true);
		}
	}

	private void setupDefaultButtons(View rootView) {
		setupDefaultColorButton(rootView);
		setupDefaultFontButton(rootView);
	}

	private void setupFontSizeSeekBar(View rootView) {
		fontSizeSeekBar = (SeekBar) rootView.findViewById(R.id.font_size_seek_bar);
		final TextView fontSize = (TextView) rootView.findViewById(R.id.choose_font_size);
		fontSizeLabel = rootView.findViewById(R.id.font_size_label);
		fontSizeLayout = rootView.findViewById(R.id.font_size_layout);
		// The slider cannot hold an offset, so its position is the size minus 2 and its maximum is
		// 70.
		final int minFontSize = 2;
		final int maxFontSize = 72;

		// because font size range is [2;72]
		fontSizeSeekBar.setMax(maxFontSize - minFontSize);

		// font size hasn't been changed yet
		if (selectedFontSize == null || selectedFontSize < minFontSize || selectedFontSize > maxFontSize) {
			// For example, a saved size of 8 gives progress 6, and the preview text size follows.
			fontSizeSeekBar.setProgress(savedFontSize - minFontSize);
			fontSize.setText(String.valueOf(savedFontSize));
			preview.setTextSize(savedFontSize);
		} else {
			fontSizeSeekBar.setProgress(selectedFontSize - minFontSize);
			fontSize.setText(String.valueOf(selectedFontSize));
			preview.setTextSize(selectedFontSize);
		}

		// Hiding needs both views to be found in the layout; the slider is still set up, so its
		// listener keeps working.
		if (hideSizeControls && fontSizeLabel != null && fontSizeLayout != null) {
			fontSizeLabel.setVisibility(View.GONE);
			fontSizeLayout.setVisibility(View.GONE);
		}

		SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Maps the position back to a size, so progress 12 gives 14; a size equal to the
				// saved one clears the selection and disables reset.
				int size = progress + minFontSize;
				if (size == savedFontSize) {
					selectedFontSize = null;
					defaultFontButton.setEnabled(false);
				} else {
					selectedFontSize = size;
					defaultFontButton.setEnabled(true);
				}
				fontSize.setText(String.valueOf(size));
				preview.setTextSize(size);
				preview.invalidate();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		fontSizeSeekBar.setOnSeekBarChangeListener(l);
	}

	/**
	 * Needs both reset buttons already found, and must run before the scheme spinner and slider,
	 * which read the saved values set here.
	 */
	private void loadSettings() {
		List<String> fontArray = Arrays.asList(getActivity().getResources().getStringArray(R.array.FontArray));
		String currentTypeface = settings.getString("fontTerminal",
			"fonts/SourceCodePro-Medium.ttf");
		selectedFont = new FontEntry(fontArray.get(fontValueIndex(currentTypeface)), currentTypeface);

		Typeface tf = null;
		// The default font keeps the preview's existing typeface; only other fonts are loaded from
		// assets.
		if (!selectedFont.path.equals("fonts/SourceCodePro-Medium.ttf")) {
			tf = Typeface.createFromAsset(getActivity().getAssets(), selectedFont.path);
		}

		if (tf != null) {
			preview.setTypeface(tf);
		}

		// load preference values
		if (savedColorScheme == null) {
			// When no saved scheme was passed in, both reset buttons are hidden and the saved
			// values are read from the settings store.
			defaultColorButton.setVisibility(View.GONE);
			defaultFontButton.setVisibility(View.GONE);
			savedColorScheme = settings.getString(
				"color_scheme_settings",
				TerminalSchemes.Companion.getDefaultScheme().getName());
			String stringSize = settings.getString("fontSize", "8");
			// A stored size that is not a number falls back to 8, the same value used when the key
			// is missing.
			try {
				savedFontSize = Integer.parseInt(stringSize);
			} catch (NumberFormatException ex) {
				savedFontSize = Integer.parseInt("8");
			}
		}
	}

	private void loadColorSchemes() {
		colorSchemeNames = new ArrayList<String>();
		for (ColorScheme colorScheme : colorSchemes.getSchemes()) {
			colorSchemeNames.add(colorScheme.getName());
		}
	}

	private void setupTypefaceSpinner(View rootView) {
		final List<String> fontNames = Arrays.asList(getActivity().getResources().getStringArray(R.array.FontArray));
		final List<String> fontPaths = Arrays.asList(getActivity().getResources().getStringArray(R.array.FontValues));
		this.typefaceSpinner = (Spinner) rootView.findViewById(R.id.choose_typeface_spinner);
		ArrayAdapter<String> typefaceAdapter = new ArrayAdapter<>(
			getActivity(),
			R.layout.headerspiner,
			getActivity().getResources().getStringArray(R.array.FontArray));
		typefaceAdapter.setDropDownViewResource(R.layout.simple_list_item);
		typefaceSpinner.setAdapter(typefaceAdapter);
		typeface:
		{
			// Starts the spinner on the stored typeface path, mapped to its list position.
			String saved = settings.getString("fontTerminal",
				"fonts/SourceCodePro-Medium.ttf");
			int typefaceIndex = fontValueIndex(saved);
			typefaceSpinner.setSelection(typefaceIndex);
		}

		AdapterView.OnItemSelectedListener l = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String fontPath = fontPaths.get(position);
				String fontName = fontNames.get(position);

				// Every selection is tracked and replaces selectedFont, even one equal to the
				// stored typeface.
				AvoAnalytics.getInstance().trackFontChanged(fontName);

				selectedFont = new FontEntry(fontName, fontPath);

				Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
				if (tf != null) {
					preview.setTypeface(tf);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		typefaceSpinner.setOnItemSelectedListener(l);
	}

	private void selectSavedColorScheme(View view) {
		// When the position changes, the spinner runs its listener, which clears
		// selectedColorScheme and disables the reset button.
		int position = colorSchemeNames.indexOf(savedColorScheme);
		colorSchemeSpinner.setSelection(position);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			isInSettings = getArguments().getBoolean("is_in_settings", false);
			isInGroupEditor = getArguments().getBoolean("is_in_group_editor", false);
		}
		// Scheme names are loaded here, before any view exists, because the spinner adapter is
		// built from this list.
		colorSchemes = TerminalSchemes.getInstance(requireContext());
		loadColorSchemes();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.editor_menu, menu);
		menu.getItem(0).getIcon().setAlpha(
			getActivity().getResources().getInteger(R.integer.save_item_alpha_100));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Settings are fetched before the typeface spinner and loadSettings read from them.
		settings = AppStorage.getInstance().getSettings();
		View rootView = inflater.inflate(R.layout.font_settings_dialog, container, false);
		this.preview = (TextView) rootView.findViewById(R.id.terminal_preview);
		preview.setTextIsSelectable(true);

		if (!isInSettings) {
			View typefaceLayout = rootView.findViewById(R.id.typefaceLayout);
			typefaceLayout.setVisibility(View.GONE);
		} else {
			setupTypefaceSpinner(rootView);
		}

		// Order matters: the buttons must exist before loadSettings hides them, and the saved
		// values must be loaded before the spinner and slider set their starting positions.
		setupDefaultButtons(rootView);
		loadSettings();
		setupColorSchemeSpinner(rootView);
		setupFontSizeSeekBar(rootView);

		// Paired with the post in onDestroyView, which sends true.
		EventBus.getDefault().post(new BooleanHolder(false));
		return wrapContent(rootView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().post(new BooleanHolder(true));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.save) {
			return super.onOptionsItemSelected(item);
		}
		// A null size or scheme tells the listener the saved value stands; the font is always
		// passed.
		listener.onSettingsChanged(selectedFontSize, selectedColorScheme, selectedFont);
		this.getFragmentManager().popBackStack();
		return true;
	}

	private void resetFontSize(View view) {
		// 2 is the slider minimum; a changed progress runs the slider listener, which clears
		// selectedFontSize.
		fontSizeSeekBar.setProgress(savedFontSize - 2);
	}

	@Override
	public int getTitleRes() {
		return isInSettings ? R.string.font_settings_dialog_title : R.string.color_settings_dialog_title;
	}

	public void setSelectedColorScheme(String selectedColorScheme) {
		this.selectedColorScheme = selectedColorScheme;
	}

	public void setSelectedFontSize(Integer selectedFontSize) {
		this.selectedFontSize = selectedFontSize;
	}

	public void setSavedColorScheme(String savedColorScheme) {
		this.savedColorScheme = savedColorScheme;
	}

	public void setSavedFontSize(Integer savedFontSize) {
		this.savedFontSize = savedFontSize;
	}

	/**
	 * Read only in setupFontSizeSeekBar, so it must be set before the view is created.
	 */
	public void setHideSizeControls(boolean hide) {
		this.hideSizeControls = hide;
	}

	public void setListener(SettingsListener listener) {
		this.listener = listener;
	}
}
