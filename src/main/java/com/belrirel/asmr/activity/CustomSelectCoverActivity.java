/*
 * Lets the user pick a cover for a custom scene, either one of the pictures loaded by the icon
 * presenter or an image from the album, and records the choice in selectedCoverUrl. The sounds and
 * title arrive as extras from the title step. Picking from the grid selects exactly one picture
 * and shows the album entry. Picking from the album clears the grid selection and shows the
 * choose-again entry, so only one source is active at a time. Album access first goes through a
 * runtime permission request with code 2, and the album itself is also started with code 2. Either
 * kind of choice enables the complete button.
 */
package com.belrirel.asmr.activity;

import app.listener.CoverBackClickListener;
import app.listener.CoverChooseAgainClickListener;
import app.listener.CoverCompleteClickListener;
import app.listener.CoverSelectFromAlbumClickListener;
import app.listener.SelectAlbumLauncher;
import app.listener.StoragePermissionCallback;
import app.presenter.IconPresenter;
import app.presenter.IconPresenterImpl;
import app.presenter.IconView;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.base.app.Activity;
import com.privevia.base.app.PresenterActivity;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.SelectedPicture;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.viewHolder.SelectedPicturesViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义选择封面
 *
 */
public class CustomSelectCoverActivity extends PresenterActivity implements IconView {

    public ArrayList<Sound> sounds;
    public String title;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_custom_select_cover;
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        sounds = bundle.getParcelableArrayList("key_list");
        title = bundle.getString("key_title");
        // Both the sounds and a non-empty title are required; a null title or "" fails the check
        // just as an empty list does.
        return sounds != null && sounds.size() > 0 && !TextUtils.isEmpty(title);
    }

    @Override
    public void initData() {
        super.initData();
        ((IconPresenter) mPresenter).loadIcons();
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        return new IconPresenterImpl(this);
    }

    public View selectFromAlbumLayout;
    public View chooseAgainLayout;
    public ImageView albumImage;
    public RecyclerView recyclerView;
    public RecyclerAdapter<SelectedPicture> pictureAdapter;
    public TextView completeButton;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new CoverBackClickListener(this));
        selectFromAlbumLayout = findViewById(R.id.layout_select_from_album);
        chooseAgainLayout = findViewById(R.id.layout_choose_again);
        albumImage = findViewById(R.id.im_album_image);
        selectFromAlbumLayout.setOnClickListener(new CoverSelectFromAlbumClickListener(this));
        chooseAgainLayout.setOnClickListener(new CoverChooseAgainClickListener(this));
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setAdapter(pictureAdapter = new RecyclerAdapter<SelectedPicture>() {

            @Override
            public int getItemViewType(int position, SelectedPicture selectedPicture) {
                return R.layout.cell_selected_pictures_cell;
            }

            @Override
            public ViewHolder<SelectedPicture> onCreateViewHolder(View view, int viewType) {
                return new SelectedPicturesViewHolder(view);
            }
        });
        pictureAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<SelectedPicture>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder viewHolder, SelectedPicture picture) {
                super.onItemClick(viewHolder, picture);
                // Clears every item first, so only the tapped picture stays selected and the grid
                // holds a single choice.
                for (SelectedPicture selectedPicture : pictureAdapter.getItems()) {
                    selectedPicture.setSelect(false);
                }
                picture.setSelect(true);
                // The album entry is shown again in place of the choose-again entry, because the
                // album image is no longer the active choice.
                selectFromAlbumLayout.setVisibility(View.VISIBLE);
                chooseAgainLayout.setVisibility(View.GONE);
                selectedCoverUrl = picture.getUrl();
                completeButton.setEnabled(true);
                pictureAdapter.notifyDataSetChanged();
            }
        });
        completeButton = findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(new CoverCompleteClickListener(this));
    }

    /**
     * Requests the storage permissions at runtime; once granted, SelectAlbumLauncher opens the
     * album with request code 2, and on refusal StoragePermissionCallback sends the user to the
     * app's settings.
     */
    public final void requestAlbumPermissions() {
        Activity activity = mContext;
        // From Android 13 on, reading pictures needs READ_MEDIA_IMAGES instead of the storage pair.
        String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If any one permission is missing, the whole array is requested; the album opens at once
        // only when all of them are already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 2);
                return;
            }
        }
        new SelectAlbumLauncher(activity, 2).onSuccess(Arrays.asList(permissions));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results mean the request was interrupted; nothing is granted or refused then.
        if (requestCode != 2 || grantResults.length == 0) {
            return;
        }
        List<String> refused = new ArrayList<>();
        // For example, below Android 13 with read granted and write refused, refused becomes
        // [WRITE_EXTERNAL_STORAGE] and the callback receives that list; with both granted, the
        // album launcher runs instead.
        for (int index = 0; index < permissions.length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[index]);
            }
        }
        if (refused.isEmpty()) {
            new SelectAlbumLauncher(this, 2).onSuccess(Arrays.asList(permissions));
        } else {
            StoragePermissionCallback.INSTANCE.onSuccess(refused);
        }
    }

    /**
     * Holds either a grid picture's URL or a local album file path, whichever was chosen last, and
     * stays null until a choice is made.
     */
    public String selectedCoverUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 here is the album result. Permission results arrive separately in
        // onRequestPermissionsResult, so sharing the number does not mix the two.
        if (resultCode == RESULT_OK && requestCode == 2) {
            selectFromAlbumLayout.setVisibility(View.GONE);
            chooseAgainLayout.setVisibility(View.VISIBLE);
            // The chosen file's path comes back under "key_select_file" and is shown in the
            // preview image.
            String path = data.getStringExtra("key_select_file");
            GlideUtil.displayImage(mContext, R.color.shade, new File(path), albumImage);
            selectedCoverUrl = path;
            completeButton.setEnabled(true);
            // The grid selection is cleared so that the album image is the only active choice.
            for (SelectedPicture selectedPicture : pictureAdapter.getItems()) {
                selectedPicture.setSelect(false);
            }
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showIcons(List<SelectedPicture> list) {
        // Replaces the whole grid with the loaded pictures, then hides the loading dialog.
        pictureAdapter.replace(list);
        hideDialogLoading();
    }
}
