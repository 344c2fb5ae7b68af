package com.ixnorex.georep;
import android.app.Dialog;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that refills a form's saved answers and steps through pending general notifications one
 * dialog at a time. Each answer widget's view id (or, for checkboxes, its tag) is the form detail
 * id its answer is stored under.
 */
public class FormQuestionsPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Static, so every instance shares one form id and answer model; checkbox saves use whatever
     * value is current when the box is toggled.
     */
    static int form_id;
    static StoreFormAnswersModel storeFormAnswersModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    TextView start_date_textview;
    TextView end_date_textview;
    TextView pos_required_textview;
    TextView promotion_textview;
    TextView working_time_textview;
    TextView general_textview;
    TextView customer_in_account_textview;
    TextView comments_in_account_textview;
    TextView last_delivery_date_textview;
    TextView invioce_number_textview;
    TextView ammount_out_standing_textview;
    TextView customer_in_promo_textview;
    TextView comments_in_promo_textview;
    TextView group_textview;
    /**
     * Index into nids of the next notification to show. notificationDialog advances it before OK
     * is pressed.
     */
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<>();
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ImageView toggleOffline, toggleOnline;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    int loop_id;
    ArrayList<ImageView> imageViewtakephotoArray = new ArrayList<>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<>();
    public List<EditText> textEdittextArrayList = new ArrayList<>();
    public List<EditText> numberEdittextArrayList = new ArrayList<>();
    public List<RadioGroup> radiogroupArrayList = new ArrayList<>();
    ArrayList<CheckBox> checkboxArray = new ArrayList<>();
    Button ok_button;
    Dialog myDialog;
    NotificationModel notificationmodel;
    /**
     * Static, so date views stay in this list across instances of the screen and are refilled
     * along with the current ones.
     */
    static ArrayList<TextView> dateshowArray = new ArrayList<TextView>();
    private void networkToggleOperations(){
        //Network Toggle
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler =new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, FormQuestionsPage.this);
    }
    /*
    This method used to get already answered Ans
     */
    String text;
    int client_id;
    String number;
    CurrencyModel currencyModel;
    /**
     * Copies stored answers back into the widgets, matching each widget to its answer by view id.
     * Checkboxes are not refilled here; they only get a listener that saves every later toggle.
     */
    private void getAllAnswersFromModel() {
        for (int i=0; i< textEdittextArrayList.size();i++){

            int Id4=textEdittextArrayList.get(i).getId();
            text=textEdittextArrayList.get(i).getText().toString();
            String stoired_answer_for_edittext=storeFormAnswersModel.getAnserByFormQuestionId(textEdittextArrayList.get(i).getId());
            textEdittextArrayList.get(i).setText(stoired_answer_for_edittext);

        }

        // Checks exactly the buttons whose tag equals the stored answer and unchecks the rest, so
        // with no match every button ends up unchecked.
        for (int i=0; i<radiogroupArrayList.size(); i++){
            String stored_answer_for_radiogroup = storeFormAnswersModel.getAnserByFormQuestionId(radiogroupArrayList.get(i).getId());

            for (int j=0; j<radiogroupArrayList.get(i).getChildCount(); j++){
                RadioButton radioButton = (RadioButton) radiogroupArrayList.get(i).getChildAt(j);
                if ((radioButton.getTag() == stored_answer_for_radiogroup) || (radioButton.getTag().equals(stored_answer_for_radiogroup))){
                    radioButton.setChecked(true);

                }else {
                    radioButton.setChecked(false);
                }
            }
        }

        // A checkbox answer is kept as one comma-terminated string per question. Ticking "Red"
        // then "Blue" stores "Red,Blue,", and unticking "Blue" removes "Blue," to leave "Red,".
        // Every toggle rewrites the whole stored string through insert_store_form_insert.
        for (int i=0; i<checkboxArray.size(); i++){

            final Object tagg =  checkboxArray.get(i).getTag();
            checkboxArray.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The question id comes from the checkbox tag, not its view id, so the tag
                    // must hold a numeric string or parseInt throws.
                    String store_answer_for_checkbox = storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));
                    if (isChecked) {
                        // No stored answer yet, so this option's text becomes the whole answer.
                        if (store_answer_for_checkbox=="" || (store_answer_for_checkbox.equals(""))){
                            FormAnswers formAnswers =new FormAnswers();
                            formAnswers.setForm_id(form_id);
                            formAnswers.setFormdetail_id(Integer.parseInt(tagg.toString()));
                            formAnswers.setAnswer(buttonView.getText()+",");
                            storeFormAnswersModel.insert_store_form_insert(formAnswers);
                            // Check saved answer or not
                            String saved_ans_for_checkbox=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));

                        }else {
                            // Appends to the answer stored for this question, so options keep the
                            // order they were ticked.
                            String new_answer=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()))+buttonView.getText()+",";
                            FormAnswers formAnswers =new FormAnswers();
                            formAnswers.setForm_id(form_id);
                            formAnswers.setFormdetail_id(Integer.parseInt(tagg.toString()));
                            formAnswers.setAnswer(new_answer);
                            storeFormAnswersModel.insert_store_form_insert(formAnswers);
                            //  Check saved answer or not
                            String saved_ans_for_checkbox=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));
                        }
                    } else {
                        String single_answer=buttonView.getText()+",";

                        // Removes every occurrence of "text," from the answer. An option whose
                        // text ends another option's text followed by a comma is removed from that
                        // one too.
                        String new_answer=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString())).replace(single_answer, "");



                        FormAnswers formAnswers =new FormAnswers();
                        formAnswers.setForm_id(form_id);
                        formAnswers.setFormdetail_id(Integer.parseInt(tagg.toString()));
                        formAnswers.setAnswer(new_answer);

                        storeFormAnswersModel.insert_store_form_insert(formAnswers);
                        //  Check saved answer or not
                        String saved_ans_for_checkbox=storeFormAnswersModel.getAnserByFormQuestionId(Integer.parseInt(tagg.toString()));
                    }
                }
            });


        }

        for (int i=0; i<numberEdittextArrayList.size();i++){

            int NumberID4=numberEdittextArrayList.get(i).getId();
            number=numberEdittextArrayList.get(i).getText().toString();
            String stored_answer_for_numberEdittext=storeFormAnswersModel.getAnserByFormQuestionId(numberEdittextArrayList.get(i).getId());
            numberEdittextArrayList.get(i).setText(stored_answer_for_numberEdittext);
        }

        // Photo and signature views keep their current image when nothing is stored for their id.
        for (int i =0; i<imageViewtakephotoArray.size(); i++){
            byte[] image_bytes=storeFormAnswersModel.getImageByFormDetailedId(imageViewtakephotoArray.get(i).getId());
            if (image_bytes!=null){
                imageViewtakephotoArray.get(i).setImageBitmap(BitmapFactory.decodeByteArray(image_bytes, 0, image_bytes.length));
            }
        }
        for (int j=0; j<imageViewSignatureArray.size();j++){
            byte[] image_bytes_take_photo=storeFormAnswersModel.getImageByFormDetailedId(imageViewSignatureArray.get(j).getId());
            if (image_bytes_take_photo!=null){
                imageViewSignatureArray.get(j).setImageBitmap(BitmapFactory.decodeByteArray(image_bytes_take_photo, 0, image_bytes_take_photo.length));
            }
        }

        for (int k=0; k<dateshowArray.size(); k++){
            String stored_date_answer=storeFormAnswersModel.getAnserByFormQuestionId(dateshowArray.get(k).getId());
            // An empty stored date leaves the view's current text in place rather than blanking
            // it.
            if (!stored_date_answer.equals("") && (stored_date_answer!="")){
                dateshowArray.get(k).setText(String.valueOf(stored_date_answer));
            }
        }
    }
    /**
     * Clears the system tray, then queues the ids of all general notifications and opens the
     * first. The rest are shown one by one from the OK button.
     */
    private void NotificationDialog() {
        NotificationManager notificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList =notificationmodel.getGenearalNotification();
        for (int k=0; k<notificationDataObjectArrayList.size(); k++){
            int get_nArray_id=notificationDataObjectArrayList.get(k).getNotification_id();
            nids.add(get_nArray_id);
        }
        // With no notifications no dialog is opened.
        if (nids.size()>0){
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds and shows one dialog for the notification inner_id. All three sections start hidden,
     * and each detail row reveals only the section for its type.
     */
    public void notificationDialog(final int inner_id) {
        myDialog =new Dialog(FormQuestionsPage.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout=(LinearLayout)myDialog.findViewById(R.id.account_balance);
        promotion_layout=(LinearLayout)myDialog.findViewById(R.id.promotion);
        general_layout=(LinearLayout)myDialog.findViewById(R.id.general);
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);
        // Account balance layout
        customer_in_account_textview=(TextView)myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview=(TextView)myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview=(TextView)myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview=(TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview=(TextView)myDialog.findViewById(R.id.amount_outstanding_textview);
        // Promotion layout
        customer_in_promo_textview=(TextView)myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview=(TextView)myDialog.findViewById(R.id.comments_promo_textview);
        group_textview=(TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview=(TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview=(TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview=(TextView)myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview=(TextView)myDialog.findViewById(R.id.promotion_textview);
        working_time_textview=(TextView)myDialog.findViewById(R.id.working_times_textview);
        general_textview=(TextView)myDialog.findViewById(R.id.general_textview);
        ok_button=(Button)myDialog.findViewById(R.id.ok_button);
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);

        for (int l=0; l<checkingNotificationArray.size(); l++){
            loop_id =checkingNotificationArray.get(l).getNotification_id();
            if (checkingNotificationArray.get(l).getNotification_type().equals("General")){
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(l).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(l).getComments()));
            }else if (checkingNotificationArray.get(l).getNotification_type().equals("Promotion")){
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(l).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(l).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(l).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(l).getGroup()));
                // Only the first ten characters of the stored start and end values are shown. A
                // shorter value makes substring throw.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(l).getStart_date().substring(0,10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(l).getEnd_date().substring(0,10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(l).getPos_required()));
            }else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                //Currency
                currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size()>0){
                    currency_symbol=currencyArray.get(0);
                    tax_percentage=currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(l).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(l).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(l).getDelivery_date().substring(0,10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(l).getInvoice_number()));
                // The symbol is put straight before the amount with no space, e.g. "R" and "150"
                // show as "R150".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(l).getAmount_outstanding()));

            }
        }

        // Advanced before OK is pressed, so when the OK listener runs, id already points at the
        // next queued notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Marks this notification with status "0" only when the user presses OK. Closing
                // the dialog any other way leaves the status unchanged and does not open the next
                // one.
                notificationmodel.update_by_status(inner_id,"0");
                // Opens the next queued notification while any remain, so the dialogs form a
                // chain, each opened from the previous one's OK.
                if (notificationDataObjectArrayList.size()>id){
                    notificationDialog(nids.get(id));
                }

            }
        });
        myDialog.show();
    }
}
