/*
 * Lists the user's receiving addresses and lets the user pick, edit or delete one, acting as the
 * view side of an AddressPresenter. The presenter is asked for the list on pull-to-refresh and on
 * every onResume. It answers through loadAddressList, which sorts the default address first, fills
 * the adapter and hands the same list to the divider. Tapping a row posts the address as a
 * RecvAddHolder on the default EventBus and finishes the host activity. The edit icon opens
 * AddressEditorActivity, and a confirmed long press asks the presenter to delete, which answers
 * through removeAddress.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.RecvAdd;
import com.syvevan.mvp.mall.activity.AddressEditorActivity;
import com.syvevan.mvp.mall.adapter.AddressAdapter;
import com.syvevan.widget.divider.AddressDivider;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.RecvAddHolder;
import com.quamenia.ad.MallContracts;
import com.quamenia.ad.AddressPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddressChooseFragment extends BaseFragment implements MallContracts.AddressListView {

  @BindView(R.id.swipe_refresh_layout)
  public SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.rv_address)
  public RecyclerView mRecyclerView;

  /**
   * The divider is kept in a field so loadAddressList can remove it and re-add it with new data.
   */
  private AddressAdapter addressAdapter;
  private AddressDivider addressDivider;
  private AddressPresenter presenter;

  /**
   * The arguments bundle is empty; the fragment takes no input.
   */
  public static AddressChooseFragment newInstance() {
    Bundle args = new Bundle();
    AddressChooseFragment fragment = new AddressChooseFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_address_choose;
  }

  @Override
  public void initData() {
    // The refresh listener, onResume and the delete dialog all call this presenter.
    presenter = new AddressPresenter(this);
  }

  @Override
  public void initViews() {
    mRefreshLayout.setColorSchemeResources(R.color.theme_color);
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        presenter.getAddressList();
      }
    });
    // The spinner shows from the start and is stopped by loadAddressList.
    mRefreshLayout.setRefreshing(true);

    addressAdapter = new AddressAdapter(new ArrayList<>());
    addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The edit icon is the only child view registered, so this opens the editor for that row's
        // address. It is passed as a Parcelable under key recvadd, the same key
        // AddressEditorFragment.newInstance uses.
        Intent intent = new Intent(mContext, AddressEditorActivity.class);
        intent.putExtra("recvadd", (Parcelable) addressAdapter.getData().get(position));
        mContext.startActivity(intent);
      }
    });
    addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Subscribers to RecvAddHolder receive the chosen address, and then the host activity is
        // finished.
        EventBus.getDefault().post(new RecvAddHolder(addressAdapter.getData().get(position)));
        mContext.finish();
      }
    });
    addressAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The id is read now and sent with the position, so the presenter can delete by id and
        // report the position back to removeAddress.
        showDeleteDialog(position, addressAdapter.getData().get(position).getId());
        // Returning true consumes the long press so the row click does not also fire.
        return true;
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    addressDivider = new AddressDivider(mContext);
    mRecyclerView.addItemDecoration(addressDivider);
    mRecyclerView.setAdapter(addressAdapter);
    // The empty view is set once, and the adapter shows it whenever its data is empty.
    showEmptyView();
  }

  private void showEmptyView() {
    final View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ImageView imageView = emptyView.findViewById(R.id.iv_empty_image);
    TextView textTitle = emptyView.findViewById(R.id.tv_empty_text);
    TextView textHint = emptyView.findViewById(R.id.tv_empty_button);
    imageView.setImageResource(R.drawable.image_empty_content);
    textTitle.setText("还没有设置地址");
    // The empty page's button is hidden, so only the image and the "no address yet" text show.
    textHint.setVisibility(View.GONE);
    addressAdapter.setEmptyView(emptyView);
  }


  @Override
  public void loadAddressList(ArrayList<RecvAdd> addresses) {
    // The spinner stops even when addresses is null, and in that case the shown list is left
    // unchanged.
    mRefreshLayout.setRefreshing(false);
    if (addresses != null) {
      // Collections.sort is stable, so only the default flag reorders rows: [A, B(default), C]
      // becomes [B, A, C].
      Collections.sort(addresses, new DefaultFirstComparator());
      addressAdapter.setNewData(addresses);
      // reset item divider
      mRecyclerView.removeItemDecoration(addressDivider);
      // The divider is removed, given the sorted list and re-added, so RecyclerView recomputes
      // item offsets with the new data. It sees the same list order as the adapter.
      addressDivider.setRecvAdds(addresses);
      mRecyclerView.addItemDecoration(addressDivider);
    }
  }

  @Override
  public void initListeners() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every return to this screen, including coming back from the editor.
    presenter.getAddressList();
  }

  @Override
  public void removeAddress(int position) {
    // The position comes from the long press, passed through the presenter. remove already
    // notifies the removal, and notifyDataSetChanged then rebinds every row.
    addressAdapter.remove(position);
    addressAdapter.notifyDataSetChanged();
  }

  /**
   * Deletion starts only on the positive button; cancelling, pressing back or touching outside
   * dismisses the dialog without calling the presenter.
   */
  private void showDeleteDialog(final int position, final String id) {

    new MaterialDialog.Builder(mContext)
            .cancelable(true)
            .canceledOnTouchOutside(true)
            .content("确定删除该收货地址？")
            .positiveText("确定")
            .positiveColor(getContext().getResources().getColor(R.color.text_color_red))
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                 presenter.removeAddress(position, id);
              }
            })
            .negativeText("取消")
            .show();
  }

  public class DefaultFirstComparator implements Comparator<RecvAdd> {

    /**
     * Defaults sort before non-defaults, and two addresses of the same kind compare equal and keep
     * their order.
     */
    @Override
    public int compare(RecvAdd o1, RecvAdd o2) {
      if (o1.isDefault() && !o2.isDefault()) {
        return -1;
      }
      if (!o1.isDefault() && o2.isDefault()) {
        return 1;
      }
      return 0;
    }
  }
}
