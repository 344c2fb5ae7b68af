/*
 * Lists stored offline task submissions, one row per submission, with a delete button on each.
 * Each row's label is looked up through TaskModel from the submission's task id. Confirming a
 * delete removes that submission's rows from both TaskQuestionsSyncTable and
 * TaskSyncSubmissionTable, keyed by the same submission id. Afterwards it restarts the check-in
 * screen by opening OfflineCheckInActivity and finishing the current activity.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.util.ArrayList;

public class OfflineTaskAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater = null;

	ArrayList<TaskSubmission> tasksarray;
	TaskModel taskModel;
	TaskSyncSubmissionTable taskSyncSubmissionTable;
	TaskQuestionsSyncTable taskQuestionsSyncTable;

	/**
	 * TaskModel and both sync tables are created once from the activity and shared by every row.
	 * The activity is kept as context so the delete handler can cast it back and finish it.
	 */
	public OfflineTaskAdapter(Activity superv_activity,
			ArrayList<TaskSubmission> tasksarray1) {
		context = superv_activity;
		tasksarray = tasksarray1;
		taskModel = new TaskModel(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		taskSyncSubmissionTable = new TaskSyncSubmissionTable(context);
		taskQuestionsSyncTable = new TaskQuestionsSyncTable(context);


	}

	/**
	 * One row per submission in the list; an empty list shows nothing.
	 */
	public int getCount() {
		return tasksarray.size();
	}

	/**
	 * Returns the position, not the TaskSubmission; use tasksarray for the submission itself.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tname;
		TextView tcount;
		ImageButton cancel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder and row per call keep each row's listener tied to the submission for this
		// position.
		final Holder holder = new Holder();
		final TaskSubmission tasks = tasksarray.get(position);
		View rowView;
		rowView = inflater.inflate(R.layout.offline_calander_row, null);

		holder.tname = (TextView) rowView.findViewById(R.id.offline_location_name);
		holder.cancel = (ImageButton) rowView.findViewById(R.id.cancel_in_row);
		holder.cancel.setVisibility(View.VISIBLE);
		// The font comes from the assets each time; createFromAsset throws if it is absent.
		Typeface faceeblack = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");

		holder.tname.setTypeface(faceeblack);
		rowView.setTag(holder);

		
		// The label is found through the submission's task id. Two submissions of the same task
		// therefore show the same name.
		holder.tname.setText(String.valueOf(taskModel.GetLocTaskNAme(tasks.getTask_id())));
		
		
		
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("Are you sure you want to delete ");
				dialog.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								
								
									// Both deletes use the submission id rather than the task id.
									// Only this submission's stored answers and record are
									// removed, not others for the same task.
									taskQuestionsSyncTable.cancelTaskSyncQuestions(tasks.getTask_submission_id());
									taskSyncSubmissionTable.cancelTaskSyncSubmission(tasks.getTask_submission_id());
								
								// The list itself keeps the entry. Starting a new
								// OfflineCheckInActivity and finishing this one gives a freshly
								// built screen.
								notifyDataSetChanged();
								Intent i = new Intent(context,
										OfflineCheckInActivity.class);
								context.startActivity(i);
								((Activity) context).finish();
								
							}
						});
				dialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// Cancel closes the dialog without touching either table.
								dialogInterface.dismiss();
							}
						});
				AlertDialog alert = dialog.create();
				alert.show();
				// The dialog's buttons can be fetched only after show(), so they are recoloured
				// afterwards.
				final Button negativeButton = alert
						.getButton(DialogInterface.BUTTON_NEGATIVE);
				negativeButton
				.setTextColor(context
						.getResources()
						.getColor(R.color.dialog_button_color));
				final Button positiveButton = alert
						.getButton(DialogInterface.BUTTON_POSITIVE);
				positiveButton
				.setTextColor(context
						.getResources()
						.getColor(R.color.dialog_button_color));
				
			}
		});

		return rowView;
	}

}
