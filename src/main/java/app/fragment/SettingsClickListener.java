/*
 * Opens the settings screen with an explicit intent from the fragment's stored context, passing no
 * extras and making no login check.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.activity.SetActivity;
import com.belrirel.asmr.frags.MyFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public SettingsClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.mContext;
        Intent intent = new Intent();
        intent.setClass(context, SetActivity.class);
        context.startActivity(intent);
    }
}
