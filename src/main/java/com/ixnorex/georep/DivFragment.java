/*
 * Shows a user's sales figures for one month and year (target, actual, shortfall, projected,
 * percentage reached) and visit figures (strike rate, missed and total visits), each month-to-date
 * and year-to-date. onCreateView reads the month and year from the fragment arguments and the user
 * and client ids from preferences, then sends three Volley POSTs whose listeners fill the views
 * and hide the loading spinners; a toggle button switches the sales block between month and year
 * figures. The percentage bar is animated by a background thread that posts each step through the
 * shared handler, and the volatile animationRun counter stops older animations when a newer
 * response arrives. The inner AsyncTasks upload queued offline task answers, check-ins and form
 * answers one POST per item over HttpClient, and clear the local stores only when every POST
 * succeeds; they read list and table-model fields that must be set before they execute.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DivFragment extends Fragment{
    View root;
    ProgressBar Progressbar;
    int progressBarValue = 0;
    /**
     * Run number of the current bar animation. Each successful sales response increments it, and
     * every older animation thread and every update it has already posted compare their own copy
     * against it and stop once they differ.
     */
    volatile int animationRun;
    ToggleButton tbutton;
    String username="" ;
    String percentage="";
    TextView date,companySales,shortText;
    String target,actual,shortfal,projected,StrikeMtd;
    TextView TextStrikeYtd,TextmissedYtd,TexttotalYtd,TextStrikeMtd,TextmissedMtd,TexttotalMtd;
    TextView Target,Actual,Shortfall,Projected,Percentage,YearText,year;
    String missedMtd,totalMtd,SaleV,StrikeYtd,missedYtd,totalYtd;
    int MONTH, YEAR;
    RadioGroup radioGroup;
    RelativeLayout Manager,Rep,Division,Year;
    String monthVal,yearVal;
    String UserFullname,UserType;
    TextView sales_orders_over_seven_days_count,sales_orders_today_count,tasks_uploaded_today_count,tasks_uploaded_over_last_seven_days_count,
            location_visited_count,location_shedule_count,locations_visited_over_last_seven_days_count,add_location_over_seven_days_count;
    private int progressStatus = 0;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's Looper; background
     * animation threads and upload tasks post view updates and toasts through it.
     */
    private Handler handler = new Handler();
    int user_id,client_id;
    SharedPreferences settings;
    /**
     * Same value as Context.MODE_PRIVATE, so the preference stores opened with it are private to
     * the app.
     */
    public static final int MODE_PRIVATE = 0;
    SharedPreferences.Editor editor;
    /**
     * Body of the most recent POST made by any of the three upload tasks; all of them write this
     * one fragment field and return it to their onPostExecute.
     */
    String result;
    String rep;
    /**
     * The string "0000-00-00 00:00:00" serves as the marker for "not checked out yet"; the
     * check-in upload and parseData compare against the same literal.
     */
    String check_out_time = "0000-00-00 00:00:00", check_in_time = "", ringfence = "";
    String street_address, pincode, city, state, country, location_name, type;
    int location_id;
    ProgressDialog progressDialog;
    /**
     * Queue of offline task submissions that SyncAllTaskSync posts one by one; it is cleared only
     * after a fully successful upload.
     */
    ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
    ArrayList<Question> task_questions_array = new ArrayList<>();
    ArrayList<Order> orderArrayList = new ArrayList<>();
    ArrayList<String> repArrayList = new ArrayList<>();
    ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
    ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
    ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
    ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares it; onDestroy sets it back to null.
     */
    static Button dialogButton;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    ProgressDialog taskProgressDialog, formProgressDialog, checkInprogressDialog, orderProgressDialog,
            addLocationProgressDialog;
    FormSyncSubmissionTable formSyncSubmissionTable;
    StoreTaskAnswerModel storeTaskAnswerModel ;
    StoreFormAnswersModel storeFormAnswersModel;
    CalanderSyncModel calanderSyncModel;
    Button dashboard_sync;
    FormQuestionsSyncTable formQuestionsSyncTable ;
    FormAnswers formAnswers;
    OrdersModel ordersModel ;
    OrderItemsModel orderItemsModel;
    AddLocationSyncModel addLocationSyncModel;
    ArrayList<CartItem> getEachOrderItem = new ArrayList<>();
    ImageView strikeYtdLoadingImage, strikeMtdLoadingImage, missedYtdLoadingImage, missedMtdLoadingImage;
    ImageView callsYtdLoadingImage, callsMtdLoadingImage;



    /**
     * Builds the view, shows a blocking "Please Wait" dialog, binds all views, loads the user's
     * ids and then starts the month visit, year visit and month sales requests. The dialog is
     * dismissed by the month sales response on success or on a JSON error, or by the Cancel
     * button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_div,container,false);
        // The dialog is made only when none exists; sales responses set the field to null after
        // dismissing it, so a later onCreateView on the same instance shows a fresh one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please Wait");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // With a null listener the Cancel button does nothing of its own beyond the dialog's
            // normal dismissal on a button click, which still works though the dialog cannot be
            // cancelled by Back or an outside touch.
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
            progressDialog.show();
            // The button only exists once the dialog has been shown, which is why it is fetched
            // after show().
            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            dialogButton.setTextColor(getResources().getColor(R.color.dialog_button_color));
        }
        formAnswers=new FormAnswers();
        // This store receives the "sale" value written by salesDash through the editor field.
        settings = getContext().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        Progressbar=(ProgressBar)root.findViewById(R.id.progressBar1);

        // Without arguments getArguments() returns null and the call throws; the catch leaves
        // monthVal and yearVal null, so the date reads "null / null" and the requests send null
        // for year and month.
        try {
            monthVal=getArguments().getString("month");
            yearVal=getArguments().getString("years");
        }catch (Exception e){
            e.printStackTrace();
        }
        tbutton =  (ToggleButton) root.findViewById(R.id.toggleButton1);
        companySales=(TextView)root.findViewById(R.id.companySales);
        TextStrikeYtd=(TextView)root.findViewById(R.id.StrikeYtd);
        TextStrikeMtd=(TextView)root.findViewById(R.id.StrikeMtd);
        TexttotalYtd=(TextView)root.findViewById(R.id.TotalYtd);
        shortText=(TextView)root.findViewById(R.id.shorttext);
        TextmissedYtd=(TextView)root.findViewById(R.id.MissedYtd);
        TexttotalMtd=(TextView)root.findViewById(R.id.TotalMtd);
        TextmissedMtd=(TextView)root.findViewById(R.id.MissedMtd);
        Target = (TextView) root.findViewById(R.id.target);
        Actual = (TextView) root.findViewById(R.id.actual);
        Shortfall = (TextView) root.findViewById(R.id.shortfall);
        Projected = (TextView) root.findViewById(R.id.projected);
        Percentage = (TextView) root.findViewById(R.id.percentage);
        date = (TextView) root.findViewById(R.id.date);
        // The sales block starts on the month view, matching the salesdata_mtd call below.
        tbutton.setBackgroundResource(R.drawable.mtdwhite);
        date.setText(yearVal + " / " + monthVal);
        strikeYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_ytd_loading);
        strikeYtdLoadingImage.setVisibility(View.VISIBLE);
        strikeMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_strike_mtd_loading);
        missedYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_ytd_loading);
        missedMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_missed_mtd_loading);
        callsYtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_ytd_loading);
        callsMtdLoadingImage = (ImageView) root.findViewById(R.id.iv_id_calls_mtd_loading);

        // Missing keys fall back to id 0 and empty name and user type; the empty type makes the
        // sales label show the server's user name.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        username =  sharedPreferences.getString("name","");
        UserType = sharedPreferences.getString("usertype","");
        // The three requests run concurrently and may complete in any order; each touches only its
        // own views, except that the sales response also closes the "Please Wait" dialog.
        grossMtd();
        grossYtd();
        salesdata_mtd();
	    // A checked toggle loads the month sales and an unchecked one the year sales; the bar is
	    // reset to 0 first, and the next response's run number stops any animation still running.
	    tbutton.setOnClickListener(new View.OnClickListener() {



		    @Override
		    public void onClick(View v) {

			    if (tbutton.isChecked()) {
			    	Progressbar.setProgress(0);
				    tbutton.setBackgroundResource(R.drawable.mtdwhite);
				    salesdata_mtd();
			    } else {
				    Progressbar.setProgress(0);
				    tbutton.setBackgroundResource(R.drawable.ytdwhite);
				    salesdata_ytd();
			    }
		    }
	    });

			getResources().getDrawable(R.drawable.progressshape);
        // Shrinks the bar vertically to 70% of its laid-out height.
        Progressbar.setScaleY(0.7f);

        return root;

    }
	/**
	 * Swaps the given fragment into the fragment_frame container; commit() schedules the change
	 * rather than applying it at once.
	 */
	protected void setFragment(Fragment fragment) {
		FragmentTransaction transaction= getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_frame,fragment);
		transaction.commit();
	}

	/**
	 * Starts the three year spinners, then posts user_id, year and month to the year visit
	 * endpoint. With no connection at all it returns without a message and the spinners keep
	 * turning; on a slow connection it shows an alert and sends nothing.
	 */
	public void grossYtd()
	{
		SaleFragment.rotateLoading(strikeYtdLoadingImage, getActivity());
		SaleFragment.rotateLoading(missedYtdLoadingImage, getActivity());
		SaleFragment.rotateLoading(callsYtdLoadingImage, getActivity());
		boolean network = NetworkConnectivity.isConnected(getContext());
		if (network) {
			boolean innetwork = NetworkConnectivity.isConnectedFast(getContext());
			if (innetwork) {
				StringRequest stringRequest3 = new StringRequest(Request.Method.POST, Constants.KGross_ytd,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								System.out.println(response);
								Log.e("ytd:", response);
								try {
									JSONObject obj = new JSONObject(response);
									// The status is read first, so a body without it throws
									// straight into the catch, which stops the spinners but leaves
									// the number views as they were.
									String status = obj.getString(Constants.RESPONSE_STATUS);

									StrikeYtd = obj.getString("strike_rate_ytd");
									missedYtd = obj.getString("missedvisits_ytd");
									totalYtd = obj.getString("totalvisits_ytd");
									// Keeps only the text before the first dot with a split limit
									// of 2, so "66.67" is shown as "66%"; a value with no dot is
									// kept whole.
									String strikeParts[] = StrikeYtd.split("\\.", 2);
									StrikeYtd = strikeParts[0];
									strikeYtdLoadingImage.clearAnimation();
									strikeYtdLoadingImage.setVisibility(View.GONE);
									missedYtdLoadingImage.clearAnimation();
									missedYtdLoadingImage.setVisibility(View.GONE);
									callsYtdLoadingImage.clearAnimation();
									callsYtdLoadingImage.setVisibility(View.GONE);
									// The numbers are made visible and filled before the status
									// test, so a "fail" response that still carries all three keys
									// shows its values under the alert.
									TextmissedYtd.setVisibility(View.VISIBLE);
									TexttotalYtd.setVisibility(View.VISIBLE);
									TextStrikeYtd.setVisibility(View.VISIBLE);
									TextStrikeYtd.setText(StrikeYtd + "%");
									TextmissedYtd.setText(missedYtd);
									TexttotalYtd.setText(totalYtd);
									Log.e("ytds:",StrikeYtd + "..." + missedYtd + "..." + totalYtd);
									// Reached only when all three keys were present, because a
									// missing key throws earlier and skips this alert.
									if (status.equalsIgnoreCase("fail")){
										AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
										builder.setMessage("Failed to load").setCancelable(false)
												.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
													}
												});
										final AlertDialog alert = builder.create();
										alert.show();
										Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
										nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

									}

								} catch (JSONException e) {
									e.printStackTrace();
									strikeYtdLoadingImage.clearAnimation();
									strikeYtdLoadingImage.setVisibility(View.GONE);
									missedYtdLoadingImage.clearAnimation();
									missedYtdLoadingImage.setVisibility(View.GONE);
									callsYtdLoadingImage.clearAnimation();
									callsYtdLoadingImage.setVisibility(View.GONE);
								}
							}

						}


						, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The Volley error is only logged here, so the year spinners keep turning
						// after a failed request; the try keeps a problem while logging from
						// escaping the listener.
						try{
							VolleyLog.e("Error.Response", error.getMessage());
						}catch (Exception e){
							e.printStackTrace();
						}

					}
				})

				{
					// Volley calls this when it builds the body and form-encodes these three
					// fields into the POST.
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("user_id", String.valueOf(user_id));
						params.put("year",yearVal);
						params.put("month",monthVal);
						return params;
					}
				};

				// An 8000 ms socket timeout with Volley's defaults of one retry and a backoff
				// multiplier of 1, so the first attempt waits 8000 ms and the retry 8000 + 8000 ×
				// 1 = 16000 ms.
				int socketTimeout1 = 8000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout1, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

				stringRequest3.setRetryPolicy(policy);
				// Hands the request to the app-wide queue held by ApplicationController; nothing
				// here cancels it if the fragment goes away.
				ApplicationController.getInstance().addToRequestQueue(stringRequest3);


			}
			else {

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("NetWork Connection is Slow").setCancelable(false)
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

	}

	/**
	 * Month counterpart of grossYtd, posting to the month visit endpoint with the same fields and
	 * updating the three month views; on a Volley error it also shows a connectivity toast when
	 * the fragment still has a context.
	 */
	public void grossMtd()
	{
		SaleFragment.rotateLoading(strikeMtdLoadingImage, getActivity());
		SaleFragment.rotateLoading(missedMtdLoadingImage, getActivity());
		SaleFragment.rotateLoading(callsMtdLoadingImage, getActivity());
		boolean network = NetworkConnectivity.isConnected(getContext());
		if (network) {
			boolean innetwork = NetworkConnectivity.isConnectedFast(getContext());
			if (innetwork) {
				StringRequest stringRequest2 = new StringRequest(Request.Method.POST, Constants.KGross_mtd,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								System.out.println(response);
								Log.e("mtd:", response);
								try {
									JSONObject obj = new JSONObject(response);
									String status = obj.getString(Constants.RESPONSE_STATUS);

									StrikeMtd = obj.getString("strike_rate_mtd");
									missedMtd = obj.getString("missedvisits_mtd");
									totalMtd = obj.getString("totalvisits_mtd");
									// "33.3" becomes "33" here, so the view shows "33%".
									String strikeParts[] = StrikeMtd.split("\\.", 2);
									StrikeMtd = strikeParts[0];
									strikeMtdLoadingImage.clearAnimation();
									strikeMtdLoadingImage.setVisibility(View.GONE);
									missedMtdLoadingImage.clearAnimation();
									missedMtdLoadingImage.setVisibility(View.GONE);
									callsMtdLoadingImage.clearAnimation();
									callsMtdLoadingImage.setVisibility(View.GONE);
									TextStrikeMtd.setVisibility(View.VISIBLE);
									TextmissedMtd.setVisibility(View.VISIBLE);
									TexttotalMtd.setVisibility(View.VISIBLE);
									TextStrikeMtd.setText(StrikeMtd + "%");
									TextmissedMtd.setText(missedMtd);
									TexttotalMtd.setText(totalMtd);
									Log.e("mtds:",StrikeMtd + "..." + missedMtd + "..." + totalMtd);
									if (status.equalsIgnoreCase("fail")){
										AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
										builder.setMessage("Failed to load").setCancelable(false)
												.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
													}
												});
										final AlertDialog alert = builder.create();
										alert.show();
										Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
										nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

									}

								} catch (JSONException e) {
									e.printStackTrace();
									strikeMtdLoadingImage.clearAnimation();
									strikeMtdLoadingImage.setVisibility(View.GONE);
									missedMtdLoadingImage.clearAnimation();
									missedMtdLoadingImage.setVisibility(View.GONE);
									callsMtdLoadingImage.clearAnimation();
									callsMtdLoadingImage.setVisibility(View.GONE);
								}
							}

						}


						, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
							// getContext() is null once the fragment is detached, so the toast is
							// skipped then instead of being built with a null context.
							if (getContext() != null) {
								Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
							}
						VolleyLog.e("Error.Response", error.getMessage());
					}
				})

				{
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("user_id", String.valueOf(user_id));
						params.put("year",yearVal);
						params.put("month",monthVal);
						return params;
					}
				};

				int socketTimeout2 = 8000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

				stringRequest2.setRetryPolicy(policy);
				ApplicationController.getInstance().addToRequestQueue(stringRequest2);


			}
			else {

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("NetWork Connection is Slow").setCancelable(false)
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

	}
	/**
	 * Fetches the client-wide sales dashboard value and stores it under "sale" in the PREFS_NAME
	 * store. Unlike the other fetches it warns with a "No Internet Connection" dialog when there
	 * is no connection at all.
	 */
	public void salesDash(){
		boolean network = NetworkConnectivity.isConnected(getContext());
		if (!network) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("No Internet Connection").setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			final AlertDialog alert = builder.create();
			alert.show();
			Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
		} else {
			boolean innetwork = NetworkConnectivity.isConnectedFast(getContext());
			if (innetwork) {
				StringRequest stringRequest2 = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								System.out.println(response);
								Log.e("salesdashboard:", response);
								try {
									JSONObject obj = new JSONObject(response);
									String status = obj.getString(Constants.RESPONSE_STATUS);

									// Stored as the raw string the server sent, without parsing; a
									// body without the key throws and nothing is written.
									String salevalue = obj.getString("salesdashboard");
									editor.putString("sale", salevalue);
									// commit() writes synchronously before the status test, so
									// even a "fail" response that carries the key overwrites the
									// stored value.
									editor.commit();
									Log.e("salevalue ", salevalue);
									if (status.equalsIgnoreCase("fail")){

									}


								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}

						, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("Error.Response", error.getMessage());
					}
				})

				{
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("client_id",String.valueOf(client_id));
						return params;
					}
				};

				int socketTimeout2 = 8000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

				stringRequest2.setRetryPolicy(policy);
				ApplicationController.getInstance().addToRequestQueue(stringRequest2);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("NetWork Connection is Slow").setCancelable(false)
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
	}
	/**
	 * Loads the client's rep names into repArrayList. Each call appends without clearing, so a
	 * second successful call lists every rep twice.
	 */
	public void get_rep()
	{
		boolean network = NetworkConnectivity.isConnected(getContext());
		if (network) {
			boolean innetwork = NetworkConnectivity.isConnectedFast(getContext());
			if (innetwork) {
				StringRequest stringRequest45 = new StringRequest(Request.Method.POST, Constants.Kget_rep,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								System.out.println(response);
								Log.e("Repp:", response);
								try {
									JSONObject obj = new JSONObject(response);
									// The status key is read leniently, and a response without a
									// "Reps" array is treated as an empty list.
									String status = obj.optString(Constants.RESPONSE_STATUS);
									JSONArray array=obj.optJSONArray("Reps");
									if (array == null) {
										array = new JSONArray();
									}
									for (int i=0;i<array.length();i++)
									{
										// Each element must be an object with a "rep" string; the
										// first element without it throws and leaves the names
										// before it already added.
										JSONObject object=array.getJSONObject(i);
										rep = object.getString("rep");
										repArrayList.add(rep);


									}
									Log.e("repsize....", "size" + repArrayList.size());
									Log.e("repping obj", "array..." + array);
									Log.e("mtds:",StrikeMtd + "..." + missedMtd + "..." + totalMtd);
									if (status.equalsIgnoreCase("fail")){
										AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
										builder.setMessage("Failed to load").setCancelable(false)
												.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
													}
												});
										final AlertDialog alert = builder.create();
										alert.show();
										Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
										nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}

						, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (getContext() != null) {
							Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}
						VolleyLog.e("Error.Response", error.getMessage());
					}
				})

				{
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("client_id",String.valueOf(client_id));
						return params;
					}
				};

				int socketTimeout2 = 8000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

				stringRequest45.setRetryPolicy(policy);
				ApplicationController.getInstance().addToRequestQueue(stringRequest45);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("NetWork Connection is Slow").setCancelable(false)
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
	}

	/**
	 * Posts user_id, year, month and an empty admin_id to the month sales endpoint. Views change
	 * only when the status equals "success" exactly, case included; any other status leaves the
	 * views and the "Please Wait" dialog as they are.
	 */
	public void salesdata_mtd() {
		boolean network = NetworkConnectivity.isConnected(getContext());
		if (network) {
			boolean innetwork = NetworkConnectivity.isConnectedFast(getContext());
			if (innetwork) {

				StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Constants.Ksalesdata_mtd,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								System.out.println(response);
								Log.e("mtd:", response);
								try {
									JSONObject obj = new JSONObject(response);
									String status = obj.getString(Constants.RESPONSE_STATUS);
									if (status.equals("success")) {
										// The first successful sales response closes the loading
										// dialog and nulls the field, so later checks in this
										// fragment see no dialog.
										if (progressDialog != null && progressDialog.isShowing()) {
											progressDialog.dismiss();
											progressDialog = null;
										}
										// Each numeric field is parsed as a decimal, so a value
										// like "45.5" is accepted and the progress bar uses its
										// whole part.
										final int percentageIntegerValue = (int) Double.parseDouble(obj.getString("Percentage_value"));
										actual = obj.getString("Actualvalue");
										target = obj.getString("target");
										shortfal = obj.getString("shortfall");
										projected = obj.getString("Projectedvalue");
										percentage = obj.getString("Percentage_value");
										UserFullname = obj.getString("user_name");
										// The integer formatter rounds half-even and groups digits
										// by locale, so 12345.6 becomes "12,346" in a US locale
										// and the view shows "R12,346".
										NumberFormat format = NumberFormat.getIntegerInstance();
										String formattedString1 = format.format(Double.parseDouble(target));
										String formattedString = format.format(Double.parseDouble(actual));
										String formattedString2 = format.format(Double.parseDouble(projected));
										// A "Super Admin" sees the fixed label "Company Sales";
										// any other user sees the user_name from this response.
										if (UserType.equals("Super Admin") || UserType == "Super Admin") {
											companySales.setText("Company Sales");
										} else {
											companySales.setText(UserFullname);
										}
										// Zero or above counts as exceeded; for example -1500
										// shows "Shortfall" with the amount "R-1,500", while 0
										// shows "Exceeded".
										if (Double.parseDouble(shortfal) >= 0) {
											shortText.setText("Exceeded");
										} else {
											shortText.setText("Shortfall");
										}

										Shortfall.setText("R" + format.format(Double.parseDouble(shortfal)));
										Target.setText("R" + formattedString1);
										Actual.setText("R" + formattedString);
										Projected.setText("R" + formattedString2);
										// The final percentage is shown at once, then the
										// animation rewrites the text from 1% upward and ends on
										// the whole part of the value.
										Percentage.setText(percentage + "%");
										progressBarValue = 0;
										// A one-element array lets the anonymous runnables change
										// the counter, since they can only capture final locals.
										final int[] i = {progressBarValue};
										// Claiming a new run number here makes any animation
										// started by an earlier response stop at its next loop
										// test.
										final int myRun = ++animationRun;
										Progressbar.setProgress(0);
										// Animate the progress bar up to the received percentage
										Thread background = new Thread(new Runnable() {
											public void run() {
												while (i[0] < percentageIntegerValue && myRun == animationRun) {
													i[0]++;
													// The posted runnable reads i[0] when the main
													// thread runs it, not when it was posted, so a
													// delayed update may show a later step; the run
													// check drops updates from a replaced animation.
													handler.post(new Runnable() {
														public void run() {
															if (myRun != animationRun) return;
															Progressbar.setProgress(i[0]);
															Percentage.setText(i[0] + "%");

														}
													});

													try {
														if (progressDialog != null && progressDialog.isShowing()) {
															progressDialog.dismiss();
															progressDialog = null;
														}
														// Just to display the progress slowly
														Thread.sleep(8);

													} catch (InterruptedException e) {
														if (progressDialog != null && progressDialog.isShowing()) {
															progressDialog.dismiss();
															progressDialog = null;
														}
														e.printStackTrace();
													}
												}
											}
										});

										background.start();
										Log.e("mtds:", StrikeMtd + "..." + missedMtd + "..." + totalMtd);

									}


								} catch (JSONException e) {
									// A malformed body or missing key still closes the loading
									// dialog so the screen is not left blocked.
									e.printStackTrace();
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
										progressDialog = null;
									}
								}
							}

						}

						, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (getContext() != null) {
							Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}

						VolleyLog.e("Error.Response", error.getMessage());
					}
				})

				{
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("user_id", String.valueOf(user_id));
						params.put("year", yearVal);
						// admin_id is always sent as an empty string from this fragment.
						params.put("admin_id", "");
						params.put("month", monthVal);
						return params;
					}
				};

				int socketTimeout2 = 8000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

				stringRequest1.setRetryPolicy(policy);
				ApplicationController.getInstance().addToRequestQueue(stringRequest1);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("NetWork Connection is Slow").setCancelable(false)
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


	}
	/**
	 * Year counterpart of salesdata_mtd, posting the same four fields to the year sales endpoint;
	 * it is reached from the toggle and only an exact "success" status changes the views.
	 */
	public void salesdata_ytd(){
		boolean network = NetworkConnectivity.isConnected(getContext());
		if (network) {
			boolean innetwork = NetworkConnectivity.isConnectedFast(getContext());
			if (innetwork) {
				StringRequest stringRequest4 = new StringRequest(Request.Method.POST, Constants.Ksalesdata_ytd,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								System.out.println(response);
								Log.e("mytd:", response);

								try {
									JSONObject obj = new JSONObject(response);
									String status = obj.getString(Constants.RESPONSE_STATUS);
									if (status.equals("success")) {
										if (progressDialog != null && progressDialog.isShowing()) {
											progressDialog.dismiss();
											progressDialog = null;
										}
										actual=obj.getString("Actualvalue");
										target=obj.getString("target");
										shortfal=obj.getString("shortfall");
										projected=obj.getString("Projectedvalue");
										percentage=obj.getString("Percentage_value");
										UserFullname=obj.getString("user_name");
										NumberFormat format = NumberFormat.getIntegerInstance();
										String formattedString = format.format(Double.parseDouble(target));
										String formattedString2 = format.format(Double.parseDouble(actual));
										String formattedString3 = format.format(Double.parseDouble(projected));
										if(UserType.equals("Super Admin")||UserType=="Super Admin")
										{
											companySales.setText("Company Sales");
										}
										else {
											companySales.setText(UserFullname);
										}
										// The same sign rule as the month view: a shortfall of 0
										// or above reads "Exceeded".
										if (Double.parseDouble(shortfal) >= 0) {
											shortText.setText("Exceeded");
										} else {
											shortText.setText("Shortfall");
										}
										Shortfall.setText("R" + format.format(Double.parseDouble(shortfal)));
										Target.setText("R" + formattedString);
										Actual.setText("R" + formattedString2);
										Projected.setText("R" + formattedString3);
										Percentage.setText(percentage+"%");
										progressBarValue = 0;

										final int[] i = {progressBarValue};
										// Parsed as a decimal first, so "82.9" animates up to 82
										// while the text set above still shows "82.9%" until the
										// first step.
										final int percentageIntegerValue = (int) Double.parseDouble(percentage);
										final int myRun = ++animationRun;
										Progressbar.setProgress(progressBarValue);
										// Animate the progress bar up to the received percentage
										Thread background = new Thread(new Runnable() {
											public void run() {
												// Uses a local counter and the percentage parsed
												// once before the start, so a toggle during the
												// animation does not change this thread's values;
												// a newer response stops it.
												while (i[0] < percentageIntegerValue && myRun == animationRun) {

													i[0]++;
													handler.post(new Runnable() {
														public void run() {
															if (myRun != animationRun) return;
															Progressbar.setProgress(i[0]);
															Percentage.setText(i[0] + "%");

														}
													});

													try {
														if (progressDialog != null && progressDialog.isShowing()) {
															progressDialog.dismiss();
															progressDialog = null;
														}
														// Just to display the progress slowly
														Thread.sleep(100);

													} catch (InterruptedException e) {
														if (progressDialog != null && progressDialog.isShowing()) {
															progressDialog.dismiss();
															progressDialog = null;
														}
														e.printStackTrace();
													}
												}
											}
										});

										background.start();

									}


								} catch (JSONException e) {
									e.printStackTrace();
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
										progressDialog = null;
									}
								}
							}

						}


						, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (getContext() != null) {
							Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}

						VolleyLog.e("Error.Response", error.getMessage());
					}
				})

				{
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("user_id", String.valueOf(user_id));
						params.put("year", yearVal);
						params.put("admin_id", "");
						params.put("month", monthVal);
						return params;
					}
				};

				int socketTimeout2 = 8000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout2, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

				stringRequest4.setRetryPolicy(policy);
				ApplicationController.getInstance().addToRequestQueue(stringRequest4);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("NetWork Connection is Slow").setCancelable(false)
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


	}
	/** ------------------------------ syncAllTask class starts here --------------------------------**/

	class SyncAllTaskSync extends AsyncTask<Void,Void,String>
	{
		/**
		 * Starts false for each task instance and turns true when any POST throws or answers with
		 * status "fail"; one bad submission keeps the whole local queue. The task reads
		 * gettaskidarray, taskQuestionsSyncTable, taskSyncSubmissionTable and
		 * storeTaskAnswerModel, so they must be set before execute, and doInBackground runs off
		 * the main thread.
		 */
		boolean uploadFailed;
		@Override
		protected String doInBackground(Void... params) {

			// The pair list is created once, outside the loop, and cleared for each task, so the
			// POST for task i carries only that task's pairs.
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			for (int i = 0; i < gettaskidarray.size(); i++)
			{
				nameValuePairs.clear();


				// The lookup is by task id only, so several queued submissions of the same task
				// share these rows; the check below keeps the ones of submission i.
				task_questions_array = taskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(i).getTask_id());
				for (int j = 0; j < task_questions_array.size(); j++)
				{
					// Rows of every queued submission of this task come back; only this one's are sent.
					if (task_questions_array.get(j).getTask_submission_id() != gettaskidarray.get(i).getTask_submission_id()) {
						continue;
					}
					// Each answer is sent with its question id as the form field name, followed by
					// the fixed task, location, time, user and client fields.
					nameValuePairs.add(new BasicNameValuePair(String.valueOf(task_questions_array.get(j).getTask_question_id()),
							String.valueOf(task_questions_array.get(j).getAnswer())));

				}
				nameValuePairs.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(i).getTask_id())));
				nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(gettaskidarray.get(i).getLocation_id())));
				nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(i).getTask_submission_date_and_time())));
				nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
				nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
				// A new client is made for each submission and shut down in the finally block, so
				// its connections are released whether the POST succeeded or threw.
				HttpClient httpClient = new DefaultHttpClient();
				try
				{
					HttpPost httpPost = new HttpPost(Constants.Koffline_tasksubmissionn);
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response4 = httpClient.execute(httpPost);
					HttpEntity entity4 = response4.getEntity();
					// Overwrites the shared result field; a body that is not JSON or lacks a
					// status throws on the next line and counts as a failed upload.
					result = EntityUtils.toString(entity4);
					System.out.println("resonse     " + result);
					// A refused submission keeps the queue, as a failed POST does.
					uploadFailed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
				}
				catch (Exception e)
				{
					if (taskProgressDialog != null && taskProgressDialog.isShowing())
					{
						taskProgressDialog.dismiss();
						taskProgressDialog = null;

					}

					uploadFailed = true;
					// A toast needs a Looper thread, so it is posted to the handler rather than
					// shown from this background thread.
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}
					});
				}
				finally
				{
					httpClient.getConnectionManager().shutdown();
				}
			}
			// Returns the body of the last POST that succeeded. If none succeeded it is null or an
			// older value, and onPostExecute then reports a problem.
			return result;
		}

		/**
		 * Runs on the main thread after doInBackground. A result that is null or not JSON with a
		 * status throws into the catch below, which shows the server-problem dialog and keeps
		 * every local store.
		 */
		@Override
		protected void onPostExecute(String result) {

			try {
				JSONObject responseData4 = new JSONObject(result);
				String status = responseData4.getString(Constants.RESPONSE_STATUS);

				if (taskProgressDialog != null && taskProgressDialog.isShowing())
				{
					taskProgressDialog.dismiss();
					taskProgressDialog = null;
				}


				// A case-insensitive "fail", or any POST that threw or was refused, keeps the local
				// data. Any other status wipes all four task stores.
				if (status.equalsIgnoreCase("fail") || uploadFailed) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setMessage("Failed to Upload!").setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
					final AlertDialog alert = builder.create();
					alert.show();
					Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					// The question rows, the submission rows, the in-memory queue and the stored
					// answers are wiped together, so nothing is left to send again after a full
					// success.
					taskQuestionsSyncTable.clearTable();
					taskSyncSubmissionTable.clearTable();
					gettaskidarray.clear();
					storeTaskAnswerModel.clearTable();

				}
			} catch (Exception e) {
				if (taskProgressDialog != null && taskProgressDialog.isShowing()) {
					taskProgressDialog.dismiss();
					taskProgressDialog = null;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage(String.valueOf("Server side problem.Please try again later.")).setCancelable(false)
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

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}
/**------------------------- sync all task class end here--------------------**/


// check in sync class starts here
	class SyncAllCheckInSyncLocation extends AsyncTask<Void,Void,String>
	{
		/**
		 * Turns true when any check-in POST throws, including a response without an integer
		 * activity_id; a "fail" status alone does not set it here. The task reads
		 * offline_check_in_arrayList and calanderSyncModel, which must be set before execute.
		 */
		boolean uploadFailed;

		@Override
		protected String doInBackground(Void... params) {
			// The pair list is shared across iterations and cleared for each check-in, so each
			// POST carries only that check-in's fields.
			List<BasicNameValuePair> namevaluepairs4 = new ArrayList<>();
			// One POST per queued check-in carrying its times, pause and resume times, check-out
			// settings and both coordinate pairs.
			for (int i = 0; i < offline_check_in_arrayList.size(); i++)
			{
				namevaluepairs4.clear();
				namevaluepairs4.add(new BasicNameValuePair("location_id", String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));
				namevaluepairs4.add(new BasicNameValuePair("checkin_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));
				namevaluepairs4.add(new BasicNameValuePair("check_out_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));
				namevaluepairs4.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
				namevaluepairs4.add(new BasicNameValuePair(" ", String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
				namevaluepairs4.add(new BasicNameValuePair("paused_time1",String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
				namevaluepairs4.add(new BasicNameValuePair("paused_time2",String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
				namevaluepairs4.add(new BasicNameValuePair("resume_time1",String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
				namevaluepairs4.add(new BasicNameValuePair("resume_time2",String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
				namevaluepairs4.add(new BasicNameValuePair("rf_checkout",String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));
				namevaluepairs4.add(new BasicNameValuePair("actvityid",String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
				namevaluepairs4.add(new BasicNameValuePair("schedule_id",String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));
				namevaluepairs4.add(new BasicNameValuePair("inputfield",String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
				namevaluepairs4.add(new BasicNameValuePair("dropdownval",String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
				namevaluepairs4.add(new BasicNameValuePair("comments",String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
				namevaluepairs4.add(new BasicNameValuePair("lat",String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
				namevaluepairs4.add(new BasicNameValuePair("lan",String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
				namevaluepairs4.add(new BasicNameValuePair("checkout_lat",String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
				namevaluepairs4.add(new BasicNameValuePair("checkout_lan",String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));
				namevaluepairs4.add(new BasicNameValuePair("user_comment",String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));

				HttpClient httpClient = new DefaultHttpClient();
				try
				{
					HttpPost httpPost = new HttpPost(Constants.Koffline_checkin_location);
					httpPost.setEntity(new UrlEncodedFormEntity(namevaluepairs4));
					HttpResponse response4 = httpClient.execute(httpPost);
					HttpEntity entity4 = response4.getEntity();
					result = EntityUtils.toString(entity4);
					System.out.println("resonse     " + result);

					// The status is read but not tested here; any response that carries an integer
					// activity_id reaches the call below, and one without it throws and marks the
					// upload as failed.
					JSONObject responseData = new JSONObject(result);
					String status = responseData.getString(Constants.RESPONSE_STATUS);
					int activity_id = responseData.getInt("activity_id");

					// Passes this check-in's local id together with the activity id the server
					// returned for it and the flag "YES", once per answered check-in.
					calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(),activity_id,"YES");

				}
				catch (Exception e)
				{
					uploadFailed = true;
					if (checkInprogressDialog != null && checkInprogressDialog.isShowing())
					{
						checkInprogressDialog.dismiss();
						checkInprogressDialog = null;

					}
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}
					});
				}
				finally
				{
					httpClient.getConnectionManager().shutdown();
				}
			}
			return result;
		}

		/**
		 * Works only on the last response body; besides a status it needs an activity_id, so a
		 * body without one goes to the server-problem dialog and keeps the queue.
		 */
		@Override
		protected void onPostExecute(String result) {

			try {
				JSONObject responseData4 = new JSONObject(result);
				String status = responseData4.getString(Constants.RESPONSE_STATUS);
				String activity_id = responseData4.getString("activity_id");
				if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
					checkInprogressDialog.dismiss();
					checkInprogressDialog = null;
				}


				if (status.equalsIgnoreCase("fail") || uploadFailed) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setMessage("Failed to Upload!").setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
					final AlertDialog alert = builder.create();
					alert.show();
					Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					// The check-out store is changed only when it already has a "type" entry; it
					// is then marked "online" and given the activity id from the last response.
					SharedPreferences calledact = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
					SharedPreferences.Editor edit = calledact.edit();

					if (calledact.contains("type")) {

						edit.putString("type", "online");
						// An empty activity_id leaves the stored id alone; a non-numeric one
						// throws before apply(), so this store keeps its old values and the
						// server-problem dialog shows.
						if (activity_id != "" & !activity_id.equals("")) {
							edit.putInt("activity_id", Integer.parseInt(activity_id));
						}
						edit.apply();
					}
					for (int i=0;i<offline_check_in_arrayList.size();i++){
						// Rows that still carry the not-checked-out marker stay in the calendar
						// store; only finished check-ins are deleted, though the in-memory list is
						// cleared for all.
						if (!offline_check_in_arrayList.get(i).getCheck_out_time().equals("0000-00-00 00:00:00")){
							calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(i).getCheck_in_id());

						}

					}
					offline_check_in_arrayList.clear();
				}
			} catch (Exception e) {
				if (checkInprogressDialog != null && checkInprogressDialog.isShowing()) {
					checkInprogressDialog.dismiss();
					checkInprogressDialog = null;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage(String.valueOf("Server side problem.Please try again later.")).setCancelable(false)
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

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}
	// check in sync class ends here


	/** ------------------------------FORM SYNC CLASS STARTS HERE------- **/
	class SyncAllFormMethod  extends AsyncTask<Void,Void,String>
	{
		/**
		 * Turns true when any form POST throws or answers with status "fail", so one refused form
		 * keeps every local form store. The task reads getformsubmissionarray,
		 * formQuestionsSyncTable, formSyncSubmissionTable and storeFormAnswersModel, which must be
		 * set before execute.
		 */
		boolean uploadFailed;

		@Override
		protected String doInBackground(Void... params) {

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

			for (int i = 0; i < getformsubmissionarray.size(); i++)
			{

				// The pair list is cleared here, so the POST for form i carries only that form's
				// answers.
				nameValuePairs.clear();
				// The lookup is by form id only, so every queued fill of this form comes back and
				// the check below keeps the rows of fill i.
				form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());
				for (int j = 0; j < form_questions_array.size(); j++)
				{
					// Rows of every queued fill of this form come back; only this fill's are sent.
					if (form_questions_array.get(j).getForm_submission_id() != getformsubmissionarray.get(i).getForm_submission_id()) {
						continue;
					}
					// Each answer is keyed by its form_detailed_id, followed by the fixed form,
					// location, time, user, client and cart_location_type fields.
					nameValuePairs.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()),
							String.valueOf(form_questions_array.get(j).getAnswer())));

				}
				nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));
				nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));
				nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));
				nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
				nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
				nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));
				HttpClient httpClient = new DefaultHttpClient();
				try
				{
					HttpPost httpPost = new HttpPost(Constants.Koffline_formSubmission);
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response4 = httpClient.execute(httpPost);
					HttpEntity entity4 = response4.getEntity();
					result = EntityUtils.toString(entity4);
					System.out.println("resonse     " + result);
					// A refused submission keeps the queue, as a failed POST does.
					uploadFailed |= new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail");
				}
				catch (Exception e)
				{
					uploadFailed = true;
					if (formProgressDialog != null && formProgressDialog.isShowing())
					{
						formProgressDialog.dismiss();
						formProgressDialog = null;

					}

					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(getContext(), "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}
					});
				}
				finally
				{
					httpClient.getConnectionManager().shutdown();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// Only the last response decides the status here; earlier refusals are carried by
				// uploadFailed instead.
				JSONObject responseData4 = new JSONObject(result);
				String status = responseData4.getString(Constants.RESPONSE_STATUS);
				Log.e("formm subbbb", "success");

				if (formProgressDialog != null && formProgressDialog.isShowing())
				{
					formProgressDialog.dismiss();
					formProgressDialog = null;
				}


				// Any status other than "fail" clears every local form store, unless some POST
				// threw or was refused.
				if (status.equalsIgnoreCase("fail") || uploadFailed) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setMessage("Failed to Upload!").setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
					final AlertDialog alert = builder.create();
					alert.show();
					Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
				} else {
					// The question rows, submission rows, stored answers and in-memory queue are
					// cleared together after every form was accepted.
					formQuestionsSyncTable.clearTable();
					formSyncSubmissionTable.clearTable();
					storeFormAnswersModel.clearTable();
					getformsubmissionarray.clear();

				}
			} catch (Exception e) {
				if (formProgressDialog != null && formProgressDialog.isShowing()) {
					formProgressDialog.dismiss();
					formProgressDialog = null;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage(String.valueOf("Server side problem.Please try again later.")).setCancelable(false)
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
		 * Requests the user's dashboard counts, with the user id both appended to the URL path and
		 * posted as a form field, and hands the body to parseData. With no connection it only
		 * shows an alert.
		 */
		public void dashboardDetails() {

			boolean checking = Singleton.checkConnection(getContext());

			if (!checking) {

				AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
				builder1.setMessage("No Internet Connection")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {

									}
								});
				AlertDialog alertuser = builder1.create();
				alertuser.show();
				Button nbutton = alertuser.getButton(DialogInterface.BUTTON_POSITIVE);
				nbutton.setTextColor(getResources().getColor(R.color.dialog_button_color));
			}

			else {

				StringRequest request = new StringRequest(Request.Method.POST,
						Constants.Kdashboard + "/" + String.valueOf(user_id),

						new Response.Listener<String>() {

							public void onResponse(String response) {

								System.out.println(response);


								parseData(response);


							}
						}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("Error.Response", error.getMessage());
						Toast.makeText(getContext(),
								"Unable to access the server,this is likely due to lack of internet connection. Please try again ", Toast.LENGTH_LONG).show();
					}
				}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("user_id", String.valueOf(user_id));
						return params;
					}

				};

				// The same 8000 ms timeout with one retry and multiplier 1 as the other requests,
				// so the retry waits 16000 ms.
				int socketTimeout = 8000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
				request.setRetryPolicy(policy);
				ApplicationController.getInstance().addToRequestQueue(request);

			}

		}

		/**
		 * Fills the count views and syncs check-in state only when the status equals "success"
		 * exactly. The count views must be bound before it runs; a null view, a missing key or a
		 * non-numeric number throws into the broad catch, which abandons every step after that
		 * point, preference writes included.
		 */
		protected void parseData (String response)
		{
			try {

				Log.e("response",response);
				JSONObject myObject = new JSONObject(response);
				String status = myObject.getString(Constants.RESPONSE_STATUS);

				if (status.equals("success")) {


					location_shedule_count.setText(myObject.getString("today_schedule_count"));
					location_visited_count.setText(myObject.getString("locations_today_count"));
					locations_visited_over_last_seven_days_count.setText(String.valueOf(myObject.getString("locations_week_count")));
					tasks_uploaded_today_count.setText(myObject.getString("today_task_count"));
					tasks_uploaded_over_last_seven_days_count.setText(myObject.getString("week_task_count"));
					sales_orders_today_count.setText(myObject.getString("today_orders"));
					sales_orders_over_seven_days_count.setText(myObject.getString("week_orders"));
					add_location_over_seven_days_count.setText(myObject.getString("week_addlocations"));

                        /* restore a check-in that the server reports as still open */
					JSONObject check_in_object= myObject.getJSONObject("location_id");
					String ckeckin_status=check_in_object.getString("checkin_status");

					/**checkout time is read from the local calendar sync table**/
					if(ckeckin_status.equals("checkin") && calanderSyncModel.getCheckOutTimeByActivityId(Integer.parseInt(check_in_object.getString("activity_id"))).equals("0000-00-00 00:00:00")) {
						/** save the open check-in details to shared preferences **/
						SharedPreferences calledact = getContext().getApplicationContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
						SharedPreferences.Editor edit = calledact.edit();
						// The keys "rigfence" and "adddress" are spelled as here, and the reads
						// below use the same spellings, so changing one side alone breaks the
						// round trip.
						edit.putString("check_out_time", check_in_object.getString("check_out"));
						edit.putString("check_in_time",check_in_object.getString("check_in"));
						edit.putInt("location_id",Integer.parseInt(check_in_object.getString("location_id")));
						edit.putString("rigfence",check_in_object.getString("Ringfence"));
						edit.putString("type","online");
						edit.putInt("activity_id",Integer.parseInt(check_in_object.getString("activity_id")));
						edit.putString("location_name",check_in_object.getString("location_name"));
						edit.putString("adddress",check_in_object.getString("street_address"));
						edit.putString("pincode",check_in_object.getString("pincode"));
						edit.putString("city",check_in_object.getString("city"));
						edit.putString("state",check_in_object.getString("state"));
						edit.putString("country",check_in_object.getString("country"));
						edit.putString("location_image",check_in_object.getString("location_image"));
						edit.putString("group",check_in_object.getString("group"));
						edit.putString("group_split",check_in_object.getString("group_split"));
						edit.putString("custom_feild", check_in_object.getString("custom_field"));
						// commit() writes synchronously, so the reads just below already see these
						// values.
						edit.commit();
					}

					// Reloads the check-in fields from the store whether or not it was just
					// written; a missing key gives "" or 0, so check_out_time is "" here rather
					// than the not-checked-out marker.
					SharedPreferences calledact = getContext().getSharedPreferences(Constants.check_out, MODE_PRIVATE);
					check_out_time = calledact.getString("check_out_time", "");
					location_id = calledact.getInt("location_id", 0);
					check_in_time = calledact.getString("check_in_time", "");
					ringfence = calledact.getString("rigfence", "");
					type = calledact.getString("type", "");
					location_name = calledact.getString("location_name", "");
					street_address = calledact.getString("adddress", "");
					pincode = calledact.getString("pincode", "");
					city = calledact.getString("city", "");
					state = calledact.getString("state", "");
					country = calledact.getString("country", "");


					// All three values must parse as integers; the first that does not throws
					// before commit(), so none of them is saved.
					SharedPreferences total_clint_locations = getContext().getApplicationContext().getSharedPreferences(Constants.TOTAL_LOCATIONS_COUNT, 0); // 0 - for private mode
					SharedPreferences.Editor edit = total_clint_locations.edit();

					edit.putInt("total_client_locations", Integer.parseInt(myObject.getString("total_client_locations")));
					edit.putInt("checkin_comment_status", Integer.parseInt(myObject.getString("checkin_comment_status")));
					edit.putInt("calendar_triangulation", Integer.parseInt(myObject.getString("calendar_triangulation")));

					edit.commit();

				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Clears the static button reference so it no longer points at a view of this fragment's
	 * dialog after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dialogButton = null;
	}



}
