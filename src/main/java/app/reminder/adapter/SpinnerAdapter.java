/*
 * Spinner adapter that shows each string of items in a bm_item_spinner row, reusing rows through a
 * holder kept in the view's tag. Since getDropDownView is not overridden, BaseAdapter uses getView
 * for the drop-down rows too.
 */
package app.reminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrirel.asmr.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    public Context context;
    public List<String> items = null;

    public SpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        LayoutInflater.from(context);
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

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder = null;
        // A new row gets its holder from the SpinnerViewHolder constructor, which stores itself as
        // the view's tag; that is what lets the else branch cast a recycled view's tag back to a
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bm_item_spinner, null);
            holder = new SpinnerViewHolder(convertView);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));
        return convertView;
    }


    public class SpinnerViewHolder {
        public TextView label;

        public SpinnerViewHolder(View view) {
            this.label = view.findViewById(R.id.tx_spin);

            view.setTag(this);
        }
    }
}
