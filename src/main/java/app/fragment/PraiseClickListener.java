/*
 * Shows the praise dialog using getContext(), not the stored context field the other listeners
 * read, and getContext() returns null once the fragment is detached.
 */
package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.MyFragment;

import app.support.PraiseDialog;

public final class PraiseClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public PraiseClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PraiseDialog.showPraiseDialog(fragment.getContext());
    }
}
