// Stand-in for a Google Play services API descriptor, because Play services can't run here: a name
// that GoogleApiClient.Builder.addApi keeps.
package com.google.android.gms.common.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
