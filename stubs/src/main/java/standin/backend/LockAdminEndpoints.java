// Stand-in for the app's backend: binding a lock, its details, family members and their IC keys (passwords, fingerprints, cards), and gateways.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Locks live in the document "locks" (the app's Lock objects, "bind_by" the binding user, "owner_id"
 * his account id, "members" the family members with their "ic_keys"); binding a lock also puts the
 * binder's key into "keys" (the key list's document). Gateways live in "gateways" with "owner_id";
 * in bind mode a gateway comes online (push "gateway_online") and binds the caller's gateway-capable
 * lock that has none yet once that lock opens itself for a gateway (push "gateway_bind_device"); the
 * pushes reach the phone through PushEndpoints.
 */
public class LockAdminEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.on("POST", "/1\\.\\d/locks/is-binding-allowed", call -> {
            if (auth(call) == null) return;
            JsonObject o = new JsonObject();
            boolean bound = byMac(call.field("mac_address")) != null;
            o.addProperty("allowed", !bound);
            o.addProperty("reason", bound ? "该锁已被绑定" : "");
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/initial-lock", this::bind);
        routes.on("GET", "/1\\.\\d/device/locks/([\\w-]+)/ident", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock != null) call.reply(200, lock);
        });
        routes.on("POST", "/1\\.\\d/device/locks/([\\w-]+)/ident", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            lock.addProperty("name", call.field("name"));
            for (JsonElement key : array("keys")) {
                JsonObject l = key.getAsJsonObject().getAsJsonObject("lock");
                if (l != null && lock.get("id").getAsString().equals(l.get("id").getAsString())) {
                    l.addProperty("name", call.field("name"));
                }
            }
            call.reply(200, lock);
        });
        routes.on("POST", "/1\\.\\d/device/locks/([\\w-]+)/set-lock-bolt-timeout", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            lock.addProperty("lock_bolt_timeout", Integer.parseInt(call.field("timeout_seconds")));
            call.reply(200, lock);
        });
        routes.on("GET", "/1\\.\\d/locks/([\\w-]+)/members", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            JsonObject o = new JsonObject();
            o.add("members", lock.getAsJsonArray("members"));
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/locks/([\\w-]+)/members/new", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            JsonObject member = member(call.field("nickname"), call.field("cellphone"));
            lock.getAsJsonArray("members").add(member);
            call.reply(200, member);
        });
        routes.on("POST", "/1\\.\\d/locks/([\\w-]+)/members/del", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            lock.getAsJsonArray("members").remove(find(lock.getAsJsonArray("members"), call.field("member_id")));
            call.reply(200, new JsonObject());
        });
        routes.on("POST", "/1\\.\\d/locks/([\\w-]+)/members/([\\w-]+)/ident", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            JsonObject member = find(lock.getAsJsonArray("members"), call.group(2));
            if (member == null) {
                call.error(404, 404, "成员不存在");
                return;
            }
            member.addProperty("unlock_notify", Boolean.parseBoolean(call.field("open")));
            call.reply(200, member);
        });
        routes.on("POST", "/1\\.\\d/locks/([\\w-]+)/ic-key/new", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            JsonObject body = call.json();
            JsonObject member = find(lock.getAsJsonArray("members"), body.get("member_id").getAsString());
            if (member == null) {
                call.error(404, 404, "成员不存在");
                return;
            }
            JsonObject key = body.deepCopy();
            key.remove("member_id");
            key.addProperty("id", String.valueOf(store.nextId()));
            key.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            member.getAsJsonArray("ic_keys").add(key);
            call.reply(200, key);
        });
        routes.on("POST", "/1\\.\\d/locks/([\\w-]+)/ic-key/del", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            for (JsonElement m : lock.getAsJsonArray("members")) {
                JsonArray keys = m.getAsJsonObject().getAsJsonArray("ic_keys");
                keys.remove(find(keys, call.field("ic_key_id")));
            }
            call.reply(200, new JsonObject());
        });
        routes.on("POST", "/1\\.\\d/locks/([\\w-]+)/ic-key/([\\w-]+)/ident", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            for (JsonElement m : lock.getAsJsonArray("members")) {
                JsonObject key = find(m.getAsJsonObject().getAsJsonArray("ic_keys"), call.group(2));
                if (key != null) key.addProperty("remark", call.field("remark"));
            }
            call.reply(200, new JsonObject());
        });
        // The lock log names who opened from the IC keys: each with its member.
        routes.on("GET", "/1\\.\\d/locks/([\\w-]+)/ic-key", call -> {
            JsonObject lock = myLock(call, call.group(1));
            if (lock == null) return;
            JsonArray all = new JsonArray();
            for (JsonElement m : lock.getAsJsonArray("members")) {
                for (JsonElement k : m.getAsJsonObject().getAsJsonArray("ic_keys")) {
                    JsonObject key = k.getAsJsonObject().deepCopy();
                    JsonObject who = new JsonObject();
                    who.add("nickname", m.getAsJsonObject().get("nickname"));
                    who.add("cellphone", m.getAsJsonObject().get("cellphone"));
                    key.add("member", who);
                    all.add(key);
                }
            }
            JsonObject o = new JsonObject();
            o.add("ic_keys", all);
            call.reply(200, o);
        });
        gateways(routes);
    }

    private void gateways(Routes routes) {
        routes.on("GET", "/1\\.\\d/device/gateway", call -> {
            Store.Account me = auth(call);
            if (me == null) return;
            JsonArray mine = new JsonArray();
            for (JsonElement g : array("gateways")) {
                if (ownedBy(g.getAsJsonObject(), me)) mine.add(g);
            }
            call.reply(200, PropertyEndpoints.page(mine, PropertyEndpoints.pageOf(call), PropertyEndpoints.PAGE_SIZE, "gateway_list"));
        });
        routes.on("POST", "/1\\.\\d/device/gateway/new", call -> {
            Store.Account me = auth(call);
            if (me == null) return;
            JsonObject gateway = call.json();
            gateway.addProperty("id", String.valueOf(store.nextId()));
            gateway.addProperty("owner_id", String.valueOf(me.id));
            gateway.addProperty("status", 1);
            gateway.addProperty("setup_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            array("gateways").add(gateway);
            call.reply(200, gateway);
        });
        routes.on("POST", "/1\\.\\d/device/gateway/del", call -> {
            JsonObject gateway = myGateway(call, call.field("gateway_id"));
            if (gateway == null) return;
            array("gateways").remove(gateway);
            call.reply(200, new JsonObject());
        });
        routes.on("GET", "/1\\.\\d/device/gateway/([\\w-]+)/ident", call -> {
            JsonObject gateway = myGateway(call, call.group(1));
            if (gateway != null) call.reply(200, gateway);
        });
        routes.on("POST", "/1\\.\\d/device/gateway/([\\w-]+)/ident", call -> {
            JsonObject gateway = myGateway(call, call.group(1));
            if (gateway == null) return;
            gateway.addProperty("name", call.field("name"));
            call.reply(200, gateway);
        });
        routes.on("POST", "/1\\.\\d/device/gateway/enter-bind-mode", call -> {
            JsonObject gateway = myGateway(call, call.field("gateway_id"));
            if (gateway == null) return;
            Store.Account me = auth(call);
            // The gateway will bind the caller's first gateway-capable lock that has none yet.
            for (JsonElement l : array("locks")) {
                JsonObject lock = l.getAsJsonObject();
                if (ownedBy(lock, me) && !lock.get("bind_gateway").getAsBoolean() && hasGateway(lock)) {
                    gateway.add("bind_lock_id", lock.get("id"));
                    break;
                }
            }
            long requestId = store.nextId();
            gateway.addProperty("bind_request_id", requestId);
            Log.info("gateway " + gateway.get("id").getAsString() + " in bind mode, request " + requestId);
            JsonObject o = new JsonObject();
            o.addProperty("request_id", requestId);
            call.reply(200, o);
            // The gateway comes online in bind mode a moment later.
            PushEndpoints.push(store, String.valueOf(me.id), gatewayPush("gateway_online", requestId), 1000);
        });
        // The gateway near a lock that opened itself for a gateway (the lock stand-in tells it) binds it.
        routes.on("POST", "/standin/gateway/bound", call -> {
            JsonObject lock = byMac(String.valueOf(call.field("lock_mac")).replace(":", ""));
            JsonObject gateway = null;
            for (JsonElement g : array("gateways")) {
                JsonElement bindLock = g.getAsJsonObject().get("bind_lock_id");
                if (lock != null && bindLock != null && bindLock.getAsString().equals(lock.get("id").getAsString())) {
                    gateway = g.getAsJsonObject();
                }
            }
            if (gateway == null) {
                call.error(404, 404, "no gateway binding this lock");
                return;
            }
            gateway.remove("bind_lock_id");
            lock.addProperty("bind_gateway", true);
            lock.add("gateway", gateway);
            Log.info("gateway " + gateway.get("id").getAsString() + " bound lock " + lock.get("id").getAsString());
            PushEndpoints.push(store, lock.get("owner_id").getAsString(),
                    gatewayPush("gateway_bind_device", gateway.get("bind_request_id").getAsLong()), 0);
            call.reply(200, new JsonObject());
        });
        routes.on("POST", "/1\\.\\d/device/gateway/unbind", call -> {
            JsonObject lock = myLock(call, call.field("device_id"));
            if (lock == null) return;
            lock.addProperty("bind_gateway", false);
            lock.remove("gateway");
            call.reply(200, new JsonObject());
        });
    }

    /** POST initial-lock: the lock the phone has just made its admin, for the caller. */
    private void bind(Call call) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return;
        JsonObject lock = call.json().getAsJsonObject("lock");
        if (byMac(lock.get("mac_address").getAsString()) != null) {
            call.error(400, 801, "该锁已被绑定");
            return;
        }
        lock.addProperty("id", String.valueOf(store.nextId()));
        lock.addProperty("owner_id", String.valueOf(me.id));
        lock.add("bind_by", me.profile);
        lock.addProperty("bind_gateway", false);
        lock.addProperty("lock_bolt_timeout", 0);
        // The lock stands in the community the stand-in knows (its corp, seeded as "corps").
        JsonElement corps = store.documents.get("corps");
        if (corps != null && corps.getAsJsonArray().size() > 0) lock.add("corp", corps.getAsJsonArray().get(0));
        JsonArray members = new JsonArray();
        String name = me.profile.get("screen_name").getAsString();
        members.add(member(name.isEmpty() ? me.phone : name, me.phone));
        lock.add("members", members);
        array("locks").add(lock);
        JsonObject role = new JsonObject();
        role.addProperty("id", "admin");
        role.addProperty("name", "管理员");
        role.addProperty("can_manage_other_keys", true);
        role.addProperty("share_type", 1);
        JsonObject settings = new JsonObject();
        settings.addProperty("unlock_notification", true);
        settings.addProperty("unlock_sound", true);
        settings.addProperty("connect_sound", true);
        settings.addProperty("unlock_mode", 1);
        JsonObject key = new JsonObject();
        key.addProperty("id", String.valueOf(store.nextId()));
        key.addProperty("owner_id", String.valueOf(me.id));
        key.add("owner", me.profile);
        key.addProperty("name", lock.get("name").getAsString());
        key.addProperty("type", "0");
        key.addProperty("status", 0);
        key.add("role", role);
        key.add("settings", settings);
        key.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // The secrets the lock library left with the lock cloud when the phone became the lock's admin.
        String mac = lock.get("mac_address").getAsString().replaceAll("(..)(?!$)", "$1:");
        JsonElement cloud = store.documents.get("lockcloud:" + mac);
        if (cloud != null) {
            JsonObject core = new JsonObject();
            core.add("aes_key", cloud.getAsJsonObject().get("aesKey"));
            core.add("user_pwd", cloud.getAsJsonObject().get("userPassword"));
            key.add("core", core);
            key.add("id", cloud.getAsJsonObject().get("keyId"));
        }
        JsonObject keyLock = lock.deepCopy();
        keyLock.remove("members");
        key.add("lock", keyLock);
        array("keys").add(key);
        Log.info("lock " + lock.get("id").getAsString() + " (" + lock.get("mac_address").getAsString() + ") bound by " + me.phone);
        call.reply(200, key);
    }

    private JsonObject member(String nickname, String cellphone) {
        JsonObject member = new JsonObject();
        member.addProperty("id", String.valueOf(store.nextId()));
        member.addProperty("nickname", nickname);
        member.addProperty("cellphone", cellphone);
        member.addProperty("unlock_notify", false);
        member.add("ic_keys", new JsonArray());
        return member;
    }

    /** A gateway's push as the app's push receiver reads it: {type, request_id, success}. */
    private static JsonObject gatewayPush(String type, long requestId) {
        JsonObject push = new JsonObject();
        push.addProperty("type", type);
        push.addProperty("request_id", requestId);
        push.addProperty("success", true);
        return push;
    }

    private static boolean hasGateway(JsonObject lock) {
        JsonObject features = lock.getAsJsonObject("features");
        return features != null && features.has("gateway")
                && features.getAsJsonObject("gateway").get("available").getAsBoolean();
    }

    private Store.Account auth(Call call) throws IOException {
        return AccountEndpoints.auth(call, store);
    }

    /** The named document as a live array (created empty when absent). */
    private JsonArray array(String name) {
        JsonElement doc = store.documents.computeIfAbsent(name, n -> new JsonArray());
        return doc.getAsJsonArray();
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            JsonElement eid = e.getAsJsonObject().get("id");
            if (eid != null && eid.getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean ownedBy(JsonObject o, Store.Account account) {
        JsonElement owner = o.get("owner_id");
        return owner != null && String.valueOf(account.id).equals(owner.getAsString());
    }

    private JsonObject byMac(String mac) {
        for (JsonElement l : array("locks")) {
            JsonElement m = l.getAsJsonObject().get("mac_address");
            if (m != null && m.getAsString().equalsIgnoreCase(mac)) return l.getAsJsonObject();
        }
        return null;
    }

    /** The caller's lock with this id, or null after answering. */
    private JsonObject myLock(Call call, String id) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return null;
        JsonObject lock = find(array("locks"), id);
        if (lock == null || !ownedBy(lock, me)) {
            call.error(404, 404, "门锁不存在");
            return null;
        }
        return lock;
    }

    private JsonObject myGateway(Call call, String id) throws IOException {
        Store.Account me = auth(call);
        if (me == null) return null;
        JsonObject gateway = find(array("gateways"), id);
        if (gateway == null || !ownedBy(gateway, me)) {
            call.error(404, 404, "网关不存在");
            return null;
        }
        return gateway;
    }
}
