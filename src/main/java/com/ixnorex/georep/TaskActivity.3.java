/*
 * Tints a task's timer icon by whether the task applies to the current location, group or group
 * split and by its compulsory, status and answer state. It also shows stored general notifications
 * one dialog at a time and hands the network toggle icons to NetworkHandler. The notification path
 * runs in order: NotificationDialog queues ids in nids, notificationDialog shows the entry at
 * index id and advances id, and each OK press shows the next entry. Both id and nids are fields,
 * so the dialog chain depends on them staying in step across calls.
 */
package com.ixnorex.georep;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import java.util.ArrayList;
import java.util.Arrays;

public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {

    int client_id;
    //for network toggle button
    ImageView toggleOffline;
    ImageView toggleOnline;
    Dialog myDialog;
    NotificationModel notificationmodel;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    TaskModel taskModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    /**
     * Flag set to 1 by any matching rule in setLocationTaskAlert; it is reset to 0 only after the
     * icon has been tinted.
     */
    int global_specific_task=0;
    /**
     * An empty group or group_split means no filter; otherwise the value is looked up in the
     * task's comma-separated lists.
     */
    String group = "", group_split = "";

    TextView working_time_textview,general_textview,comments_in_promo_textview,customer_in_promo_textview,group_textview,start_date_textview;
    TextView end_date_textview,pos_required_textview,promotion_textview,customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview;
    TextView invioce_number_textview, ammount_out_standing_textview;
    LinearLayout accountbalance_layout,promotion_layout, general_layout;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Defaults used for the amount prefix and tax when the currency lookup returns no rows.
     */
    String currency_symbol = "R", tax_percentage = "0";
    Button ok_button;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    /**
     * id is the index into nids of the next notification to show; it only grows.
     */
    int loop_id, id = 0;
    /**
     * Notification ids queued in the order the model returned them.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();

    ImageView timerImage;
    Task taskQuestion;
    int location_id_sharedprefernce,task_id;

    /**
     * Decides whether the task at task_id applies here, then picks the icon tint from its
     * compulsory flag, status and stored answers.
     */
    private void setLocationTaskAlert()  {

        taskQuestion = taskModel.getLocationBasedTaskByTaskId(location_id_sharedprefernce, group, task_id);
        ArrayList<String> answerList = storeTaskAnswerModel.getAnsersByTaskId(task_id);
        // Each target list is comma-separated, e.g. an assignment of "3,7" matches location 7 but
        // not location 37, because whole tokens are compared.
        String[] str = taskQuestion.getAssignment().split(",");
        String[] group_str = taskQuestion.getGroup().split(",");
        String[] split_str = taskQuestion.getGroup_split().split(",");
        // A location id of 0 means no location, so it can never match.
        if(location_id_sharedprefernce!=0 && Arrays.asList(str).contains(String.valueOf(location_id_sharedprefernce))){
            global_specific_task=1;
        }
        // The equals check is what actually decides that group is non-empty before the token
        // lookup.
        if (group!="" && !group.equals("") && Arrays.asList(group_str).contains(String.valueOf(group))){
            global_specific_task=1;
        }
        if (group_split!="" && !group_split.equals("") && Arrays.asList(split_str).contains(String.valueOf(group_split))){
            global_specific_task=1;
        }
        // A task with all three lists empty is not targeted at anyone in particular, so it applies
        // everywhere.
        if(taskQuestion.getAssignment().equals("") && taskQuestion.getGroup().equals("") && taskQuestion.getGroup_split().equals("")){
            global_specific_task=1;
        }
        // Compulsory "1" with status 1 gives yellow when answers exist and primary_dark when none
        // exist, status 0 gives green, and compulsory "0" gives textcolor; any other value leaves
        // the icon untouched.
        if(global_specific_task==1){
            if (taskQuestion.getCompulsory().equals("1")) {
                if (taskQuestion.getStatus() == 1) {
                    if (answerList.size() > 0) {
                        timerImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.task_status_yellow)));
                    } else {
                        timerImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.primary_dark)));
                    }
                } else if (taskQuestion.getStatus() == 0) {
                    timerImage.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.task_status_green)));
                }
            } else if (taskQuestion.getCompulsory().equals("0")) {
                timerImage.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(timerImage, ColorStateList.valueOf(getResources().getColor(R.color.textcolor)));
            }
            // Cleared so that the next call starts unmatched instead of inheriting this result.
            global_specific_task=0;
        }

    }

    /**
     * Cancels this app's posted system notifications, loads the general notifications, queues
     * their ids and opens the dialog for the entry at index id.
     */
    private void NotificationDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for(int i=0; i<notificationDataObjectArrayList.size(); i++){
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no notifications, no dialog is shown.
        if( nids.size() > 0){
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds a new dialog for every notification and fills whichever section matches each row's
     * type.
     */
    public void notificationDialog(final int inner_id){
        myDialog = new Dialog(TaskActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // All sections start hidden, so only the sections for the types present in this
        // notification's rows become visible.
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
        ok_button =(Button) myDialog.findViewById(R.id.ok_button);
        // Every row returned for this notification id is rendered; a later row of the same type
        // overwrites the texts of an earlier one.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i< checkingNotificationArray.size(); i++){
            loop_id = checkingNotificationArray.get(i).getNotification_id();
            // Any type other than "General" or "Promotion" is shown in the account balance
            // section.
            if (!checkingNotificationArray.get(i).getNotification_type().equals("General")) {
                if (!checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                    accountbalance_layout.setVisibility(View.VISIBLE);
                    currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                    // The currency list is read as symbol at index 0 and tax at index 1; an empty
                    // list keeps the previous or default values.
                    if (currencyArray.size() > 0) {
                        currency_symbol = currencyArray.get(0);
                        tax_percentage = currencyArray.get(1);
                    }
                    customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    // Keeps the first ten characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes
                    // "YYYY-MM-DD"; a shorter string makes substring throw
                    // StringIndexOutOfBoundsException.
                    last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                    invioce_number_textview.setText(String.valueOf((checkingNotificationArray.get(i).getInvoice_number())));
                    // The symbol is joined as text, e.g. "R" and 150 give "R150".
                    ammount_out_standing_textview.setText(String.valueOf(currency_symbol + (checkingNotificationArray.get(i).getAmount_outstanding())));
                } else{
                    promotion_layout.setVisibility(View.VISIBLE);
                    promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                    customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                    comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                    group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                    start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                    end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                    pos_required_textview.setText(String.valueOf((checkingNotificationArray.get(i).getPos_required())));
                }
            } else{
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf((checkingNotificationArray.get(i).getComments())));
            }
        }
        // id is advanced before the dialog is shown, so the OK handler already points at the next
        // queued entry.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // Marks this notification with status "0" once the user dismisses it.
                notificationmodel.update_by_status(inner_id, "0");
                // With three notifications, id is 1 after the first dialog, so OK shows
                // nids.get(1); after the third dialog id is 3 and the chain stops.
                if(notificationDataObjectArrayList.size() > id){
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();
    }

    /**
     * Looks up the offline and online icons and passes them, with this activity as the context, to
     * NetworkHandler.toggleOperation, which manages their state.
     */
    private void networkToggleOperations(){
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, this);
    }

}
