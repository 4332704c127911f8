/*
 * Supplies rows for the reply list, binding each FeedbackDo through a FeedbackDoViewHolder. Every
 * item reports the same layout as its view type, so the list has one row kind.
 */
package app.feedback.ui;

import android.view.View;

import com.privevia.user.adapter.RecyclerAdapter;
import com.privevia.user.api.domain.FeedbackDo;
import com.privevia.user.feedback.fargs.FeedbackDoViewHolder;
import com.privevia.user.feedback.fargs.ReplyListFragment;
import com.belrirel.asmr.R;

public class ReplyListAdapter extends RecyclerAdapter<FeedbackDo> {
    /**
     * The fragment argument is accepted but not kept.
     */
    public ReplyListAdapter(ReplyListFragment replyListFragment) {
    }

    @Override
    public RecyclerAdapter.ViewHolder<FeedbackDo> createViewHolder(View itemView, int viewType) {
        return new FeedbackDoViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position, FeedbackDo feedbackDo) {
        // The layout resource id doubles as the view type, and all positions return the same one.
        return R.layout.cell_reply_list_item;
    }
}
