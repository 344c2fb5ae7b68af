/*
 * Lists forms by name, with one freshly inflated task_row_layout row per FormMain entry and the
 * question-count field hidden. When the shared Singleton.FormPage value marks a form page or the
 * add-location flow, forms flagged compulsory get a red " *" after their name. In every other case
 * only the name is shown.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CompulsoryTaskModel;

import java.util.ArrayList;

public class FormMainPageAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    ArrayList<FormMain> formarray;
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * The Activity acts as the Context for inflating rows and loading the font asset.
     */
    public FormMainPageAdapter(Activity context, ArrayList<FormMain> formarray) {
        this.context = context;
        compulsoryTaskModel=new CompulsoryTaskModel(this.context);
        this.formarray = formarray;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return formarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the FormMain at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tname;
        TextView tcount;
        Button checkin;



    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        final FormMain op=formarray.get(position);
        // Every call inflates a new row, and convertView is not reused.
        View rowView=inflater.inflate(R.layout.task_row_layout, null);
        holder = new Holder();
        holder.tname = (TextView) rowView.findViewById(R.id.task);
        holder.tcount=(TextView) rowView.findViewById(R.id.taskquestioncount);
        // The count view is hidden for every row.
        holder.tcount.setVisibility(View.GONE);

        // The font is loaded from assets each time a row is built.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Semibold.ttf");
        holder.tname.setTypeface(myTypeface);
        rowView.setTag(holder);

        // Compulsory forms get a red asterisk on the form pages
        if(Singleton.FormPage=="FormPage" ||Singleton.FormPage==Constants.FROM_ADDLOCATION_FORM) {

            // getCompulsory must not be null, because equals is called on it first; only the exact
            // string "1" marks a form as compulsory.
            if (op.getCompulsory().equals("1") || op.getCompulsory() == "1")
            {
                SpannableStringBuilder formName = new SpannableStringBuilder();
                // For example, "Stock check" becomes "Stock check *", with only the appended part
                // coloured.
                formName.append(String.valueOf(op.getForm_name()));
                SpannableString spannableString = new SpannableString(" *");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                // The span runs from 0 to 2, so it covers both the space and the asterisk, and
                // flag 0 uses the default span behaviour.
                spannableString.setSpan(foregroundColorSpan, 0, " *".length(), 0);
                formName.append(spannableString);
                holder.tname.setText(formName, TextView.BufferType.SPANNABLE);
            }
            else
            {
                holder.tname.setText(op.getForm_name());
            }
        }
        else{
            // Outside the form pages, compulsory forms are shown without the marker.
            holder.tname.setText(op.getForm_name());
        }

        return rowView;
    }

}
