/*
 * Shows the replies under one comment, titled with the comment's reply count, plus a header "more"
 * menu whose only item reports that comment. The corp id, post id, owner id (from "user_id") and
 * the parcelled comment all come from extras and go straight to PostMoreReplyFragment. The menu
 * popup is built once and reused.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ConvertUtils;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Comment;
import com.syvevan.ui.fragment.PostMoreReplyFragment;

/**
 * 帖子更多回复
 */
public class PostMoreReplyActivity extends BaseTitleActivity {

    private PopupWindow popupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String corpId = getIntent().getStringExtra("corp_id");
        String postId = getIntent().getStringExtra("post_id");
        String ownerId = getIntent().getStringExtra("user_id");
        Comment comment = getIntent().getParcelableExtra("comment");
        // For example, a comment with a reply count of 5 gives the title "5条回复". The "comment"
        // extra must be present, because it is read without a null check.
        setTitle(comment.getReplyCount() + "条回复");
        setImageRightButton(R.drawable.ic_sns_head_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowFor(PostMoreReplyActivity.this, v);
            }
        });
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, PostMoreReplyFragment.newInstance(corpId, postId, ownerId, comment));
        transaction.commit();
    }


    private void showPopupWindow(View anchor) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(PostMoreReplyActivity.this).inflate(R.layout.layout_sns_pop_window, null);
            popupWindow = new PopupWindow(view, ConvertUtils.dp2px(128), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setElevation(10);
            view.findViewById(R.id.iv_pop_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras are read again from the activity's intent rather than captured
                    // from onCreate.
                    String corpId = getIntent().getStringExtra("corp_id");
                    Comment comment = getIntent().getParcelableExtra("comment");
                    Intent intent = new Intent(PostMoreReplyActivity.this, ReportActivity.class);
                    intent.putExtra("corp_id", corpId);
                    // Report type 2 targets a comment, where PostDetailActivity uses 1 for a post,
                    // and obj_id carries the comment's id.
                    intent.putExtra("report_type", 2);
                    intent.putExtra("obj_id", comment.getId());
                    startActivity(intent);
                    // Closes the menu once the report screen has been started.
                    getPopupWindow(PostMoreReplyActivity.this).dismiss();
                }
            });
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves every touch to the popup's normal handling.
                    return false;
                }
            });
        }
        // Places the popup below the anchor, aligned to its right edge and shifted 2 dp to the
        // left.
        popupWindow.showAsDropDown(anchor, -ConvertUtils.dp2px(2), 0, Gravity.RIGHT);
    }

    /**
     * Static helpers let the listeners reach the private popup. The getter returns null until the
     * menu has been shown once.
     */
    public static PopupWindow getPopupWindow(PostMoreReplyActivity postMoreReplyActivity) {
        return postMoreReplyActivity.popupWindow;
    }

    public static void showPopupWindowFor(PostMoreReplyActivity postMoreReplyActivity, View view) {
        postMoreReplyActivity.showPopupWindow(view);
    }
}
