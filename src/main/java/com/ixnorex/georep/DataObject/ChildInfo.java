package com.ixnorex.georep.DataObject;

/**
 * One child row of a GroupInfo heading.
 */
public class ChildInfo {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
