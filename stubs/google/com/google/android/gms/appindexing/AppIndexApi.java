// Stand-in for the App Indexing API interface, because the App Indexing API (Google Play services)
// can't run here: the start and end calls the app makes.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {

    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
