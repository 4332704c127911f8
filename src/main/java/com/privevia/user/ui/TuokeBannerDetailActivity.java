/*
 * Shows a list of banners as swipeable pages with one tab per banner, starting at a chosen index.
 * onCreate reads the banner list and start position from the intent, builds one
 * TuokeBannerDetailFragment and tab title per banner, links the TabLayout to the ViewPager, and
 * wires the customer-service view to the first banner's contact phone.
 */
package com.privevia.user.ui;

import app.util.Logger;
import app.util.ToastUtil;
import app.contact.ServiceContactListener;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privevia.user.adapter.MyFragmentPagerAdapter;
import com.privevia.user.api.domain.TuokeBannerDO;
import com.privevia.user.ui.fragment.TuokeBannerDetailFragment;
import com.belrirel.asmr.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * tuoke的轮播信息详情
 */
public class TuokeBannerDetailActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set to this in onCreate.
     */
    public TuokeBannerDetailActivity self;
    public List<TuokeBannerDO> bannerList;
    public View customerServiceView;
    public MyFragmentPagerAdapter pagerAdapter;
    public int initialPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tuoke_banner_detail);
        ToastUtil.adaptStatusBar(this);
        self = this;
        // Unchecked cast from the "detail_list" extra; the loop below needs the list to be
        // present.
        bannerList = (List<TuokeBannerDO>) getIntent().getSerializableExtra("detail_list");
        // Defaults to the first page when no "position" extra is given.
        initialPosition = getIntent().getIntExtra("position",0);
        Logger.log("111");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Fragments and titles are added in the same order, so index i in each refers to the same
        // banner.
        for (TuokeBannerDO bannerDO:bannerList){
            fragments.add(new TuokeBannerDetailFragment(bannerDO));
            titles.add(bannerDO.title);
        }

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // viewPager加载适配器
        viewPager.setAdapter(pagerAdapter);
        // 把 TabLayout和ViewPager 关联起来
        tabLayout.setupWithViewPager(viewPager);
        // Called after the adapter is set; ViewPager clamps an out-of-range index to the valid
        // page range.
        viewPager.setCurrentItem(initialPosition);


        // The phone number always comes from the first banner, whichever tab is showing, so the
        // list must hold at least one banner.
        String contact_phone = bannerList.get(0).contact_phone;

        customerServiceView = findViewById(R.id.tv_kefu);
        customerServiceView.setOnClickListener(new ServiceContactListener(this, contact_phone));
    }

}
