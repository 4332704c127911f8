/*
 * Collects a title for a custom scene built from the sounds passed in under "key_list", and
 * forwards both to the cover picker. The Next button is enabled only while the trimmed text is
 * non-empty. startSelectCover launches the cover screen with request code 1. When that screen
 * returns RESULT_OK, this one also reports RESULT_OK and closes, so a finished flow unwinds back
 * through each step.
 */
package com.belrirel.asmr.activity;

import app.listener.SceneTitleBackClickListener;
import app.listener.SceneTitleEditorActionListener;
import app.listener.SceneTitleNextClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Sound;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入自定义场景标题
 *
 */
public class CustomSceneTitleActivity extends Activity {

    public ArrayList<Sound> sounds;
    public EditText titleEditText;
    public TextView nextButton;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_custom_scene_title;
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        sounds = bundle.getParcelableArrayList("key_list");
        // Returns false when the list is missing or empty, and true only when there is at least
        // one sound.
        return sounds != null && sounds.size() > 0;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new SceneTitleBackClickListener(this));
        titleEditText = findViewById(R.id.edit_title);
        // Next stays usable only while the field holds more than spaces, so an empty title cannot
        // be sent forward.
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString();
                boolean enabled = !TextUtils.isEmpty(title.trim());
                // The watcher reads nextButton only when the text changes, not when it is added,
                // so assigning the field later in initWidget works as long as the text does not
                // change before then.
                nextButton.setEnabled(enabled);
            }
        });
        titleEditText.setOnEditorActionListener(new SceneTitleEditorActionListener(this));
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new SceneTitleNextClickListener(this));
    }

    public final void startSelectCover() {
        // The title is trimmed before sending, so "  Rain  " arrives as "Rain".
        startActivityForResult(mContext, sounds, titleEditText.getText().toString().trim());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the code used to start the cover screen; any other result,
        // including a cancel, leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Does nothing for a null or empty list; otherwise it copies the list into a new ArrayList for
     * the extra and starts the cover screen for a result with request code 1.
     */
    private static void startActivityForResult(Activity activity, List<Sound> list, String title) {
        if (list == null || list.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("key_list", new ArrayList<>(list));
        intent.putExtra("key_title", title);
        intent.setClass(activity, CustomSelectCoverActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
