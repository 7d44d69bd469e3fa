/*
 * Supplies a ListView with one text row per string. Recycled rows are reused through a ViewHolder
 * stored as the row's tag, so each row looks up its title view only once.
 */
package quatevel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kp.base.sdk.utils.KPResourceUtil;

import java.util.List;

/**
 * 自定义ListView类型适配器
 */
public class TextListAdapter extends BaseAdapter {

    public List<String> items;
    public Context context;

    public TextListAdapter(Context context,List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, whatever its position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and tagged only when no recycled view is offered; otherwise the
        // holder is read back from the tag, so every recycled view must have come from this
        // method.
        if(convertView == null) {
            int layoutRes = KPResourceUtil.getLayoutId(context, "kp_combine_anti_jp_list_item");
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();

            int titleRes = KPResourceUtil.getId(context, "id_anti_jp_item_title");
            holder.titleView = convertView.findViewById(titleRes);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items.get(position);
        holder.titleView.setText(item);

        return convertView;
    }

    public class ViewHolder {

        public TextView titleView;
    }
}
