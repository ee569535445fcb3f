/*
 * A form for creating or editing a receiving address, backed by AddressEditorPresenter. When a
 * RecvAdd arrives in the arguments, the form is prefilled and updateAddress sends the changes
 * under its id; otherwise addAddress creates a new address. Province, city and district come from
 * an AddressSelectorDialog built once the presenter returns cities, and the picked Region arrives
 * over EventBus into the area text. Both save methods validate the fields and pass them to the
 * presenter as a JSON string, and its success callback shows a message and finishes the activity.
 */
package com.syvevan.mvp.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.City;
import com.syvevan.entity.RecvAdd;
import com.syvevan.mvp.mall.view.AddressSelectorDialog;
import com.quamenia.ad.AddressEditorPresenter;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.Region;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.MallContracts;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class AddressEditorFragment extends BaseEditFragment implements MallContracts.AddressEditView {

  @BindView(R.id.et_consignee_name)
  public EditText mConsigneeName;
  @BindView(R.id.et_consignee_phone)
  public EditText mConsigneePhone;
  @BindView(R.id.tv_choose_area)
  public TextView mChooseArea;
  @BindView(R.id.et_address)
  public EditText mAddress;
  @BindView(R.id.switch_default_address)
  public Switch mDefaultAddress;

  /**
   * Null when creating a new address; set from the arguments when editing.
   */
  private RecvAdd address;
  private AddressSelectorDialog areaDialog;
  private AddressEditorPresenter presenter;

  public static AddressEditorFragment newInstance(RecvAdd recvAdd) {
    Bundle args = new Bundle();
    args.putParcelable("recvadd", recvAdd);
    AddressEditorFragment fragment = new AddressEditorFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_address_editor;
  }

  @Override
  public void initData() {
    // newInstance always sets arguments, but the parcelable inside may be null.
    if (getArguments() != null) {
      address = getArguments().getParcelable("recvadd");
    }
    presenter = new AddressEditorPresenter(this);
  }

  @Override
  public void initViews() {
    if (address != null) {
      mConsigneeName.setText(address.getReceiver());
      mConsigneePhone.setText(address.getCellphone());
      // The area text is province, city and district joined by single spaces, and the save methods
      // split it on that.
      mChooseArea.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
      mAddress.setText(address.getAddress());
      mDefaultAddress.setChecked(address.isDefault());
    }

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate and unregistered in onDestroy, so Region events arrive for the
    // fragment's whole life. The isRegistered check prevents a duplicate registration.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void selectArea(Region region) {
    // Runs on the main thread because it writes to a view.
    mChooseArea.setText(region.mProvince + " " + region.mCity + " " + region.mDistrict);
  }

  @Override
  public void initListeners() {
    // Asks for cities with argument 0. The area dialog is built only when loadCities answers.
    presenter.getCities(0);
  }

  @Override
  public void dismissProgressDialog() {
    mProgressDialog.dismiss();
  }

  @Override
  public void showProgressDialog(String msg) {
    mProgressDialog.setMessage(msg);
    mProgressDialog.show();
  }

  /**
   * Called by the presenter after a save; it shows the message and closes the host activity.
   */
  @Override
  public void showSuccess(String msg) {
    ToastUtils2.showMessage(msg);
    mContext.finish();
  }

  @Override
  public void loadCities(ArrayList<City> cities) {
    areaDialog = new AddressSelectorDialog(mContext, cities);
  }

  @OnClick(R.id.tv_choose_area)
  public void chooseArea() {
    // Taps made before the cities load do nothing.
    if (areaDialog != null) {
      areaDialog.show();
    }
  }

  /**
   * 添加某一个地址，调用此方法
   */
  public void addAddress() {
    if (validateInput()) {
      JsonObject json = new JsonObject();
      json.addProperty("receiver", mConsigneeName.getText().toString());
      json.addProperty("cellphone", mConsigneePhone.getText().toString());
      // Relies on exactly three space-separated parts, as initViews and selectArea write them; "A
      // B C" gives province A, city B and district C.
      String[] area = mChooseArea.getText().toString().split(" ");
      json.addProperty("province", area[0]);
      json.addProperty("city", area[1]);
      json.addProperty("district", area[2]);
      json.addProperty("address", mAddress.getText().toString());
      json.addProperty("is_default", mDefaultAddress.isChecked());
      presenter.addAddress(json.toString());
    }
  }

  /**
   * 修改地址  ，调用此方法
   */
  public void updateAddress() {
    if (validateInput()) {
      JsonObject json = new JsonObject();
      json.addProperty("receiver", mConsigneeName.getText().toString());
      json.addProperty("cellphone", mConsigneePhone.getText().toString());
      String[] area = mChooseArea.getText().toString().split(" ");
      json.addProperty("province", area[0]);
      json.addProperty("city", area[1]);
      json.addProperty("district", area[2]);
      json.addProperty("address", mAddress.getText().toString());
      json.addProperty("is_default", mDefaultAddress.isChecked());
      // Requires address to be set, which means the fragment was opened for editing.
      presenter.updateAddress(address.getId(), json.toString());
    }
  }

  /**
   * Checks the fields in order and shows a toast only for the first empty one. Text of only spaces
   * passes, since only the length is checked.
   */
  private boolean validateInput() {
    if (TextUtils.isEmpty(mConsigneeName.getText().toString())) {
      ToastUtils2.showMessage("请填写收货人");
      return false;
    }
    if (TextUtils.isEmpty(mConsigneePhone.getText().toString())) {
     ToastUtils2.showMessage("请填写联系方式");
      return false;
    }
    if (TextUtils.isEmpty(mChooseArea.getText().toString())) {
      ToastUtils2.showMessage("请选择省市区");
      return false;
    }
    if (TextUtils.isEmpty(mAddress.getText().toString())) {
      ToastUtils2.showMessage("请填写详细地址");
      return false;
    }
    return true;
  }
}
