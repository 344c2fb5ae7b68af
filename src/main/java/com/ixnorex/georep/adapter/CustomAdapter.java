/*
 * Shows tasks as rows, each with the task name and its question count, using one newly inflated
 * task_row_layout per getView call. The list is the caller's own ArrayList, read by position on
 * each call.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Task;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	ArrayList<Task> tasksarray;
	Context context;

	public CustomAdapter(Activity context,
			ArrayList<Task> tasksarray) {
		super();
		this.context = context;
		this.tasksarray = tasksarray;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return tasksarray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Task, as the other adapters here do.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final Task item = tasksarray.get(position);
		// Rows are never recycled: convertView is ignored and a new layout is inflated every time.
		View vi = inflater.inflate(R.layout.task_row_layout, null);
		final Holder holder = new Holder();
		holder.tname = (TextView) vi.findViewById(R.id.task);
		holder.tcount = (TextView) vi.findViewById(R.id.taskquestioncount);
		vi.setTag(holder);

		holder.tname.setText(item.getTask_name());
		// Whatever getTask_count returns is passed straight to setText without any formatting.
		holder.tcount.setText(item.getTask_count());

		return vi;
	}

	public class Holder {
		TextView tname;
		TextView tcount;
		ImageView img;
	}
}
