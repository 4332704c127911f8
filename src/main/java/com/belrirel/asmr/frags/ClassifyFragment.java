/*
 * Shows the classify list together with a maxim text on a pull-to-refresh screen. initData asks
 * the HomePresenter for both the classifies and the maxim, and the swipe gesture calls initData
 * again, so a refresh reloads both. The presenter answers through the HomeView callbacks:
 * showClassifies replaces the adapter's contents and stops the refresh spinner via
 * hideDialogLoading. Each row is a ClassifyViewHolder that is given this fragment as its
 * ClassifyHost.
 */
package com.belrirel.asmr.frags;

import app.presenter.HomePresenter;
import app.presenter.HomePresenterImpl;
import app.presenter.HomeView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.base.app.PresenterFragment;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.belrirel.asmr.R;
import com.belrirel.asmr.pojo.api.Classify;
import com.belrirel.asmr.pojo.api.Maxim;
import com.belrirel.asmr.viewHolder.ClassifyViewHolder;

import java.util.List;

public class ClassifyFragment extends PresenterFragment implements HomeView, ClassifyViewHolder.ClassifyHost {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView maximText;

    /**
     * Created in initWidget; showClassifies needs it, so it relies on initWidget having run before
     * the presenter answers.
     */
    public RecyclerAdapter<Classify> adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        setImmersionView(root.findViewById(R.id.tv_title));
        maximText = root.findViewById(R.id.tv_maxim);
        refreshLayout = root.findViewById(R.id.fresh_layout);
        // Reruns the full initData, including super.initData, rather than only the presenter
        // calls.
        refreshLayout.setOnRefreshListener(this::initData);
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter = new RecyclerAdapter() {

            @Override
            public int getItemViewType(int position, Object obj) {
                // Every row uses the same layout, so position and item are ignored when choosing a
                // view type.
                return R.layout.cell_classify_item;
            }

            @Override
            public RecyclerAdapter.ViewHolder<Classify> onCreateViewHolder(View root, int viewType) {
                return new ClassifyViewHolder(root, ClassifyFragment.this);
            }
        });
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        return new HomePresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        ((HomePresenter) this.mPresenter).loadClassifies();
        ((HomePresenter) this.mPresenter).loadMaxim();
    }

    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMaxim(Maxim maxim) {
        if (!TextUtils.isEmpty(maxim.getMaxim())) {
            maximText.setText(maxim.getMaxim());
        }
    }

    @Override
    public void showClassifies(List<Classify> classifies) {
        hideDialogLoading();
        adapter.replace(classifies);
    }
}
