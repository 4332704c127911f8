package app.fragment;

import android.view.View;

import app.support.UserUtil;

import com.belrirel.asmr.frags.MyFragment;

/**
 * Click handler that runs the login check with the fragment's context.
 */
public final class MyFragmentClickListener implements View.OnClickListener {

    public final MyFragment fragment;

    @Override
    public final void onClick(View view) {
        UserUtil.checkLogin(fragment.mContext);
    }

    public MyFragmentClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }
}
