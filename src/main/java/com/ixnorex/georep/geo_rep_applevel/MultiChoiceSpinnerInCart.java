package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.List;

/**
 * The cart's multi-choice spinner type. Cart implements its listener (the chosen delivery
 * instructions); nothing in the present code fills or shows the spinner.
 */
public class MultiChoiceSpinnerInCart extends Spinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    public MultiChoiceSpinnerInCart(Context context) {
        super(context);
    }

    public MultiChoiceSpinnerInCart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
