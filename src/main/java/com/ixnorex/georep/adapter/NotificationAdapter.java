/*
 * Lists notifications by name and added date, and opens a dialog with that notification's details
 * when a name is tapped. The constructor keeps the caller's list and creates the two models used
 * later: NotificationModel supplies the detail records for a notification id, and CurrencyModel
 * supplies the currency symbol and tax percentage. Each tap rebuilds the dialog, reassigns the
 * shared view fields and hides all three sections. It then shows the section matching each detail
 * record's type. The currency values are fields, so values found on one tap remain for later
 * dialogs.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    Context context;
    ArrayList<NotificationDataObject> tasksarray;
    private LayoutInflater inflater = null;
    Dialog myDialog;
    Button ok_button ;
    TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,
     invioce_number_textview, ammount_out_standing_textview,
     customer_in_promo_textview, comments_in_promo_textview,start_date_textview,
            end_date_textview, pos_required_textview, promotion_textview , working_time_textview,
            general_textview,group_textview;
    LinearLayout accountbalance_layout, promotion_layout,general_layout;
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Defaults used until a currency lookup returns values; once replaced, the new values stay for
     * every later dialog.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";

    /**
     * Key for the currency lookup. No code in this class assigns it, so it stays 0 unless set from
     * elsewhere in the package.
     */
    int client_id, user_id;
    NotificationModel model ;
    CurrencyModel currencyModel;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList, checkingNotificationArray;

    public NotificationAdapter(Activity activity,
                               ArrayList<NotificationDataObject> appsarray) {
        this.context = activity;
        this.tasksarray = appsarray;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        model = new NotificationModel(this.context);
        currencyModel =  new CurrencyModel(this.context);
    }

    /**
     * Every notification in the list gets a row; there is no paging.
     */
    @Override
    public int getCount() {
        return tasksarray.size();
    }

    /**
     * Returns the position, not the notification.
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
     * Each call inflates a new row and loads the font again. The click listener captures this
     * row's notification, so the dialog shows details for the row that was tapped.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NotificationDataObject tasks = tasksarray.get(position);

        View vi = inflater.inflate(R.layout.notification_list_row, null);

        Holder holder = new Holder();


        holder.tname = (TextView) vi.findViewById(R.id.task);
        holder.tcount = (TextView) vi.findViewById(R.id.taskquestioncount);
        Typeface custom_font = Typeface
                .createFromAsset(
                        context.getAssets(),
                        "OpenSans-Semibold.ttf");
        holder.tname.setTypeface(custom_font);


        vi.setTag(holder);
        holder.tname.setText(tasks.getNotification_name());
        // Shows the first 10 characters of the added date; a shorter one is shown whole, null as empty.
        holder.tcount.setText(NotificationDialog.firstTen(tasks.getAdded_date()));


        holder.tname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, replacing the references held in the fields.
                // The three sections start hidden, so only types present in the details appear;
                // with no detail records, all three stay hidden.
                myDialog = new Dialog(context);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.notification_alertdialog_layout);
                accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
                promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
                general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
                accountbalance_layout.setVisibility(View.GONE);
                promotion_layout.setVisibility(View.GONE);
                general_layout.setVisibility(View.GONE);

                customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
                comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
                last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
                invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);

                ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

                customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
                comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);

                group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
                start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
                end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
                pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
                promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);

                working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
                general_textview = (TextView) myDialog.findViewById(R.id.general_textview);


                ok_button = (Button) myDialog.findViewById(R.id.ok_button);



                // Each detail record shows one section chosen by its type: "General", "Promotion",
                // or anything else as account balance. Records of the same type overwrite that
                // section's texts, so the last one wins. The type must not be null.
                checkingNotificationArray = model.getDetailsBasedOnNotificationId(tasks.getNotification_id());
                for (int i = 0; i < checkingNotificationArray.size(); i++) {
                    if (checkingNotificationArray.get(i).getNotification_type().equals("General")){
                        general_layout.setVisibility(View.VISIBLE);
                        general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                        working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));


                    }else if (checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                        promotion_layout.setVisibility(View.VISIBLE);
                        promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                        customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                        comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                        group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                        // Start and end dates keep their first 10 characters; a shorter one is kept
                        // whole and a missing one shows as empty.
                        start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getStart_date())));
                        end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getEnd_date())));
                        pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
                    } else {
                        accountbalance_layout.setVisibility(View.VISIBLE);
                        // The lookup result must hold the symbol first and the tax percentage
                        // second; an empty result keeps the previous values.
                        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                        if (currencyArray.size() > 0) {

                            currency_symbol = currencyArray.get(0);
                            tax_percentage = currencyArray.get(1);
                        }
                        customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                        comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                        last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i).getDelivery_date())));
                        invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                        // Symbol and amount are joined with no space, so "R" and 150.5 give
                        // "R150.5".
                        ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
                    }

                    

                }
                // OK closes the dialog through cancel.
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();
                    }
                });
                myDialog.show();
            }
        });






        return vi;
    }

    /**
     * Holds a row's views; getView fills tname and tcount.
     */
    public class Holder {

        TextView tname;
        Button checkin;
        TextView tcount;

    }
}
