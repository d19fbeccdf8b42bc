/*
 * Shows a bottom-sheet dialog with three option views and reports the tapped one to the
 * ActionListener as index 0, 1 or 2, then dismisses itself. All click handlers are wired in the
 * constructor, so the sheet works as soon as it is created and shown.
 */
package app.terminals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import binding.TerminalActionsBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class TerminalActionsSheet extends BottomSheetDialog {

    /**
     * Receives the zero-based position of the tapped option: first is 0, second 1, third 2.
     */
    public interface ActionListener {
        void onOptionSelected(int index);
    }

    /**
     * Must be non-null, since every click calls it without a check.
     */
    private final ActionListener listener;

    public TerminalActionsSheet(Context context, ActionListener callback) {
        super(context);
        this.listener = callback;

        TerminalActionsBinding binding = TerminalActionsBinding.inflate(LayoutInflater.from(context));
        // The inflated layout must define firstOption, secondOption and thirdOption, which are
        // wired below.
        setContentView(binding.getRoot());

        binding.firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TerminalActionsSheet.onFirstOptionClick(TerminalActionsSheet.this, view);
            }
        });
        binding.secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TerminalActionsSheet.onSecondOptionClick(TerminalActionsSheet.this, view);
            }
        });
        binding.thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TerminalActionsSheet.onThirdOptionClick(TerminalActionsSheet.this, view);
            }
        });
    }

    private static final void onFirstOptionClick(TerminalActionsSheet sheet, View view) {
        // The listener runs before dismiss, while the dialog is still showing.
        sheet.listener.onOptionSelected(0);
        sheet.dismiss();
    }

    private static final void onSecondOptionClick(TerminalActionsSheet sheet, View view) {
        sheet.listener.onOptionSelected(1);
        sheet.dismiss();
    }

    private static final void onThirdOptionClick(TerminalActionsSheet sheet, View view) {
        sheet.listener.onOptionSelected(2);
        sheet.dismiss();
    }
}
