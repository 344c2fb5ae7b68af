/*
 * Feeds a list view with activity-history rows, each naming who did something, what they did and
 * how long ago. The constructor keeps the caller's list and a layout inflater, and getCount caps
 * the visible rows at a multiple of ten. getView inflates a fresh row for a position, fills the
 * time text from the record's added date, and picks the description by the record's type. For map
 * comments it also adds a due date through dateFormat. Records are read by position straight from
 * the caller's list, which is kept by reference.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.LocationHisory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LocationHistoryAdapter extends BaseAdapter {

    Context context;
    ArrayList<LocationHisory> catarray;
    private LayoutInflater inflater = null;
    /**
     * Page counter that starts at one page: the list shows up to num times ten rows, so raising it
     * by one allows up to ten more rows.
     */
    public int num = 1;


    public LocationHistoryAdapter(Activity activity,
                                  ArrayList<LocationHisory> appsarray) {
        this.context = activity;
        this.catarray = appsarray;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Returns the smaller of num*10 and the list size; num 2 gives 15 rows for a list of 15 and 20
     * rows for a list of 30.
     */
    @Override
    public int getCount() {

        if (num * 10 > catarray.size()) {
            return catarray.size();
        } else {
            return num * 10;
        }
    }

    /**
     * Returns the position itself, not the record at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds every row from scratch, ignoring convertView, so each call inflates the layout and
     * loads the font again. The record's type must not be null, because every branch below calls
     * equals on it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LocationHisory cat = catarray.get(position);

        View vi = inflater.inflate(R.layout.location_history_row_layout, null);

        Holder holder = new Holder();

        holder.time = (TextView) vi.findViewById(R.id.time_location_history_row);
        holder.information = (TextView) vi.findViewById(R.id.information);
        holder.information_details = (TextView) vi.findViewById(R.id.information_details);

        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");

        holder.information.setTypeface(font);

        holder.date_location_history_row = vi.findViewById(R.id.date_location_history_row);

        vi.setTag(holder);


        // The current moment is written as Johannesburg wall-clock text and then parsed back in
        // the default zone, the same way the stored added date is parsed next, so both are read as
        // plain wall-clock values before subtracting.
        SimpleDateFormat s = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        s.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        String format = s.format(new Date());

        // Custom date format
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format1.parse(format);
            // Added dates must be in yyyy-MM-dd HH:mm:ss form. If either parse fails, the time
            // text keeps its layout default and the rest of the row is still filled.
            d2 = format1.parse(cat.getAdded_date());

            //in milliseconds
            long diff = d1.getTime() - d2.getTime();
            long different = d1.getTime() - d2.getTime();

            System.out.println("startDate : " + d1);
            System.out.println("endDate : " + d2);
            System.out.println("different : " + diff);

            // Splits the difference into units, each taking the remainder left by the one above
            // it: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;
            different = different % secondsInMilli;

            System.out.println("differentdgfdgfdg : " + different);

            // Only the unit matching the overall size is shown. 45,000 ms gives "45 sec ago",
            // 90,000 ms gives "1 min ago" and 7,200,000 ms gives "2 hour(s) ago"; a full day or
            // more shows the day count.
            if (diff <= (60 * 1000)) {
                holder.time.setText(elapsedSeconds + " sec ago");
            }else if (diff <= (60 * 60 * 1000)) {
                holder.time.setText(elapsedMinutes + " min ago");
            }else if (diff < (24 * 60 * 60 * 1000)) {
                holder.time.setText(elapsedHours+ " hour(s) ago");
            }else{
                holder.time.setText(elapsedDays + " day(s) ago");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each known type puts the user name in the heading and a fixed sentence or the record's
        // comment in the detail. An unmatched type leaves both texts as the layout provides them.
        if ((cat.getType() == "Sales_order") || (cat.getType().equals("Sales_order"))) {
            holder.information.setText(cat.getUser_name());
            holder.information_details.setText("created an order of R" + cat.getOrderamount()+" value");
        }else if ((cat.getType() == "location_visit") || (cat.getType().equals("location_visit"))) {
            holder.information.setText(cat.getUser_name());
            holder.information_details.setText("checked in "+ cat.getLocation_name());
        }else if ((cat.getType() == "task_insertion") || (cat.getType().equals("task_insertion"))) {
            holder.information.setText(cat.getUser_name());
            holder.information_details.setText("submitted "+cat.getTaskname() + " Task");
        }else if ((cat.getType() == "edit_crm") || (cat.getType().equals("edit_crm"))) {
            holder.information.setText(cat.getUser_name());
            holder.information_details.setText("edited the CRM record");
        }else if ((cat.getType() == "update_geo_coordinates") || (cat.getType().equals("update_geo_coordinates"))) {
            holder.information.setText(cat.getUser_name());
            holder.information_details.setText("updated Geo Co-ordinates");
        }else if ((cat.getType() == "comment") || (cat.getType().equals("comment"))) {
            holder.information.setText(cat.getUser_name());
            holder.information_details.setText(cat.getComment());
        }else if ((cat.getType() == "stock_take") || (cat.getType().equals("stock_take"))) {
            holder.information.setText(cat.getUser_name());
            holder.information_details.setText("completed a Stock Take");
        }else if ((cat.getType() == "location_image_added") || (cat.getType().equals("location_image_added"))) {
            holder.information.setText(""+cat.getUser_name());
            holder.information_details.setText("updated the location image");
        }else if ((cat.getType() == "check_out_task") || (cat.getType().equals("check_out_task"))) {
            holder.information.setText("" + cat.getUser_name());
            holder.information_details.setText(cat.getComment());
        }else if ((cat.getType() == "insert_usercomment") || (cat.getType().equals("insert_usercomment"))) {
            holder.information.setText(""+cat.getUser_name());
            holder.information_details.setText(cat.getComment());
        }else if ((cat.getType().equals("map_comment"))) {
            holder.information.setText("" + cat.getUser_name());
            holder.information_details.setText(cat.getComment());
        }

        // Only map comments with a non-empty history date get a due date, shown as dd/MM/yyyy or
        // as stored if it can't be parsed.
        if (cat.getType().equals("map_comment")){
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            if (cat.getHistoryDate() != null && !cat.getHistoryDate().isEmpty()){
                holder.date_location_history_row.setText("Due Date: " + dateFormat(cat.getHistoryDate()));
            }
        }

        return vi;
    }

    /**
     * Groups one row's text views; each row gets its own instance, attached as the view's tag.
     */
    public class Holder {
        TextView time, information, information_details, date_location_history_row;

    }

    /**
     * Turns "yyyy-MM-dd" into "dd/MM/yyyy", so "2020-03-05" becomes "05/03/2020". Text after the
     * date part is ignored by parse. If parsing fails, the date is returned as it came.
     */
    private String dateFormat(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = sdf1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String current_date	= sdf.format(date1);


        return current_date;
    }
}
