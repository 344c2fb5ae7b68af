/*
 * Lists tasks with a name, a question count and a status image. getView inflates a new row each
 * time and, when Singleton.TaskPage matches "TaskPage" or FROM_ADDLOCATION, adds a red " *" to
 * compulsory task names. setLocationTaskAlert reloads the task by id for the checked-out location
 * and group, loads its stored answers, and decides whether the status image is shown and how it is
 * tinted. Status 0 gives green, status 1 with answers gives yellow, and a compulsory status 1 task
 * with no answers gives primary_dark, but only when it is assigned to this location, group or
 * group split, or to nothing at all. Location, group and group split come from the check_out
 * preferences once, in the constructor.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.ImageViewCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;

import java.util.ArrayList;
import java.util.Arrays;

public class TaskAdapter extends BaseAdapter {

	Context context;
	ArrayList<Task> tasksarray;
	private LayoutInflater inflater = null;

	/**
	 * Replaced on each setLocationTaskAlert call by the reloaded task; getView uses its own local
	 * of the same name taken from the list.
	 */
	Task task;
	TaskModel taskModel;
	StoreTaskAnswerModel storeTaskAnswerModel;
	int location_id_sharedprefernce;

	  CompulsoryTaskModel compulsoryTaskModel;

	String group = "";
	String group_split = "";
	/**
	 * Set to 1 when the reloaded task applies to the current location, group or group split, and
	 * reset to 0 at the end of that branch.
	 */
	int global_specific_task = 0;

	public TaskAdapter(Activity a, ArrayList<Task> d) {
		context = a;
		compulsoryTaskModel = new CompulsoryTaskModel(context);
		tasksarray = d;
        
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		task = new Task();
		taskModel = new TaskModel(context);
		
		storeTaskAnswerModel = new StoreTaskAnswerModel(context);

		SharedPreferences settings = context.getSharedPreferences(Constants.check_out, 0);

		location_id_sharedprefernce = settings.getInt("location_id", 0);
		group = settings.getString("group", "");
		group_split = settings.getString("group_split", "");

	}

	public class Holder {

		TextView tname;
		TextView tcount;
		Button checkin;
		ImageView taskStatusImage;
	}

	@Override
	public int getCount() {
		return tasksarray.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		Task task = tasksarray.get(position);

		vi = inflater.inflate(R.layout.task_row_layout, null);

		final Holder holder = new Holder();
		holder.tname = (TextView) vi.findViewById(R.id.task);
		holder.tcount = (TextView) vi.findViewById(R.id.taskquestioncount);
		holder.taskStatusImage = (ImageView) vi.findViewById(R.id.task_status);

		Typeface setfont = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
		holder.tname.setTypeface(setfont);

		vi.setTag(holder);

		// Only on the task page or when coming from add-location are compulsory names marked.
		if (Singleton.TaskPage == "TaskPage" || Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
		
			// A compulsory flag of "1" takes the marked branch; any other value shows the plain
			// name.
			if (!(task.getCompulsory().equals("1") || task.getCompulsory() == "1")) {
				
				holder.tname.setText(task.getTask_name());
				
			} else {
				
				// Compulsory tasks get a red asterisk after the name
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(String.valueOf(task.getTask_name()));
				SpannableString str2 = new SpannableString(" *");
				str2.setSpan(new ForegroundColorSpan(Color.RED), 0, " *".length(), 0);
				builder.append(str2);
				holder.tname.setText(builder, TextView.BufferType.SPANNABLE);
				
			}
			
			holder.tcount.setText(task.getTask_count());
			
		} else {
			holder.tname.setText(task.getTask_name());
			holder.tcount.setText(task.getTask_count());
		}
		
		// The status comes from a fresh database lookup by task id, not from the list entry.
		setLocationTaskAlert(task.getTask_id(), holder.taskStatusImage);

		return vi;
	}

	private void setLocationTaskAlert(int task_id, ImageView taskStatusImage) {

		// The image starts hidden, and only the branches below that set a tint make it visible.
		taskStatusImage.setVisibility(View.INVISIBLE);

		task = taskModel.getLocationBasedTaskByTaskId(location_id_sharedprefernce, group, task_id);

		ArrayList<String> tasks_taken_answers = storeTaskAnswerModel.getAnsersByTaskId(task_id);

		// Splitting "" on commas gives [""], length 1, which the all-empty test below relies on.
		String[] assignment_array = task.getAssignment().split(",");
		String[] client_group_array = task.getGroup().split(",");
		String[] group_split_array = task.getGroup_split().split(",");

		// A location id of 0 means none is checked out, so no assignment match is tried. For
		// example, assignment "4,7" with location 7 sets the flag.
		if (location_id_sharedprefernce != 0) {
			if (Arrays.asList(assignment_array).contains(String.valueOf(location_id_sharedprefernce))) {
				global_specific_task = 1;
			}
		}
		if (group != "" && !group.equals("")) {
			if (Arrays.asList(client_group_array).contains(String.valueOf(group))) {
				global_specific_task = 1;
			}
		}
		// A compulsory task with no assignment, group or group split applies everywhere.
		if ((assignment_array.length == 1 && client_group_array.length == 1 && group_split_array.length == 1) &&
				(assignment_array[0].equals("") && client_group_array[0].equals("") && group_split_array[0].equals(""))) {
			if (task.getCompulsory().equals("1")) {
				global_specific_task = 1;
			}
		}
		if (group_split != "" && !group_split.equals("")) {
			if (Arrays.asList(group_split_array).contains(String.valueOf(group_split))) {
				global_specific_task = 1;
			}
		}

		if (global_specific_task == 1) {
			if (task.getCompulsory().equals("1")) {
				if (task.getStatus() == 1)
				{
					// Answers already stored give yellow; none give primary_dark, the only case
					// that uses it.
					if (tasks_taken_answers.size() > 0) {
						taskStatusImage.setVisibility(View.VISIBLE);
						ImageViewCompat.setImageTintList(taskStatusImage,
								ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));

					} else {
						taskStatusImage.setVisibility(View.VISIBLE);
						ImageViewCompat.setImageTintList(taskStatusImage,
								ColorStateList.valueOf(context.getResources().getColor(R.color.primary_dark)));

					}
				} else if (task.getStatus() == 0) {
					taskStatusImage.setVisibility(View.VISIBLE);
					ImageViewCompat.setImageTintList(taskStatusImage,
							ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));

				}
			} else if(task.getCompulsory().equals("0")) {

				if (task.getStatus() == 1)
				{
					if (tasks_taken_answers.size() > 0) {
						taskStatusImage.setVisibility(View.VISIBLE);
						ImageViewCompat.setImageTintList(taskStatusImage,
								ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));

					}
				} else if (task.getStatus() == 0) {
					taskStatusImage.setVisibility(View.VISIBLE);
					ImageViewCompat.setImageTintList(taskStatusImage,
							ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));

				}
			}
			// With the flag back at 0, the compulsory block at the end also runs for this task. It
			// can only set green or yellow again, so a primary_dark tint stays.
			global_specific_task = 0;

		}

		// Optional tasks: green for status 0, and yellow for status 1 only when answers exist;
		// otherwise the image stays hidden.
		if (task.getCompulsory().equals("0")) {
			if (task.getStatus() == 1)
			{
				if (tasks_taken_answers.size() > 0) {
					taskStatusImage.setVisibility(View.VISIBLE);
					ImageViewCompat.setImageTintList(taskStatusImage,
							ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));

				}
			} else if (task.getStatus() == 0) {
				taskStatusImage.setVisibility(View.VISIBLE);
				ImageViewCompat.setImageTintList(taskStatusImage,
						ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));

			}
		}

		// Compulsory tasks that do not match follow the optional rules and never get primary_dark.
		if (global_specific_task != 1) {
			if (task.getCompulsory().equals("1")) {
				if (task.getStatus() == 1)
				{
					if (tasks_taken_answers.size() > 0) {
						taskStatusImage.setVisibility(View.VISIBLE);
						ImageViewCompat.setImageTintList(taskStatusImage,
								ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));

					}
				} else if (task.getStatus() == 0) {
					taskStatusImage.setVisibility(View.VISIBLE);
					ImageViewCompat.setImageTintList(taskStatusImage,
							ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));

				}
			}
		}

	}
}
