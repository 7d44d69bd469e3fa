/*
 * Adapter that shows each string of a list as one row using the list-item layout. It reuses
 * recycled row views through a holder kept in the view tag.
 */
package talrodex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kp.base.sdk.utils.KPResourceUtil;

import java.util.List;

public class AgeListAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;

    public AgeListAdapter(Context context, List<String> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        // Reads the live size of the list passed in, so that list must not be null. Changes to it
        // show only after notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows can be told apart only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            int res = KPResourceUtil.getLayoutId(context, "kp_combine_anti_jp_list_item");
            view = LayoutInflater.from(context).inflate(res, null);

            // 设置view item
            holder = new ViewHolder();

            // 主标题
            int t1 = KPResourceUtil.getId(context, "id_anti_jp_item_title");
            holder.titleView = (TextView) view.findViewById(t1);

            // Keeping the holder in the tag lets a recycled view skip the layout inflation and id
            // lookups on later calls.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 主标题
        String title = items.get(i);
        holder.titleView.setText(title);
        return view;
    }

    public class ViewHolder {
        public TextView titleView;
    }
}
