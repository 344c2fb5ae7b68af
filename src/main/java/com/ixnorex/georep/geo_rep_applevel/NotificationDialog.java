/*
 * Shows locally stored notifications one after another in a custom dialog. NotificationDialog()
 * cancels every status-bar notification, loads the list returned by getGenearalNotification,
 * queues its ids in nids and opens the first. Each notificationDialog call fills the general,
 * promotion or account-balance section from the detail rows for one id, moves the shared id cursor
 * forward, and on OK marks that notification's status "0" and opens the next queued id until the
 * list runs out. The fields id and nids carry the queue position across these calls.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;

public class NotificationDialog {

    TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,
            invioce_number_textview,ammount_out_standing_textview,customer_in_promo_textview,comments_in_promo_textview,
            pos_required_textview,promotion_textview,working_time_textview,general_textview,start_date_textview,end_date_textview, group_textview;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    Dialog myDialog;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    NotificationModel notificationmodel;
    Context mContext;
    Button ok_button;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<Integer> nids = new ArrayList<>();
    /**
     * id is the index in nids of the next notification to show, starting at 0.
     */
    int client_id, id=0, loop_id;
    /**
     * Defaults used when the currency lookup returns no rows.
     */
    String currency_symbol = "R", tax_percentage = "0";
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;

    public NotificationDialog(Context context) {
        this.mContext = context;
        notificationmodel = new  NotificationModel(context);
        currencyModel = new CurrencyModel(context);
        // client_id is read once here and used for every currency lookup in this dialog.
        client_id = mContext.getSharedPreferences(Constants.appName, 0).getInt("client_id",0);

    }

    /**
     * Despite its name, this is an ordinary method because it declares a void return type. It
     * starts the dialog sequence.
     */
    public void NotificationDialog(){

        //clear all notifications after clicking a notification
        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();

        for (int i=0; i<notificationDataObjectArrayList.size(); i++){
                nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        // With no stored notifications, no dialog opens.
        if (nids.size()>0){
            notificationDialog(nids.get(id));
        }

    }

    public void notificationDialog(final int inner_id){
        myDialog = new Dialog(mContext);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = (LinearLayout)myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout)myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout)myDialog.findViewById(R.id.general);

        // All three sections start hidden, and the loop below reveals only those whose type
        // appears in the detail rows.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        //account_balance
        customer_in_account_textview = (TextView)myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView)myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView)myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView)myDialog.findViewById(R.id.amount_outstanding_textview);

        //promotion
        customer_in_promo_textview = (TextView)myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView)myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView)myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView)myDialog.findViewById(R.id.promotion_textview);

        //general
        working_time_textview = (TextView)myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView)myDialog.findViewById(R.id.general_textview);

        ok_button = (Button)myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        // With several detail rows, each row can reveal another section, and a later row of the
        // same type overwrites the earlier text.
        for (int k=0;k<checkingNotificationArray.size();k++)
        {
            loop_id = checkingNotificationArray.get(k).getNotification_id();
            if (checkingNotificationArray.get(k).getNotification_type().equals("General"))
            {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
            }
            else if (checkingNotificationArray.get(k).getNotification_type().equals("Promotion")){
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(k).getGroup()));
                // Keeps only the first 10 characters, such as the yyyy-MM-dd part of a longer
                // timestamp. A shorter value is kept whole, and a missing one shows as empty.
                start_date_textview.setText(String.valueOf(firstTen(checkingNotificationArray.get(k).getStart_date())));
                end_date_textview.setText(String.valueOf(firstTen(checkingNotificationArray.get(k).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(k).getPos_required()));
            }
            else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // Index 0 of the lookup is the currency symbol and index 1 the tax percentage.
                // Otherwise the earlier values stay in use.
                if (currencyArray.size()>0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                last_delivery_date_textview.setText(String.valueOf(firstTen(checkingNotificationArray.get(k).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(k).getInvoice_number()));
                // The symbol is prepended with no space, so "R" and an amount of "150.00" show as
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(k).getAmount_outstanding()));
            }

        }

        // The cursor advances before OK can be pressed. Example: with three ids, the first call
        // shows nids[0] and sets id to 1. Each OK then shows the next id, and after the third
        // dialog id is 3, which is no longer less than the size of 3, so the sequence stops.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // Status "0" marks the notification as seen. NotificationServices keeps that
                // status when it refills the table.
                notificationmodel.update_by_status(inner_id,"0");

                if (notificationDataObjectArrayList.size()> id){
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();
    }

    /**
     * Example: "abcdefghijkl" has 12 characters, which is more than 10, so it becomes
     * "abcdefghij". A 10-character value is returned as it is.
     */
    public static String firstTen(String value) {
        if (value == null) {
            return "";
        }
        return value.length() > 10 ? value.substring(0, 10) : value;
    }
}
