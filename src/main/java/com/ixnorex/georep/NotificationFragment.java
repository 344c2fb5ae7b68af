/*
 * Lists every stored notification, then shows the ones returned by the status query one dialog at
 * a time. onActivityCreated reads user and client ids from shared preferences, fills the list,
 * collects the pending notification ids into nids and opens a dialog for the first one. Each
 * dialog's OK button passes its notification id and "0" to update_by_status and opens the dialog
 * for the next id, so the dialogs form a chain driven by the shared counter id. Each time a dialog
 * is built, the list adapter is rebuilt from the model. onDestroyView closes any dialog still
 * showing.
 */
package com.ixnorex.georep;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.NotificationAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NotificationDialog;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;

public class NotificationFragment extends ListFragment{

    LinearLayout general_layout,accountbalance_layout,promotion_layout;
    TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,
    invioce_number_textview,ammount_out_standing_textview,customer_in_promo_textview,comments_in_promo_textview,
    group_textview,start_date_textview,end_date_textview,pos_required_textview,promotion_textview,working_time_textview,
    general_textview;
    Button ok_button;
    Dialog myDialog;
    NotificationModel model;
    CurrencyModel currencyModel;
    /**
     * mainArray backs the list; notificationDataObjectArrayList holds the status-filtered
     * notifications, and its size bounds the dialog chain; checkingNotificationArray holds the
     * detail rows of the dialog being built.
     */
    ArrayList<NotificationDataObject>mainArray,notificationDataObjectArrayList,checkingNotificationArray;

    int user_id,client_id;
    ArrayList<String>currencyArray=new ArrayList<String>();
    /**
     * Defaults used when the currency query returns nothing; being fields, a symbol loaded for one
     * notification stays in effect for later dialogs.
     */
    String currency_symbol="R",tax_percentage="0";
    int loop_id;
    View view;

    /**
     * id is the index in nids of the next dialog to build, starting at 0; nids keeps the ids in
     * the order the status query returned them.
     */
    int id=0;
    ArrayList<Integer> nids=new ArrayList<Integer>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        model=new NotificationModel(getActivity());
        currencyModel=new CurrencyModel(getActivity());
         /*-----------------Uses of  shared preferences-------------------*/
        SharedPreferences  preferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Missing keys fall back to 0; client_id is read in this class only for the currency
        // lookup.
        user_id=preferences.getInt("id", 0);
        client_id=preferences.getInt("client_id", 0);

       /*-----------------fetching all notification-------------------*/
        mainArray=model.getAllNotifications();
        NotificationAdapter mainadpter=new NotificationAdapter(getActivity(), mainArray);
        setListAdapter(mainadpter);
        mainadpter.notifyDataSetChanged();
       /*-----------------fetching notification based on status-------------------*/
        notificationDataObjectArrayList=model.getNotificationBasedOnStatus();
       /*-----------------Storing notification id in arraylist based on status-------------------*/
        for(int rt=0;rt<notificationDataObjectArrayList.size();rt++){
            // One id is added per status-filtered notification, so nids and
            // notificationDataObjectArrayList have the same size and order.
            nids.add(notificationDataObjectArrayList.get(rt).getNotification_id());
        }

        // With no pending notifications no dialog opens, which also keeps nids.get(0) from running
        // on an empty list.
        if(nids.size() > 0){
          notificationDialog(nids.get(id));
       }

    }
    @Override
    public void onDestroyView() {
        // Closes the dialog before the fragment's view goes away so its window is not left
        // attached; the null and isShowing checks skip a dialog never created or already closed.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        super.onDestroyView();
    }

    /*-------------notification dialog-----------------------*/
    public void notificationDialog(final int inner_id)
    {  myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        /*-----------------notification layout  initialization-------------------*/
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout)myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout)myDialog.findViewById(R.id.general);

        // All three sections start hidden and the loop reveals only those matching the rows'
        // types, so several rows can show several sections and an empty result shows none.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        /*-----------------notification alertdialog element initialization-------------------*/
        customer_in_account_textview =(TextView )myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview=(TextView )myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview=(TextView )myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview=(TextView )myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview=(TextView )myDialog.findViewById(R.id.amount_outstanding_textview);
        customer_in_promo_textview=(TextView )myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview=(TextView )myDialog.findViewById(R.id.comments_promo_textview);
        group_textview=(TextView )myDialog.findViewById(R.id.group_textview);
        start_date_textview=(TextView )myDialog.findViewById(R.id.started_date_textview);
        end_date_textview=(TextView )myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview=(TextView )myDialog.findViewById(R.id. pos_reqired_textview);
        promotion_textview=(TextView )myDialog.findViewById(R.id. promotion_textview);
        working_time_textview=(TextView )myDialog.findViewById(R.id. working_times_textview);
        general_textview=(TextView )myDialog.findViewById(R.id.general_textview);
        ok_button=(Button )myDialog.findViewById(R.id.ok_button);

        /*-----------------fetching notification based on notification id-------------------*/
         checkingNotificationArray=model.getDetailsBasedOnNotificationId(inner_id);

         for(int i1=0;i1<checkingNotificationArray.size();i1++){
              loop_id=checkingNotificationArray.get(i1).getNotification_id();
            // Any type other than exactly "General" or "Promotion" falls through to the account
            // balance section.
            if(checkingNotificationArray.get(i1).getNotification_type().equals("General")){
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getComments()));

            }
            else if(checkingNotificationArray.get(i1).getNotification_type().equals("Promotion")){
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getGroup()));
                // firstTen keeps the first ten characters, the date part of a value such as
                // "2020-01-31 09:00:00"; a shorter date is kept whole and a null one shows as empty.
                start_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i1).getStart_date())));
                end_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i1).getEnd_date())));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getPos_required()));
            }
            else{
                accountbalance_layout.setVisibility(View.VISIBLE);

                // The currency lookup runs for each account balance row; element 0 is used as the
                // symbol and element 1 as the percentage.
                currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id);
                if(currencyArray.size()>0)
                {
                    currency_symbol=currencyArray.get(0);
                    tax_percentage=currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getComments()));
                // Same ten-character cut as the promotion dates; shorter delivery dates are kept whole.
                last_delivery_date_textview.setText(String.valueOf(NotificationDialog.firstTen(checkingNotificationArray.get(i1).getDelivery_date())));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i1).getInvoice_number()));
                // The symbol is prefixed by plain concatenation, so with the default "R" and an
                // outstanding amount of 150.5 the text reads "R150.5".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i1).getAmount_outstanding()));

            }}
            /*-----------------advance to the next pending notification-------------------*/
            id++;

         // id has already been advanced past this dialog, so the click handler tests for the
         // following one. Trace with nids [5, 9]: the first call shows 5 and leaves id at 1; OK
         // gives 2 > 1 and shows 9, leaving id at 2; OK then gives 2 > 2, false, and the chain
         // ends.
         ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The current dialog is closed before the status update and before the next dialog
                // is built, so one dialog is open at a time; myDialog is then reassigned by the
                // recursive call.
                myDialog.cancel();
               model.update_by_status(inner_id, "0");

                // The size of notificationDataObjectArrayList equals the size of nids, so this
                // bound keeps nids.get(id) in range.
                if(notificationDataObjectArrayList.size() > id){
                 notificationDialog(nids.get(id));
                }

            }
        });
        myDialog.show();
        /*-----------------fetching all notification-------------------*/
        mainArray=model.getAllNotifications();

        // The list is reloaded from the model each time a dialog is built, so a status change made
        // by OK appears in the list once the next dialog opens.
        NotificationAdapter mainadpter=new NotificationAdapter(getActivity(), mainArray);
        setListAdapter(mainadpter);
        mainadpter.notifyDataSetChanged();

    }

}
