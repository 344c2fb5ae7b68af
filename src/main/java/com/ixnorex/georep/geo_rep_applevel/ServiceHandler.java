package com.ixnorex.georep.geo_rep_applevel;

/**
 * Created by the task and form map screens and kept in a field; nothing is called on it.
 */
public class ServiceHandler {
}
