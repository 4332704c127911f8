package com.privevia.user.feedback.fargs;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.user.adapter.RecyclerAdapter;
import com.privevia.user.api.domain.FeedbackDo;
import com.belrirel.asmr.R;

/**
 * 反馈内容ViewHolder
 */
public class FeedbackDoViewHolder extends RecyclerAdapter.ViewHolder {

    // 反馈时间
    public TextView createTimeText;
    // 回复状态图标
    public ImageView stateIcon;
    // 用户反馈内容
    public TextView questionText;

    // 回复内容
    public TextView replyText;

    // 回复用户
    public TextView replyUserText;
    // 回复时间
    public TextView replyTimeText;

    public FeedbackDoViewHolder(View itemView) {
        super(itemView);
        createTimeText = itemView.findViewById(R.id.tv_create_time);
        stateIcon = itemView.findViewById(R.id.im_state);
        questionText = itemView.findViewById(R.id.tv_question);
        replyUserText = itemView.findViewById(R.id.tv_reply_user);
        replyTimeText = itemView.findViewById(R.id.tv_reply_time);
        replyText = itemView.findViewById(R.id.tv_reply);
        setIsRecyclable(false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBind(Object object) {
        FeedbackDo feedbackDo = (FeedbackDo)object;
        createTimeText.setText(feedbackDo.create_time);
        questionText.setText(feedbackDo.feedback);
        if (0 == feedbackDo.reply_status) {
            stateIcon.setImageResource(R.mipmap.feedback_icon_unanswered);
            // 隐藏回复相关
            replyTimeText.setVisibility(View.GONE);
            replyText.setVisibility(View.GONE);
            replyUserText.setVisibility(View.GONE);
        } else {
            // 显示回复相关，填充数据
            stateIcon.setImageResource(R.mipmap.feedback_icon_answered);
            replyTimeText.setVisibility(View.VISIBLE);
            replyText.setVisibility(View.VISIBLE);
            replyUserText.setVisibility(View.VISIBLE);
            replyTimeText.setText("回复于 " + feedbackDo.reply_time);
            replyText.setText(feedbackDo.reply);
        }
    }
}
