package listener;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import keys.SpecialKey;

/**
 * What the terminal view, its gesture detector and its selection controller tell the screen that
 * shows them: selection and copy/paste mode, taps and links, keyboard and modifier state.
 */
public interface TextSelectionListener {
    void onCopyModeStarted(View view);

    void onPasteModeStarted(View view);

    void onSelectionChanged();

    void onSelectionMoved();

    void onSelectionCancelled();

    void onKeyboardVisibilityChanged(View view, boolean visible);

    void onFontSizeChanged(View view);

    void onModifierChanged(View view, SpecialKey key, boolean state);

    void onStatusChanged();

    void onLinkTap(View view, ArrayList<String> links, MotionEvent event);

    void onTap(View view, int bufferType, int column, int row);

    void onKeySent(String keyName);

    void onOutOfMemory();
}
