/*
 * Binds SignEntity items to rows of item_sign_layout for a sign-in list. For each row it hides the
 * date and title views but still fills them, shows the coin reward with a "+" prefix, and uses the
 * entry's status to pick the icon, background and reward colour. Today's date and an unsigned
 * today are given special labels through SignEntity.isToday.
 */
package com.privevia.user.sign;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.text.StringOps;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.belrirel.asmr.R;

/**
 * 签到列表适配器
 */
public class SignAdapter extends ListBaseAdapter<SignEntity> {

    /**
     * Passes null to ListBaseAdapter; rows are read from the inherited items list.
     */
    protected SignAdapter() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sign_layout;
    }

    @Override
    public void convert(SuperViewHolder holder, int position) {
        View ll_sign = holder.findView(R.id.ll_sign);
        TextView tv_date = holder.findView(R.id.tv_date);
        // This id comes from the com.privevia.base module's R class, not this app's.
        TextView tv_title = holder.findView(com.privevia.base.R.id.tv_title);
        // Both views are hidden on every bind, but they are still given text below, so making them
        // visible would show correct values.
        tv_date.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        TextView tv_gold = holder.findView(R.id.tv_gold);
        ImageView iv_status = holder.findView(R.id.iv_status);
        // position indexes straight into items, so it must be below the list size.
        SignEntity signEntity = items.get(position);
        tv_date.setText(signEntity.date);
        // Today's row shows a "today" label in place of its display date.
        if (signEntity.isToday()) {
            tv_date.setText("今天");
        }
        tv_title.setText(signEntity.status.getValue());
        // Only an unsigned entry for today is labelled as signable; every other row uses its
        // status's own text.
        if (signEntity.isToday() && signEntity.status == SignEntity.Status.UNSIGN) {
            tv_title.setText("可签到");
        }

        tv_gold.setText(StringOps.startBuilder("+").append(String.valueOf(signEntity.gold)).toString());
        // 设置签到状态的icon和背景
        if (signEntity.status == SignEntity.Status.SIGNED) {
            iv_status.setImageResource(R.drawable.icon_sign_y);
            ll_sign.setBackgroundResource(R.drawable.bg_signed_item);
            tv_gold.setTextColor(Color.parseColor("#FFFDEC"));
        } else if (signEntity.status == SignEntity.Status.UNSIGN) {
            iv_status.setImageResource(R.drawable.icon_sign_w);
            ll_sign.setBackgroundResource(R.drawable.bg_unsign_item);
            tv_gold.setTextColor(Color.parseColor("#A5A5A5"));
        } else if (signEntity.status == SignEntity.Status.RESIGN) {
            iv_status.setImageResource(R.drawable.icon_sign_n);
            ll_sign.setBackgroundResource(R.drawable.bg_unsign_item);
            tv_gold.setTextColor(Color.parseColor("#A5A5A5"));
        }

        ll_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击签到项不做处理
            }
        });
    }
}
