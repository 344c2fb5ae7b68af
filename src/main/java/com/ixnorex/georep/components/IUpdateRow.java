/*
 * Callback contract for handing back an updated data object with its row position.
 */
package com.ixnorex.georep.components;

import com.ixnorex.georep.model.Today_Week_DataObject;

public interface IUpdateRow {
    void updateRow(Today_Week_DataObject object,int pos);
}
