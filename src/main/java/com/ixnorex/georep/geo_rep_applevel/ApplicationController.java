package com.ixnorex.georep.geo_rep_applevel;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object. It holds the one Volley queue that every screen posts its requests to.
 * Every request is tagged "VolleyPatterns", the tag Singleton.refreshData cancels.
 */
public class ApplicationController extends Application {

    public static final String TAG = "VolleyPatterns";

    private RequestQueue mRequestQueue;

    private static ApplicationController sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // the download batch (CommonFunctions.syncServices) runs on Singleton's context from any screen
        Singleton.getInstance(this);
    }

    public static synchronized ApplicationController getInstance() {
        return sInstance;
    }

    /**
     * The queue is created on first use, on the application context.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
