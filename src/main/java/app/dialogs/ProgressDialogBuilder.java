package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.server.auditor.ssh.client.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.util.ViewUtilsKt;

// Dialog builder that shows a spinning progress indicator.

public final class ProgressDialogBuilder extends MaterialAlertDialogBuilder {

    /**
     * One drawable per builder, shared by every dialog this builder creates.
     */
    private final androidx.swiperefreshlayout.widget.CircularProgressDrawable progressDrawable;

    /**
     * A progress dialog builder whose dialog cannot be cancelled.
     */
    public ProgressDialogBuilder(Context context) {
        this(context, false);
    }

    /**
     * Create a progress dialog builder.
     * @param context the parent context
     * @param cancelable whether the dialog is cancelable or not
     */
    public ProgressDialogBuilder(Context context, boolean cancelable) {
        super(context);
        androidx.swiperefreshlayout.widget.CircularProgressDrawable _progressDrawable = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(context);
        _progressDrawable.setStyle(androidx.swiperefreshlayout.widget.CircularProgressDrawable.DEFAULT);
        _progressDrawable.setColorSchemeColors(ViewUtilsKt.getThemeColor(context, R.attr.colorPrimary));
        progressDrawable = _progressDrawable;
        setCancelable(cancelable);
        setView(R.layout.termius_progress_dialog);
    }

    @Override
    public AlertDialog create() {
        final AlertDialog alertDialog = super.create();
        // The dialog's views exist only once it is shown, so the drawable is attached in the show
        // listener rather than here.
        alertDialog.setOnShowListener((dialogInterface) -> onProgressShown(alertDialog, this, dialogInterface));
        return alertDialog;
    }

    // Attaches the drawable to the dialog's image view and starts the animation once shown.
    private static final void onProgressShown(AlertDialog alertDialog, ProgressDialogBuilder builder, DialogInterface dialogInterface) {
        // If the layout lacks progressView, no image is set, yet the animation below still starts.
        AppCompatImageView imageView = (AppCompatImageView)alertDialog.findViewById(R.id.progressView);
        if (imageView != null) {
            imageView.setImageDrawable(builder.progressDrawable);
        }
        builder.progressDrawable.start();
        // Stops the animation once the dialog's window goes away.
        alertDialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                builder.progressDrawable.stop();
            }
        });
    }
}
