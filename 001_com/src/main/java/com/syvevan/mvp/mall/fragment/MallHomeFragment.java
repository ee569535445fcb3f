/*
 * Shows the mall home page as a Tangram-driven RecyclerView built from layout JSON. loadHomeIndex,
 * a MallHomeView callback, converts the layout list into Tangram cards with convertLayoutToCells
 * and hands them to the engine. On view setup, a disk-cached copy stored under MallHomeData is
 * rendered first, or the empty view is shown if nothing is cached. The cell type strings written
 * by the converter must match the names registered in initViews. CellClickSupport turns taps on
 * those cells into goods-detail or browser activities. The presenter is created in initData and
 * the engine in initViews, and both must exist before refresh, retry or data callbacks run.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.activity.ShoppingCartActivity;
import com.syvevan.mvp.mall.view.BannerImageView;
import com.syvevan.mvp.mall.view.MallDividerView;
import com.syvevan.mvp.mall.view.MallGridView;
import com.syvevan.mvp.mall.view.MallTitleView;
import com.syvevan.mvp.mall.view.SingleImageView;
import com.syvevan.mvp.mall.view.TagImageView;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.MallContracts;
import com.quamenia.ad.MallHomePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallHomeFragment extends BaseFragment implements MallContracts.MallHomeView {
    /**
     * Assigned by the generated view binder and set back to null when it unbinds.
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_mall_list)
    public RecyclerView mRecyclerView;

    /**
     * Empty-state views, shared by showEmptyView and dismissEmptyView.
     */
    @BindView(R.id.ll_empty_layout)
    public LinearLayout mEmptyLayout;
    @BindView(R.id.iv_empty_image)
    public ImageView mEmptyImage;
    @BindView(R.id.tv_empty_text)
    public TextView mEmptyText;
    @BindView(R.id.tv_empty_button)
    public TextView mEmptyButton;
    
    private MallHomePresenter presenter;
    /**
     * Built in initViews and used by the scroll, data-loading and destroy paths.
     */
    private TangramEngine engine;
    private TangramBuilder.InnerBuilder builder;

    /**
     * These static accessors expose the private presenter and engine to any code holding a
     * fragment reference.
     */
    public static MallHomePresenter getPresenter(MallHomeFragment fragment) {
        return fragment.presenter;
    }

    public static TangramEngine getEngine(MallHomeFragment fragment) {
        return fragment.engine;
    }

    /**
     * Returns the entry's body, or a new empty object when it is missing, so each case can read
     * optional keys and put a type without a null check. For DIVIDER and IMAGE, the returned
     * object itself becomes the card's item.
     */
    private static JSONObject optBody(JSONObject object) {
        JSONObject body = object.optJSONObject("body");
        return body != null ? body : new JSONObject();
    }

    // Converts the server's mall layout JSON into Tangram card data.
    private JSONArray convertLayoutToCells(String json) {
        // Each card is written at its source index i, so the output keeps the server's order. An
        // entry whose type is not GALLERY, DIVIDER, IMAGE, LIST or ALBUM produces no card. Any
        // JSONException abandons the whole conversion and returns null rather than a partial list.
        JSONArray cells = new JSONArray();
        try {
            JSONArray layouts = new JSONArray(json);
            for (int i = 0; i < layouts.length(); i++) {
                JSONObject object = layouts.getJSONObject(i);
                JSONObject layout = object.optJSONObject("layout");
                // The image size sets the aspect ratio: img_width 750 and img_height 300 give 2.5.
                // If either value is missing or not positive, ratio stays 0 and each case falls
                // back to its own default.
                int width = layout.optInt("img_width");
                int height = layout.optInt("img_height");
                float ratio = 0f;
                if (width > 0 && height > 0) {
                    ratio = (float) width / height;
                }
                JSONArray padding = new JSONArray();
                // Each padding value is converted from pixels to dp with ConvertUtils.px2dp. A
                // missing padding array leaves an empty one.
                JSONArray paddingPx = layout.optJSONArray("padding");
                if (paddingPx != null) {
                    for (int j = 0; j < paddingPx.length(); j++) {
                        padding.put(ConvertUtils.px2dp(paddingPx.getInt(j)));
                    }
                }
                int vGap = ConvertUtils.px2dp(layout.optInt("v_gap"));
                int hGap = ConvertUtils.px2dp(layout.optInt("h_gap"));
                // optString yields an empty string when a key is absent. Only the LIST header uses
                // align.
                String align = layout.optString("align");
                String backgroundColor = layout.optString("background_color");
                JSONObject converted = null;
                String type = object.optString("type");
                switch (type) {
                    // For a banner, the images array becomes the card's items, each tagged
                    // bannerImageView. Without images the card has only its type.
                    case "GALLERY":
                        converted = new JSONObject();
                        converted.put("type", "container-banner");
                        JSONObject body = optBody(object);
                        int duration = body.optInt("duration");
                        JSONArray images = body.optJSONArray("images");
                        if (images != null) {
                            JSONObject style = new JSONObject();
                            // Falls back to 2, a width twice the height, when the layout gives no
                            // size.
                            style.put("itemRatio", ratio > 0 ? ratio : 2);
                            if (images.length() > 1) {
                                // duration is in seconds and autoScroll in milliseconds: duration
                                // 3 gives 3000, while 0 or absent gives 5000. Auto-scroll, looping
                                // and indicator images apply only when there is more than one
                                // image.
                                style.put("autoScroll", duration > 0 ? duration * 1000 : 5000);
                                style.put("infinite", true);
                                style.put("indicatorImg1", "android.resource://com.syvevan/drawable/ic_banner_selected");
                                style.put("indicatorImg2", "android.resource://com.syvevan/drawable/ic_banner_unselected");
                            } else {
                                style.put("infinite", false);
                            }
                            converted.put("style", style);
                            // The type is added in place on the parsed image objects, which then
                            // serve directly as items.
                            for (int k = 0; k < images.length(); k++) {
                                images.getJSONObject(k).put("type", "bannerImageView");
                            }
                            converted.put("items", images);
                        }
                        break;
                    case "DIVIDER":
                        converted = new JSONObject();
                        converted.put("type", "container-oneColumn");
                        JSONObject dividerStyle = new JSONObject();
                        // Divider height comes from the ratio, falling back to 54, which makes a
                        // strip 54 times wider than it is tall.
                        dividerStyle.put("aspectRatio", ratio > 0 ? ratio : 54f);
                        // An empty background colour defaults to #F5F8FA, here and likewise in the
                        // IMAGE, LIST and ALBUM cases.
                        if (TextUtils.isEmpty(backgroundColor)) {
                            backgroundColor = "#F5F8FA";
                        }
                        dividerStyle.put("bgColor", backgroundColor);
                        dividerStyle.put("padding", padding);
                        converted.put("style", dividerStyle);
                        JSONArray dividerArray = new JSONArray();
                        JSONObject dividerBody = optBody(object);
                        // The body itself becomes the single item, so any keys sent in it reach
                        // MallDividerView unchanged.
                        dividerBody.put("type", "dividerView");
                        dividerArray.put(dividerBody);
                        converted.put("items", dividerArray);
                        break;
                    case "IMAGE":
                        converted = new JSONObject();
                        converted.put("type", "container-oneColumn");
                        // Image cards set no aspect ratio, unlike dividers. The body becomes a
                        // single singleImageView item.
                        JSONObject imageStyle = new JSONObject();
                        if (TextUtils.isEmpty(backgroundColor)) {
                            backgroundColor = "#F5F8FA";
                        }
                        imageStyle.put("bgColor", backgroundColor);
                        imageStyle.put("padding", padding);
                        converted.put("style", imageStyle);
                        JSONArray imageArray = new JSONArray();
                        JSONObject imageBody = optBody(object);
                        imageBody.put("type", "singleImageView");
                        imageArray.put(imageBody);
                        converted.put("items", imageArray);
                        break;
                    case "LIST":
                        converted = new JSONObject();
                        // viewtype LIST_1, LIST_2 or LIST_3 selects a one-, two- or three-column
                        // container. Any other value leaves the card without a type.
                        String viewType = object.optString("viewtype");
                        switch (viewType) {
                            case "LIST_1":
                                converted.put("type", "container-oneColumn");
                                break;
                            case "LIST_2":
                                converted.put("type", "container-twoColumn");
                                break;
                            case "LIST_3":
                                converted.put("type", "container-threeColumn");
                                break;
                        }
                        JSONObject listStyle = new JSONObject();
                        if (TextUtils.isEmpty(backgroundColor)) {
                            backgroundColor = "#F5F8FA";
                        }
                        listStyle.put("bgColor", backgroundColor);
                        listStyle.put("vGap", vGap);
                        listStyle.put("hGap", hGap);
                        listStyle.put("padding", padding);
                        converted.put("style", listStyle);
                        JSONObject listBody = optBody(object);
                        String listTitle = listBody.optString("title");
                        String listTitleImage = listBody.optString("title_image");
                        // A header is added only when there is a title text or a title image. It
                        // carries whichever of the two is present, plus the layout's align.
                        if (!TextUtils.isEmpty(listTitle) || !TextUtils.isEmpty(listTitleImage)) {
                            JSONObject header = new JSONObject();
                            header.put("type", "titleView");
                            header.put("align", align);
                            if (!TextUtils.isEmpty(listTitleImage)) {
                                header.put("url", listTitleImage);
                            }
                            if (!TextUtils.isEmpty(listTitle)) {
                                header.put("title", listTitle);
                            }
                            JSONObject headerStyle = new JSONObject();
                            // aspectRatio 8 makes the header one eighth as tall as it is wide.
                            headerStyle.put("aspectRatio", 8);
                            header.put("style", headerStyle);
                            converted.put("header", header);
                        }
                        // goods is optional. When it is absent the loop does not run and items is
                        // given null, which org.json's put treats as removing the key.
                        JSONArray listImages = listBody.optJSONArray("goods");
                        for (int l = 0; listImages != null && l < listImages.length(); l++) {
                            listImages.getJSONObject(l).put("type", "mallGridView");
                        }
                        converted.put("items", listImages);
                        break;
                    case "ALBUM":
                        converted = new JSONObject();
                        // ALBUM_1, ALBUM_2 and ALBUM_3 select columns the same way as the LIST
                        // view types do.
                        String albumType = object.optString("viewtype");
                        switch (albumType) {
                            case "ALBUM_1":
                                converted.put("type", "container-oneColumn");
                                break;
                            case "ALBUM_2":
                                converted.put("type", "container-twoColumn");
                                break;
                            case "ALBUM_3":
                                converted.put("type", "container-threeColumn");
                                break;
                        }
                        JSONObject albumStyle = new JSONObject();
                        if (TextUtils.isEmpty(backgroundColor)) {
                            backgroundColor = "#F5F8FA";
                        }
                        albumStyle.put("bgColor", backgroundColor);
                        albumStyle.put("vGap", vGap);
                        albumStyle.put("hGap", hGap);
                        albumStyle.put("padding", padding);
                        converted.put("style", albumStyle);
                        JSONObject albumBody = optBody(object);
                        String albumTitle = albumBody.optString("title");
                        String albumTitleImage = albumBody.optString("title_image");
                        if (!TextUtils.isEmpty(albumTitle) || !TextUtils.isEmpty(albumTitleImage)) {
                            // Built the same way as the LIST header, but without align.
                            JSONObject albumHeader = new JSONObject();
                            albumHeader.put("type", "titleView");
                            if (!TextUtils.isEmpty(albumTitleImage)) {
                                albumHeader.put("url", albumTitleImage);
                            }
                            if (!TextUtils.isEmpty(albumTitle)) {
                                albumHeader.put("title", albumTitle);
                            }
                            JSONObject albumHeaderStyle = new JSONObject();
                            albumHeaderStyle.put("aspectRatio", 8);
                            albumHeader.put("style", albumHeaderStyle);
                            converted.put("header", albumHeader);
                        }
                        // images is read with getJSONArray, so an album without it throws, and the
                        // catch below returns null for the whole page.
                        JSONArray albumImages = albumBody.getJSONArray("images");
                        for (int j = 0; j < albumImages.length(); j++) {
                            albumImages.getJSONObject(j).put("type", "tagImageView");
                        }
                        converted.put("items", albumImages);
                        break;
                }
                // An entry with no card leaves its index unwritten. org.json pads any gap before a
                // later index with null.
                if (converted != null) {
                    cells.put(i, converted);
                }
            }
        } catch (JSONException ignored) {
            return null;
        }
        return cells;
    }

    private void initTangram() {
        // Installs the Glide-backed image loader as Tangram's process-wide setup. It passes the
        // application context, so the loader does not hold this fragment's context.
        TangramBuilder.init(mContext.getApplicationContext(), newImageSetter(mContext.getApplicationContext()), ImageView.class);
    }

    private static IInnerImageSetter newImageSetter(final Context appContext) {
        return new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                // Every Tangram image view loads its url through Glide using the shared ZkApp
                // request options.
                Glide.with(appContext).load(url).apply(ZkApp.sRequestOptions).into(view);
            }
        };
    }

    public static MallHomeFragment newInstance() {
        // The arguments bundle is empty, and nothing in this class reads from it.
        Bundle args = new Bundle();
        MallHomeFragment fragment = new MallHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // Starts the home index request, which needs the presenter created in initData.
        presenter.getMallHomeIndex();
    }

    @Override
    public void dismissEmptyView() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The presenter takes this fragment as its view. Tangram is initialised here, ahead of the
        // builder created in initViews.
        presenter = new MallHomePresenter(this);
        initTangram();
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull to refresh re-requests the index. refreshFinish stops the spinner afterwards.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMallHomeIndex();
            }
        });

        builder = TangramBuilder.newInnerBuilder(mContext);
        // Each registered name must equal a type string written by convertLayoutToCells, otherwise
        // those items have no view class.
        builder.registerCell("bannerImageView", BannerImageView.class);
        builder.registerCell("tagImageView", TagImageView.class);
        builder.registerCell("mallGridView", MallGridView.class);
        builder.registerCell("dividerView", MallDividerView.class);
        builder.registerCell("titleView", MallTitleView.class);
        builder.registerCell("singleImageView", SingleImageView.class);

        engine = builder.build();
        engine.addSimpleClickSupport(new CellClickSupport());
        // Load-more is turned off, and each setData replaces the whole page.
        engine.enableAutoLoadMore(false);
        engine.bindView(mRecyclerView);
        // The engine is told about every scroll through engine.onScrolled.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
            }
        });

        // Renders the disk-cached layout right away, before any network reply arrives. With
        // nothing cached, the empty view is shown instead.
        String text = CacheDiskUtils.getInstance().getString("MallHomeData");
        if (!TextUtils.isEmpty(text)) {
            engine.setData(convertLayoutToCells(text));
        } else {
            showEmptyView();
        }
    }

    @Override
    public void loadHomeIndex(String data) {
        // Replaces all cards with the converted layout, then refreshes the engine.
        engine.setData(convertLayoutToCells(data));
        engine.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine is destroyed after the fragment's own teardown.
        engine.destroy();
    }

    @OnClick(R.id.iv_shopping_cart)
    public void openShoppingCart() {
        mContext.startActivity(new Intent(mContext, ShoppingCartActivity.class));
    }

    @Override
    public void refreshFinish() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyView() {
        // Fills in the empty state and wires its button to retry the index request. The listener
        // is set anew on each call, replacing the previous one.
        mEmptyImage.setImageResource(R.drawable.image_empty_record);
        mEmptyText.setText("当前未上架任何商品");
        mEmptyButton.setText("试试看~");
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getMallHomeIndex();
            }
        });
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall_home;
    }

    /**
     * Routes taps on Tangram cells to activities, based on each cell's type and extras.
     */
    public class CellClickSupport extends SimpleClickSupport {
        public CellClickSupport() {
            setOptimizedMode(true);
        }

        @Override
        public void defaultClick(View targetView, BaseCell cell, int eventType) {
            super.defaultClick(targetView, cell, eventType);
            // A goods grid cell opens goods details with its id extra. A cell without an id does
            // nothing.
            if (cell.stringType.equals("mallGridView")) {
                String id = cell.extras.optString("id");
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", id);
                    startActivity(intent);
                }
            } else {
                String action = cell.extras.optString("action");
                if (!TextUtils.isEmpty(action)) {
                    // The action is split only at its first colon, so "visit:a:b" gives "visit"
                    // and "a:b", and a URL keeps its own colons. goods opens details with the rest
                    // as goods_id, and visit opens BrowserActivity with the rest as url.
                    String[] actions = action.split(":",2);
                    if ("goods".equals(actions[0])) {
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        intent.putExtra("goods_id", actions[1]);
                        startActivity(intent);
                    } else if ("visit".equals(actions[0])) {
                        Intent intent = new Intent(mContext, BrowserActivity.class);
                        intent.putExtra("url", actions[1]);
                        startActivity(intent);
                    } else if ("page".equals(actions[0])){

                    }
                }
            }
        }
    }
}
