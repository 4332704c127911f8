/*
 * Full-screen photo viewer that pages through image URLs passed in the intent, starting at a given
 * index. Each page that the ViewPager creates inflates a LargeImageView and downloads its URL into
 * a new temp file. ImageLoadCallback and SetImageRunnable then give that file to the view once the
 * download finishes. The close button finishes the activity.
 */
package com.privevia.biz_base.ui;

import app.util.ToastUtil;
import app.download.Downloader;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrirel.asmr.R;
import com.shizhefei.view.largeimage.LargeImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PhotoBigShowActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public PhotoPagerAdapter pagerAdapter;

    public List<String> imageUrls;
    public int currentPosition;
    public View closeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_big_show);
        ToastUtil.init(this);

        // The URL list comes from the "extra_urls" extra; if that extra is missing, imageUrls is
        // null and getCount would throw when the pager asks for the size.
        imageUrls = getIntent().getStringArrayListExtra("extra_urls");
        // With no "extra_position" the viewer opens at index 0.
        currentPosition = getIntent().getIntExtra("extra_position", 0);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new PhotoPagerAdapter(this, imageUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    public class PhotoPagerAdapter extends PagerAdapter {
        public Context context;

        public List<String> imageUrls;

        public PhotoPagerAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so a page matches only its
            // own view.
            return view == o;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Called by ViewPager for each page it keeps alive, so the same URL is downloaded
            // again whenever its page is re-created.
            View item = View.inflate(context, R.layout.item_photo_big_show, null);
            LargeImageView imageView = item.findViewById(R.id.imageView);
            imageView.setEnabled(true);

            try {
                // The temp file name comes from the current milliseconds plus a ".jpg" suffix;
                // createTempFile adds its own random part, so two pages created in the same
                // millisecond still get distinct files.
                File temp = File.createTempFile(System.currentTimeMillis()+"",".jpg");
                Downloader.getInstance().download(imageUrls.get(position), temp, new ImageLoadCallback(this,imageView));
            } catch (IOException e) {
                e.printStackTrace();
            }


            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pairs with instantiateItem: the key is the page view, so it can be removed directly.
            container.removeView((View)object);
        }
    }
}
