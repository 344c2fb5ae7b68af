/*
 * Lists pending FormSubmission entries, each row labelled with the form name
 * FormMainModel.GeFormName gives for the submission's form id, passed through String.valueOf. A
 * visible cancel button opens a confirmation dialog. Delete passes the form submission id first to
 * FormQuestionsSyncTable.cancelFormSyncQuestions and then to
 * FormSyncSubmissionTable.cancelFormSyncSubmission, then reopens OfflineCheckInActivity and
 * finishes the current one. Cancel only closes the dialog. The three model objects are built once
 * in the constructor and shared by every row.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;

import java.util.ArrayList;

public class OfflineFormAdapter extends BaseAdapter
{
    Context context;
    ArrayList<FormSubmission> formSubmissionsarray;
    /**
     * Per instance, obtained from this adapter's own context.
     */
    private LayoutInflater inflater = null;
    FormMainModel formMainModel;
    FormSyncSubmissionTable formSyncSubmissionTable;
    FormQuestionsSyncTable formQuestionsSyncTable;
    /**
     * The context must be an Activity, since the delete handler casts it back in order to finish
     * the screen.
     */
    public OfflineFormAdapter(Activity context, ArrayList<FormSubmission> formSubmissionsarray) {
        this.context = context;
        this.formSubmissionsarray=formSubmissionsarray;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        formMainModel =new FormMainModel(this.context);
        formSyncSubmissionTable =new FormSyncSubmissionTable(this.context);
        formQuestionsSyncTable =new FormQuestionsSyncTable(this.context);
    }

    @Override
    public int getCount() {

        return formSubmissionsarray.size();
    }
    @Override
    public Object getItem(int position) {
        // The position stands in for both the item and its id; getView reads the FormSubmission
        // straight from the list.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final FormSubmission tasks = formSubmissionsarray.get(position);
        // Each call inflates a new row and ignores convertView, so every row carries its own
        // listener bound to its own submission.
        View rowView = inflater.inflate(R.layout.offline_calander_row, null);
        Holder holder = new Holder();
        holder.tname =(TextView) rowView.findViewById(R.id.offline_location_name);
        holder.cancel = (ImageButton)rowView.findViewById(R.id.cancel_in_row);
        holder.cancel.setVisibility(View.VISIBLE);
        Typeface source =Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.tname.setTypeface(source);
        rowView.setTag(holder);
        // If GeFormName yields a null reference, String.valueOf shows the text "null" instead of
        // throwing.
        holder.tname.setText(String.valueOf(formMainModel.GeFormName(tasks.getForm_id())));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("Are you sure you want to delete ");
                dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Questions are cancelled before the submission, and both calls are keyed
                        // by the same form submission id.
                        formQuestionsSyncTable.cancelFormSyncQuestions(tasks.getForm_submission_id());
                        formSyncSubmissionTable.cancelFormSyncSubmission(tasks.getForm_submission_id());
                        // The array is not edited here, so this redraw keeps the same rows until
                        // the activity switch that follows.
                        notifyDataSetChanged();
                        Intent i= new Intent(context,OfflineCheckInActivity.class);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog adialog = dialog.create();
                adialog.show();
                // The buttons exist only after show(), so they are coloured afterwards.
                adialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                adialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            }
        });
        return rowView;
    }

    /**
     * Only tname and cancel are assigned; tcount stays null.
     */
    public class Holder
    {
        TextView tname,tcount;
        ImageButton cancel;
    }

}
