package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the locally stored locations into AppController off the UI thread.
 */
public class LoadAsyncLocalData extends AsyncTask<Void, Void, Void> {

    private Context context;

    public LoadAsyncLocalData(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        CommonFunctions.updatingDatabase(context);
        return null;
    }
}
