/*
 * Creates a small, rounded, semi-transparent text badge and adds it to a given parent. Its text
 * size, padding and margins are chosen by a direction code of "1", "2" or "3". Tapping the badge
 * passes a callback to a class from the com.beizi.ad package. A string sent back through that
 * callback's one-argument method is forwarded to the ReportListener given to setListener. attach
 * builds and adds the view, and setListener may be called before or after it, because the listener
 * is read only when the callback fires.
 */
package com.quamenia.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReportButton {
    private TextView reportView;


    private ReportListener listener;
    /**
     * Static accessors such as this one and getListener let the anonymous click handler read the
     * private fields through ReportButton.this.
     */
    public static TextView getReportView(ReportButton $this) {
        return $this.reportView;
    }

    /**
     * Only "1", "2" and "3" change the text size, padding and margins; any other value, including
     * null, keeps the TextView defaults with zero margins. For example, "2" sets both margins from
     * DisplayUtils.dp2px(context, 16), while "1" and "3" assign the raw values 18 and 16 directly.
     */
    private void initView(Context context, String direction) {
        try {
            FrameLayout.LayoutParams mViewLayoutParams;
            mViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            reportView = new TextView(context);
            reportView.setText("投诉");
            reportView.setTextColor(Color.parseColor("#FFFFFF"));
            ViewUtils.setRoundBackground(reportView, "#99000000", 0, "", 30);
            if ("1".equals(direction)) {
                reportView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                reportView.setPadding(
                        DisplayUtils.dp2px(context, 12),
                        DisplayUtils.dp2px(context, 1),
                        DisplayUtils.dp2px(context, 12),
                        DisplayUtils.dp2px(context, 1));
                mViewLayoutParams.leftMargin = 18;
                mViewLayoutParams.topMargin = 18;
            } else if ("2".equals(direction)) {
                reportView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                reportView.setPadding(
                        DisplayUtils.dp2px(context, 12),
                        DisplayUtils.dp2px(context, 1),
                        DisplayUtils.dp2px(context, 12),
                        DisplayUtils.dp2px(context, 1));
                mViewLayoutParams.leftMargin = DisplayUtils.dp2px(context, 16);
                mViewLayoutParams.topMargin = DisplayUtils.dp2px(context, 16);
            } else if ("3".equals(direction)) {
                reportView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                reportView.setPadding(
                        DisplayUtils.dp2px(context, 11),
                        DisplayUtils.dp2px(context, 1),
                        DisplayUtils.dp2px(context, 11),
                        DisplayUtils.dp2px(context, 1));
                mViewLayoutParams.leftMargin = 16;
                mViewLayoutParams.topMargin = 16;
            }
            reportView.setLayoutParams(mViewLayoutParams);
            // The click handler is bound here, so it is in place before attach adds the view to
            // its parent.
            bindClickListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ReportListener getListener(ReportButton $this) {
        return $this.listener;
    }

    /**
     * Each call builds a new TextView and adds it, so calling attach twice adds two badges.
     * reportView is still null here only when creation failed on the first call.
     */
    public void attach(Context context, ViewGroup parent, String direction) {
        try {
            initView(context, direction);
            if (reportView != null) {
                parent.addView(reportView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindClickListener() {
        try {
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Starts from the badge's own context and switches to the root view's
                        // context whenever a root view is returned.
                        Context mActivity = getReportView(ReportButton.this).getContext();
                        View rootView = getReportView(ReportButton.this).getRootView();
                        if (rootView != null) {
                            mActivity = rootView.getContext();
                        }

                        com.beizi.ad.internal.view.a.a.a_2 reportDialog = new com.beizi.ad.internal.view.a.a.a_2(mActivity);
                        reportDialog.a(new com.beizi.ad.internal.view.a.a.b() {
                            @Override
                            public void a(String bottomTitle) {
                                // The listener is read when the callback fires, so a listener set
                                // after attach is still used; if none is set, the string is
                                // dropped.
                                if (getListener(ReportButton.this) != null) {
                                    getListener(ReportButton.this).onReport(bottomTitle);
                                }
                            }

                            @Override
                            public void a() {

                            }
                        });
                        reportDialog.a().show();
                    } catch (Exception e) {
                        // A failure while setting up the callback is logged under the tag BeiZis
                        // instead of escaping the click handler.
                        LogHelper.logError("BeiZis", "e ：" + e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public interface ReportListener {
        void onReport(String closeText);
    }
}
