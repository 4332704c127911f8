/*
 * Vertical letter index drawn as text and driven by touch. onMeasure lays the letters out from a
 * fixed item height and spacing. onDraw places each letter using the resulting topOffset,
 * itemHeight and itemSpacing. On press or drag, onTouchEvent maps the y position to a letter and
 * scrolls the activity's contact list there. It also shows the fast-scroll hint and fills its
 * secondary list with the first characters of contact names under that letter's header. The touch
 * path reaches the activity through the flip listener, which must be a SlideBarListener. setIndexs
 * replaces the letters and requests a new layout.
 */
package com.privevia.assemble.contact;

import app.core.util.FileUtils;

import app.util.Logger;
import contact.ContactItem;
import contact.HintLetterSelectListener;
import contact.LetterHeader;
import contact.SlideBarListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SlideBarIconFontView extends View {

    public static class IndexItem {
        public String letter; // 字母字符
        public int textSize; // 字符大小
    }

    public List<IndexItem> indexes = new ArrayList<>();  // 字符列表
    public Paint paint = null; // 画笔
    public int viewHeight;

    public SlideBarIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.LINEAR_TEXT_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#FF66C4"));
        paint.setAntiAlias(true);

        // Both values are floats, so the divisions in onMeasure and onTouchEvent keep their
        // fractions.
        itemHeight = FileUtils.dimenToPx(16);
        itemSpacing = FileUtils.dimenToPx(8);
    }

    public List<IndexItem> getIndexs() {
        return indexes;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < indexes.size(); i++) {
            IndexItem item = indexes.get(i);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Each letter draws at its own textSize, while positions use the shared itemHeight.
            paint.setTextSize(item.textSize);

            // 计算每个Item中字符的位置
            Rect bounds = new Rect();
            // The text bounds give the glyph height, used to drop the baseline into the middle of
            // the letter's slot.
            paint.getTextBounds(indexes.get(i).letter, 0, indexes.get(i).letter.length(), bounds);
            // 下面代码是为了让字符居中
            int newWidth = (getRight() - getLeft() - getPaddingRight());
            // Integer division: with right minus left 60, right padding 4 and left padding 4, the
            // center is (56 + 4) / 2 = 30.
            float xPos = (newWidth + getPaddingLeft()) / 2;
            // The baseline is half a slot plus half the glyph height, truncated to int, then moved
            // down one slot plus spacing per index and shifted by topOffset. For example,
            // itemHeight 48, glyph 30, spacing 24 and offset 10 put index 2 at 39 + 144 + 10 =
            // 193.
            float yPos =
                    (int)
                            (itemHeight / 2
                                    + bounds.height() / 2)
                            + i * (itemHeight + itemSpacing)
                            + topOffset;
            Logger.debug("index : " + i + ",yPos: " + yPos);
            // 渲染
            canvas.drawText(
                    indexes.get(i).letter, xPos, yPos, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();

        viewHeight = measuredHeight;
        getMeasuredWidth();

        // If the letters overflow, spacing is shrunk to fit exactly. Otherwise the block is
        // centered. For example, height 200, 5 items of 16 with spacing 8 gives offset
        // (200-80-32)/2 = 44. With a single letter the divisor is zero. Each measure starts again
        // from the full spacing.
        itemSpacing = FileUtils.dimenToPx(8);
        if (itemHeight * indexes.size() + itemSpacing * (indexes.size() - 1)
                > measuredHeight) {
            itemSpacing =
                    (measuredHeight - indexes.size() * itemHeight)
                            / (indexes.size() - 1);
            // When squeezed, the block starts at the very top so the letters fill the whole
            // height.
            topOffset = 0;
        } else {
            // The float divisor keeps half-pixel offsets.
            topOffset =
                    (measuredHeight
                            - indexes.size() * itemHeight
                            - itemSpacing * (indexes.size() - 1))
                            / (float) 2;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
    }

    /**
     * Set in onMeasure and read by onDraw and onTouchEvent, so drawing and touch mapping follow
     * the latest measured layout.
     */
    public float topOffset;
    public float itemHeight;
    public float itemSpacing;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("onTouchEvent happened");
        // if the event is not on letters (an empty bar has none)
        if (indexes.isEmpty() || event.getY() < topOffset - itemSpacing
                || event.getY()
                > itemHeight * indexes.size() + itemSpacing * indexes.size() + topOffset) {
            // Out-of-range touches return false so the event can go to other views. The accepted
            // band runs from one spacing above the first letter to one spacing past the last
            // letter.
            return false;
        }
        // Each slot plus its following gap is one step. For example, topOffset 10, itemHeight 48,
        // spacing 24 and y 100 give floor(90 / 72) = 1, the second letter.
        int index =
                (int)
                        Math.floor(
                                (event.getY() - topOffset)
                                        / (itemHeight + itemSpacing));
        // Touches in the tolerance bands above and below floor to -1 or to the letter count, so
        // the index is clamped to the first or last letter.
        if (index < 0) {
            index = 0;
        }
        if (index > indexes.size() - 1) {
            index = indexes.size() - 1;
        }

        // Only press and move update the list; other actions that land on the letters still return
        // true.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (flipListener != null) {
                String key = indexes.get(index).letter;
                float yPos = event.getY();
                int itemHeight = getHeight() / indexes.size();
                // The cast assumes the listener passed to setFlipListener is a SlideBarListener;
                // its activity field gives access to the adapter, list and hint.
                SlideBarListener listener = (SlideBarListener) flipListener;
                int position = listener.activity.adapter.positionOfLetter(key);
                if (position != -1) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) listener.activity.contactList.getLayoutManager();
                    // Offset 0 puts the first item whose text starts with the letter at the top of
                    // the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
                listener.activity.fastScroller.setVisibility(View.VISIBLE);
                // bringToFront lifts the hint above its siblings so it draws over the list.
                listener.activity.fastScroller.bringToFront();

                // 收集当前字母分组内联系人名字的首字符
                ContactAdapter adapter = listener.activity.adapter;
                // Walks items in order. The header whose letter equals key opens the section, each
                // contact after it adds its name's first character once, and the next header ends
                // the walk. For example, [header "A", "Amy", "amber", "Alan", header "B"] with key
                // "A" gives ["A", "a"].
                List<String> letters = new ArrayList<>();
                boolean inSection = false;
                for (ContactItem item : adapter.items) {
                    if (item.getType() != 1) {
                        if (item.getType() == 2 && inSection) {
                            // substring(0, 1) requires every contact in the section to have a
                            // non-empty name.
                            String firstChar = ((ContactModel) item).getContactName().substring(0, 1);
                            if (!letters.contains(firstChar)) {
                                letters.add(firstChar);
                            }
                        }
                        continue;
                    }
                    if (TextUtils.equals(key, ((LetterHeader) item).letter)) {
                        inSection = true;
                        continue;
                    }
                    if (inSection) {
                        break;
                    }
                }

                ContactFastScrollerHint indicator = listener.activity.fastScroller;
                HintLetterSelectListener letterListener =
                        new HintLetterSelectListener(listener);
                // The hint's list is rebuilt only when the letter changes, so repeated move events
                // over the same letter skip the reload and relayout.
                final boolean sameContent = TextUtils.equals(key, indicator.hintView.getText());
                if (!sameContent) {
                    indicator.hintView.setText(key);
                    indicator.hintView.setTypeface(Typeface.DEFAULT);

                    indicator.letterAdapter.currentLetter = key;
                    indicator.letterAdapter.letters.clear();
                    indicator.letterAdapter.letters.addAll(letters);
                    indicator.letterAdapter.notifyDataSetChanged();
                    indicator.requestLayout();
                }
                // Replaced on every press or move, even when the content is unchanged. Rows
                // already bound keep the listener they were bound with until they are bound again.
                indicator.letterAdapter.listener = letterListener;

                return true;
            } else {
                // Without a flip listener the touch is still consumed but has no effect.
                return true;
            }
        }
        return true;
    }

    public SlideBarIconFontView.FlipListener flipListener;

    public interface FlipListener {

    }

    public void setIndexs(List<IndexItem> indexes) {
        Logger.debug("setIndexes");
        // IndexItem does not override equals, so items compare by reference. A list of newly built
        // items therefore differs unless both lists are empty.
        if (!this.indexes.equals(indexes)) {
            this.indexes.clear();
            // Items go into the view's own list, so later changes to the caller's list do not
            // reach it, though the IndexItem objects themselves are shared.
            this.indexes.addAll(indexes);
            Logger.debug("setIndexes:letters size:" + this.indexes.size());
            requestLayout();
        }
    }

    public void setFlipListener(SlideBarIconFontView.FlipListener flipListener) {
        this.flipListener = flipListener;
    }

}
