// Stand-in for App Indexing's entry point, because the App Indexing API (Google Play services)
// can't run here: an API descriptor for GoogleApiClient.Builder.addApi and an AppIndexApi that
// keeps the actions it is given; nothing is sent anywhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndex {

    private static final List<Action> STARTED = new ArrayList<Action>();
    private static final List<Action> ENDED = new ArrayList<Action>();

    public static final Api API = new Api("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void start(GoogleApiClient client, Action action) {
            synchronized (STARTED) {
                STARTED.add(action);
            }
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
            synchronized (STARTED) {
                ENDED.add(action);
            }
        }
    };

    private AppIndex() {
    }

    public static List<Action> getStartedActions() {
        synchronized (STARTED) {
            return new ArrayList<Action>(STARTED);
        }
    }

    public static List<Action> getEndedActions() {
        synchronized (STARTED) {
            return new ArrayList<Action>(ENDED);
        }
    }
}
