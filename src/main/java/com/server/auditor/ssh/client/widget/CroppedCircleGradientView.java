/*
 * Container that inflates the cropped circle gradient layout into itself at construction, so the
 * gradient appears wherever this view is placed. The shorter constructors chain to the
 * three-argument one with null attributes and a zero default style.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class CroppedCircleGradientView
extends ConstraintLayout {

    public CroppedCircleGradientView(Context context) {
        this(context, null);
    }

    public CroppedCircleGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CroppedCircleGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cropped_circle_gradient, this);
    }
}
