// Stand-in for the app's backend: the community (posts, comments, replies, likes, reports), bulletins, repairs, complaints, services, phone book, corps, topics.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Catalog documents (community, bulletins, services, corp_phone, corps, corp_services, repair_tags,
 * complaint_tags, topics) are seeded from property-data.json. What the app sends is kept as
 * documents too: community_posts, community_comments, likes (object id to the liking account
 * ids), reports, repairs_ID, complaints_ID, topic_answers, topic_follows_ID, third_tokens.
 * The property tab's communities, banners, notices and nearby goods are the documents
 * communities, property_banners, property_banner_targets, property_notices, nearby_goods (also the
 * after-open page's goods).
 */
class PropertyEndpoints implements Endpoints {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Routes routes, Store store) {
        seed(store);
        community(routes, store);
        property(routes, store);
        topics(routes, store);
        propertyTab(routes, store);
    }

    // ---- shared helpers (also used by MallEndpoints) ----

    /** Reads property-data.json into the store's documents once, keeping documents already set. */
    static synchronized void seed(Store store) {
        if (store.documents.containsKey("property_seeded")) return;
        try (InputStream in = PropertyEndpoints.class.getResourceAsStream("property-data.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) store.documents.putIfAbsent(e.getKey(), e.getValue());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.documents.put("property_seeded", new JsonObject());
    }

    /** The named document as an array, made empty when absent. */
    static JsonArray array(Store store, String name) {
        return store.documents.computeIfAbsent(name, k -> new JsonArray()).getAsJsonArray();
    }

    /** The first object of an array whose member key reads value, or null. */
    static JsonObject find(JsonElement list, String key, String value) {
        if (list == null || !list.isJsonArray() || value == null) return null;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Page p (from 1) of a list, newest first: {has_more, key: [...]}. */
    static JsonObject page(JsonArray list, int p, int size, String key) {
        JsonArray items = new JsonArray();
        int from = Math.max(0, (p - 1) * size);
        for (int i = list.size() - 1 - from; i >= 0 && items.size() < size; i--) items.add(list.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("has_more", from + size < list.size());
        o.add(key, items);
        return o;
    }

    static int pageOf(Call call) {
        return Integer.parseInt(call.query().getOrDefault("p", "1"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    /** The account's public profile as the app's User reads it. */
    static JsonObject user(Store.Account account) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"id", "screen_name", "avatar"}) u.add(key, account.profile.get(key));
        return u;
    }

    /** Likes or unlikes an object for the account and answers {count}. */
    private static void like(Call call, Store store, String objectId, boolean like) throws IOException {
        Store.Account account = AccountEndpoints.auth(call, store);
        if (account == null) return;
        JsonObject likes = store.documents.computeIfAbsent("likes", k -> new JsonObject()).getAsJsonObject();
        JsonArray by = likes.has(objectId) ? likes.getAsJsonArray(objectId) : new JsonArray();
        JsonElement me = new JsonPrimitive(String.valueOf(account.id));
        by.remove(me);
        if (like) by.add(me);
        likes.add(objectId, by);
        Log.info((like ? "like " : "unlike ") + objectId + " by " + account.id + ": " + by.size());
        JsonObject o = new JsonObject();
        o.addProperty("count", by.size());
        call.reply(200, o);
    }

    /** A copy of a post, comment, reply or answer with the like count and the account's own like. */
    private static JsonObject withLikes(Store store, Store.Account account, JsonObject item) {
        JsonObject copy = item.deepCopy();
        JsonElement likes = store.documents.get("likes");
        JsonArray by = likes != null && likes.getAsJsonObject().has(item.get("id").getAsString())
                ? likes.getAsJsonObject().getAsJsonArray(item.get("id").getAsString()) : new JsonArray();
        copy.addProperty("like_count", by.size());
        copy.addProperty("liked", account != null && by.contains(new JsonPrimitive(String.valueOf(account.id))));
        if (copy.has("replys")) {
            JsonArray replys = new JsonArray();
            for (JsonElement r : copy.getAsJsonArray("replys")) replys.add(withLikes(store, account, r.getAsJsonObject()));
            copy.add("replys", replys);
        }
        return copy;
    }

    private static JsonArray withLikes(Store store, Store.Account account, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(withLikes(store, account, e.getAsJsonObject()));
        return out;
    }

    private static Store.Account optionalAccount(Call call, Store store) {
        String token = call.token();
        return token == null ? null : store.accountsByToken.get(token);
    }

    // ---- community ----

    private void community(Routes routes, Store store) {
        routes.on("GET", "/1\\.\\d/community", call -> call.reply(200, store.documents.get("community")));
        routes.on("GET", "/1\\.\\d/community/post", call -> {
            String node = call.query().get("node_id");
            JsonArray posts = new JsonArray();
            for (JsonElement e : array(store, "community_posts")) {
                if (node == null || node.equals(e.getAsJsonObject().get("node_id").getAsString())) posts.add(e);
            }
            JsonObject o = page(posts, pageOf(call), PAGE_SIZE, "posts");
            o.add("posts", withLikes(store, optionalAccount(call, store), o.getAsJsonArray("posts")));
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/community/media", call -> {
            if (AccountEndpoints.auth(call, store) == null) return;
            call.reply(200, media(store, call));
        });
        routes.on("POST", "/1\\.\\d/community/post/new", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject body = call.json();
            String content = call.field("content");
            if (content == null || content.trim().isEmpty()) {
                call.error(400, 400, "帖子内容不能为空");
                return;
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", String.valueOf(store.nextId()));
            post.addProperty("content", content);
            post.addProperty("node_id", body.has("node_id") ? body.get("node_id").getAsString() : "0");
            post.addProperty("created_at", System.currentTimeMillis() / 1000);
            post.add("author", user(account));
            JsonArray images = new JsonArray();
            if (body.has("images")) {
                for (JsonElement id : body.getAsJsonArray("images")) {
                    JsonObject m = find(store.documents.get("community_media"), "id", id.getAsString());
                    if (m != null) images.add(m);
                }
            }
            post.add("images", images);
            post.addProperty("comment_count", 0);
            post.addProperty("stick", false);
            array(store, "community_posts").add(post);
            Log.info("post " + post.get("id").getAsString() + " by " + account.id + " with " + images.size() + " images");
            call.reply(200, withLikes(store, account, post));
        });
        routes.on("GET", "/1\\.\\d/community/post/(\\w+)/ident", call -> {
            JsonObject post = find(store.documents.get("community_posts"), "id", call.group(1));
            if (post == null) call.error(404, 404, "帖子不存在");
            else call.reply(200, withLikes(store, optionalAccount(call, store), post));
        });
        routes.on("PUT", "/1\\.\\d/community/(post|comment)/(\\w+)/like", call -> like(call, store, call.group(2), true));
        routes.on("DELETE", "/1\\.\\d/community/(post|comment)/(\\w+)/like", call -> like(call, store, call.group(2), false));
        routes.on("GET", "/1\\.\\d/community/post/(\\w+)/comment", call -> {
            JsonArray comments = new JsonArray();
            for (JsonElement e : array(store, "community_comments")) {
                if (e.getAsJsonObject().get("post_id").getAsString().equals(call.group(1))) comments.add(e);
            }
            JsonObject o = page(comments, pageOf(call), PAGE_SIZE, "comments");
            o.add("comments", withLikes(store, optionalAccount(call, store), o.getAsJsonArray("comments")));
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/community/post/(\\w+)/comment/(\\w+)/ident", call -> {
            JsonObject comment = find(store.documents.get("community_comments"), "id", call.group(2));
            if (comment == null) {
                call.error(404, 404, "评论不存在");
                return;
            }
            JsonObject o = page(comment.getAsJsonArray("replys"), pageOf(call), PAGE_SIZE, "replys");
            o.add("replys", withLikes(store, optionalAccount(call, store), o.getAsJsonArray("replys")));
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/community/post/(\\w+)/comment", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            comment(call, store, account);
        });
        routes.on("GET", "/1\\.\\d/user/community/post", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray mine = new JsonArray();
            for (JsonElement e : array(store, "community_posts")) {
                if (e.getAsJsonObject().getAsJsonObject("author").get("id").getAsString().equals(String.valueOf(account.id))) mine.add(e);
            }
            JsonObject o = page(mine, pageOf(call), PAGE_SIZE, "posts");
            o.add("posts", withLikes(store, account, o.getAsJsonArray("posts")));
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/user/community/comment", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            call.reply(200, page(array(store, "my_comments_" + account.id), pageOf(call), PAGE_SIZE, "comments"));
        });
        routes.on("POST", "/1\\.\\d/report", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject report = call.json();
            report.addProperty("by", account.id);
            array(store, "reports").add(report);
            call.reply(200, new JsonObject());
        });
    }

    /** A comment on the post, or a reply to one of its comments: answers {count, comment[, reply]}. */
    private static void comment(Call call, Store store, Store.Account account) throws IOException {
        JsonObject post = find(store.documents.get("community_posts"), "id", call.group(1));
        String content = call.field("content");
        if (post == null || content == null || content.trim().isEmpty()) {
            call.error(400, 400, post == null ? "帖子不存在" : "评论内容不能为空");
            return;
        }
        JsonObject o = new JsonObject();
        JsonObject comment;
        JsonObject mine = new JsonObject();
        mine.addProperty("id", String.valueOf(store.nextId()));
        mine.addProperty("content", content);
        mine.addProperty("created_at", now());
        mine.add("post", post);
        if ("reply".equals(call.field("type"))) {
            comment = find(store.documents.get("community_comments"), "id", call.field("comment_id"));
            if (comment == null) {
                call.error(404, 404, "评论不存在");
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", String.valueOf(store.nextId()));
            reply.addProperty("content", content);
            reply.addProperty("created_at", System.currentTimeMillis() / 1000);
            reply.add("user", user(account));
            JsonObject to = find(comment.getAsJsonArray("replys"), "id", call.field("reply_id"));
            reply.add("to_user", to != null ? to.get("user") : comment.get("user"));
            reply.addProperty("reply_type", to != null ? 2 : 1);
            reply.addProperty("status", 0);
            comment.getAsJsonArray("replys").add(reply);
            comment.addProperty("reply_count", comment.getAsJsonArray("replys").size());
            o.add("reply", withLikes(store, account, reply));
            mine.addProperty("type", 2);
            mine.add("to_user", reply.get("to_user"));
        } else {
            comment = new JsonObject();
            comment.addProperty("id", String.valueOf(store.nextId()));
            comment.addProperty("post_id", post.get("id").getAsString());
            comment.addProperty("content", content);
            comment.addProperty("created_at", System.currentTimeMillis() / 1000);
            comment.add("user", user(account));
            comment.addProperty("status", 0);
            comment.addProperty("reply_count", 0);
            comment.add("replys", new JsonArray());
            array(store, "community_comments").add(comment);
            mine.addProperty("type", 1);
            mine.add("to_user", post.get("author"));
        }
        array(store, "my_comments_" + account.id).add(mine);
        int count = 0;
        for (JsonElement e : array(store, "community_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("post_id").getAsString().equals(post.get("id").getAsString())) count += 1 + c.getAsJsonArray("replys").size();
        }
        post.addProperty("comment_count", count);
        Log.info("comment on post " + post.get("id").getAsString() + " by " + account.id + ": " + count + " in all");
        o.addProperty("count", count);
        o.add("comment", withLikes(store, account, comment));
        call.reply(200, o);
    }

    /** Keeps the uploaded picture and answers it as the app's Media reads it (id, src, width, height). */
    static JsonObject media(Store store, Call call) throws IOException {
        String id = MediaEndpoints.save(store, call);
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("src", MediaEndpoints.url(call, id));
        m.addProperty("width", 800);
        m.addProperty("height", 600);
        array(store, "community_media").add(m);
        return m;
    }

    // ---- property services: bulletins, repairs, complaints, services, phone book, corps ----

    private void property(Routes routes, Store store) {
        routes.on("GET", "/1\\.\\d/corp/bulletins", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(store, "bulletins")) {
                if (e.getAsJsonObject().get("corp_id").getAsString().equals(call.query().get("corp_id"))) list.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("bulletins", list);
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/corp/bulletins/(\\w+)", call -> {
            JsonObject b = find(store.documents.get("bulletins"), "id", call.group(1));
            if (b == null) call.error(404, 404, "公告不存在");
            else call.reply(200, b);
        });
        for (String kind : new String[]{"repair", "complaint"}) {
            routes.on("GET", "/1\\.\\d/wuye/" + kind + "/tags", call -> {
                JsonObject o = new JsonObject();
                o.add(kind + "_tags", array(store, kind + "_tags"));
                call.reply(200, o);
            });
            routes.on("POST", "/1\\.\\d/wuye/" + kind + "/new", call -> {
                Store.Account account = AccountEndpoints.auth(call, store);
                if (account == null) return;
                JsonObject item = call.json();
                String desc = call.field("desc");
                if (call.field("tag") == null || call.field("tag").isEmpty() || desc == null || desc.trim().isEmpty()) {
                    call.error(400, 400, "请选择类型并填写描述");
                    return;
                }
                item.addProperty("id", String.valueOf(store.nextId()));
                // Filed as waiting: status 1 reads 待处理 (anything else 已处理).
                item.addProperty("status", 1);
                item.addProperty("created_at", now());
                if (!item.has("images")) item.add("images", new JsonArray());
                array(store, kind + "s_" + account.id).add(item);
                Log.info(kind + " " + item.get("id").getAsString() + " filed by " + account.id + ": " + item.get("tag").getAsString());
                call.reply(200, item);
            });
            routes.on("GET", "/1\\.\\d/wuye/" + kind, call -> {
                Store.Account account = AccountEndpoints.auth(call, store);
                if (account == null) return;
                call.reply(200, page(array(store, kind + "s_" + account.id), pageOf(call), PAGE_SIZE, "records"));
            });
            routes.on("GET", "/1\\.\\d/wuye/" + kind + "/(\\w+)/ident", call -> {
                Store.Account account = AccountEndpoints.auth(call, store);
                if (account == null) return;
                JsonObject item = find(store.documents.get(kind + "s_" + account.id), "id", call.group(1));
                if (item == null) call.error(404, 404, "记录不存在");
                else call.reply(200, item);
            });
        }
        routes.on("GET", "/1\\.\\d/wuye/service", call -> {
            JsonObject o = new JsonObject();
            o.add("services", array(store, "services"));
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/wuye/service/(\\w+)/ident", call -> {
            JsonObject s = find(store.documents.get("services"), "id", call.group(1));
            if (s == null) call.error(404, 404, "服务不存在");
            else call.reply(200, s);
        });
        routes.on("GET", "/1\\.\\d/wuye/phone", call -> call.reply(200, store.documents.get("corp_phone")));
        routes.on("GET", "/1\\.\\d/corp", call -> {
            JsonObject o = new JsonObject();
            o.add("corps", array(store, "corps"));
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/corp/service", call -> {
            JsonObject corp = find(store.documents.get("corps"), "id", call.header("X-CorpID"));
            JsonObject o = new JsonObject();
            o.add("corp", corp != null ? corp : array(store, "corps").get(0));
            o.add("services", array(store, "corp_services"));
            call.reply(200, o);
        });
    }

    // ---- topics ----

    private void topics(Routes routes, Store store) {
        routes.on("GET", "/1\\.\\d/discover/topic", call -> call.reply(200, page(topics(store, optionalAccount(call, store)), pageOf(call), PAGE_SIZE, "topics")));
        routes.on("GET", "/1\\.\\d/discover/topic/(\\w+)/ident", call -> {
            JsonObject topic = find(topics(store, optionalAccount(call, store)), "id", call.group(1));
            if (topic == null) call.error(404, 404, "话题不存在");
            else call.reply(200, topic);
        });
        routes.on("GET", "/1\\.\\d/discover/topic/(\\w+)/answer", call -> {
            JsonArray answers = new JsonArray();
            for (JsonElement e : array(store, "topic_answers")) {
                if (e.getAsJsonObject().getAsJsonObject("topic").get("id").getAsString().equals(call.group(1))) answers.add(e);
            }
            JsonObject o = page(answers, pageOf(call), PAGE_SIZE, "answers");
            o.add("answers", withLikes(store, optionalAccount(call, store), o.getAsJsonArray("answers")));
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/discover/topic/(\\w+)/answer/new", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject topic = find(store.documents.get("topics"), "id", call.group(1));
            String content = call.field("content");
            if (topic == null || content == null || content.trim().isEmpty()) {
                call.error(400, 400, "回答内容不能为空");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", String.valueOf(store.nextId()));
            answer.addProperty("content", content);
            answer.addProperty("created_at", System.currentTimeMillis() / 1000);
            answer.add("user", user(account));
            answer.add("topic", topic);
            array(store, "topic_answers").add(answer);
            topic.addProperty("answer_count", topic.has("answer_count") ? topic.get("answer_count").getAsInt() + 1 : 1);
            JsonObject o = new JsonObject();
            o.addProperty("count", topic.get("answer_count").getAsInt());
            call.reply(200, o);
        });
        routes.on("PUT", "/1\\.\\d/discover/topic/(\\w+)/answer/(\\w+)/like", call -> like(call, store, call.group(2), true));
        routes.on("DELETE", "/1\\.\\d/discover/topic/(\\w+)/answer/(\\w+)/like", call -> like(call, store, call.group(2), false));
        routes.on("*", "/1\\.\\d/discover/topic/(\\w+)/follow", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray follows = array(store, "topic_follows_" + account.id);
            JsonElement id = new JsonPrimitive(call.group(1));
            follows.remove(id);
            if ("PUT".equals(call.method())) follows.add(id);
            call.reply(200, new JsonObject());
        });
        routes.on("GET", "/1\\.\\d/i/discover/topic/followed", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray followed = new JsonArray();
            for (JsonElement t : topics(store, account)) {
                if (t.getAsJsonObject().get("followed").getAsBoolean()) followed.add(t);
            }
            call.reply(200, page(followed, pageOf(call), PAGE_SIZE, "topics"));
        });
        routes.on("GET", "/1\\.\\d/i/discover/topic/(answered|liked)", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray answers = new JsonArray();
            for (JsonObject a : withLikesList(store, account)) {
                boolean mine = a.getAsJsonObject("user").get("id").getAsString().equals(String.valueOf(account.id));
                if ("answered".equals(call.group(1)) ? mine : a.get("liked").getAsBoolean()) answers.add(a);
            }
            call.reply(200, page(answers, pageOf(call), PAGE_SIZE, "answers"));
        });
    }

    private static java.util.List<JsonObject> withLikesList(Store store, Store.Account account) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : array(store, "topic_answers")) list.add(withLikes(store, account, e.getAsJsonObject()));
        return list;
    }

    /** The topics with the account's follow flag. */
    private static JsonArray topics(Store store, Store.Account account) {
        JsonArray follows = account == null ? new JsonArray() : array(store, "topic_follows_" + account.id);
        JsonArray out = new JsonArray();
        for (JsonElement e : array(store, "topics")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("followed", follows.contains(t.get("id")));
            out.add(t);
        }
        return out;
    }

    // ---- the property tab: communities, third-party tokens, the property platform, nearby goods ----

    /** The property platform's {state, message, value} envelope (BaseGameBean). */
    private static JsonObject state(JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("state", value != null);
        o.addProperty("message", value != null ? "ok" : "none");
        o.add("value", value);
        return o;
    }

    private static JsonObject data(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("data", value);
        return o;
    }

    private void propertyTab(Routes routes, Store store) {
        routes.on("POST", "/1\\.\\d/account/get-all-community", call -> {
            if (AccountEndpoints.auth(call, store) == null) return;
            call.reply(200, data(array(store, "communities")));
        });
        routes.on("POST", "/1\\.\\d/account/(get-third-token|get-user-link-plus-token)", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", Store.randomHex(16));
            token.addProperty("tenantId", call.field("tenant_id"));
            token.addProperty("systemCode", call.field("server_code"));
            token.addProperty("expired", false);
            token.addProperty("account", account.id);
            array(store, "third_tokens").add(token);
            call.reply(200, data(token));
        });
        routes.on("POST", "/1\\.\\d/account/near-scaas-recommend-search", call -> {
            JsonArray goods = array(store, "nearby_goods");
            int size = call.json().has("pageSize") ? call.json().get("pageSize").getAsInt() : PAGE_SIZE;
            int page = call.json().has("currPage") ? call.json().get("currPage").getAsInt() : 1;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < goods.size() && list.size() < size; i++) list.add(goods.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", goods.size());
            o.add("list", list);
            call.reply(200, data(o));
        });
        // The after-open page's goods: the nearby goods of the community (linkTenantId), under the ids it reads.
        routes.on("GET", "/1\\.\\d/account/app-product-unlock-page", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array(store, "nearby_goods")) {
                JsonObject goods = e.getAsJsonObject().deepCopy();
                goods.add("id", goods.get("productId"));
                if (goods.get("linkTenantId").getAsString().equals(call.query().get("linkTenantId"))) list.add(goods);
            }
            JsonObject o = new JsonObject();
            o.add("productList", list);
            call.reply(200, data(o));
        });
        routes.on("GET", "/wysaas-api/zxwyContent/v1/getByCurrent", call -> call.reply(200, state(array(store, "property_banners"))));
        routes.on("GET", "/wysaas-api/portal/appModel/v1/(\\w+)", call -> {
            JsonObject target = find(store.documents.get("property_banner_targets"), "id", call.group(1));
            if (target == null) call.error(404, 404, "no banner " + call.group(1));
            else call.reply(200, target);
        });
        routes.on("GET", "/wysaas-api/v1/saas/zxwy/communityNotices/index", call -> call.reply(200, state(array(store, "property_notices"))));
        routes.on("GET", "/wysaas-api/v1/saas/zxwy/wx/app/getToken", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", Store.randomHex(16));
            call.reply(200, state(token));
        });
    }
}
