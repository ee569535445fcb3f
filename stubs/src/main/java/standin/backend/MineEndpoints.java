// Stand-in for the app's backend: the mine tab's services (profile, feedback, help, policies, door history, faces, key cases and remote opening, notices and key requests, VIP cards, sharing, gold and house, shop order counts, member points and push touch logs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Shared content (help articles, VIP cards, life services, share cards, buildings, seed key cases and
 * messages) is read from the store's documents; what a user sends or changes is kept in documents
 * named "<name>_<account id>" (feedback and help votes in "feedback" and "help_feedback"), so the
 * operator side (/standin/data/...) shows it.
 */
class MineEndpoints implements Endpoints {
    private static final int PAGE = 10;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("GET", "/1\\.\\d/user/summary", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account != null) call.reply(200, account.profile);
        });
        routes.on("POST", "/1\\.\\d/feedback", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject feedback = call.json();
            feedback.addProperty("user_id", account.id);
            list("feedback").add(feedback);
            Log.info("feedback from " + account.id + ": " + feedback.get("content"));
            call.reply(200, new JsonObject());
        });
        help(routes);
        routes.on("GET", "/1\\.\\d/insurance/orders", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject o = new JsonObject();
            o.add("orders", own(account, "insurance_orders"));
            call.reply(200, o);
        });
        openRecords(routes);
        faces(routes);
        faceRegister(routes);
        keyCases(routes);
        messages(routes);
        notifications(routes);
        vip(routes);
        share(routes);
        shopOrders(routes);
        // The log of what the user opened from a push (mobile, busType, touchDate).
        routes.on("POST", "/api/v1/user-touch-log/touch-log", call -> {
            list("touch_logs").add(call.json());
            Log.info("touch log: " + call.json());
            game(call, new JsonObject());
        });
        routes.on("POST", "/game-api/v1/vgback/gameUserCoins/getUseCoin", call -> game(call, store.documents.get("gold_info")));
        routes.on("POST", "/wysaas-api/v1/saas/zxwy/roomManages/appHouseWY", call -> game(call, store.documents.get("my_house")));
    }

    /** The array document of that name, made empty when missing. */
    private JsonArray list(String name) {
        return store.documents.computeIfAbsent(name, k -> new JsonArray()).getAsJsonArray();
    }

    /** The account's own copy of a document, first copied from the shared one (or empty). */
    private JsonArray own(Store.Account account, String name) {
        return own(store, account, name);
    }

    /** The account's copy ("<name>_<account id>") of a seed document, made on first use. */
    static JsonArray own(Store store, Store.Account account, String name) {
        return store.documents.computeIfAbsent(name + "_" + account.id, k -> {
            JsonElement seed = store.documents.get(name);
            return seed == null ? new JsonArray() : seed.deepCopy();
        }).getAsJsonArray();
    }

    private static JsonObject byId(JsonArray items, String key, String id) {
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static int intQuery(Call call, String name, int def) {
        String v = call.query().get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /** The {state, message, value} envelope of the game and property services (BaseGameBean). */
    static void game(Call call, JsonElement value) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("state", value != null);
        o.addProperty("message", value != null ? "ok" : "none");
        o.add("value", value == null ? JsonNull.INSTANCE : value);
        call.reply(200, o);
    }

    private void help(Routes routes) {
        routes.on("GET", "/1\\.\\d/help/article", call -> {
            JsonArray all = list("help_articles");
            int page = intQuery(call, "p", 1);
            JsonArray articles = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) articles.add(all.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("has_more", page * PAGE < all.size());
            o.add("articles", articles);
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/help/article/([\\w-]+)/ident", call -> {
            JsonObject article = byId(list("help_articles"), "id", call.group(1));
            if (article == null) call.error(404, 404, "no article " + call.group(1));
            else call.reply(200, article);
        });
        routes.on("POST", "/1\\.\\d/help/article/([\\w-]+)/ident", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject vote = new JsonObject();
            vote.addProperty("article_id", call.group(1));
            vote.addProperty("user_id", account.id);
            vote.addProperty("useful", call.field("useful"));
            list("help_feedback").add(vote);
            call.reply(200, new JsonObject());
        });
    }

    /**
     * The shops' side of the mine page: the user's order counts by state for one shop (search_source
     * DEFAULT: the community's, GOLD, SC) and tenant, from "shop_orders_<account id>" (each {search_source,
     * sub_tenant_id, state}); and the user's member points at the tenant of a shop token (PropertyEndpoints'
     * "third_tokens"), kept in "shop_members_<account id>".
     */
    private void shopOrders(Routes routes) {
        routes.on("POST", "/1\\.\\d/account/get-order-state-count", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject body = call.json();
            JsonObject counts = new JsonObject();
            for (String state : new String[]{"waitingPay", "waitingReceiving", "waitingComment", "refunding"}) counts.addProperty(state, "0");
            for (JsonElement e : own(account, "shop_orders")) {
                JsonObject order = e.getAsJsonObject();
                String state = order.get("state").getAsString();
                if (counts.has(state) && text(order, "search_source").equals(text(body, "search_source"))
                        && text(order, "sub_tenant_id").equals(text(body, "sub_tenant_id"))) {
                    counts.addProperty(state, String.valueOf(counts.get(state).getAsInt() + 1));
                }
            }
            AppEndpoints.base(call, counts);
        });
        routes.on("GET", "/1\\.\\d/account/get-user-member", call -> {
            JsonObject token = PropertyEndpoints.find(store.documents.get("third_tokens"), "accessToken", call.query().get("token"));
            Store.Account account = null;
            for (Store.Account a : store.accountsByToken.values()) {
                if (token != null && String.valueOf(a.id).equals(token.get("account").getAsString())) account = a;
            }
            if (account == null) {
                call.error(401, 102, "token 无效");
                return;
            }
            JsonArray members = own(account, "shop_members");
            JsonObject member = byId(members, "tenantId", text(token, "tenantId"));
            if (member == null) {
                member = new JsonObject();
                member.addProperty("id", String.valueOf(store.nextId()));
                member.addProperty("ucUserId", String.valueOf(account.id));
                member.addProperty("tenantId", text(token, "tenantId"));
                member.addProperty("totalScore", 0);
                member.addProperty("lockedScore", 0);
                member.addProperty("createTime", now());
                members.add(member);
            }
            AppEndpoints.base(call, member);
        });
    }

    /** A member of a JSON object as text ("" when missing or null). */
    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Unlock records: uploaded by the key screens, listed newest first by the history screen. */
    private void openRecords(Routes routes) {
        routes.on("POST", "/1\\.\\d/record/upload-record", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject record = call.json();
            record.addProperty("id", String.valueOf(store.nextId()));
            long ms = record.has("unlock_time") ? record.get("unlock_time").getAsLong() : System.currentTimeMillis();
            record.addProperty("unlock_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms)));
            record.addProperty("unlock_ms", ms);
            String type = record.has("unlock_type") ? record.get("unlock_type").getAsString() : "";
            record.addProperty("unlock_type_text", type.startsWith("QR_") ? "二维码开门" : type.startsWith("PHONE_") ? "手机开门"
                    : type.startsWith("VISITOR_") ? "访客开门" : type);
            own(account, "open_records").add(record);
            AppEndpoints.base(call, new JsonObject());
        });
        routes.on("GET", "/1\\.\\d/record/open-lock-record", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            long from = intQuery(call, "start_time", 0) * 1000L;
            long to = call.query().containsKey("end_time") ? Long.parseLong(call.query().get("end_time")) * 1000L : Long.MAX_VALUE;
            JsonArray matching = new JsonArray();
            JsonArray all = own(account, "open_records");
            for (int i = all.size() - 1; i >= 0; i--) {
                long ms = all.get(i).getAsJsonObject().get("unlock_ms").getAsLong();
                if (ms >= from && ms <= to) matching.add(all.get(i));
            }
            AppEndpoints.base(call, page(call, matching, "record"));
        });
    }

    /** One page of items as {pagination: {page, per_page, total, total_page}, <key>: [...]}. */
    private static JsonObject page(Call call, JsonArray items, String key) {
        int page = intQuery(call, "page", 1);
        int perPage = intQuery(call, "per_page", PAGE);
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) slice.add(items.get(i));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total", items.size());
        pagination.addProperty("total_page", (items.size() + perPage - 1) / perPage);
        JsonObject o = new JsonObject();
        o.add("pagination", pagination);
        o.add(key, slice);
        return o;
    }

    /** Face records: the user's own (users/resident) and the people attached to the user. */
    private void faces(Routes routes) {
        routes.on("POST", "/1\\.\\d/users/resident/upload-face-image", call -> {
            if (AccountEndpoints.auth(call, store) == null) return;
            String id = MediaEndpoints.save(store, call);
            JsonObject o = new JsonObject();
            o.addProperty("cache_key", id);
            o.addProperty("image_url", MediaEndpoints.url(call, id));
            AppEndpoints.base(call, o);
        });
        routes.on("GET", "/1\\.\\d/users/resident-room", call -> {
            if (AccountEndpoints.auth(call, store) == null) return;
            JsonObject o = new JsonObject();
            o.add("room_list", list("resident_rooms"));
            AppEndpoints.base(call, o);
        });
        routes.on("GET", "/1\\.\\d/users/resident", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray own = own(account, "resident");
            // Each account has its own record; one not filled in yet has no face and waits for none.
            JsonObject me = own.size() == 0 ? person(call, new JsonObject(), null) : own.get(0).getAsJsonObject();
            if (own.size() == 0) {
                me.addProperty("id", String.valueOf(account.id));
                me.add("name", account.profile.get("screen_name"));
                me.addProperty("status", "");
            }
            JsonObject o = new JsonObject();
            o.add("status", me.get("status"));
            o.add("user_info", me);
            AppEndpoints.base(call, o);
        });
        routes.on("POST", "/1\\.\\d/users/resident", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray own = own(account, "resident");
            JsonObject person = person(call, call.json(), own.size() == 0 ? null : own.get(0).getAsJsonObject());
            person.addProperty("id", String.valueOf(account.id));
            if (own.size() == 0) own.add(person);
            AppEndpoints.base(call, person);
        });
        routes.on("GET", "/1\\.\\d/users/resident-attached", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject o = new JsonObject();
            o.add("attached_user", own(account, "resident_attached"));
            AppEndpoints.base(call, o);
        });
        routes.on("POST", "/1\\.\\d/users/resident-attached", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject body = call.json();
            JsonArray attached = own(account, "resident_attached");
            JsonObject old = body.has("id") ? byId(attached, "id", body.get("id").getAsString()) : null;
            JsonObject person = person(call, body, old);
            if (old == null) {
                person.addProperty("id", String.valueOf(store.nextId()));
                attached.add(person);
            }
            AppEndpoints.base(call, person);
        });
        routes.on("DELETE", "/1\\.\\d/users/resident-attached", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray attached = own(account, "resident_attached");
            JsonObject old = byId(attached, "id", String.valueOf(call.query().get("id")));
            if (old != null) attached.remove(old);
            AppEndpoints.base(call, old == null ? null : new JsonObject());
        });
    }

    /** The texts of the genders and resident types the face screens send. */
    private static final Map<String, String> TEXTS = Map.of("MALE", "男", "FEMALE", "女",
            "OWNER", "业主", "TENANT", "租户", "OTHER", "其他", "FAMILY", "家属");

    /**
     * A person as the face screens read it, from the form the app sends (name, gender, type,
     * id_number, comment, room_ids, cache_key of the uploaded face); fields not sent keep their old
     * values. A changed record waits for review.
     */
    private JsonObject person(Call call, JsonObject body, JsonObject old) {
        JsonObject p = old != null ? old : new JsonObject();
        for (String key : new String[]{"name", "gender", "type", "comment"}) {
            if (body.has(key)) p.add(key, body.get(key));
        }
        if (body.has("id_number")) p.add("id_card_number", body.get("id_number"));
        if (body.has("gender")) p.addProperty("gender_text", TEXTS.getOrDefault(body.get("gender").getAsString(), ""));
        if (body.has("type")) p.addProperty("type_text", TEXTS.getOrDefault(body.get("type").getAsString(), ""));
        if (body.has("cache_key")) {
            String id = body.get("cache_key").getAsString();
            p.addProperty("face_image", store.media.containsKey(id) ? MediaEndpoints.url(call, id) : "");
        }
        if (body.has("room_ids")) {
            // room_ids comes as an array whose items may hold several ids joined by "," (quoted or not).
            JsonArray residents = new JsonArray();
            JsonElement ids = body.get("room_ids");
            String joined = ids.isJsonArray() ? ids.getAsJsonArray().toString() : ids.getAsString();
            for (String roomId : joined.split("[\\[\\]\",\\\\ ]+")) {
                if (roomId.isEmpty()) continue;
                JsonObject room = byId(list("resident_rooms"), "room_id", roomId);
                JsonObject r = new JsonObject();
                r.addProperty("room_id", roomId);
                r.addProperty("room_full_name", room == null ? roomId : room.get("room_full_name").getAsString());
                residents.add(r);
            }
            p.add("resident_list", residents);
        }
        if (!p.has("resident_list")) p.add("resident_list", new JsonArray());
        p.addProperty("status", "PENDING_REVIEW");
        return p;
    }

    /** The face registration wizard: building data of a corp, the face photo, the application. */
    private void faceRegister(Routes routes) {
        routes.on("GET", "/1\\.\\d/bldg-data", call -> {
            JsonObject o = new JsonObject();
            o.add("bldgs", names(list("bldg_data")));
            o.addProperty("has_more", false);
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/bldg-data/bldg/([\\w-]+)/unit", call -> level(call, "units", call.group(1)));
        routes.on("GET", "/1\\.\\d/bldg-data/bldg/([\\w-]+)/unit/([\\w-]+)/floor", call -> level(call, "floors", call.group(1), call.group(2)));
        routes.on("GET", "/1\\.\\d/bldg-data/bldg/([\\w-]+)/unit/([\\w-]+)/floor/([\\w-]+)/room", call ->
                level(call, "rooms", call.group(1), call.group(2), call.group(3)));
        routes.on("POST", "/1\\.\\d/corp/upload-face-image", call -> {
            if (AccountEndpoints.auth(call, store) == null) return;
            JsonObject o = new JsonObject();
            o.addProperty("face_image", MediaEndpoints.url(call, MediaEndpoints.save(store, call)));
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/corp/face-apply/new", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject apply = call.json();
            apply.addProperty("id", String.valueOf(store.nextId()));
            apply.addProperty("corp_id", call.header("X-CorpID"));
            apply.addProperty("status", 0);
            JsonArray own = own(account, "face_apply");
            own.add(apply);
            Log.info("face application " + apply.get("id") + " from " + account.id + " for room " + apply.get("room"));
            call.reply(200, apply);
        });
        routes.on("GET", "/1\\.\\d/corp/face-apply", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray own = own(account, "face_apply");
            // Before a first application: an empty id and image, which the key screens read as not submitted.
            JsonObject none = new JsonObject();
            none.addProperty("id", "");
            none.addProperty("face_image", "");
            JsonObject o = new JsonObject();
            o.add("face_apply", own.size() == 0 ? none : own.get(own.size() - 1));
            call.reply(200, o);
        });
    }

    /** The child list (units, floors or rooms) under the given path of building ids. */
    private void level(Call call, String key, String... path) throws IOException {
        String[] levels = {"units", "floors", "rooms"};
        JsonArray items = list("bldg_data");
        for (int i = 0; i < path.length; i++) {
            JsonObject item = byId(items, "id", path[i]);
            if (item == null || !item.has(levels[i])) {
                call.error(404, 404, "no " + key + " under " + String.join("/", path));
                return;
            }
            items = item.getAsJsonArray(levels[i]);
        }
        JsonObject o = new JsonObject();
        o.add(key, names(items));
        o.addProperty("has_more", false);
        call.reply(200, o);
    }

    private static JsonArray names(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("name", e.getAsJsonObject().get("name"));
            out.add(o);
        }
        return out;
    }

    /** The user's key cases: renamed, toggled (common, sound, shock) and deleted by the user. */
    private void keyCases(Routes routes) {
        routes.on("GET", "/1\\.\\d/key/user-key-case", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            // A key case is the user's: it carries the user's phone (the QR key encodes it).
            JsonArray cases = own(account, "user_key_cases");
            for (JsonElement e : cases) {
                if (!e.getAsJsonObject().has("phone")) e.getAsJsonObject().addProperty("phone", account.phone);
            }
            AppEndpoints.base(call, cases);
        });
        routes.on("POST", "/1\\.\\d/key/user-key-case", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject body = call.json();
            JsonObject keyCase = body.has("id") ? byId(own(account, "user_key_cases"), "id", body.get("id").getAsString()) : null;
            if (keyCase == null) {
                AppEndpoints.base(call, null);
                return;
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().equals("id")) continue;
                JsonElement v = e.getValue();
                boolean flag = e.getKey().equals("is_commonly") || e.getKey().equals("sound") || e.getKey().equals("shock");
                keyCase.add(e.getKey(), flag ? new JsonPrimitive(v.getAsString().equals("true") || v.getAsString().equals("1")) : v);
            }
            AppEndpoints.base(call, keyCase);
        });
        routes.on("DELETE", "/1\\.\\d/key/user-key-case", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            // id holds one key case id or several joined by commas.
            JsonArray cases = own(account, "user_key_cases");
            int removed = 0;
            for (String id : String.valueOf(call.query().get("id")).split(",")) {
                JsonObject keyCase = byId(cases, "id", id.trim());
                if (keyCase != null && cases.remove(keyCase)) removed++;
            }
            AppEndpoints.base(call, removed == 0 ? null : new JsonObject());
        });
        // Remote opening (远程开门): the doors of the user's access key cases, opened over the network.
        routes.on("GET", "/1\\.\\d/users/remotely-device", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account != null) AppEndpoints.base(call, page(call, remoteDoors(account), "record"));
        });
        routes.on("POST", "/1\\.\\d/users/remotely-unlock", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject body = call.json();
            JsonElement id = body.has("key_id") ? body.get("key_id") : body.get("device_id");
            JsonObject door = id == null ? null : byId(remoteDoors(account), "id", id.getAsString());
            if (door != null) {
                JsonObject device = door.getAsJsonObject("key_info_dict");
                Log.info("remote unlock of " + device.get("name").getAsString() + " (" + device.get("mac_address").getAsString()
                        + ") by " + account.phone);
            }
            AppEndpoints.base(call, door == null ? null : new JsonObject());
        });
    }

    /** The keys of the user's access (door) key cases, as remote opening lists them. */
    private JsonArray remoteDoors(Store.Account account) {
        JsonArray doors = new JsonArray();
        for (JsonElement c : own(account, "user_key_cases")) {
            JsonObject keyCase = c.getAsJsonObject();
            if (!"access".equals(keyCase.get("key_type").getAsString())) continue;
            for (JsonElement key : keyCase.getAsJsonArray("keys")) doors.add(key);
        }
        return doors;
    }

    /**
     * Community notices, newest last in the store. count_num asks for the summary (unread count,
     * newest notice); page asks for a page of notices, newest first. Reading a notice marks it and
     * all older ones read.
     */
    private void messages(Routes routes) {
        routes.on("GET", "/1\\.\\d/keys/community-notify", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray all = notices(account);
            if (call.query().containsKey("count_num")) {
                int unread = 0;
                for (JsonElement e : all) if (!e.getAsJsonObject().get("read").getAsBoolean()) unread++;
                JsonObject newest = all.size() == 0 ? null : all.get(all.size() - 1).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("count", unread);
                o.addProperty("abstract", newest == null ? "" : newest.get("title").getAsString());
                o.addProperty("created_at", newest == null ? "" : newest.get("created_at").getAsString());
                AppEndpoints.base(call, o);
                return;
            }
            int page = intQuery(call, "page", 1);
            JsonArray data = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * PAGE; i >= 0 && i > all.size() - 1 - page * PAGE; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                JsonObject text = new JsonObject();
                text.add("title", n.get("title"));
                text.add("comment", n.get("comment"));
                text.add("created_at", n.get("created_at"));
                text.add("other", new JsonArray());
                JsonObject item = new JsonObject();
                item.add("message_id", n.get("message_id"));
                item.addProperty("msgtype", "text");
                item.add("text", text);
                data.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count_num", all.size());
            o.addProperty("count_page", (all.size() + PAGE - 1) / PAGE);
            o.addProperty("page", page);
            o.add("data", data);
            AppEndpoints.base(call, o);
        });
        routes.on("POST", "/1\\.\\d/keys/community-notify", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray all = notices(account);
            String id = call.field("message_id");
            boolean found = false;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                found |= n.get("message_id").getAsString().equals(id);
                if (found) n.addProperty("read", true);
            }
            AppEndpoints.base(call, found ? new JsonObject() : null);
        });
    }

    /** The account's notices (from document "messages"), each with an id, a time and a read flag. */
    private JsonArray notices(Store.Account account) {
        JsonArray all = own(account, "messages");
        for (JsonElement e : all) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("message_id")) n.addProperty("message_id", String.valueOf(store.nextId()));
            if (!n.has("created_at")) n.addProperty("created_at", now());
            if (!n.has("read")) n.addProperty("read", false);
        }
        return all;
    }

    /**
     * The user's notifications: requests for the user's keys, newest first, 10 a page. They are the
     * key requests (KeyEndpoints' "share_requests") for locks the user holds a key of, plus any in
     * the document "notifications_<account id>". Agreeing sends the requester a key of the lock
     * (as KeyEndpoints sends keys); the answer's status is 1 (agreed) or 2 (refused).
     */
    private void notifications(Routes routes) {
        KeyEndpoints keys = new KeyEndpoints();
        keys.register(new Routes(), store);
        routes.on("GET", "/1\\.\\d/notifications", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray all = own(account, "notifications").deepCopy();
            for (JsonElement e : list("share_requests")) {
                JsonObject request = e.getAsJsonObject();
                JsonObject key = ownersKey(account, request);
                if (key != null) all.add(notification(request, key));
            }
            int page = intQuery(call, "p", 1);
            JsonArray items = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * PAGE; i >= 0 && i > all.size() - 1 - page * PAGE; i--) items.add(all.get(i));
            JsonObject o = new JsonObject();
            o.add("notifications", items);
            o.addProperty("has_more", page * PAGE < all.size());
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/share/requests/([\\w-]+)", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            boolean agree = "yes".equals(call.field("accept"));
            JsonObject answered = null;
            for (JsonElement e : own(account, "notifications")) {
                JsonObject v1 = e.getAsJsonObject().getAsJsonObject("rich").getAsJsonObject("v1");
                if (v1.get("request_id").getAsString().equals(call.group(1))) answered = v1;
            }
            if (answered != null) {
                answered.addProperty("status", agree ? 1 : 2);
            } else {
                JsonObject request = byId(list("share_requests"), "id", call.group(1));
                JsonObject key = request == null ? null : ownersKey(account, request);
                if (key == null) {
                    call.error(404, 404, "no request " + call.group(1));
                    return;
                }
                request.addProperty("status", agree ? "agreed" : "refused");
                Store.Account requester = null;
                for (Store.Account a : store.accountsByPhone.values()) {
                    if (String.valueOf(a.id).equals(request.getAsJsonObject("user").get("id").getAsString())) requester = a;
                }
                if (agree && requester != null) keys.keyFor(key, account, requester, null, null, null, null, request.get("note"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("request_status", agree ? 1 : 2);
            call.reply(200, o);
        });
    }

    /** The user's key of the lock a key request is for, or null. */
    private JsonObject ownersKey(Store.Account account, JsonObject request) {
        JsonElement lockId = request.get("lock_id");
        for (JsonElement e : list("keys")) {
            JsonObject key = e.getAsJsonObject();
            JsonElement lock = key.get("lock");
            if (lockId != null && String.valueOf(account.id).equals(key.get("owner_id").getAsString())
                    && lock != null && lock.isJsonObject() && lockId.getAsString().equals(lock.getAsJsonObject().get("id").getAsString())) {
                return key;
            }
        }
        return null;
    }

    /** A key request as the notification screens read it (rich.v1). */
    private static JsonObject notification(JsonObject request, JsonObject key) {
        String status = request.has("status") ? request.get("status").getAsString() : "pending";
        JsonObject keyInfo = new JsonObject();
        keyInfo.add("name", key.get("name"));
        keyInfo.add("valid_begin", key.has("valid_begin") ? key.get("valid_begin") : JsonNull.INSTANCE);
        keyInfo.add("valid_end", key.has("valid_end") ? key.get("valid_end") : JsonNull.INSTANCE);
        JsonElement note = request.get("note");
        StringBuilder text = new StringBuilder();
        if (note != null && note.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : note.getAsJsonObject().entrySet()) {
                if (text.length() > 0) text.append("，");
                text.append(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (note != null && !note.isJsonNull()) {
            text.append(note.getAsString());
        }
        JsonObject v1 = new JsonObject();
        v1.add("request_id", request.get("id"));
        v1.addProperty("status", "agreed".equals(status) ? 1 : "refused".equals(status) ? 2 : 0);
        v1.addProperty("note", text.toString());
        v1.add("key", keyInfo);
        v1.add("sender", request.get("user"));
        JsonObject rich = new JsonObject();
        rich.add("v1", v1);
        JsonObject o = new JsonObject();
        o.add("rich", rich);
        return o;
    }

    private void vip(Routes routes) {
        routes.on("GET", "/1\\.1/card/all", call -> cards(call, false));
        routes.on("GET", "/1\\.1/card/recommend", call -> cards(call, true));
        routes.on("GET", "/1\\.1/card/vip-cards/([\\w-]+)/ident", call -> {
            JsonObject card = byId(list("vip_cards"), "id", call.group(1));
            if (card == null) {
                call.error(404, 404, "no card " + call.group(1));
                return;
            }
            JsonObject o = new JsonObject();
            o.add("card", card);
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.1/life/services", call -> {
            JsonObject o = new JsonObject();
            o.add("services", list("life_services"));
            call.reply(200, o);
        });
    }

    /** All VIP cards, or the recommended ones (those marked "recommend": true). */
    private void cards(Call call, boolean recommended) throws IOException {
        JsonArray cards = new JsonArray();
        for (JsonElement e : list("vip_cards")) {
            JsonElement r = e.getAsJsonObject().get("recommend");
            if (!recommended || (r != null && r.getAsBoolean())) cards.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("cards", cards);
        call.reply(200, o);
    }

    /** Share cards, invitations, finished share tasks and the game side's user and friends. */
    private void share(Routes routes) {
        routes.on("POST", "/api/1\\.\\d/share-app", call -> {
            if (AccountEndpoints.auth(call, store) != null) AppEndpoints.base(call, store.documents.get("share_app"));
        });
        routes.on("POST", "/api/1\\.\\d/share-poster", call -> {
            if (AccountEndpoints.auth(call, store) != null) AppEndpoints.base(call, store.documents.get("share_poster"));
        });
        routes.on("POST", "/game-api/v1/vgback/inviteRecords/appShareInvitation", call -> {
            JsonObject invitation = call.json();
            invitation.addProperty("id", String.valueOf(store.nextId()));
            list("share_invitations").add(invitation);
            Log.info("share invitation " + invitation);
            game(call, new JsonPrimitive(call.base() + "/standin/invite/" + invitation.get("id").getAsString()));
        });
        // A shared link opened: each sharer's count of opens ("share_counts": sharer id -> count).
        routes.on("POST", "/1\\.\\d/upload/share-count", call -> {
            if (AccountEndpoints.auth(call, store) == null) return;
            JsonObject share = call.json();
            String sharer = share.get("share_id").getAsString();
            JsonObject counts = store.documents.computeIfAbsent("share_counts", k -> new JsonObject()).getAsJsonObject();
            counts.addProperty(sharer, (counts.has(sharer) ? counts.get(sharer).getAsInt() : 0) + 1);
            Log.info("share of " + sharer + " opened by " + share.get("accept_id") + " (" + share.get("action") + "): " + counts.get(sharer));
            call.reply(200, new JsonObject());
        });
        routes.on("POST", "/game-api/v1/vgback/taskManages/appCompleteTask", call -> {
            JsonObject task = call.json();
            task.addProperty("at", now());
            list("completed_tasks").add(task);
            game(call, new JsonObject());
        });
        routes.on("POST", "/game-api/v1/vgback/gameUsers/appGetUserInfo", call -> {
            Store.Account account = store.accountsByPhone.get(String.valueOf(call.field("mobile")));
            if (account == null) {
                game(call, null);
                return;
            }
            JsonObject user = new JsonObject();
            user.addProperty("gameUserId", String.valueOf(account.id));
            user.add("nickname", account.profile.get("screen_name"));
            user.add("headImgUrl", account.profile.get("avatar"));
            user.addProperty("roleModelId", "1");
            user.addProperty("status", 1);
            // The game's community the user enters (document "virtual_community").
            user.add("lastLoginCommunity", store.documents.get("virtual_community"));
            game(call, user);
        });
        routes.on("POST", "/game-api/v1/vgback/friendLists/getList", call -> game(call, list("game_friends")));
        routes.on("POST", "/game-api/v1/vgback/friendLists/getCanAddFriend", call -> {
            JsonObject o = new JsonObject();
            o.add("rows", list("game_friends_addable"));
            game(call, o);
        });
        routes.on("POST", "/game-api/v1/vgback/(shareManages/saveMessage|friendRequestRecords/appFriendAdd)", call -> {
            JsonObject message = call.json();
            message.addProperty("kind", call.group(1));
            list("game_messages").add(message);
            game(call, new JsonObject());
        });
    }
}
