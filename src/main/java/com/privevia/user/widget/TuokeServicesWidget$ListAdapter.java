/*
 * Binds service entries to rows of a recycler list: getLayoutId gives the row layout, and bindView
 * fills a row's title and description from the entry at its position in the inherited dataList.
 */
package com.privevia.user.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.assemble.image.ImageUtil;
import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.base.R;
import com.privevia.user.api.domain.TuokeServicesDO;

public class TuokeServicesWidget$ListAdapter extends ListBaseAdapter<TuokeServicesDO> {

    @Override
    public int getLayoutId() {
        return com.belrirel.asmr.R.layout.item_tuoke_services;
    }

    @Override
    public void bindView(SuperViewHolder holder, int position) {
        // The title id comes from the base module's R, while the description and image ids come
        // from the asmr R.
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView descView = (TextView) holder.getView(com.belrirel.asmr.R.id.tv_desc);
        ImageView imageView = (ImageView) holder.getView(com.belrirel.asmr.R.id.iv_img);
        // The position must lie within dataList's bounds.
        TuokeServicesDO servicesDO = dataList.get(position);
        titleView.setText(servicesDO.title);
        descView.setText(servicesDO.desc);
        ImageUtil.getInstance();
        // the image loading step always ends in a NullPointerException
        throw null;
    }

    /**
     * The protected constructor can only be called from subclasses or code in the same package.
     */
    protected TuokeServicesWidget$ListAdapter() {
        super(null);
    }
}
