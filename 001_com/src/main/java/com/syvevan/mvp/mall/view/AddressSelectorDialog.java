/*
 * Shows a bottom-anchored, full-width dialog for picking an address in three steps: province, then
 * city, then district. The province list is passed in by the caller, and each later list is
 * fetched from the server using the id of the item just clicked. fetchCities shows each response
 * and caches it in cities or districts, so tab switches can redraw a level without a new request.
 * Clicking a district posts a Region event on EventBus with the three names and closes the dialog.
 */
package com.syvevan.mvp.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.R;
import com.syvevan.entity.City;
import com.syvevan.widget.addselector.AddressSelector;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.AddressItem;
import com.quamenia.ad.OnAddressItemClickListener;
import com.quamenia.ad.Region;

import java.util.ArrayList;

public class AddressSelectorDialog extends Dialog {
    @BindView(R.id.address_selector)
    public AddressSelector mAddressSelector;

    /**
     * The three lists back tabs 0, 1 and 2. provinces comes from the constructor. cities and
     * districts stay null until the first matching fetch succeeds.
     */
    private ArrayList<City> provinces;
    private ArrayList<City> cities;
    private ArrayList<City> districts;
    /**
     * Each name holds the last item clicked at its level, and all three are read together when the
     * district is picked.
     */
    private String provinceName;
    private String cityName;
    private String districtName;

    public AddressSelectorDialog(@NonNull Context context, ArrayList<City> provinces) {
        super(context, R.style.dialog_theme);
        this.provinces = provinces;
    }

    /**
     * tabIndex is the tab the clicked item sat on, not the tab being filled. A click on tab 0 (a
     * province) fetches that province's children, and the result is stored as cities.
     */
    private void fetchCities(int cityId, final int tabIndex) {
        String url = ApiUrls.GET_MALL_CITIES + "?id=" + cityId;
        OkGo.<String>get(url)
                .tag(getOwnerActivity())
                .execute(new ApiResponseCallback(getOwnerActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // Only a 200 response is handled. The "cities" array is serialized back to
                        // a JSON string and handed to Gson to build the list.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();

                            String citiesStr = jsonObject.get("cities").toString();

                            Gson gson = new Gson();
                            ArrayList<City> result = gson.fromJson(citiesStr, new TypeToken<ArrayList<City>>() {
                            }.getType());

                            // The new list is shown before it is cached, so the selector shows the
                            // next level right after the response arrives.
                            mAddressSelector.setCities(result);
                            // a province click loads its cities, a city click loads its districts
                            switch (tabIndex) {
                                case 0:
                                    cities = result;
                                    break;
                                case 1:
                                    districts = result;
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_selector);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            //设置窗口弹出动画
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().setWindowAnimations(R.style.dialog_bottom_animation);  //添加动画
            params.gravity = Gravity.BOTTOM;  //此处可以设置dialog显示的位置
            params.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(params);
        }

        // Three tabs match indices 0 to 2 used by both listeners below.
        mAddressSelector.setTabAmount(3);
        mAddressSelector.setCities(provinces);
        mAddressSelector.setOnItemClickListener(new OnAddressItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, AddressItem city, int index) {
                // index is the tab of the clicked item. Tabs 0 and 1 record a name and fetch the
                // next level. Tab 2 ends the selection.
                switch (index) {
                    case 0:
                        provinceName = city.getCityName();
                        fetchCities(((City) city).getId(), index);
                        break;
                    case 1:
                        cityName = city.getCityName();
                        fetchCities(((City) city).getId(), index);
                        break;
                    case 2:
                        districtName = city.getCityName();

                        // The names come from the fields, so a level the user never clicked in
                        // this dialog is posted as null.
                        EventBus.getDefault().post(new Region(provinceName, cityName, districtName));

                        dismiss();
                        break;
                }
            }
        });
        mAddressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Switching tabs redraws from the cache only. If a fetch has not returned yet,
                // cities or districts is still null when it is passed to the selector.
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(provinces);
                        break;
                    case 1:
                        selector.setCities(cities);
                        break;
                    case 2:
                        selector.setCities(districts);
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
    }
}
