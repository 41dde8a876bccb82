/*
 * Feeds an ExpandableListView with one header row per MenuGroup, showing its icon and title. Every
 * group reports zero children, so expanding a group shows nothing beneath it, and the child
 * methods return placeholder values. Group ids are all 0 and hasStableIds is false, so the list
 * cannot track rows by id across data changes.
 */
package ps.orange.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ps.orange.service.R;
import ps.orange.service.model.MenuGroup;

public class HomeExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private ArrayList<MenuGroup> groups;

    public HomeExpandableAdapter(Context context, ArrayList<MenuGroup> groups) {
        this.groups = groups;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Inflated with no root, so layout params set on the root element of the child layout are
        // not applied.
        return inflater.inflate(R.layout.row_item_home_activity, null, false);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero for every group, which is why getChild and getChildId can return null and 0.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // A new row is built on each call and the recycled view passed in is not reused; the icon
        // is a drawable resource id and the title is text, both from the group at this position.
        View row = inflater.inflate(R.layout.row_item_group_home_activity, null, false);
        ImageView image = row.findViewById(R.id.image_item);
        TextView text = row.findViewById(R.id.text_item);
        image.setImageResource(groups.get(groupPosition).getIcon());
        text.setText(groups.get(groupPosition).getTitle());
        return row;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
