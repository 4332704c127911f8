/*
 * Popup panel, measured at most 280 dp tall, that shows a large hint letter above a vertical list
 * of secondary letters. The constructor inflates its content into itself, then onFinishInflate
 * finds the hint text and the list and attaches a LetterIndexAdapter. The adapter's letters,
 * currentLetter and listener are public. SlideBarIconFontView fills them and then calls
 * notifyDataSetChanged. Each bound row gets a new click listener built from the holder, the
 * current listener and its letter.
 */
package com.privevia.assemble.contact;

import app.core.util.FileUtils;

import contact.HintClickListener;
import contact.HintOutlineProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动条提示view
 *
 */
public class ContactFastScrollerHint extends LinearLayout {

    public TextView hintView;
    public RecyclerView letterList;

    public LetterIndexAdapter letterAdapter;

    /**
     * Declares no methods; it is only the type of the adapter's listener field.
     */
    public interface LetterSelectListener {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        hintView = findViewById(R.id.indicator_letter);
        letterList = findViewById(R.id.indicator_letter_list);

        // The click listener does nothing, but setting one makes the hint clickable, so taps on it
        // are consumed rather than passing to views beneath.
        hintView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        letterAdapter = new LetterIndexAdapter();

        letterList.setAdapter(letterAdapter);

        letterList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public static class LetterIndexAdapter extends RecyclerView.Adapter<ViewHolder> {

        public class LetterViewHolder extends ViewHolder {

            public TextView letterView;

            public LetterViewHolder(@NonNull View itemView) {
                super(itemView);
                letterView = itemView.findViewById(R.id.cs_secondary_letter_tv);
            }
        }

        /**
         * Read at bind time, so a listener assigned later reaches a row only when that row is
         * bound again.
         */
        public LetterSelectListener listener;

        public List<String> letters = new ArrayList<>();

        public String currentLetter;

        @Override
        public int getItemCount() {
            return letters.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            String letter = letters.get(i);
            // The cast holds because onCreateViewHolder only creates LetterViewHolder.
            LetterViewHolder holder = (LetterViewHolder) viewHolder;
            holder.letterView.setText(letter);
            holder.letterView.setOnClickListener(
                    new HintClickListener(holder, listener, letter));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            View view =
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.bm_item_secondary_letter, viewGroup, false);
            return new LetterViewHolder(view);
        }
    }

    public ContactFastScrollerHint(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with this view as root, so the layout's views become children of this
        // LinearLayout.
        inflate(context, R.layout.bm_contact_fast_scroll_indicator, this);

        this.setOrientation(VERTICAL);
        this.setPadding(0, 0, 0, FileUtils.dpToPx(10.0F));

        setBackgroundResource(R.drawable.bm_contact_fast_scroll_indicator_bg);
        setOutlineProvider(new HintOutlineProvider(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an AT_MOST limit of 280 dp, so the panel is
        // never measured taller than that, while shorter content can still wrap. The width spec
        // passes through unchanged.
        int finallyHeight = FileUtils.dpToPx(280.0F);
        super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(finallyHeight, MeasureSpec.AT_MOST));
    }
}
