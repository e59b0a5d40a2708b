/*
 * A TextView drawn as a rounded, single-line tag. Its constructor fills in only what the style and
 * attributes left unset: a rounded background, side padding no smaller than the chip radius, one
 * line and an end ellipsis. setTint recolours the background.
 */
package com.sap.cloud.mobile.fiori.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sap.cloud.mobile.fiori.R;

/** A rounded TextView with its background tinted and with ellipsis and single line enforced. */
public class Tag extends AppCompatTextView {

    public Tag(@NonNull Context context) {
        this(context, null);
    }

    public Tag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public Tag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The superclass applies the attributes first, so the checks below see the values the user
        // set.
        super(context, attrs, defStyleAttr);

        if (getBackground() == null) {
            setBackgroundResource(R.drawable.roundrect);
        }

        int radius = (int)getResources().getDimension(R.dimen.chip_radius);
        // Keeps any side padding larger than the radius and raises smaller values to it.
        setPadding(Math.max(radius, getPaddingLeft()), getPaddingTop(), Math.max(radius, getPaddingRight()), getPaddingBottom());

        // Either value means no line count is set, so one line is forced; a count set by a style
        // is kept.
        if (getMaxLines() == -1 || getMaxLines() == Integer.MAX_VALUE) {
            setLines(1);
        }

        if (getEllipsize() == null) {
            setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    public void setTint(@ColorInt int colorInt) {
        if (getBackground() != null) {
            // mutate gives this view its own drawable state, so the tint does not reach other
            // views sharing the resource.
            getBackground().mutate().setTint(colorInt);

            // Below API 23 the tint is also applied as a color filter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                getBackground().setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
            }

        }
    }
}
