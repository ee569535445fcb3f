/*
 * Shows one post's detail plus a header "more" menu whose only item opens ReportActivity for that
 * post. The post comes from a parcelled "post" extra when one is present; otherwise it is looked
 * up by id. The corp and post ids come from the launch URI's query when the intent carries data,
 * and from extras otherwise. The popup is built on its first opening and reused for later ones.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.syvevan.entity.Post;
import com.syvevan.ui.fragment.PostDetailFragment;

/**
 * 帖子详情
 */
public class PostDetailActivity extends BaseTitleActivity {

    private PopupWindow popupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Post post = getIntent().getParcelableExtra("post");
        String corpId;
        String postId;
        // A URI launch wins over extras. For data with the query corp_id=a&post_id=b, corpId is
        // "a" and postId is "b", and the extras of those names are ignored.
        Uri data = getIntent().getData();
        if (data != null) {
            corpId = data.getQueryParameter("corp_id");
            postId = data.getQueryParameter("post_id");
        } else {
            corpId = getIntent().getStringExtra("corp_id");
            postId = getIntent().getStringExtra("post_id");
        }
        setTitle("详情");
        setImageRightButton(R.drawable.ic_sns_head_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowFor(PostDetailActivity.this, v);
            }
        });
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A parcelled post is preferred, so postId is used only when no "post" extra was given.
        transaction.add(R.id.fragment_container, post != null ?
                PostDetailFragment.newInstance(corpId, post) :
                PostDetailFragment.newInstance(corpId, postId));
        transaction.commit();
    }

    private void showPopupWindow(View anchor) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.layout_sns_pop_window, null);
            // The popup is 128 dp wide and as tall as its content, and it is focusable, so it
            // takes focus while shown.
            popupWindow = new PopupWindow(view, ConvertUtils.dp2px(128), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setElevation(10);
            view.findViewById(R.id.iv_pop_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Report type 1 targets a post. The id is the parcelled post's id when
                    // present, else the post_id from the URI query or the extra.
                    Uri data = getIntent().getData();
                    String corpId = data != null ? data.getQueryParameter("corp_id") : getIntent().getStringExtra("corp_id");
                    Post post = getIntent().getParcelableExtra("post");
                    String postId = data != null ? data.getQueryParameter("post_id") : getIntent().getStringExtra("post_id");
                    Intent intent = new Intent(PostDetailActivity.this, ReportActivity.class);
                    intent.putExtra("corp_id", corpId);
                    intent.putExtra("report_type", 1);
                    intent.putExtra("obj_id", post != null ? post.getId() : postId);
                    startActivity(intent);
                    // Closes the menu once the report screen has been started.
                    getPopupWindow(PostDetailActivity.this).dismiss();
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
     * Static helpers let the listeners reach the private popup. getPopupWindow returns null until
     * showPopupWindow has run once.
     */
    public static PopupWindow getPopupWindow(PostDetailActivity postDetailActivity) {
        return postDetailActivity.popupWindow;
    }

    public static void showPopupWindowFor(PostDetailActivity postDetailActivity, View view) {
        postDetailActivity.showPopupWindow(view);
    }
}
