/*
 * Feeds a list of strings to a grid or list view, one text cell per entry. The cell layout and its
 * text view are looked up by resource name through KPResourceUtil, not through R constants. A
 * recycled cell keeps its TextView in a holder stored as the view's tag, so each inflated cell
 * does the lookup once.
 */
package com.eltero.forge.aligames.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kp.base.sdk.utils.KPResourceUtil;

import java.util.List;

public class MainGridAdapter extends BaseAdapter {

    private List<String> mDataList;
    private Context mContext;

    private boolean isLogin;

    public MainGridAdapter(Context context, List<String> mDataList) {

        this.mDataList = mDataList;
        this.mContext = context;
    }


    public void switchInit(boolean isLogin) {
        this.isLogin = isLogin;

    }


    @Override
    
    public int getCount() {
        // The list must be non-null, since its size is read on every call.
        return mDataList.size();
    }

    @Override
    
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            int resId = KPResourceUtil.getLayoutId(mContext, "gridview_item");
            // With a null parent, the layout attributes on the item's root view are not applied.
            convertView = LayoutInflater.from(mContext).inflate(resId, null);
            viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(KPResourceUtil.getId(mContext, "item_txt"));

            // The else branch reads this tag back when the view is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String item = (String) getItem(position);

        viewHolder.name.setText(item);
        return convertView;
    }

    private class ViewHolder {
        TextView name;
    }

}
