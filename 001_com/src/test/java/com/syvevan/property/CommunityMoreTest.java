package com.syvevan.property;

import static com.syvevan.property.PropertyTests.click;
import static com.syvevan.property.PropertyTests.data;
import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.next;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.tap;
import static com.syvevan.property.PropertyTests.waitFor;
import static com.syvevan.property.PropertyTests.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.entity.Comment;
import com.syvevan.entity.Node;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.activity.PostMineActivity;
import com.syvevan.ui.activity.PostMoreReplyActivity;
import com.syvevan.ui.activity.PostNodeListActivity;
import com.syvevan.ui.activity.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

/** The community's other pages: a board's posts, my posts, a comment's replies, reporting. */
@RunWith(RobolectricTestRunner.class)
public class CommunityMoreTest {

    /** A post on board 2 with one comment, as the stand-in keeps them. */
    private static JsonObject[] postWithComment(Store.Account author) {
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(author.id));
        user.addProperty("screen_name", "作者");
        user.addProperty("avatar", "");
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
        post.addProperty("content", "出一辆儿童自行车");
        post.addProperty("node_id", "2");
        post.addProperty("created_at", System.currentTimeMillis() / 1000);
        post.add("author", user);
        post.add("images", new JsonArray());
        post.addProperty("comment_count", 1);
        post.addProperty("stick", false);
        data("community_posts").add(post);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
        comment.addProperty("post_id", post.get("id").getAsString());
        comment.addProperty("content", "多少钱？");
        comment.addProperty("created_at", System.currentTimeMillis() / 1000);
        comment.add("user", user);
        comment.addProperty("status", 0);
        comment.addProperty("reply_count", 0);
        comment.add("replys", new JsonArray());
        data("community_comments").add(comment);
        return new JsonObject[]{post, comment};
    }

    @Test
    public void aBoardListsItsPostsAndMyPostsListMine() throws Exception {
        Store.Account me = login("13900000010");
        postWithComment(me);
        Node board = new Gson().fromJson("{\"id\":\"2\",\"name\":\"二手闲置\",\"icon\":\"\"}", Node.class);
        PostNodeListActivity boardPage = start(PostNodeListActivity.class, new Intent().putExtra("corp_id", "1").putExtra("node", board));
        waitFor(() -> withText(boardPage.findViewById(R.id.rv_detail_list), "出一辆儿童自行车") != null);

        PostMineActivity mine = start(PostMineActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> withText(mine.getWindow().getDecorView(), "出一辆儿童自行车") != null);
    }

    @Test
    public void aBoardListsAPostWhosePictureHasNoSize() throws Exception {
        JsonObject picture = new JsonObject();
        picture.addProperty("id", "1");
        picture.addProperty("src", "");
        postWithComment(login("13900000016"))[0].getAsJsonArray("images").add(picture);
        Node board = new Gson().fromJson("{\"id\":\"2\",\"name\":\"二手闲置\",\"icon\":\"\"}", Node.class);
        PostNodeListActivity boardPage = start(PostNodeListActivity.class, new Intent().putExtra("corp_id", "1").putExtra("node", board));
        waitFor(() -> withText(boardPage.findViewById(R.id.rv_detail_list), "出一辆儿童自行车") != null);
    }

    @Test
    public void aTouchOnMyPostOpensIt() throws Exception {
        postWithComment(login("13900000014"));
        PostMineActivity mine = start(PostMineActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> withText(mine.getWindow().getDecorView(), "出一辆儿童自行车") != null);
        Finger.touchMiddle(withText(mine.getWindow().getDecorView(), "出一辆儿童自行车"));
        next(mine, PostDetailActivity.class);
    }

    @Test
    public void aReplyToACommentIsSent() throws Exception {
        Store.Account me = login("13900000011");
        JsonObject[] made = postWithComment(me);
        Comment comment = new Gson().fromJson(made[1], Comment.class);
        PostMoreReplyActivity page = start(PostMoreReplyActivity.class, new Intent().putExtra("corp_id", "1")
                .putExtra("post_id", made[0].get("id").getAsString()).putExtra("comment", comment));
        ((EditText) page.findViewById(R.id.et_post_reply)).setText("200 元");
        click(page, R.id.iv_send_reply);
        waitFor(() -> withText(page.findViewById(R.id.rv_reply_list), "回复作者：200 元") != null);
        assertEquals(1, made[1].getAsJsonArray("replys").size());
        assertEquals(2, made[0].get("comment_count").getAsInt());
    }

    /** 回复 on one reply and then on another leaves the second one's prefix in the box (start command's phone size). */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void aSecondReplyPickKeepsItsPrefix() throws Exception {
        JsonObject[] made = postWithComment(login("13900000015"));
        for (String name : new String[]{"张三", "李四"}) {
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
            user.addProperty("screen_name", name);
            user.addProperty("avatar", "");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", String.valueOf(PropertyTests.backend().store.nextId()));
            reply.addProperty("content", "还在吗");
            reply.addProperty("created_at", System.currentTimeMillis() / 1000);
            reply.add("user", user);
            reply.addProperty("status", 0);
            made[1].getAsJsonArray("replys").add(reply);
        }
        PostMoreReplyActivity page = start(PostMoreReplyActivity.class, new Intent().putExtra("corp_id", "1")
                .putExtra("post_id", made[0].get("id").getAsString()).putExtra("comment", new Gson().fromJson(made[1], Comment.class)));
        RecyclerView list = page.findViewById(R.id.rv_reply_list);
        for (String name : new String[]{"张三", "李四"}) {
            waitFor(() -> withText(list, name) != null);
            Finger.touchMiddle(list.findContainingItemView(withText(list, name)));
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("回复李四：", ((EditText) page.findViewById(R.id.et_post_reply)).getText().toString());
    }

    @Test
    public void aPostIsReportedWithItsReason() throws Exception {
        login("13900000012");
        JsonObject post = postWithComment(login("13900000013"))[0];
        ReportActivity page = start(ReportActivity.class, new Intent().putExtra("corp_id", "1").putExtra("report_type", 1)
                .putExtra("obj_id", post.get("id").getAsString()));
        tap(page.findViewById(R.id.rg_report_reason), "诈骗信息");
        click(page, R.id.tv_title_right);
        waitFor(page::isFinishing);
        JsonObject report = data("reports").get(data("reports").size() - 1).getAsJsonObject();
        assertEquals(6, report.get("reason").getAsInt());
        assertEquals(post.get("id").getAsString(), report.get("obj_id").getAsString());
    }
}
