/*
 * Builds a feed-style ad layout in code and sizes it from the ad width. createView assembles a
 * vertical root in three parts. First is a media container holding the media frame, a close frame
 * and a developer name strip. Next is a title and summary block, and last a footer, hidden at
 * first, with an icon, two text lines and a price. applyScale turns adWidth into pixel sizes and
 * skips any view that is still null. bindData fills the texts and icon and shows the footer only
 * when it is not hidden and has footer text.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 信息流广告视图实现类，继承自BaseAdView
 */
public class FeedAdView extends BaseAdView {
    // 根布局
    public LinearLayout rootLayout;
    // 媒体容器（包含媒体视图、关闭按钮和开发者信息）
    public FrameLayout mediaContainer;
    // 底部信息区域
    public LinearLayout footerLayout;
    // 图标视图
    public ImageView iconView;
    // 主文本视图
    public TextView primaryTextView;
    // 次要文本视图
    public TextView secondaryTextView;
    // 开发者信息视图
    public DeveloperNameView developerView;
    // 文本容器
    public LinearLayout textContainer;

    /**
     * 构造函数
     *
     * @param context  上下文环境
     * @param data     广告数据
     * @param config   媒体资源配置
     * @param scaleFactor 缩放因子
     */
    public FeedAdView(Context context, AdContext data, NativeMediaConfig config, float scaleFactor) {
        // After the base constructor runs, a factor below 1 is replaced by 1; for example, 0.8
        // becomes 1.0. Larger factors are left unchanged.
        super(context, data, config, scaleFactor);
        // 缩放因子不小于 1
        if (scaleFactor < 1.0F) this.scaleFactor = 1.0F;
        // 设置比例参数
        mediaRatio = 0.85f;
        titleRatio = 0.6f;
    }

    /**
     * 调整视图尺寸
     *
     * @param adWidth 广告视图宽度
     */
    @Override
    public void applyScale(int adWidth) {
        // 调整媒体容器尺寸（16:9）
        if (mediaFrame != null) {
            // The media frame is widened by scaleFactor and given a 9:16 height. adWidth 1000 with
            // factor 1.0 gives 1000 by 562.
            int width = (int) (adWidth * scaleFactor);
            // The cast relies on mediaFrame being a child of mediaContainer, which is a
            // FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaFrame.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 0.5625F);
            mediaFrame.setLayoutParams(params);
        }

        // 调整文本容器顶部边距
        if (textContainer != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
            // The top margin is 2% of adWidth, e.g. 20px for 1000.
            params.topMargin = (int) (adWidth * 0.02);
            textContainer.setLayoutParams(params);
        }

        // 调整价格文本大小
        if (priceView != null) {
            // The price text is 3% of adWidth, truncated to whole pixels.
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adWidth * 0.03f));
        }

        // 调整页脚内边距
        if (footerLayout != null) {
            // The footer gets 2% padding at top and bottom, 3% on the right and none on the left.
            // For 1000 that is 20, 30 and 20px.
            footerLayout.setPadding(0, (int) (adWidth * 0.02f), (int) (adWidth * 0.03f), (int) (adWidth * 0.02f));
        }

        // 调整关闭按钮位置和大小
        if (closeFrame != null) {
            // The close button is a square of 5% of adWidth, inset by half its size from the
            // top-right corner. For 1000 that is a 50px square, 25px from each edge.
            int size = (int) (adWidth * 0.05f);
            int margin = size / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.RIGHT;
            params.rightMargin = margin;
            params.topMargin = margin;
            closeFrame.setLayoutParams(params);
            // The close icon is created at the same pixel size as its frame.
            closeFrame.addView(createCloseIcon(size));
        }

        // 调整标题文本大小
        if (titleView != null) {
            // Text sizes are raw pixels taken as fractions of adWidth: title 5%, summary and
            // secondary text 3%, primary text 4%. For 1000 that gives 50, 30, 40 and 30px.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adWidth * 0.05f));
        }

        // 调整摘要文本大小
        if (summaryView != null) {
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adWidth * 0.03f));
        }

        // 调整主文本大小
        if (primaryTextView != null) {
            primaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adWidth * 0.04f));
        }

        // 调整次要文本大小
        if (secondaryTextView != null) {
            secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adWidth * 0.03f));
        }

        // 调整图标大小和边距
        if (iconView != null) {
            // The icon is a square of 10% of adWidth, with a right margin of 30% of its own size;
            // for 1000, 100px and 30px. The cast holds because footerLayout, a LinearLayout,
            // converted the plain ViewGroup params into its own type when the icon was added.
            int size = (int) (adWidth * 0.1f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            params.width = size;
            params.height = size;
            params.rightMargin = (int) (size * 0.3);
            iconView.setLayoutParams(params);
        }

        // 调整开发者视图位置和内边距
        if (developerView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) developerView.getLayoutParams();
            // The developer strip is pinned to the bottom centre of the media container. Its text
            // is 1.6% of adWidth and its padding 1.2%, i.e. 16px and 12px for 1000.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            developerView.setLayoutParams(params);

            developerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adWidth * 0.016f));

            int padding = (int) (adWidth * 0.012f);
            developerView.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * 创建信息流广告视图
     *
     * @param context 上下文环境
     * @return 创建好的视图
     */
    @Override
    public View createView(Context context) {
        // 创建并添加媒体容器
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(createRootParams());

        mediaContainer = new AdContainerLayout(context, true);
        mediaContainer.setLayoutParams(createMediaParams());
        // mediaFrame and closeFrame are base-class fields, and applyScale sizes them later.
        mediaFrame = createMediaFrame(context, true);
        mediaContainer.addView(mediaFrame);

        closeFrame = createCloseFrame(context);
        mediaContainer.addView(closeFrame);

        // 创建开发者名称视图
        developerView = new DeveloperNameView(context, 3);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        developerView.setDeveloperNameLine(false);
        developerView.setLineTextType(1);
        AdViewData data = new AdViewDataImpl(adData);
        // The colour field is set on the wrapper before setData, so the view receives it already
        // set.
        data.developerNameColor = 20;
        developerView.setData(data);
        developerView.setGravity(Gravity.CENTER);
        // Added last, so it is drawn on top of the media frame and the close frame.
        mediaContainer.addView(developerView, params);
        rootLayout.addView(mediaContainer);

        // 创建文本容器
        textContainer = new LinearLayout(context);
        // LinearLayout params are used here so that the cast in applyScale holds.
        LinearLayout.LayoutParams params2 = createRootParams();
        textContainer.setLayoutParams(params2);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);

        // 创建标题文本
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.getPaint().setFakeBoldText(true);
        textContainer.addView(titleView);

        // 创建摘要文本
        summaryView = new TextView(context);
        summaryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        summaryView.setTextColor(Color.GRAY);
        summaryView.setMaxLines(2);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(summaryView);
        rootLayout.addView(textContainer);

        // 创建底部信息区域
        footerLayout = new LinearLayout(context);
        footerLayout.setLayoutParams(createRootParams());
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The footer starts hidden, and bindData decides whether to show it.
        footerLayout.setVisibility(View.GONE);

        // 创建图标视图
        iconView = new ImageView(context);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerLayout.addView(iconView);

        // 创建文本容器
        LinearLayout textContainer2 = new LinearLayout(context);
        // Width 0 with weight 1 lets this column take the space left between the icon and the
        // price. The -1 height is MATCH_PARENT.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, -1);
        params3.weight = 1.0f;
        textContainer2.setLayoutParams(params3);
        textContainer2.setGravity(Gravity.CENTER_VERTICAL);
        textContainer2.setOrientation(LinearLayout.VERTICAL);

        // 创建主文本
        primaryTextView = new TextView(context);
        primaryTextView.setMaxLines(1);
        primaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        primaryTextView.setTextColor(Color.BLACK);
        primaryTextView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textContainer2.addView(primaryTextView);

        // 创建次要文本
        secondaryTextView = new TextView(context);
        secondaryTextView.setMaxLines(2);
        secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        secondaryTextView.setTextColor(Color.GRAY);
        secondaryTextView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textContainer2.addView(secondaryTextView);
        footerLayout.addView(textContainer2);

        // 创建价格文本
        priceView = new TextView(context);
        priceView.setTextColor(-117146);
        priceView.getPaint().setFakeBoldText(true);
        priceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        footerLayout.addView(priceView);
        rootLayout.addView(footerLayout);
        return rootLayout;
    }

    /**
     * 绑定数据到视图
     */
    @Override
    public void bindData() {
        // 绑定文本数据
        bindTexts(titleView, summaryView, primaryTextView, secondaryTextView);
        // 绑定图标
        bindIcon(iconView);

        // 控制底部信息区域显示
        if (isFooterHidden()) {
            // The footer is hidden in two cases: isFooterHidden is true, or getFooterText is null
            // or empty. Only otherwise is it shown and the price bound.
            if (footerLayout != null) footerLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(getFooterText())) {
                if (footerLayout != null) footerLayout.setVisibility(View.GONE);
            } else {
                if (footerLayout != null) footerLayout.setVisibility(View.VISIBLE);
                if (priceView != null) bindPrice(priceView);
            }
        }
    }
}
