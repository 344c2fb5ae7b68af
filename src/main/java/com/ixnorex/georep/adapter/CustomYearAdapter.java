/*
 * Feeds a two-level expandable list, with GroupInfo entries as group headers and each group's
 * product list as its children. Groups and children are found by indexing deptList and then
 * getProductList(), so both calls need valid positions. Header and child rows are inflated only
 * when no recycled view is passed in, and each shows its item's name with surrounding whitespace
 * removed.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.ChildInfo;
import com.ixnorex.georep.DataObject.GroupInfo;
import com.ixnorex.georep.R;

import java.util.ArrayList;

public class CustomYearAdapter extends BaseExpandableListAdapter {


    private Context context;
    /**
     * The group list is held by reference, and child lists are read from it on every call, so
     * changes to either show up on the next query.
     */
    private ArrayList<GroupInfo> deptList ;

    public CustomYearAdapter(Context context, ArrayList<GroupInfo> deptList) {
        this.context = context;
        this.deptList = deptList;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Fetches the group first and then the child at childPosition within that group's product
        // list.
        ArrayList<ChildInfo> productList = deptList.get(groupPosition).getProductList();
        return productList.get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions inside their group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast relies on getProductList holding ChildInfo objects.
        final ChildInfo detailInfo = (ChildInfo) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates child_items only when there is no recycled child row to reuse.
            convertView = infalInflater.inflate(R.layout.child_items, null);
        }

        TextView sequence = (TextView) convertView.findViewById(R.id.childItem);
        // getName must not return null, because trim is called on it.
        sequence.setText(detailInfo.getName().trim());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        ArrayList<ChildInfo> productList = deptList.get(groupPosition).getProductList();
        // The count is read fresh on each call, so it follows changes to the product list.
        return productList.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupInfo headerInfo = (GroupInfo) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates group_items only when no recycled header is supplied.
            convertView = inf.inflate(R.layout.group_items, null);
        }

        TextView heading = (TextView) convertView.findViewById(R.id.heading);
        // trim needs a non-null group name.
        heading.setText(headerInfo.getName().trim());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Returning true tells the list that ids keep their identity when the data changes.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable, so child click events are delivered for all
        // rows.
        return true;
    }
}
