// Stand-in for the app's backend: keys, sharing (by phone, by QR record, on request), roles, records, lock passwords and corp settings.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Keys live in the document "keys" (an array of the app's Key objects, each with the owner's
 * account id in "owner_id"); a lock's key is the one whose holder bound it, or one sent on. QR
 * share records live in "share_records", key requests in "share_requests" (with the "lock_id" they
 * ask a key of), the passwords got in "lock_passwords" and unlock records in "unlock_records"; lock
 * descriptions for nearby scans in "lock_infos" (by MAC without colons), corp settings in
 * "corp_settings" (by corp id). The operator seeds them through DataEndpoints. A key without its
 * secrets ("core") gets them from the lock cloud's record of its lock.
 */
public class KeyEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("GET", "/1\\.\\d/keys", this::myKeys);
        routes.on("POST", "/1\\.\\d/users/query", call -> {
            if (auth(call) == null) return;
            Store.Account user = store.accountsByPhone.get(String.valueOf(call.field("phone")));
            if (user == null) {
                call.error(400, 702, "接收者不存在");
                return;
            }
            JsonObject o = new JsonObject();
            o.add("user", user.profile);
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/keys/([\\w-]+)/roles", call -> {
            JsonObject key = ownKey(call, call.group(1));
            if (key == null) return;
            JsonObject o = new JsonObject();
            o.add("role", key.get("role"));
            o.add("subkey_roles", roles());
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/share/send", this::send);
        routes.on("POST", "/1\\.\\d/share/barcode", this::shareRecord);
        routes.on("GET", "/1\\.\\d/share/records/([\\w-]+)", call -> {
            if (auth(call) == null) return;
            JsonObject record = find(array("share_records"), call.group(1));
            if (record == null) call.error(404, 404, "二维码不存在");
            else call.reply(200, record);
        });
        routes.on("POST", "/1\\.\\d/share/request", this::request);
        routes.on("POST", "/1\\.\\d/keys/([\\w-]+)/(freeze|unfreeze)", call -> {
            JsonObject key = managedKey(call, call.group(1));
            if (key == null) return;
            // Status 2 is a frozen key (1: no longer valid, 3: lock reset, 4: removed).
            key.addProperty("status", "freeze".equals(call.group(2)) ? 2 : 0);
            JsonObject o = new JsonObject();
            o.addProperty("key_status", key.get("status").getAsInt());
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/keys/([\\w-]+)/remove", call -> {
            JsonObject key = managedKey(call, call.group(1));
            if (key == null) return;
            array("keys").remove(key);
            JsonObject o = new JsonObject();
            o.addProperty("key_status", 4);
            call.reply(200, o);
        });
        routes.on("DELETE", "/1\\.\\d/keys/([\\w-]+)", call -> {
            JsonObject key = ownKey(call, call.group(1));
            if (key == null) return;
            array("keys").remove(key);
            call.reply(200, new JsonObject());
        });
        // A key's unlock records, for its holder or an administrator of its lock.
        routes.on("GET", "/1\\.\\d/keys/([\\w-]+)/records", call -> {
            Store.Account me = auth(call);
            if (me == null) return;
            JsonObject key = find(array("keys"), call.group(1));
            if (key == null || !ownedBy(key, me) && managerKey(me, lockId(key)) == null) call.error(404, 704, "钥匙无效");
            else call.reply(200, records("key_id", key.get("id").getAsString()));
        });
        routes.on("GET", "/1\\.\\d/locks/([\\w-]+)/records", call -> {
            if (lockKey(call, call.group(1)) != null) call.reply(200, records("lock_id", call.group(1)));
        });
        routes.on("POST", "/1\\.\\d/records", call -> {
            Store.Account me = auth(call);
            if (me == null) return;
            JsonObject record = call.json();
            record.addProperty("user_id", String.valueOf(me.id));
            record.add("user", me.profile);
            if (!record.has("time")) record.addProperty("time", now());
            JsonObject key = find(array("keys"), record.has("key_id") ? record.get("key_id").getAsString() : "");
            if (key != null) record.addProperty("lock_id", lockId(key));
            if (record.has("action")) record.add("unlock_type", record.get("action"));
            array("unlock_records").add(record);
            Log.info("unlock record of " + me.phone + ": " + record.get("key_id"));
            call.reply(200, new JsonObject());
        });
        routes.on("GET", "/1\\.\\d/locks/([\\w-]+)/keys", call -> {
            if (lockKey(call, call.group(1)) == null) return;
            JsonArray keys = new JsonArray();
            for (JsonElement e : array("keys")) {
                if (call.group(1).equals(lockId(e.getAsJsonObject()))) keys.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("keys", keys);
            o.addProperty("has_more", false);
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/locks/([\\w-]+)/passwords/(generate|generate_v3)", call -> {
            JsonObject key = lockKey(call, call.group(1));
            if (key == null) return;
            JsonArray got = passwordsGot(call.group(1), key);
            if (got.size() >= PASSWORD_QUOTA) {
                call.error(400, 707, "密码领取次数已用完");
                return;
            }
            JsonObject password = new JsonObject();
            password.addProperty("password", Store.randomDigits(8));
            password.addProperty("time", now());
            got.add(password);
            JsonObject o = new JsonObject();
            o.add("password", password.get("password"));
            o.add("quota", quota(got));
            Log.info("password for lock " + call.group(1) + ": " + password.get("password").getAsString());
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/locks/([\\w-]+)/passwords/summary", call -> {
            JsonObject key = lockKey(call, call.group(1));
            if (key == null) return;
            JsonArray got = passwordsGot(call.group(1), key);
            JsonObject o = new JsonObject();
            o.add("got", got);
            o.add("quota", quota(got));
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/locks/info", call -> {
            if (auth(call) == null) return;
            JsonElement infos = store.documents.get("lock_infos");
            String mac = String.valueOf(call.field("mac_address")).replace(":", "").toUpperCase(Locale.ROOT);
            JsonElement info = infos == null ? null : infos.getAsJsonObject().get(mac);
            if (info == null) call.error(404, 404, "未找到该设备");
            else call.reply(200, info);
        });
        routes.on("GET", "/1\\.\\d/corp/settings", call -> {
            JsonElement all = store.documents.get("corp_settings");
            JsonElement settings = all == null ? null : all.getAsJsonObject().get(call.query().get("corp_id"));
            if (settings == null) {
                // A corp with no settings of its own offers the corp services the stand-in knows.
                settings = new JsonObject();
                settings.getAsJsonObject().add("additional_services", documentOrEmpty("corp_services"));
            }
            call.reply(200, settings);
        });
        routes.on("POST", "/1\\.\\d/remote-unlock", call -> {
            Store.Account me = auth(call);
            if (me == null) return;
            Log.info("remote unlock of lock " + call.field("lock_id") + " by " + me.phone);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            call.reply(200, o);
        });
        // A visitor password for a key case (the visitor QR screen).
        routes.on("POST", "/1\\.\\d/keys/generate-passwords", call -> {
            if (auth(call) == null) return;
            JsonObject password = new JsonObject();
            password.addProperty("password", Store.randomDigits(6));
            Log.info("visitor password: " + password.get("password").getAsString());
            AppEndpoints.base(call, password);
        });
        // After a door or lift opens: the gold given for the opening ("gold_given" keeps each
        // phone's count) and the game rule the success screen offers (document "game_rule").
        routes.on("POST", "/api/v1/business/boss-gold-provide/provide-gold", call -> {
            JsonObject body = call.json();
            String phone = body != null && body.has("mobile") ? body.get("mobile").getAsString() : "";
            JsonObject given = store.documents.computeIfAbsent("gold_given", k -> new JsonObject()).getAsJsonObject();
            given.addProperty(phone, (given.has(phone) ? given.get(phone).getAsInt() : 0) + 10);
            Log.info("10 gold given to " + phone + " for opening");
            JsonObject gold = new JsonObject();
            gold.addProperty("goldNum", "10");
            MineEndpoints.game(call, gold);
        });
        routes.on("GET", "/api/v1/operate/activity-config/gameRule", call -> MineEndpoints.game(call, store.documents.get("game_rule")));
        // Resident authentication from a community QR code: the record's buildings level by level
        // ("community_qr_records": record id -> {community, title_type(_text), build_data: [{id,
        // name, build_type, children}]}), then the resident's application.
        routes.on("GET", "/1\\.\\d/keys/community-qr-record", call -> {
            if (auth(call) == null) return;
            JsonElement records = store.documents.get("community_qr_records");
            JsonElement record = records == null ? null : records.getAsJsonObject().get(String.valueOf(call.query().get("record_id")));
            if (record == null) {
                AppEndpoints.base(call, null);
                return;
            }
            JsonObject level = record.getAsJsonObject().deepCopy();
            String buildId = call.query().get("build_id");
            if (buildId != null) {
                JsonObject node = findBuilding(level.getAsJsonArray("build_data"), buildId);
                level.add("build_data", node == null || !node.has("children") ? new JsonArray() : node.get("children"));
            }
            AppEndpoints.base(call, level);
        });
        routes.on("POST", "/1\\.\\d/keys/community-qr-record", call -> {
            Store.Account me = auth(call);
            if (me == null) return;
            JsonObject application = call.json();
            application.add("user", me.profile);
            array("resident_applications").add(application);
            Log.info("resident application of " + me.phone + " for QR record " + application.get("qr_record_id"));
            AppEndpoints.base(call, new JsonObject());
        });
        // A visitor key by SMS: the text goes to the visitor's phone (printed in the log).
        routes.on("POST", "/1\\.\\d/mini-program/share-key/sms", call -> {
            Store.Account me = auth(call);
            if (me == null) return;
            JsonObject sms = call.json();
            sms.add("sender", me.profile);
            array("visitor_sms").add(sms);
            Log.info("SMS to " + sms.get("phone") + ": visitor key of lock " + sms.get("key_id") + " from " + me.phone);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/notifications/counts", call -> {
            if (auth(call) == null) return;
            JsonObject o = new JsonObject();
            o.addProperty("count", 0);
            call.reply(200, o);
        });
        // The home tab's communities (none unless seeded as "communities").
        routes.on("POST", "/1\\.\\d/account/get-all-community", call -> {
            if (auth(call) != null) AppEndpoints.base(call, documentOrEmpty("communities"));
        });

        // A key's name and settings (after every other keys/... route, which it would shadow).
        routes.on("*", "/1\\.\\d/keys/([\\w-]+)", call -> {
            JsonObject key = ownKey(call, call.group(1));
            if (key == null) return;
            for (Map.Entry<String, JsonElement> e : call.json().entrySet()) {
                if ("settings".equals(e.getKey()) && key.has("settings") && e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) {
                        key.getAsJsonObject("settings").add(s.getKey(), s.getValue());
                    }
                } else {
                    key.add(e.getKey(), e.getValue());
                }
            }
            call.reply(200, key);
        });
    }

    private Store.Account auth(Call call) throws IOException {
        return AccountEndpoints.auth(call, store);
    }

    private JsonElement documentOrEmpty(String name) {
        JsonElement doc = store.documents.get(name);
        return doc == null ? new JsonArray() : doc;
    }

    /** The named document as a live array (created empty when absent). */
    private JsonArray array(String name) {
        JsonElement doc = store.documents.get(name);
        if (doc == null || !doc.isJsonArray()) {
            doc = new JsonArray();
            store.documents.put(name, doc);
        }
        return doc.getAsJsonArray();
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            JsonElement eid = e.getAsJsonObject().get("id");
            if (eid != null && id.equals(eid.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static String lockId(JsonObject key) {
        JsonElement lock = key.get("lock");
        return lock == null || !lock.isJsonObject() ? null : lock.getAsJsonObject().get("id").getAsString();
    }

    private static boolean ownedBy(JsonObject key, Store.Account account) {
        JsonElement owner = key.get("owner_id");
        return owner != null && String.valueOf(account.id).equals(owner.getAsString());
    }

    /** The caller's own key with this id, or null after answering. */
    private JsonObject ownKey(Call call, String keyId) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return null;
        JsonObject key = find(array("keys"), keyId);
        if (key == null || !ownedBy(key, me)) {
            call.error(404, 704, "钥匙无效");
            return null;
        }
        return key;
    }

    /** A key the caller may manage: the caller holds a key of the same lock that may manage others. */
    private JsonObject managedKey(Call call, String keyId) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return null;
        JsonObject key = find(array("keys"), keyId);
        if (key == null || managerKey(me, lockId(key)) == null) {
            call.error(400, 705, "没有权限");
            return null;
        }
        return key;
    }

    private JsonObject managerKey(Store.Account me, String lockId) {
        for (JsonElement e : array("keys")) {
            JsonObject key = e.getAsJsonObject();
            if (ownedBy(key, me) && lockId != null && lockId.equals(lockId(key)) && canManage(key)) return key;
        }
        return null;
    }

    private static boolean canManage(JsonObject key) {
        JsonElement role = key.get("role");
        return role != null && role.isJsonObject() && role.getAsJsonObject().has("can_manage_other_keys")
                && role.getAsJsonObject().get("can_manage_other_keys").getAsBoolean();
    }

    /** The caller's key of this lock, or null after answering. */
    private JsonObject lockKey(Call call, String lockId) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return null;
        for (JsonElement e : array("keys")) {
            JsonObject key = e.getAsJsonObject();
            if (ownedBy(key, me) && lockId.equals(lockId(key))) return key;
        }
        call.error(404, 704, "钥匙无效");
        return null;
    }

    private void myKeys(Call call) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return;
        // The demo keys (document "user_keys") are each account's from its first key list on, as its
        // key cases are; they are listed after the account's own keys.
        boolean first = !store.documents.containsKey("user_keys_" + me.id);
        JsonArray demo = MineEndpoints.own(store, me, "user_keys");
        for (JsonElement e : first ? demo : new JsonArray()) {
            e.getAsJsonObject().addProperty("id", e.getAsJsonObject().get("id").getAsString() + "-" + me.id);
            e.getAsJsonObject().addProperty("owner_id", String.valueOf(me.id));
            e.getAsJsonObject().add("owner", me.profile);
            array("keys").add(e);
        }
        JsonArray keys = new JsonArray();
        for (JsonElement e : array("keys")) {
            if (ownedBy(e.getAsJsonObject(), me) && !demo.contains(e)) keys.add(withCore(e.getAsJsonObject()));
        }
        for (JsonElement e : demo) {
            if (array("keys").contains(e)) keys.add(withCore(e.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.add("keys", keys);
        call.reply(200, o);
    }

    /**
     * The key as the phone's lock library needs it: the signal thresholds (default ones when the key
     * has none), the lock's battery level (full when none was reported) and its secrets, the lock's
     * admin key and user password as the library registered
     * them with the lock cloud when the lock was bound ("lockcloud:<MAC>").
     */
    private JsonObject withCore(JsonObject key) {
        JsonElement lock = key.get("lock");
        if (!key.has("config")) {
            key = key.deepCopy();
            JsonObject rssi = new JsonObject();
            rssi.addProperty("character", 0);
            rssi.addProperty("safe", -90);
            rssi.addProperty("normal", -70);
            rssi.addProperty("quick", -80);
            JsonObject config = new JsonObject();
            config.add("rssi", rssi);
            key.add("config", config);
        }
        if (lock != null && lock.isJsonObject() && !lock.getAsJsonObject().has("battery")) {
            // A lock that has reported no battery level yet shows a full one.
            key = key.deepCopy();
            lock = key.get("lock");
            JsonObject battery = new JsonObject();
            battery.addProperty("level", 100);
            lock.getAsJsonObject().add("battery", battery);
        }
        if (key.has("core") || lock == null || !lock.isJsonObject() || !lock.getAsJsonObject().has("mac_address")) {
            return key;
        }
        String mac = lock.getAsJsonObject().get("mac_address").getAsString().replace(":", "").toUpperCase(Locale.ROOT);
        JsonElement cloud = store.documents.get("lockcloud:" + mac.replaceAll("(..)(?!$)", "$1:"));
        if (cloud == null) {
            return key;
        }
        JsonObject withCore = key.deepCopy();
        JsonObject core = new JsonObject();
        core.add("aes_key", cloud.getAsJsonObject().get("aesKey"));
        core.add("user_pwd", cloud.getAsJsonObject().get("userPassword"));
        withCore.add("core", core);
        return withCore;
    }

    /** The roles a key can be sent with (document "roles", else a resident role). */
    private JsonArray roles() {
        JsonElement doc = store.documents.get("roles");
        if (doc != null && doc.isJsonArray()) return doc.getAsJsonArray();
        JsonArray roles = new JsonArray();
        JsonObject resident = new JsonObject();
        resident.addProperty("id", "resident");
        resident.addProperty("name", "住户");
        resident.addProperty("can_manage_other_keys", false);
        roles.add(resident);
        return roles;
    }

    /** How many passwords a holder may get of one lock. */
    private static final int PASSWORD_QUOTA = 10;

    /** The passwords the key's holder got of the lock ("lock_passwords": "<lock id>:<account id>" -> [{password, time}]). */
    private JsonArray passwordsGot(String lockId, JsonObject key) {
        JsonObject all = store.documents.computeIfAbsent("lock_passwords", k -> new JsonObject()).getAsJsonObject();
        String holder = lockId + ":" + key.get("owner_id").getAsString();
        if (!all.has(holder)) all.add(holder, new JsonArray());
        return all.getAsJsonArray(holder);
    }

    private static JsonObject quota(JsonArray got) {
        JsonObject quota = new JsonObject();
        quota.addProperty("remaining", PASSWORD_QUOTA - got.size());
        return quota;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** A copy of the sender's key for the receiver: same lock and secrets, the chosen role, name and validity. */
    JsonObject keyFor(JsonObject source, Store.Account sender, Store.Account receiver, String name,
                              JsonElement role, JsonElement validBegin, JsonElement validEnd, JsonElement note) {
        JsonObject key = source.deepCopy();
        key.addProperty("id", String.valueOf(store.nextId()));
        key.addProperty("owner_id", String.valueOf(receiver.id));
        key.add("owner", receiver.profile);
        key.add("created_by", sender.profile);
        key.addProperty("created_at", now());
        key.addProperty("status", 0);
        if (name != null) key.addProperty("name", name);
        key.add("role", role == null ? role("resident") : role);
        key.add("valid_begin", validBegin == null ? JsonNull.INSTANCE : validBegin);
        key.add("valid_end", validEnd == null ? JsonNull.INSTANCE : validEnd);
        key.add("note", note == null ? JsonNull.INSTANCE : note);
        array("keys").add(key);
        Log.info("key " + key.get("id").getAsString() + " of lock " + lockId(key) + " sent to " + receiver.phone);
        return key;
    }

    private JsonElement role(String roleId) {
        for (JsonElement r : roles()) {
            if (r.getAsJsonObject().get("id").getAsString().equals(roleId)) return r;
        }
        return null;
    }

    /** POST share/send: the SendKey the app builds; errors in the codes KeyBookSendFragment tells apart. */
    private void send(Call call) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return;
        JsonObject body = call.json();
        String phone = body.has("phone") ? body.get("phone").getAsString() : "";
        if (!phone.matches("1\\d{10}")) {
            call.error(400, 701, "发送目标无效");
            return;
        }
        Store.Account receiver = store.accountsByPhone.get(phone);
        if (receiver == null) {
            call.error(400, 702, "接收者不存在");
            return;
        }
        JsonObject source = find(array("keys"), body.has("key_id") ? body.get("key_id").getAsString() : "");
        if (source == null || !ownedBy(source, me) || source.get("status").getAsInt() != 0) {
            call.error(400, 704, "钥匙无效");
            return;
        }
        if (body.has("valid_begin") && body.has("valid_end")
                && body.get("valid_end").getAsString().compareTo(body.get("valid_begin").getAsString()) < 0) {
            call.error(400, 703, "钥匙有效时间设置有误");
            return;
        }
        for (JsonElement e : array("keys")) {
            JsonObject key = e.getAsJsonObject();
            if (ownedBy(key, receiver) && lockId(source).equals(lockId(key))) {
                call.error(400, 706, "对方已有该锁的钥匙");
                return;
            }
        }
        keyFor(source, me, receiver, body.has("key_name") ? body.get("key_name").getAsString() : null,
                role(body.has("role_id") ? body.get("role_id").getAsString() : ""),
                body.get("valid_begin"), body.get("valid_end"), body.get("note"));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        call.reply(200, o);
    }

    /** POST share/barcode: a QR share record of one of the caller's keys. */
    private void shareRecord(Call call) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return;
        JsonObject body = call.json();
        JsonObject key = find(array("keys"), body.has("key_id") ? body.get("key_id").getAsString() : "");
        if (key == null || !ownedBy(key, me)) {
            call.error(400, 704, "钥匙无效");
            return;
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(store.nextId()));
        record.addProperty("key_id", key.get("id").getAsString());
        record.addProperty("key_name", body.has("key_name") ? body.get("key_name").getAsString() : key.get("name").getAsString());
        JsonObject lock = key.getAsJsonObject("lock");
        record.addProperty("lock_type", lock.has("type") ? lock.get("type").getAsInt() : 0);
        record.add("role", role(body.has("role_id") ? body.get("role_id").getAsString() : "resident"));
        record.add("key_valid_begin", body.get("key_valid_begin"));
        record.add("key_valid_end", body.get("key_valid_end"));
        record.add("valid_end", body.get("valid_end"));
        record.add("note", body.get("note"));
        record.addProperty("auto_send", body.has("auto_send") && body.get("auto_send").getAsBoolean());
        record.add("user", me.profile);
        record.addProperty("owner_id", String.valueOf(me.id));
        array("share_records").add(record);
        call.reply(200, record);
    }

    /** POST share/request: from a scanned QR record (auto-send records give the key at once) or a nearby lock. */
    private void request(Call call) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return;
        JsonObject body = call.json();
        JsonObject request = body.deepCopy();
        request.addProperty("id", String.valueOf(store.nextId()));
        request.add("user", me.profile);
        JsonObject o = new JsonObject();
        if ("barcode".equals(request.has("source") ? request.get("source").getAsString() : "")) {
            JsonObject record = find(array("share_records"), body.has("record_id") ? body.get("record_id").getAsString() : "");
            if (record == null) {
                call.error(404, 404, "二维码不存在");
                return;
            }
            JsonObject source = find(array("keys"), record.get("key_id").getAsString());
            // The request is for the lock of the record's key: its owner sees it and may agree.
            if (source != null) request.addProperty("lock_id", lockId(source));
            if (record.get("auto_send").getAsBoolean()) {
                Store.Account sender = null;
                for (Store.Account a : store.accountsByPhone.values()) {
                    if (String.valueOf(a.id).equals(record.get("owner_id").getAsString())) sender = a;
                }
                if (source == null || sender == null) {
                    call.error(400, 704, "钥匙无效");
                    return;
                }
                keyFor(source, sender, me, record.get("key_name").getAsString(), record.get("role"),
                        record.get("key_valid_begin"), record.get("key_valid_end"), record.get("note"));
                o.addProperty("success", true);
                o.addProperty("message", "钥匙已领取");
                call.reply(200, o);
                return;
            }
        }
        request.addProperty("status", "pending");
        array("share_requests").add(request);
        Log.info("key request " + request.get("id").getAsString() + " from " + me.phone);
        o.addProperty("success", true);
        o.addProperty("message", "申请已发送");
        call.reply(200, o);
    }

    private JsonObject records(String field, String id) {
        JsonArray records = new JsonArray();
        for (JsonElement e : array("unlock_records")) {
            JsonElement value = e.getAsJsonObject().get(field);
            if (value != null && id.equals(value.getAsString())) records.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("has_more", false);
        o.addProperty("has_next", false);
        return o;
    }

    private static JsonObject findBuilding(JsonArray buildings, String id) {
        if (buildings == null) return null;
        for (JsonElement e : buildings) {
            JsonObject b = e.getAsJsonObject();
            if (id.equals(b.get("id").getAsString())) return b;
            JsonObject inner = findBuilding(b.has("children") ? b.getAsJsonArray("children") : null, id);
            if (inner != null) return inner;
        }
        return null;
    }
}
