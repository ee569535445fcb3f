/*
 * Builds one styled, partly clickable block of ad text from an ad's fields, with labels,
 * separators, line breaks and link spans. setData passes the fields to bindContent. bindContent
 * fills a SpannableStringBuilder, trims a trailing separator, applies the background chosen by
 * style, and shows the view, or hides it when nothing was written. The view starts transparent and
 * becomes opaque only after a posted pass has grown its height to fit the text. Labels are decoded
 * once and cached in the shared Labels fields.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MessageTextView extends TextView {

    public int style;// 1纯色背景 2、3渐变背景
    public boolean developerNameLine = true;// 判断开发者名称单独一行
    public int lineType;// 分隔符类型

    public MessageTextView(Context context,int style) {
        super(context);
        setTextColor(Color.WHITE);
        // Stays transparent until the runnable posted in bindContent sets alpha to 1.
        setAlpha(0);
        setLineSpacing(0, 1.3f);
        // LinkMovementMethod makes the LinkSpan ranges respond to taps, and the transparent
        // highlight hides the pressed color.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        this.style = style;
    }

    /**
     * 设置开发者名称单独换行
     * @param developerNameLine
     */
    public void setDeveloperNameLine(boolean developerNameLine) {
        this.developerNameLine = developerNameLine;
    }

    /**
     * 设置分隔符类型
     * @param lineType 分隔符类型
     */
    public void setLineTextType(int lineType) {
        this.lineType = lineType;
    }

    private String getLine(){
        // Picks the separator text by lineType. Any value other than 1 or 2 uses the default.
        if (lineType == 1){
            return "";
        } else if (lineType == 2){
            return "";
        }
        return "";
    }

    private Drawable getShadow(){
        GradientDrawable shadowDrawable = new GradientDrawable();
        shadowDrawable.setShape(GradientDrawable.RECTANGLE);
        // The gradient runs from transparent to a fixed color, top to bottom, and style 2 flips it
        // to bottom to top.
        shadowDrawable.setColors(new int[] { Color.TRANSPARENT, Color.parseColor("")});
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        if (style == 2){
            shadowDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        }
        return shadowDrawable;
    }

    /**
     * Appends nothing when value is empty, so a title without a value is dropped too. Otherwise it
     * adds the title, then the value, then a separator if isDiv, then a newline if isLine, in that
     * order.
     */
    public final void appendSegment(boolean isLine, boolean isDiv, SpannableStringBuilder buffer, String title, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!TextUtils.isEmpty(title)) {
                buffer.append(title);
                buffer.append("");
            }
            buffer.append(value);
            if (isDiv) {
                buffer.append(getLine());// 分隔符
            }
            if (isLine) {
                buffer.append("\n");// 换行
            }
        }
    }

    /**
     * Clickable span that forwards clicks to an optional listener and drops the default underline.
     */
    public class LinkSpan extends ClickableSpan {

        public OnClickListener listener;

        public LinkSpan(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (this.listener != null) {
                this.listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public void setData(AdInfo2 adInfo2){
        try{
            // A null adInfo2 or any exception from bindContent is caught here.
            bindContent(adInfo2.status, adInfo2.title, adInfo2.description, adInfo2.imageUrl,
                    adInfo2.appName, adInfo2.iconUrl, adInfo2.actionText, adInfo2.packageName, adInfo2.videoUrl);
        }catch (Exception e){

        }
    }

    public final void appendLink(boolean isDiv, SpannableStringBuilder buffer, String title,
                            String value, OnClickListener onClickListener) {
        // The title is the visible clickable text, and value only decides whether the link
        // appears. bindContent passes true as isDiv, so each link is followed by a separator.
        if (!TextUtils.isEmpty(value)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            spannableStringBuilder.setSpan(new LinkSpan(onClickListener), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buffer.append(spannableStringBuilder);
            if (isDiv) {
                buffer.append(getLine());
            }
        }
    }

    public final void bindContent(final int status, final String title, final String description,
                             final String imageUrl, final String appName, final String iconUrl,
                             final String actionText, final String packageName, final String videoUrl) {
        final Context context = getContext();
        SpannableStringBuilder buffer = new SpannableStringBuilder();// 存放文字
        // builderLine only affects the title segment in the branch for statuses other than 0x000a.
        boolean builderLine = true;
        if (!developerNameLine){// 不换行
            builderLine = false;
        }
        // Status 0x000a separates fields with line breaks and no separators. Any other status
        // joins description, image URL, app name and title with separators.
        if (status == 0x000a) {
            if (!TextUtils.isEmpty(description)) {
                appendSegment(false, false, buffer, "", description + "  ");
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                boolean empty = TextUtils.isEmpty(appName);
                if (Labels.imageUrlLabel.isEmpty()) {
                    Labels.imageUrlLabel = TextDecoder.decode("");
                }
                // The image URL ends its line only when no app name follows. In that case the
                // title starts the next line, and otherwise the app name continues the same line.
                appendSegment(empty, false, buffer, Labels.imageUrlLabel, imageUrl + "  ");
            }
            if (!TextUtils.isEmpty(appName)) {
                if (Labels.appNameLabel.isEmpty()) {
                    Labels.appNameLabel = TextDecoder.decode("");
                }
                appendSegment(true, false, buffer, Labels.appNameLabel, appName);
            }
            if (Labels.titleLabel.isEmpty()) {
                Labels.titleLabel = TextDecoder.decode("");
            }
            // The title always ends its line here, and an empty title appends nothing.
            appendSegment(true, false, buffer, Labels.titleLabel, title);
        } else {
            if (!TextUtils.isEmpty(description)) {
                appendSegment(false, true, buffer, "", description + "  ");
            }
            if (Labels.imageUrlLabel.isEmpty()) {
                Labels.imageUrlLabel = TextDecoder.decode("");
            }
            appendSegment(false, true, buffer, Labels.imageUrlLabel, imageUrl);
            if (Labels.appNameLabel.isEmpty()) {
                Labels.appNameLabel = TextDecoder.decode("");
            }
            appendSegment(false, true, buffer, Labels.appNameLabel, appName);
            if (Labels.titleLabel.isEmpty()) {
                Labels.titleLabel = TextDecoder.decode("");
            }
            appendSegment(builderLine, !builderLine, buffer, Labels.titleLabel, title);// 不换行时改用分隔符
        }

        // The action link appears when actionText or packageName is set. A click opens actionText
        // as a link when set. Otherwise it starts an activity carrying packageName in the
        // IntentKeys.PARAMETER extra, and any failure there is caught.
        if (!TextUtils.isEmpty(actionText) || !TextUtils.isEmpty(packageName)) {
            if (Labels.actionLabel.isEmpty()) {
                Labels.actionLabel = TextDecoder.decode("");
            }
            String actionLabel = Labels.actionLabel;
            OnClickListener actionListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(actionText)) {
                        AdHelper.openLink(context, null, actionText);
                    } else if (!TextUtils.isEmpty(packageName)) {
                        try {
                            Intent intent = new Intent();
                            String parameter = "" + packageName + "";
                            parameter += "";
                            intent.putExtra("", "");
                            intent.setClassName(context.getPackageName(), null);
                            intent.putExtra(IntentKeys.PARAMETER, parameter);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Throwable e) {
                        }
                    }
                }
            };
            SpannableStringBuilder actionBuilder = new SpannableStringBuilder(actionLabel);
            actionBuilder.setSpan(new LinkSpan(actionListener), 0, actionBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buffer.append(actionBuilder);
            // A separator always follows the action link, which the trimming step below may
            // remove.
            buffer.append(getLine());
        }

        if (Labels.iconUrlLabel.isEmpty()) {
            Labels.iconUrlLabel = TextDecoder.decode("");
        }
        // The icon and video links show a fixed label as their text. A click opens the URL, and an
        // empty URL shows no link at all.
        appendLink(true, buffer, Labels.iconUrlLabel, iconUrl, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(iconUrl)) {
                    AdHelper.openLink(context, null, iconUrl);
                }
            }
        });

        if (Labels.videoUrlLabel.isEmpty()) {
            Labels.videoUrlLabel = TextDecoder.decode("");
        }
        appendLink(true, buffer, Labels.videoUrlLabel, videoUrl, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    AdHelper.openLink(context, null, videoUrl);
                }
            }
        });

        int length = buffer.length();// 获取存放文字的长度
        if (length > 0) {
            setVisibility(View.VISIBLE);
            SpannableStringBuilder builder;
            // Only one trailing separator is removed, and a trailing newline is kept.
            if (buffer.subSequence(length - getLine().length(), length).toString().equals(getLine())) {// 过滤末尾的分隔符
                builder = new SpannableStringBuilder(buffer.subSequence(0, length - getLine().length()));
            } else {
                builder = buffer;
            }
            setText(builder);// 设置文字
            if (style == 1){
                setBackgroundColor(Color.parseColor(""));
            } else if (style == 2 || style == 3){
                setBackground(getShadow());
            }

            // Runs after layout. If line height times line count exceeds the view height, the
            // height is raised: 3 lines of 40 px in a 100 px view become 120 px. The view is then
            // made opaque.
            post(new Runnable() {
                @Override
                public void run() {
                    int height = getHeight();
                    int lineHeight = getLineHeight();
                    if (lineHeight > 0) {
                        int textHeight = lineHeight * getLineCount();
                        if (textHeight > height) {
                            ViewGroup.LayoutParams params = getLayoutParams();
                            params.height = textHeight;
                            setLayoutParams(params);
                        }
                    }
                    setAlpha(1f);
                }
            });
        } else {
            // An empty buffer hides the view and leaves its alpha at 0.
            setVisibility(View.GONE);
        }
    }
}
