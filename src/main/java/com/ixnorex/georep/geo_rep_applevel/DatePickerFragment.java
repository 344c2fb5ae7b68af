package com.ixnorex.georep.geo_rep_applevel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.ixnorex.georep.FormQuestionsPage;

import java.util.Calendar;

/**
 * Date picker of the form date questions. It opens on today's date and hands the picked date to
 * FormQuestionsPage.dateget, which stores it for the question in Singleton.datepicId.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        FormQuestionsPage.dateget(view, year, month, dayOfMonth);
    }
}
