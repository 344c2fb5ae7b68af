package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class OfflineCheckInActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
	public Map<String, String> hashMap;

	StoreTaskAnswerModel storeTaskAnswerModel;
	ArrayList<TaskSubmission> gettaskidarray = new ArrayList<TaskSubmission>();
	TaskQuestionsSyncTable taskQuestionsSyncTable;

	TaskSyncSubmissionTable taskSyncSubmissionTable;

	OrdersModel ordersModel;
	OrderItemsModel orderItemsModel;
	private GoogleApiClient client;
	SharedPreferences.Editor editor;
	ArrayList<Order> orderArrayList = new ArrayList<Order>();
	ArrayList<CartItem> getEachOrderItem = new ArrayList<CartItem>();
	ProgressDialog progressDialog;
	int client_id, user_id;
	String result;


	/**
	 * Uploads every order in orderArrayList, one POST per order, and reports only the last server
	 * reply. orderArrayList, orderItemsModel, ordersModel and client_id must be set before
	 * execute().
	 */
	class OrderMethod extends AsyncTask<Void, Void, String> {
		@Override
		protected void onProgressUpdate(Void... unused) {
		}

		@Override
		protected String doInBackground(Void... unused) {
			// The parameter list is shared by all offline orders and grows with each one
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Because params is never cleared, the POST for the third order also carries every
			// field of the first two. The server receives repeated keys such as "user_id" and
			// "location_id".
			for (int count = 0; count < orderArrayList.size(); count++) {
				getEachOrderItem = orderItemsModel.getAllOrderItemsById(orderArrayList.get(count).getOrder_id());
				String concat = "";
				for (int values = 0; values < getEachOrderItem.size(); values++) {
					// Each product id is a key whose value is price, quantity and per-product
					// discount with a trailing comma. For example, price 12.5, quantity 2 and
					// discount 0 give "12.5,2,0,".
					params.add(new BasicNameValuePair(String.valueOf(getEachOrderItem.get(values).getProduct_id()), String.valueOf((getEachOrderItem.get(values).getPrice()) + "," + (getEachOrderItem.get(values).getQuantity()) + "," + (getEachOrderItem.get(values).getDiscount_for_each_product()) + ",")));
					// Builds a comma-terminated id list. Items 4 and 7 give "4,7,".
					concat += getEachOrderItem.get(values).getProduct_id() + ",";
					// These fields are added once per item, so an order with three items sends
					// "user_id", "signature_name", "custome_ordernumber" and "signature_image"
					// three times each.
					params.add(new BasicNameValuePair("user_id", String.valueOf((getEachOrderItem.get(values).getUser_id()))));

					params.add(new BasicNameValuePair("signature_name", String.valueOf((getEachOrderItem.get(values).getSignature_name()))));
					// A missing sale order number is sent as an empty value rather than the text
					// "null" that String.valueOf would give.
					if (getEachOrderItem.get(values).getSaleOrderNumber() == null) {
						params.add(new BasicNameValuePair("custome_ordernumber", ""));
					} else {
						params.add(new BasicNameValuePair("custome_ordernumber", String.valueOf((getEachOrderItem.get(values).getSaleOrderNumber()))));
					}
					params.add(new BasicNameValuePair("signature_image", String.valueOf((getEachOrderItem.get(values).getSignature_image()))));
				}
				params.add(new BasicNameValuePair("product_ids", concat));
				params.add(new BasicNameValuePair("location_id", String.valueOf((orderArrayList.get(count).getLocation_id()))));
				params.add(new BasicNameValuePair("amount", String.valueOf((orderArrayList.get(count).getTotal_amount()))));
				params.add(new BasicNameValuePair("comment", String.valueOf((orderArrayList.get(count).getComment()))));
				params.add(new BasicNameValuePair("date_and_time", String.valueOf((orderArrayList.get(count).getDate_and_time()))));
				params.add(new BasicNameValuePair("cart_location_type", String.valueOf(orderArrayList.get(count).getCart_location_type())));
				params.add(new BasicNameValuePair("discount_percentage", String.valueOf(orderArrayList.get(count).getDiscount())));
				params.add(new BasicNameValuePair("discount_amount", String.valueOf(orderArrayList.get(count).getDiscount_amount())));
				params.add(new BasicNameValuePair("tax_amount", String.valueOf(orderArrayList.get(count).getTax_amoount())));
				params.add(new BasicNameValuePair("delivery_instructions", String.valueOf(orderArrayList.get(count).getDelivery_instructions())));
				params.add(new BasicNameValuePair("delivery_period", String.valueOf(orderArrayList.get(count).getDelivery_period())));
				// Only client 8 sends the payment-terms and price-list fields.
				if(client_id==8)
				{
					params.add(new BasicNameValuePair("payment_terms_order", String.valueOf(orderArrayList.get(count).getPayment_terms_order())));
					params.add(new BasicNameValuePair("price_list_order", String.valueOf(orderArrayList.get(count).getPrice_list_order())));
				}

				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(Constants.Koffline_orderSubmission);
					httppost.setEntity(new UrlEncodedFormEntity(params));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity responseEntity = response.getEntity();

					// result keeps only the latest reply. If a later request throws, result still
					// holds an earlier reply, or null if none came back.
					result = EntityUtils.toString(responseEntity);
					JSONObject obj = new JSONObject(result);
					// getString throws when any of these keys is absent. A reply without them
					// lands in the catch below and skips the mail for that order, even if the
					// order was stored.
					String msg = obj.getString(Constants.RESPONSE_STATUS);
					String location = obj.getString("location_name");
					String urls = obj.getString("user_name");
					String vehiclen0 = obj.getString("order_id");
					String pust = obj.getString("client_id");
					// The mail is sent for every status except "fail", compared ignoring case.
					if (!msg.equalsIgnoreCase("fail")){
						new SendMailMethod(location, urls, vehiclen0, pust).execute();
					}

					System.out.println("resonse     " + result);
				} catch (Exception e) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
			// onPostExecute judges the whole batch by this single reply.
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// A null response from an all-failed batch ends in the catch below, which shows
				// the server-problem dialog.
				Log.e("offline respnse       ", response);
				JSONObject obj = new JSONObject(response);

				String msg = obj.getString(Constants.RESPONSE_STATUS);

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// Local tables are kept on failure, so the orders stay queued for another attempt.
				if(msg.equalsIgnoreCase("fail"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
					builder.setMessage("Failed to Upload!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});

					AlertDialog d = builder.create();
					d.show();
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
				else {
					// These reads only confirm that the keys exist. A missing key sends a success
					// reply to the server-problem dialog instead.
					String location = obj.getString("location_name");
					String user_name = obj.getString("user_name");
					String order_id = obj.getString("order_id");
					String client_id = obj.getString("client_id");

					AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
					// The dialog cannot be cancelled, so the only way out is OK.
					builder.setMessage("Order Successfully Completed!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Local orders are cleared only after the user confirms, and
									// only on the success path. Items are cleared before orders.
									orderItemsModel.clearTable();
									ordersModel.clearTable();
									// Resets the discount shared through Singleton so the next
									// order starts from zero.
									Singleton.main_discount_percentage= 0;
									Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
									finish();
								}
							});

					AlertDialog d = builder.create();
					d.show();
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
			} catch (Exception e) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
				builder.setMessage("Server side problem.Please try again later.")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				AlertDialog d = builder.create();
				d.show();
				Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setTextColor(getResources().getColor(R.color.dialog_button_color));
			}
		}
	}

	/**
	 * Uploads each pending task submission with its answers. gettaskidarray,
	 * taskQuestionsSyncTable, user_id, client_id and editor must be ready before execute().
	 */
	class TaskSync extends AsyncTask<Void, Void, String> {

		@Override
		protected void onProgressUpdate(Void... unused) {
		}

		@Override
		protected String doInBackground(Void... unused) {
			// The parameter list is shared by all pending submissions and grows with each one
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			hashMap = new HashMap<String, String>();

			for (int i = 0; i < gettaskidarray.size(); i++) {
				ArrayList<Question> slist = new ArrayList<Question>();
				ArrayList<Question> tasks = new ArrayList<Question>();
				// The full question table is reloaded on every pass and filtered down to the
				// current submission.
				tasks = taskQuestionsSyncTable.getAllTaskQuestionsSyncTable();
				for (int j = 0; j < tasks.size(); j++) {

					if (gettaskidarray.get(i).getTask_submission_id() == tasks.get(j).getTask_submission_id()) {
						slist.add(tasks.get(j));
					}

				}


				for (int p = 0; p < slist.size(); p++) {
					// Each answer is keyed by its task question id. As with orders, answers from
					// earlier submissions stay in params and are resent.
					params.add(new BasicNameValuePair(String.valueOf(slist.get(p).getTask_question_id()),String.valueOf(slist.get(p).getAnswer())));
				}
				params.add(new BasicNameValuePair("task_id",String.valueOf((gettaskidarray.get(i).getTask_id()))));
				params.add(new BasicNameValuePair("location_id",String.valueOf((gettaskidarray.get(i).getLocation_id()))));
				params.add(new BasicNameValuePair("date_and_time",String.valueOf((gettaskidarray.get(i).getTask_submission_date_and_time()))));
				// user_id and client_id come from the activity fields, not from the stored
				// submission.
				params.add(new BasicNameValuePair("user_id",String.valueOf((user_id))));
				params.add(new BasicNameValuePair("client_id",String.valueOf((client_id))));

				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(Constants.Koffline_tasksubmissionn_test);
					httppost.setEntity(new UrlEncodedFormEntity(params));
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity responseEntity = response.getEntity();

					result = EntityUtils.toString(responseEntity);
					System.out.println("resonse     " + result);
				} catch (Exception e) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(OfflineCheckInActivity.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
			// Only the reply to the last submission reaches onPostExecute.
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				JSONObject obj = new JSONObject(response);

				String msg = obj.getString(Constants.RESPONSE_STATUS);
				// All six keys must be present, even for a "fail" reply. Otherwise the catch shows
				// the server-problem dialog instead of "Failed to Upload!".
				String task = obj.getString("tasksubmission_id");
				String location_id = obj.getString("location_id");
				String user_id = obj.getString("user_id");
				String client_id = obj.getString("client_id");
				String task_id = obj.getString("task_id");

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				if(msg.equalsIgnoreCase("fail"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
					builder.setMessage("Failed to Upload!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});

					AlertDialog d = builder.create();
					d.show();
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}

				else {
					// Resets the stored radio and photo flags to "no" before the confirmation
					// dialog appears, so they are reset even if the app is closed before OK.
					editor.putString("radioStored", "no");
					editor.commit();
					editor.putString("photo", "no");
					editor.commit();
					// The local fields shadow the activity's user_id and client_id, so the mail
					// uses the values the server returned.
					new SendAutoMailMethod(task, location_id, user_id, client_id, task_id).execute();
					AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
					builder.setMessage("Task Submitted Successfully!")
							.setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// The three local task tables are cleared only after the user
									// confirms the upload.
									taskQuestionsSyncTable.clearTable();
									taskSyncSubmissionTable.clearTable();
									storeTaskAnswerModel.clearTable();
									Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
									finish();
								}
							});


					AlertDialog d = builder.create();
					d.show();
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setTextColor(getResources().getColor(R.color.dialog_button_color));
				}
			} catch (Exception e) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(OfflineCheckInActivity.this);
				builder.setMessage("Server side problem.Please try again later.")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				AlertDialog d = builder.create();
				d.show();
				Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setTextColor(getResources().getColor(R.color.dialog_button_color));
			}
		}
	}
}
