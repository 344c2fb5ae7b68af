/*
 * Lists earlier comments. Each row shows the author followed by a coloured " :", then the comment
 * text. Each getView call inflates a new row and applies the bundled semibold font to the author
 * label only.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.PreviousComment;
import com.ixnorex.georep.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<PreviousComment> catarray;
	Context context;


	public CommentAdapter(Context context,
			ArrayList<PreviousComment> catarray) {
		super();
		this.context = context;
		this.catarray = catarray;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return catarray.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final PreviousComment item = catarray.get(position);
		View vi = inflater.inflate(R.layout.previous_visit_comment_row, null);
		final Holder holder = new Holder();
		holder.tname = (TextView) vi.findViewById(R.id.username_in_comment);
		holder.tcount = (TextView) vi.findViewById(R.id.comment_textview);

		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Semibold.ttf");
		holder.tname.setTypeface(tf);

		vi.setTag(holder);

		holder.tcount.setText(item.getPrevious_comment());

		// The label is built from the plain user text plus a separately coloured suffix. For
		// example, user "user42" gives "user42 :" with only " :" in primary_darker. A null user
		// becomes the text "null" through String.valueOf.
		String str1 = item.getUser();
		SpannableStringBuilder builder = new SpannableStringBuilder();


		SpannableString str2 = new SpannableString(" :");
		// The span covers the whole suffix, both the space and the colon.
		str2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_darker)), 0, str2.length(), 0);

		builder.append( String.valueOf( str1));
		builder.append(str2);
		// SPANNABLE keeps the colour span when the text is stored in the view.
		holder.tname.setText(builder, TextView.BufferType.SPANNABLE);


		return vi;
	}

	public class Holder {
		TextView tname;
		TextView tcount;

		Button checkin;
	}
}
