/*
 * Feeds an expandable list from two parallel lists. groups holds one map per group, and children
 * holds, at the same index, a list of maps for that group's entries. Each call to a view method
 * builds a fresh header or row view and copies map values into it through the fixed child ids of
 * those views.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class AdListAdapter extends BaseExpandableListAdapter {
    List children;
    List groups;
    final AdSpotActivity activity;

    public AdListAdapter(AdSpotActivity adspotactivity, Context context, List groupList, List childList) {
        super();
        activity = adspotactivity;
        groups = groupList;
        children = childList;
    }

    /**
     * The group index picks the inner list and the child index picks the entry within it; either
     * one out of range makes get throw.
     */
    public Object getChild(int i, int j) {
        return ((List)children.get(i)).get(j);
    }

    public long getChildId(int i, int j) {
        return j;
    }

    public View getChildView(int i, int j, boolean isLastChild, View view, ViewGroup parent) {
        // The recycled view argument is ignored, and a new row is created on every call.
        View view1 = new AdItemView(activity, activity.hostContext);
        ((TextView)view1.findViewById(0x12e)).setText((CharSequence)((Map)((List)children.get(i)).get(j)).get("APKNAME"));
        ((TextView)view1.findViewById(0x12f)).setText((CharSequence)((Map)((List)children.get(i)).get(j)).get("APKURL"));
        ((TextView)view1.findViewById(0x130)).setText((CharSequence)((Map)((List)children.get(i)).get(j)).get("APKPRO"));
        ((TextView)view1.findViewById(0x131)).setText((new StringBuilder()).append("/").append((String)((Map)((List)children.get(i)).get(j)).get("APKSIZE")).toString());
        // APKSIZE becomes the bar maximum and APKPRO its progress, so both must hold decimal
        // integer strings. For example, size 2048 and progress 512 show a quarter-filled bar; a
        // null or non-numeric value makes parseInt throw.
        ProgressBar progressbar = (ProgressBar)view1.findViewById(0x132);
        progressbar.setMax(Integer.parseInt((String)((Map)((List)children.get(i)).get(j)).get("APKSIZE")));
        progressbar.setProgress(Integer.parseInt((String)((Map)((List)children.get(i)).get(j)).get("APKPRO")));
        return view1;
    }

    public int getChildrenCount(int i) {
        return ((List)children.get(i)).size();
    }

    public Object getGroup(int i) {
        return groups.get(i);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int i) {
        return i;
    }

    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup parent) {
        View view1 = new AdGroupHeaderView(activity, activity.hostContext);
        ((TextView)view1.findViewById(0xca)).setText((CharSequence)((Map)groups.get(i)).get("titel"));
        return view1;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int i, int j) {
        return true;
    }
}
