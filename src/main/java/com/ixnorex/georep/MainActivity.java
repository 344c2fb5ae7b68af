/*
 * Signs the user in: the typed user name and password are posted to Constants.KLogin through the
 * shared Volley queue, and parseLogin handles the reply. A reply whose status is "success" has its
 * data object copied into the Constants.appName preferences, and its "sale" value into
 * "PREFS_NAME". It then starts NotificationServices, opens one of two dashboards and finishes this
 * screen. While a request is pending the button is disabled, and either callback enables it again.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NotificationServices;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in screen and launcher: every logout returns here. A successful sign-in writes the
 * session preferences that the other screens read, then opens the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    /** The module flags of the account; "0" makes a screen show "Upgrade Account to gain access!". */
    static final String[] FEATURE_FLAGS = {"locations", "calendar", "tasks", "forms", "content_library",
            "web_links", "sales", "notifications"};

    /**
     * Bound once in onCreate and read by signIn and parseLogin; login and message are also touched
     * from the Volley callbacks.
     */
    EditText userName, password;
    Button login;
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userName = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        message = (TextView) findViewById(R.id.login_message);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    void signIn() {
        // Only the user name is trimmed, so a user name of only spaces counts as empty, while
        // spaces inside or around the password are sent as typed.
        final String user = userName.getText().toString().trim();
        final String pass = password.getText().toString();
        if (user.isEmpty() || pass.isEmpty()) {
            message.setText("Please enter your user name and password");
            return;
        }
        message.setText("Signing in...");
        // Disabling the button stops a second tap from queuing another request; both the success
        // and the error listener enable it again.
        login.setEnabled(false);
        StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KLogin,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        login.setEnabled(true);
                        parseLogin(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                login.setEnabled(true);
                message.setText("Unable to access the server, please try again");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so the credentials travel as
                // form fields in the body and not in the URL; user and pass are the final locals
                // captured when signIn ran.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", user);
                params.put("password", pass);
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(strReq);
    }

    void parseLogin(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // optString gives "" when the status key is missing, so such a reply shows the
            // bad-credentials message instead of throwing; the match ignores case, so "SUCCESS"
            // also passes.
            if (!reply.optString(Constants.RESPONSE_STATUS).equalsIgnoreCase("success")) {
                message.setText("Invalid user name or password");
                return;
            }
            // getJSONObject and getInt throw when "data", "id" or "client_id" is missing, which
            // lands in the catch below; nothing has been committed yet at that point, so no
            // partial session is saved.
            JSONObject data = reply.getJSONObject("data");
            SharedPreferences.Editor editor = getSharedPreferences(Constants.appName, 0).edit();
            editor.putInt("id", data.getInt("id"));
            editor.putInt("client_id", data.getInt("client_id"));
            editor.putString("name", data.optString("name"));
            editor.putString("user_name", data.optString("user_name"));
            editor.putString("default_image", data.optString("default_image"));
            // A flag missing from the reply is stored as "0", which locks that module.
            for (String flag : FEATURE_FLAGS) {
                editor.putString(flag, data.optString(flag, "0"));
            }
            editor.putString("saleLog", data.optString("saleLog", "0"));
            editor.putString("client_url", data.optString("client_url"));
            // A missing distance is stored as 0, which the map screen uses as the ring-fence
            // radius.
            editor.putInt("ring_reference_distance", data.optInt("ring_reference_distance"));
            editor.putString("login", data.optString("login"));
            editor.putString("usertype", data.optString("usertype"));
            // commit writes synchronously, so the values are in place before the next screen reads
            // them.
            editor.commit();
            // The "sale" value falls back to "saleLog" and then to "0"; for example, a reply with
            // saleLog "1" and no "sale" key stores "1".
            getSharedPreferences("PREFS_NAME", 0).edit()
                    .putString("sale", data.optString("sale", data.optString("saleLog", "0"))).commit();

            message.setText("");
            startService(new Intent(this, NotificationServices.class));
            // Only the exact string "1" chooses the sales dashboard; "0", "" or a missing key
            // opens DashBoardActivity.
            Class<?> home = "1".equals(data.optString("saleLog")) ? SalesDashboardActivity.class : DashBoardActivity.class;
            startActivity(new Intent(this, home));
            // Finishing removes the sign-in screen from the back stack, so Back on the dashboard
            // does not return here.
            finish();
        } catch (JSONException e) {
            message.setText("Invalid reply from the server");
        }
    }
}
