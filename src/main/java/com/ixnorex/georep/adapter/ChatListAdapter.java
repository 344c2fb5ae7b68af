/*
 * A public class with no members, superclass or behaviour of its own.
 */
package com.ixnorex.georep.adapter;

public class ChatListAdapter {
}
