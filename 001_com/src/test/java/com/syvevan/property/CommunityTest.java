package com.syvevan.property;

import static com.syvevan.property.PropertyTests.click;
import static com.syvevan.property.PropertyTests.data;
import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.text;
import static com.syvevan.property.PropertyTests.waitFor;
import static com.syvevan.property.PropertyTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.entity.Post;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.activity.SendPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        account = login("13900000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A post of another neighbour, as the stand-in keeps it. */
    private static JsonObject neighboursPost(String content) throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
        post.addProperty("content", content);
        post.addProperty("node_id", "1");
        post.addProperty("created_at", System.currentTimeMillis() / 1000);
        JsonObject author = new JsonObject();
        author.addProperty("id", "7");
        author.addProperty("screen_name", "邻居");
        author.addProperty("avatar", "");
        post.add("author", author);
        post.add("images", new JsonArray());
        post.addProperty("comment_count", 0);
        post.addProperty("stick", false);
        data("community_posts").add(post);
        return post;
    }

    private static View row(Activity page, int listId, String text) {
        RecyclerView list = page.findViewById(listId);
        return withText(list, text);
    }

    @Test
    public void aLikedPostShowsOneMoreLike() throws Exception {
        JsonObject post = neighboursPost("楼下的桂花开了");
        CommunityActivity page = start(CommunityActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> row(page, R.id.rv_post_list, "楼下的桂花开了") != null);
        View item = (View) row(page, R.id.rv_post_list, "楼下的桂花开了").getParent();
        assertEquals("0", ((android.widget.TextView) item.findViewById(R.id.iv_praise_count)).getText().toString());

        item.findViewById(R.id.ll_praise).performClick();
        waitFor(() -> "1".equals(((android.widget.TextView) ((View) row(page, R.id.rv_post_list, "楼下的桂花开了").getParent())
                .findViewById(R.id.iv_praise_count)).getText().toString()));
        assertEquals(1, PropertyTests.backend().store.documents.get("likes").getAsJsonObject()
                .getAsJsonArray(post.get("id").getAsString()).size());
    }

    @Test
    public void aPostWhosePictureHasNoSizeIsListed() throws Exception {
        JsonObject picture = new JsonObject();
        picture.addProperty("id", "1");
        picture.addProperty("src", "");
        neighboursPost("旧沙发免费送").getAsJsonArray("images").add(picture);
        CommunityActivity page = start(CommunityActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> row(page, R.id.rv_post_list, "旧沙发免费送") != null);
    }

    @Test
    public void aSinglePageOfPostsAsksForNoNextPage() throws Exception {
        neighboursPost("停车场今晚清洗");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            CommunityActivity page = start(CommunityActivity.class, new Intent().putExtra("corp_id", "1"));
            waitFor(() -> row(page, R.id.rv_post_list, "停车场今晚清洗") != null);
            PropertyTests.settle(500);
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("/post") && !log.toString().contains("post?p=2"));
    }

    @Test
    public void aPostWithEmptyTextIsRefused() throws Exception {
        int before = data("community_posts").size();
        SendPostActivity page = start(SendPostActivity.class, new Intent().putExtra("corp_id", "1"));
        click(page, R.id.tv_title_right);
        PropertyTests.settle(200);
        assertEquals("请编写您的帖子内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, data("community_posts").size());
    }

    @Test
    public void aPostWithAPictureIsPublished() throws Exception {
        SendPostActivity page = start(SendPostActivity.class, new Intent().putExtra("corp_id", "1"));
        ((EditText) page.findViewById(R.id.et_post_content)).setText("周末一起打球");
        pickPicture(page);

        click(page, R.id.tv_title_right);
        waitFor(page::isFinishing);
        JsonArray posts = data("community_posts");
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("周末一起打球", post.get("content").getAsString());
        assertEquals(1, post.getAsJsonArray("images").size());
        assertEquals(String.valueOf(account.id), post.getAsJsonObject("author").get("id").getAsString());
    }

    /** Picks a picture from the gallery into the post. */
    private static void pickPicture(SendPostActivity page) throws Exception {
        click(page, R.id.iv_add_image);
        Dialog choice = ShadowDialog.getLatestDialog();
        withText(choice.getWindow().getDecorView(), "从相册中选取").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(pick);
        File picture = new File(page.getCacheDir(), "court.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aSecondTapOnPublishSendsThePostOnce() throws Exception {
        int before = data("community_posts").size();
        SendPostActivity page = start(SendPostActivity.class, new Intent().putExtra("corp_id", "1"));
        ((EditText) page.findViewById(R.id.et_post_content)).setText("晚上一起散步");
        pickPicture(page);

        click(page, R.id.tv_title_right);
        click(page, R.id.tv_title_right);
        waitFor(page::isFinishing);
        PropertyTests.settle(500);
        assertEquals(before + 1, data("community_posts").size());
    }

    @Test
    public void aCommentOnAPostIsSentAndCounted() throws Exception {
        JsonObject post = neighboursPost("谁家的猫走丢了");
        PostDetailActivity page = start(PostDetailActivity.class, new Intent().putExtra("corp_id", "1").putExtra("post_id", post.get("id").getAsString()));
        waitFor(() -> withText(page.getWindow().getDecorView(), "谁家的猫走丢了") != null);
        ((EditText) page.findViewById(R.id.et_post_reply)).setText("在 3 栋楼下");
        click(page, R.id.iv_send_reply);
        waitFor(() -> withText(page.findViewById(R.id.rv_reply_list), "在 3 栋楼下") != null);
        JsonObject comment = data("community_comments").get(data("community_comments").size() - 1).getAsJsonObject();
        assertEquals("在 3 栋楼下", comment.get("content").getAsString());
        assertEquals(1, post.get("comment_count").getAsInt());
        assertEquals("1", text(page, R.id.iv_reply_count));
    }

    @Test
    public void aCommentOnAnotherPostLeavesThisPostsCount() throws Exception {
        JsonObject post = neighboursPost("周六有跳蚤市场");
        JsonObject other = neighboursPost("谁捡到一串钥匙");
        PostDetailActivity page = start(PostDetailActivity.class, new Intent().putExtra("corp_id", "1").putExtra("post_id", post.get("id").getAsString()));
        waitFor(() -> withText(page.getWindow().getDecorView(), "周六有跳蚤市场") != null);
        PostDetailActivity otherPage = start(PostDetailActivity.class, new Intent().putExtra("corp_id", "1").putExtra("post_id", other.get("id").getAsString()));
        waitFor(() -> withText(otherPage.getWindow().getDecorView(), "谁捡到一串钥匙") != null);
        ((EditText) otherPage.findViewById(R.id.et_post_reply)).setText("在物业");
        click(otherPage, R.id.iv_send_reply);
        waitFor(() -> "1".equals(text(otherPage, R.id.iv_reply_count)));
        assertEquals("0", text(page, R.id.iv_reply_count));
    }

    @Test
    public void aTouchOnAPostOpensIt() throws Exception {
        neighboursPost("快递放在门卫室了");
        CommunityActivity page = start(CommunityActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> row(page, R.id.rv_post_list, "快递放在门卫室了") != null);
        RecyclerView list = page.findViewById(R.id.rv_post_list);
        Finger.touchMiddle(list.findContainingItemView(row(page, R.id.rv_post_list, "快递放在门卫室了")));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("快递放在门卫室了", ((Post) opened.getParcelableExtra("post")).getContent());
    }

    /** On the start command's phone size, where the comment shows below the post. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void aTouchOnACommentOffersReplyAndReport() throws Exception {
        JsonObject post = neighboursPost("电梯今天检修");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
        comment.addProperty("post_id", post.get("id").getAsString());
        comment.addProperty("content", "几点结束？");
        comment.addProperty("created_at", System.currentTimeMillis() / 1000);
        comment.add("user", post.get("author"));
        comment.add("replys", new JsonArray());
        data("community_comments").add(comment);
        PostDetailActivity page = start(PostDetailActivity.class, new Intent().putExtra("corp_id", "1").putExtra("post_id", post.get("id").getAsString()));
        waitFor(() -> row(page, R.id.rv_reply_list, "几点结束？") != null);
        RecyclerView list = page.findViewById(R.id.rv_reply_list);
        Finger.touchMiddle(list.findContainingItemView(row(page, R.id.rv_reply_list, "几点结束？")));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice != null && choice.isShowing());
        assertNotNull(withText(choice.getWindow().getDecorView(), "举报"));
    }

    /** 回复 on one comment and then on another leaves the second one's prefix in the box (start command's phone size). */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void aSecondCommentReplyPickKeepsItsPrefix() throws Exception {
        JsonObject post = neighboursPost("明天上午停水");
        for (String name : new String[]{"张三", "李四"}) {
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
            user.addProperty("screen_name", name);
            user.addProperty("avatar", "");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
            comment.addProperty("post_id", post.get("id").getAsString());
            comment.addProperty("content", name + "问几点来水");
            comment.addProperty("created_at", System.currentTimeMillis() / 1000);
            comment.add("user", user);
            comment.add("replys", new JsonArray());
            data("community_comments").add(comment);
        }
        PostDetailActivity page = start(PostDetailActivity.class, new Intent().putExtra("corp_id", "1").putExtra("post_id", post.get("id").getAsString()));
        RecyclerView list = page.findViewById(R.id.rv_reply_list);
        waitFor(() -> withText(page.getWindow().getDecorView(), "明天上午停水") != null && row(page, R.id.rv_reply_list, "李四问几点来水") != null);
        // Both comments in sight below the post.
        list.scrollBy(0, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"张三", "李四"}) {
            Finger.touchMiddle(list.findContainingItemView(row(page, R.id.rv_reply_list, name + "问几点来水")));
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("回复李四：", ((EditText) page.findViewById(R.id.et_post_reply)).getText().toString());
    }
}
