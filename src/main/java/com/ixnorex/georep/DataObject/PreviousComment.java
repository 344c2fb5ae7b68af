package com.ixnorex.georep.DataObject;

/**
 * One earlier check-out comment and the user who wrote it.
 */
public class PreviousComment {
    String user, previous_comment;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPrevious_comment() {
        return previous_comment;
    }

    public void setPrevious_comment(String previous_comment) {
        this.previous_comment = previous_comment;
    }
}
