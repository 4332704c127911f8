/*
 * Lets the user build a custom scene by picking sounds across categories loaded by the classify
 * presenter. Each category becomes a tab label in one recycler and a page in a ViewPager that
 * holds its own sound list. Both are built in the same order, so tab i matches page i. Tapping a
 * tab moves the pager, and every page change marks only its label as checked and scrolls the tabs
 * to it. Picks from every page collect into one shared set, which drives whether Next is enabled
 * and the count it shows. A RESULT_OK with code 1 from the next step closes this screen with
 * RESULT_OK too.
 */
package com.belrirel.asmr.activity;

import app.listener.SoundBackClickListener;
import app.listener.SoundNextClickListener;
import app.model.item.LabelItem;
import app.presenter.ClassifyPresenter;
import app.presenter.ClassifyPresenterImpl;
import app.presenter.ClassifyView;
import app.user.util.UserHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privevia.base.adapter.ViewPageAdapter;
import com.privevia.base.app.PresenterActivity;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.viewHolder.CustomSelectSoundTitleViewHolder;
import com.belrirel.asmr.viewHolder.CustomSelectSoundViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 自定义选择声音
 *
 */
public class CustomSelectSoundActivity extends PresenterActivity implements ClassifyView, ViewPager.OnPageChangeListener {

    /**
     * Index of the tab marked checked when the categories first load; a newly set pager starts on
     * page 0, so the two agree.
     */
    public static final int defaultPosition = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_custom_select_sound;
    }

    @Override
    public void initData() {
        super.initData();
        ((ClassifyPresenter) mPresenter).loadClassifies();
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        return new ClassifyPresenterImpl(this);
    }

    public RecyclerView classifyRecycler;
    public ViewPager viewPager;
    public TextView nextButton;
    public RecyclerAdapter<LabelItem> classifyAdapter;
    public List<RecyclerAdapter<Sound>> soundAdapters;
    public Set<Sound> selectedSounds;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new SoundBackClickListener(this));
        classifyRecycler = findViewById(R.id.recycler_title);
        classifyRecycler.setAdapter(classifyAdapter = new RecyclerAdapter<LabelItem>() {

            @Override
            public int getItemViewType(int position, LabelItem labelItem) {
                // The view type is a layout id chosen by the checked flag, so a checked label and
                // an unchecked one use different cell layouts.
                if (labelItem.checked) {
                    return R.layout.cell_custom_select_sound_classify_selected_item;
                }
                return R.layout.cell_custom_select_sound_classify_item;
            }

            @Override
            public ViewHolder<LabelItem> onCreateViewHolder(View view, int viewType) {
                return new CustomSelectSoundTitleViewHolder(view);
            }
        });
        classifyAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<LabelItem>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, LabelItem labelItem) {
                super.onItemClick(holder, labelItem);
                // setCurrentItem fires onPageSelected when the page actually changes, and that
                // method updates the checked label; tapping the current tab changes nothing.
                int position = holder.getAdapterPosition();
                viewPager.setCurrentItem(position);
            }
        });
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new SoundNextClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK means the later steps finished, so success is passed back
        // and this screen closes; other results leave it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        List<LabelItem> labels = classifyAdapter.getItems();
        for (int i = 0; i < labels.size(); i++) {
            // For position 2 among four labels, only the third ends up checked and the other three
            // are cleared.
            labels.get(i).checked = position == i;
        }
        classifyAdapter.notifyDataSetChanged();
        classifyRecycler.smoothScrollToPosition(position);
    }

    @Override
    public void showClassifies(List<Classify> classifies) {
        // A fresh load resets the shared selection and disables Next, because the old adapters and
        // their sounds are replaced below.
        selectedSounds = new HashSet<>();
        nextButton.setEnabled(false);
        List<LabelItem> labels = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        soundAdapters = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (Classify classify : classifies) {
            LabelItem label = new LabelItem();
            label.name = classify.getName();
            labels.add(label);
            // Each category gets its own inflated page and adapter; labels, soundAdapters and
            // views grow together, so they stay index-aligned.
            View view = inflater.inflate(R.layout.view_custom_select_sound, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            RecyclerAdapter<Sound> soundAdapter = new RecyclerAdapter<Sound>() {

                @Override
                public int getItemViewType(int position, Sound sound) {
                    return R.layout.cell_custom_select_sound_item;
                }

                @Override
                public ViewHolder<Sound> onCreateViewHolder(View view, int viewType) {
                    return new CustomSelectSoundViewHolder(view);
                }
            };
            soundAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<Sound>() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Sound sound) {
                    super.onItemClick(holder, sound);
                    // The VIP check applies only when selecting. A VIP sound (getIsVip() == 1)
                    // tapped by a non-VIP user opens the VIP center and stays unselected, while
                    // deselecting is not blocked.
                    if (!sound.isSelect() && sound.getIsVip() == 1 && !UserHelper.isVipUser()) {
                        VipCenterActivity.start(mContext);
                        return;
                    }
                    sound.setSelect(!sound.isSelect());
                    // The set spans all pages, so choosing two sounds on one tab and one on
                    // another gives a count of 3.
                    if (sound.isSelect()) {
                        selectedSounds.add(sound);
                    } else {
                        selectedSounds.remove(sound);
                    }
                    holder.updateData(sound);
                    // Next is enabled only while the set is non-empty, and its text appends the
                    // current count in parentheses, for example (2) after two picks.
                    nextButton.setEnabled(selectedSounds.size() > 0);
                    nextButton.setText(new StringBuilder("下一步(").append(selectedSounds.size()).append(")")
                            .toString());
                }
            });
            recyclerView.setAdapter(soundAdapter);
            soundAdapter.replace(classify.getSounds());
            soundAdapters.add(soundAdapter);
            views.add(view);
        }
        viewPager.setAdapter(new ViewPageAdapter(views, null));
        // Guards the empty case: with no categories there is no label to check, and the pager has
        // no pages.
        if (labels.size() > defaultPosition) {
            labels.get(defaultPosition).checked = true;
        }
        classifyAdapter.replace(labels);
        hideDialogLoading();
    }

}
