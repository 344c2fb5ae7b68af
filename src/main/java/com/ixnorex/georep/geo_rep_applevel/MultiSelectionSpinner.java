package com.ixnorex.georep.geo_rep_applevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose click opens a multi-choice list. It shows one item: the chosen options joined
 * by ", ", or the prompt given to getVal while nothing is chosen. OK reports the choice to the
 * listener together with the id given in setListener (the task question id).
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices, int id);

        void selectedStrings(List<String> strings, int id);
    }

    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private boolean[] pending;
    private String prompt = "";
    private ArrayAdapter<String> simpleAdapter;
    private OnMultipleItemsSelectedListener listener;
    private int listenerId;

    public MultiSelectionSpinner(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simpleAdapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        pending[which] = isChecked;
    }

    /**
     * The dialog edits a copy of the choice; only OK takes it over.
     */
    @Override
    public boolean performClick() {
        pending = selection.clone();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, pending, this);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selection = pending;
                showSelection();
                if (listener != null) {
                    listener.selectedIndices(getSelectedIndices(), listenerId);
                    listener.selectedStrings(getSelectedStrings(), listenerId);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
        return true;
    }

    /**
     * New options; nothing is chosen.
     */
    public void setItems(String[] items) {
        this.items = items;
        this.selection = new boolean[items.length];
        showSelection();
    }

    /**
     * Chooses exactly the options at these indices; indices outside the list are ignored.
     */
    public void setSelection(int[] selectedIndices) {
        for (int i = 0; i < selection.length; i++) {
            selection[i] = false;
        }
        for (int index : selectedIndices) {
            if (index >= 0 && index < selection.length) {
                selection[index] = true;
            }
        }
        showSelection();
    }

    /**
     * Shows the text, for example "Select Options", as the prompt while nothing is chosen.
     */
    public void getVal(String text) {
        this.prompt = text;
        showSelection();
    }

    /**
     * Unchecks every option.
     */
    public void clearChecks() {
        for (int i = 0; i < selection.length; i++) {
            selection[i] = false;
        }
        showSelection();
    }

    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(items[i]);
            }
        }
        return selected;
    }

    private List<Integer> getSelectedIndices() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(i);
            }
        }
        return selected;
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (String item : getSelectedStrings()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(item);
        }
        simpleAdapter.clear();
        simpleAdapter.add(text.length() > 0 ? text.toString() : prompt);
    }
}
