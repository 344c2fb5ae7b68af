package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.Today_Week_DataObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
    ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    ArrayList<Order> orderArrayList = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    ProgressDialog addLocationProgressDialog;
    ProgressDialog taskProgressDialog;
    ProgressDialog orderProgressDialog;
    ProgressDialog formProgressDialog;
    ProgressDialog recordSalesProgressDialog;
    ProgressDialog stockTakeProgressDialog;
    ProgressDialog checkInprogressDialog;


    static Button dialogButton;

    int user_id, client_id;
    SharedPreferences.Editor editor;
    ProductUpdateTimeModel productupdateModel;
    CompulsoryTaskModel compulsoryTaskModel;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;

    /**
     * Starts one background sync task for each category of offline data that has pending items.
     * Each progress dialog is created only when its field is null, so a dialog already on screen
     * is reused instead of stacked. The tasks are queued, so this method returns before any upload
     * finishes.
     */
    public void syncAllButtonMetod() {


        if (offline_check_in_arrayList.size() > 0) {
            // The null check keeps repeated taps on sync-all from opening a second dialog for the
            // same category while one is still showing.
            if (checkInprogressDialog == null) {

                checkInprogressDialog = new ProgressDialog(this);

                checkInprogressDialog.setTitle("Please Wait");
                checkInprogressDialog.setMessage("Please Wait");
                checkInprogressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                checkInprogressDialog.setCanceledOnTouchOutside(false);
                // With cancelling and outside taps disabled, the neutral Cancel button wired up
                // below is the only user control on this dialog.
                checkInprogressDialog.setCancelable(false);
                // A null listener is passed because the click handling is set on the button itself
                // after show(). getButton returns the button only once the dialog has been shown.
                checkInprogressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                checkInprogressDialog.show();
                // dialogButton is static and is reassigned by every block in this method. After
                // the method runs it refers to the button of the last dialog created.
                dialogButton = checkInprogressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }
                    }
                });
            }
            // SERIAL_EXECUTOR runs the sync tasks started below one after another, in the order
            // they are started. Check-ins go first, then added locations, tasks, orders, forms,
            // record sales and stock takes. Each category only gets a task when its list is
            // non-empty.
            new SyncAllCheckInSyncLocation().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }


        if (add_location_array_list.size() > 0) {
            if (addLocationProgressDialog == null) {

                addLocationProgressDialog = new ProgressDialog(this);


                addLocationProgressDialog.show();
                addLocationProgressDialog.setTitle("Please Wait");
                addLocationProgressDialog.setMessage("Please Wait");
                addLocationProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                addLocationProgressDialog.setCanceledOnTouchOutside(false);
                addLocationProgressDialog.setCancelable(false);
                addLocationProgressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                addLocationProgressDialog.show();

                dialogButton = addLocationProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }
                    }
                });
            }
            new SyncAllAddLocationSync().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }
        if (gettaskidarray.size() > 0) {
            if (taskProgressDialog == null) {

                taskProgressDialog = new ProgressDialog(this);

                taskProgressDialog.setTitle("Please Wait");
                taskProgressDialog.setMessage("Please Wait");
                taskProgressDialog.setCanceledOnTouchOutside(false);
                taskProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                taskProgressDialog.setCancelable(false);
                taskProgressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                taskProgressDialog.show();
                dialogButton = taskProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }
                    }
                });
            }


            new SyncAllTaskSync().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }
        if (orderArrayList.size() > 0) {
            if (orderProgressDialog == null) {
                orderProgressDialog = new ProgressDialog(this);

                orderProgressDialog.setTitle("Please Wait");
                orderProgressDialog.setMessage("Please Wait");
                orderProgressDialog.setCanceledOnTouchOutside(false);
                orderProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                orderProgressDialog.setCancelable(false);
                orderProgressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                orderProgressDialog.show();

                dialogButton = orderProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }
                    }
                });
            }

            new SyncAllOrderMethod().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


        }

        if (getformsubmissionarray.size() > 0) {
            if (formProgressDialog == null) {
                formProgressDialog = new ProgressDialog(this);

                formProgressDialog.setTitle("Please Wait");
                formProgressDialog.setMessage("Please Wait");
                formProgressDialog.setCanceledOnTouchOutside(false);
                formProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                formProgressDialog.setCancelable(false);
                formProgressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                formProgressDialog.show();
                dialogButton = formProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }
                    }
                });

            }

            new SyncAllFormMethod().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }

        if (recordSaleOfflinelArray.size() > 0) {
            if (recordSalesProgressDialog == null) {

                recordSalesProgressDialog = new ProgressDialog(this);


                recordSalesProgressDialog.setTitle("Please Wait");
                recordSalesProgressDialog.setMessage("Please Wait");
                recordSalesProgressDialog.setCanceledOnTouchOutside(false);
                recordSalesProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                recordSalesProgressDialog.setCancelable(false);
                recordSalesProgressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                recordSalesProgressDialog.show();
                dialogButton = recordSalesProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (recordSalesProgressDialog != null) {
                            if (recordSalesProgressDialog.isShowing()) {

                                recordSalesProgressDialog.dismiss();
                                recordSalesProgressDialog = null;


                            }


                        }
                    }
                });
            }
            // SyncAllRecordSalesMethod is queued whether the dialog above was just created or
            // already existed.
            new SyncAllRecordSalesMethod().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


        }

        if (stockTakeArrayList.size() > 0) {
            if (stockTakeProgressDialog == null) {
                stockTakeProgressDialog = new ProgressDialog(this);


                stockTakeProgressDialog.setTitle("Please Wait");
                stockTakeProgressDialog.setMessage("Please Wait");
                stockTakeProgressDialog.setCanceledOnTouchOutside(false);
                stockTakeProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                stockTakeProgressDialog.setCancelable(false);
                stockTakeProgressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                stockTakeProgressDialog.show();
                dialogButton = stockTakeProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stockTakeProgressDialog != null) {
                            if (stockTakeProgressDialog.isShowing()) {

                                stockTakeProgressDialog.dismiss();
                                stockTakeProgressDialog = null;


                            }


                        }
                    }
                });

            }

            // SaveStock is constructed with true here. The stock-take sync is queued after every
            // other category on the same serial executor.
            new SaveStock(true).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }


        // This message shows only when all seven pending lists are empty. If any list has items,
        // the blocks above have already started their sync tasks and no alert appears.
        if (offline_check_in_arrayList.size() == 0 && add_location_array_list.size() == 0 && gettaskidarray.size() == 0 && orderArrayList.size() == 0 && getformsubmissionarray.size() == 0 && recordSaleOfflinelArray.size() == 0 && stockTakeArrayList.size() == 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder.setMessage("No Items To Sync")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }


    }


    /**
     * Sends a logout request for user_id, but only when the network toggle is on. Otherwise it
     * shows an offline-mode alert and changes nothing. Local data is wiped only when the server
     * replies with a status other than "fail".
     */
    public void logoutFunction() {

        if (NetworkHandler.isNetworkToggleOn(this)) {

            if (progressDialog == null) {

                progressDialog = new ProgressDialog(this);

                // show() is called before the title and message are set, so the dialog is already
                // visible while they are applied.
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setCancelable(false);
            }
            StringRequest strreq = new StringRequest(Request.Method.POST,
                    Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    System.out.println(response);

                    Log.e("Response:", response);


                    try {
                        JSONObject jo = new JSONObject(response);
                        // getString throws JSONException if the status key is missing. In that
                        // case the catch below only dismisses the dialog, and the user stays
                        // logged in.
                        String value = jo.getString(Constants.RESPONSE_STATUS);


                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }
                        // The comparison ignores case, so "FAIL" or "Fail" also counts as a failed
                        // logout. Any other status value is treated as success.
                        if (value.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));


                        } else {
                            // These four model tables are cleared before the shared database
                            // cleanup and the preference wipe. All of this finishes before
                            // MainActivity starts.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            // The singleton counters are reset so state from the previous session
                            // does not carry over into the next login.
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;

                            LogoutUtil.clearDbWhenLogout(getApplicationContext());

                            SharedPreferences preferences = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // commit() writes synchronously, so both preference files are empty
                            // before MainActivity is started and this activity finishes.
                            editor.clear();
                            editor.commit();
                            SharedPreferences checkoput = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor_check_out = checkoput.edit();
                            editor_check_out.clear();
                            editor_check_out.commit();
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            // finish() removes this activity from the back stack, so Back from
                            // MainActivity does not return to the logged-out screen.
                            finish();

                        }


                    } catch (JSONException e) {

                        e.printStackTrace();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }

                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error, the dialog is dismissed and the field is set
                    // to null. That lets a later call create a fresh dialog instead of reusing a
                    // dismissed one.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {

                            progressDialog.dismiss();
                            progressDialog = null;


                        }

                    }
                    Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {


                    Map<String, String> params = new HashMap<String, String>();

                    // The server identifies the session to end by user_id alone. It is sent as a
                    // decimal string.
                    params.put("user_id", String.valueOf(user_id));


                    return params;
                }


            };


            // The request runs on the application-wide Volley queue. Its callbacks are delivered
            // on the main thread, which allows the dialog and UI work inside them.
            ApplicationController.getInstance().addToRequestQueue(strreq);


        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
            builder.setMessage("You are in offline mode. Please go to online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

        }


    }

    /**
     * Fetches the sales dashboard for client_id and stores the raw "salesdashboard" string under
     * the "sale" key through the editor field. Nothing happens when the network toggle is off.
     */
    public void salesDash() {
        if (NetworkHandler.isNetworkToggleOn(this)) {

            if (progressDialog == null) {

                progressDialog = new ProgressDialog(this);

                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setCancelable(false);
                // The Cancel button added here is styled but is given no click listener, unlike
                // the buttons in syncAllButtonMetod.
                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
            }
            StringRequest strreq = new StringRequest(Request.Method.POST,
                    Constants.KSales_dashboard, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    System.out.println(response);

                    Log.e("salesdashboard:", response);


                    try {
                        JSONObject jo = new JSONObject(response);
                        String value = jo.getString(Constants.RESPONSE_STATUS);
                        // Both keys are read before anything is saved. If either key is missing, a
                        // JSONException skips the save, and the previously stored "sale" value is
                        // kept.
                        String dash = jo.getString("salesdashboard");
                        // editor is the activity field, not a local variable. It must be
                        // initialised before this response arrives.
                        editor.putString("sale", dash);
                        editor.commit();
                        Log.e("salevalue ", dash);
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }
                        // The status does not affect what happens here: the dashboard string has
                        // already been saved above whether the status is "fail" or not.
                        if (value.equalsIgnoreCase("fail")) {

                        } else {

                        }


                    } catch (JSONException e) {

                        e.printStackTrace();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                                progressDialog = null;


                            }


                        }

                    }


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {

                            progressDialog.dismiss();
                            progressDialog = null;


                        }

                    }
                    Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {


                    Map<String, String> params = new HashMap<String, String>();

                    // The dashboard is requested per client, so client_id must be set before this
                    // call. An unset int field is sent as "0".
                    params.put("client_id", String.valueOf(client_id));


                    return params;
                }


            };

            ApplicationController.getInstance().addToRequestQueue(strreq);


        }
    }


}
