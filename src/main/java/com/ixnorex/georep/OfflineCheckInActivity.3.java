package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;

/**
 * Screen that lists work captured while offline (check-ins, tasks, forms, orders, stock takes,
 * daily sales, new locations) and pushes each kind to the server on demand. It listens for
 * connectivity changes so the online/offline toggle icons can follow the network.
 */
public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    ImageView toggleOffline, toggleOnline;

    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<RecordAletSyncmodel>recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    ArrayList<Order>orderArrayList = new ArrayList<>();
    ArrayList<String> currencyArray = new ArrayList<>();

    /**
     * Defaults used when no currency row exists for the client. Only the symbol is shown in this
     * class, prefixed to the outstanding amount.
     */
    String currency_symbol = "R", tax_percentage = "0";
    ProgressDialog progressDialog;
    Dialog myDialog;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    Button ok_button;

    TextView invioce_number_textview, customer_in_account_textview, comments_in_promo_textview, last_delivery_date_textview, ammount_out_standing_textview, promotion_textview, customer_in_promo_textview,
            comments_in_account_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, working_time_textview, general_textview;
/**
 * loop_id keeps the id of the last detail row shown in the notification dialog. client_id selects
 * the currency settings for account balance notices.
 */
int client_id,loop_id;
    String  saleVNew;

    private NetworkStateReceiver networkStateReceiver;
    CurrencyModel currencyModel;
    ImageView stock_take_in_sync;

    /**
     * Position in nids of the next notification to show. It is advanced each time a dialog is
     * built, so notifications come up one after another.
     */
    int id = 0;
    NotificationModel notificationmodel;

    /**
     * Notification ids queued for display, in the order the model returns them. The list is only
     * ever added to, so a second call of NotificationDialog appends the same ids again.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    /**
     * Binds the two toggle icons and lets NetworkHandler set their state. It must run before
     * networkAvailable or networkUnavailable fire, since both touch these views.
     */
    private void networkToggleOperations(){
        //toggleOperation
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline,toggleOnline,this);

    }

    /**
     * Clears every system tray notification for the app, then shows the stored general
     * notifications in-app, one dialog at a time. It starts at the current value of id, so it
     * begins with the first one only while id is still 0.
     */
    private void NotificationDialog() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();


        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }

        // With no stored notifications, no dialog is opened.
        if (nids.size() > 0) {
            notificationDialog(nids.get(id));

        }

    }
    ArrayList<NotificationDataObject> checkingNotificationArray;

    /**
     * Builds and shows one notification dialog for the given id. All three sections start hidden,
     * and each detail row reveals the section matching its type. Any type other than "General" or
     * "Promotion" is treated as an account balance notice.
     */
    public void notificationDialog(final int inner_id) {

        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        //accountBalance
        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

        // promotion
        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);

        //general
        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);
        ok_button = (Button) myDialog.findViewById(R.id.ok_button);
        // Several rows can share one notification id. A later row of the same type overwrites the
        // text set by an earlier one.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);


        for (int k = 0; k < checkingNotificationArray.size(); k++) {
            loop_id = checkingNotificationArray.get(k).getNotification_id();
            if (checkingNotificationArray.get(k).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));


            } else if (checkingNotificationArray.get(k).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));

                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(k).getGroup()));
                // Only the first ten characters of the start and end values are shown, so each
                // needs at least ten characters or substring throws.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(k).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(k).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(k).getPos_required()));

            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // The currency settings are read again for every account balance row. Index 0 is
                // taken as the symbol and index 1 as the tax percentage, so a non-empty result
                // must have at least two entries.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                // Like the promotion dates, the delivery value must be at least ten characters
                // long.
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(k).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(k).getInvoice_number()));
                // The symbol goes straight before the amount, for example "R" and 150.00 give
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(k).getAmount_outstanding()));

            }
        }
        // The counter is advanced before OK is pressed, so the listener below already sees the
        // index of the next notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK closes this dialog, marks the notification with status "0" and then opens the
                // next queued one, if any. The bound is checked against the notification list
                // size, while the id itself is read from nids.
                myDialog.cancel();
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();


    }

    /**
     * Back always leaves this screen for a dashboard. It never just closes the drawer: the drawer
     * is closed first and then the activity finishes anyway.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }

        // saleVNew equal to "1" routes to the sales dashboard. Any other value routes to the
        // general dashboard. A null value would throw here.
        if (saleVNew.equals("1")) {
            startActivity(new Intent(getApplicationContext(), SalesDashboardActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
            finish();
        }

    }


    /**
     * Sends the stored offline check-ins when the toggle is online. Otherwise it shows a notice
     * that offline mode blocks this. An empty list gives a "No Items To Sync" notice instead of a
     * request.
     */
    public void CheckInSyncLocation() {
        if (NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this)) {
            if (offline_check_in_arrayList.size() > 0) {
                // The progress dialog is shared by every sync method and only built while it is
                // null. After the first sync, later syncs reuse the existing instance, which still
                // carries the first message.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(OfflineCheckInActivity.this);

                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Location is being submitted");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                }

                new CheckInSync().execute();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder1.setMessage("No Items To Sync").setCancelable(false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                // Get the alert dialog buttons reference
                Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                // Change the alert dialog button text color
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();

            // Get the alert dialog buttons reference
            Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            // Change the alert dialog button text color
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }
    /**
     * The toggle follows connectivity only when its setting is "set by network". A toggle the user
     * set by hand keeps its icons.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }


    /**
     * Undoes the listener and receiver registration, so the receiver does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Same flow as CheckInSyncLocation, for stored task submissions.
     */
    public void TaskSyncMethod() {
        if (NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this)) {
            if (gettaskidarray.size() > 0) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(OfflineCheckInActivity.this);

                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Task is being submitted");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                }

                new TaskSync().execute();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder1.setMessage("No Items To Sync").setCancelable(false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                // Get the alert dialog buttons reference
                Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                // Change the alert dialog button text color
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
            // Get the alert dialog buttons reference
            Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            // Change the alert dialog button text color
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }
    }

    /**
     * Used only for App Indexing. onStart connects it and onStop disconnects it, so the start and
     * end view reports stay paired.
     */
    private GoogleApiClient client;

    @Override
    public void onStart() {
        super.onStart();

        // App Indexing: report the start of viewing this page
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "OfflineCheckIn Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // App Indexing: report the end of viewing this page
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "OfflineCheckIn Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep.ascendis/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }


    /**
     * Unlike check-ins, tasks and forms, orders are sent without opening the shared progress
     * dialog here.
     */
    public void OrderSyncMethod() {
        if (NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this)) {
            if (orderArrayList.size() >0) {
                new OrderMethod().execute();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder1.setMessage("No Items To Sync").setCancelable(false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                // Get the alert dialog buttons reference
                Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                // Change the alert dialog button text color
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
            // Get the alert dialog buttons reference
            Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            // Change the alert dialog button text color
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * New locations are also sent without opening the progress dialog here.
     */
    public void addLocationSyncMethod() {
        if (NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this)) {
            if (add_location_array_list.size() > 0) {
                new AddLocationSync().execute();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder1.setMessage("No Items To Sync").setCancelable(false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                // Get the alert dialog buttons reference
                Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                // Change the alert dialog button text color
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
            // Get the alert dialog buttons reference
            Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            // Change the alert dialog button text color
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }


    /**
     * Same flow as CheckInSyncLocation, for stored form submissions.
     */
    public void FormSyncMethod() {
        if (NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this)) {
            if (getformsubmissionarray.size() > 0) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(OfflineCheckInActivity.this);

                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Form is being submitted");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                }

                new FormMethod().execute();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder1.setMessage("No Items To Sync").setCancelable(false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                // Get the alert dialog buttons reference
                Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                // Change the alert dialog button text color
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
            // Get the alert dialog buttons reference
            Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            // Change the alert dialog button text color
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * The stock-take sync icon is re-enabled when either notice is dismissed. This lets a disabled
     * icon be tapped again after a sync that never started.
     */
    private void stockTakeSyncMethod() {
        if ((NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this))) {
            if (stockTakeArrayList.size() > 0) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(OfflineCheckInActivity.this);

                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Stock take is being submitted");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                }
                // Passing false to SaveStock marks this as a sync of stored stock takes.
                SaveStock saveStockOffline = new SaveStock(false);
                saveStockOffline.execute();

            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder1.setMessage("No Items To Sync").setCancelable(false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                stock_take_in_sync.setEnabled(true);
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                // Get the alert dialog buttons reference
                Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                // Change the alert dialog button text color
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            stock_take_in_sync.setEnabled(true);
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
            // Get the alert dialog buttons reference
            Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            // Change the alert dialog button text color
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

    /**
     * Same flow as CheckInSyncLocation, for daily sales recorded while offline.
     */
    private void recordSaleSyncMethod() {

        if (NetworkHandler.isNetworkToggleOn(OfflineCheckInActivity.this)) {
            if (recordSaleOfflinelArray.size() > 0) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(OfflineCheckInActivity.this);

                    progressDialog.show();
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Record Daily Sale is being submitted");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                }


                RecordSalesMethod recordSalesMethod = new RecordSalesMethod();
                recordSalesMethod.execute();


            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
                builder1.setMessage("No Items To Sync").setCancelable(false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

                // Get the alert dialog buttons reference
                Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                // Change the alert dialog button text color
                positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder1.setMessage("You are in offline mode. Please go to online mode for this operation.").setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();

            // Get the alert dialog buttons reference
            Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            // Change the alert dialog button text color
            positiveButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
    }

}
