/*
 * Lets the user pick one image from the device's shared image store. initData queries MediaStore
 * for image paths, newest first, keeps the files that exist and are at least 10 KB, and gives them
 * to the adapter created in initWidget. The item click listener keeps exactly one item checked and
 * enables the confirm button. selectedImage holds the last item picked.
 */
package com.belrirel.asmr.activity;

import app.listener.SelectAlbumCloseListener;
import app.listener.SelectAlbumConfirmListener;
import app.model.item.LabelItem;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.base.app.Activity;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.viewHolder.AlbumImageViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectFromAlbumActivity extends Activity {


    public static final int DEFAULT_VALUE = 0;


    public RecyclerView recyclerView;
    public TextView confirmButton;

    public RecyclerAdapter<LabelItem> adapter;
    public List<LabelItem> images;
    /**
     * The last clicked item; it stays null until the first click, and confirmButton stays disabled
     * until then.
     */
    public LabelItem selectedImage;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_from_album;
    }

    @Override
    public void initData() {
        super.initData();

        images = new ArrayList<>();
        Cursor cursor = null;

        String[] filterColumns = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED};

        // Sorting by DATE_ADDED in descending order puts the newest images first.
        String orderSQL = filterColumns[2] + " DESC";

        // The projection is limited to id, file path and date added, and there is no selection, so
        // every external image row is returned.
        cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                filterColumns,
                null,
                null,
                orderSQL);


        try {
            // An empty result leaves images empty, and the adapter shows no rows.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int idColumn = cursor.getColumnIndexOrThrow(filterColumns[0]);
                int dataColumn = cursor.getColumnIndexOrThrow(filterColumns[1]);
                int timeColumn = cursor.getColumnIndexOrThrow(filterColumns[2]);

                do {
                    int id = cursor.getInt(idColumn);
                    String data = cursor.getString(dataColumn);
                    long time = cursor.getLong(timeColumn);
                    // DATA holds a file path, which is checked on disk before use. For example, a
                    // 9000-byte file is skipped and a 10240-byte file is kept.
                    File file = new File(data);
                    // Skip missing files and images smaller than 10 KB
                    if (file.exists() && file.length() >= 1024 * 10) {
                        LabelItem item = new LabelItem();
                        // Only the path is stored, in the item's name field.
                        item.name = data;
                        images.add(item);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closed even when reading a row throws.
            cursor.close();
        }

        // adapter is created in initWidget, so this line needs initWidget to have run before
        // initData.
        adapter.setDataList(images);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new SelectAlbumCloseListener(this));
        confirmButton = findViewById(R.id.tv_confirm);
        // The button stays disabled until an image is picked.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new SelectAlbumConfirmListener(this));
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter = new RecyclerAdapter<LabelItem>() {
            @Override
            public int getItemViewType(int position, LabelItem labelItem) {
                return R.layout.cell_album_photo_item;
            }

            @Override
            public ViewHolder<LabelItem> onCreateViewHolder(View root, int viewType) {
                return new AlbumImageViewHolder(root);
            }
        });
        adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<LabelItem>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, LabelItem labelItem) {
                super.onItemClick(holder, labelItem);
                // Every item is cleared before the clicked one is checked, which makes the list
                // single-select. notifyDataSetChanged then redraws all rows, so the old check mark
                // disappears.
                for (LabelItem item : images) {
                    item.checked = false;
                }
                labelItem.checked = true;
                selectedImage = labelItem;
                adapter.notifyDataSetChanged();
                confirmButton.setEnabled(true);
            }
        });

    }
}
