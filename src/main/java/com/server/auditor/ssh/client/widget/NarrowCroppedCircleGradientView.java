/*
 * Container that inflates the narrow cropped circle gradient layout into itself when built. Each
 * shorter constructor delegates to the full one, passing null attributes and a zero default style,
 * so inflation happens once per instance.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class NarrowCroppedCircleGradientView
extends ConstraintLayout {

    public NarrowCroppedCircleGradientView(Context context) {
        this(context, null);
    }

    public NarrowCroppedCircleGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NarrowCroppedCircleGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.narrow_cropped_circle_gradient, this);
    }
}
