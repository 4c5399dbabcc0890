/*
 * Adapts a list of group titles and a two-level string array to an ExpandableListView, each row
 * being one TextView. Group rows use the platform's expandable-list item layout and child rows use
 * its one-line item layout. Both kinds of row are filled by textRow, which reuses a recycled view
 * when one is passed in.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The category list: group i shows titles.get(i), and its child j shows children[i][j].
 */
public class FenleiAdapter extends BaseExpandableListAdapter {
	private Activity context;
	/**
	 * Indexed by group first. children[i] must exist for every group position below titles.size();
	 * an empty inner array gives a group with no children.
	 */
	private String[][] children;
	private List<String> titles;

	public FenleiAdapter(Activity context, String[][] children, List<String> titles) {
		this.context = context;
		this.children = children;
		this.titles = titles;
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so they are only unique inside one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// False, because the ids are plain positions and change whenever the data does.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return textRow(android.R.layout.simple_expandable_list_item_1, convertView, parent, titles.get(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return textRow(android.R.layout.simple_list_item_1, convertView, parent, children[groupPosition][childPosition]);
	}

	private View textRow(int layout, View convertView, ViewGroup parent, String text) {
		// The cast relies on both platform row layouts having a TextView as their root.
		TextView row = (TextView) (convertView != null ? convertView
				: context.getLayoutInflater().inflate(layout, parent, false));
		row.setText(text);
		return row;
	}
}
