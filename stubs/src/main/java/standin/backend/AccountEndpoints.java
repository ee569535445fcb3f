// Stand-in for the app's backend: accounts and tokens (captcha tickets, SMS codes, sign-up, password and code login, profile, phone change, cancellation, WeChat login and binding).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

public class AccountEndpoints implements Endpoints {
    /** Hours a token lives; the app reads expires_in as hours. */
    static final long EXPIRES_IN_HOURS = 24 * 60;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        // The captcha service's part: a solved captcha gives a ticket and random string, which /captcha/sms checks.
        routes.on("POST", "/standin/captcha/ticket", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("ret", 0);
            o.addProperty("ticket", Store.randomHex(16));
            o.addProperty("randstr", Store.randomHex(4));
            store.captchaTickets.put(o.get("ticket").getAsString(), o.get("randstr").getAsString());
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/captcha/sms", this::sendSms);
        routes.on("POST", "/1\\.\\d/account/is-available", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("available", !store.accountsByPhone.containsKey(String.valueOf(call.field("phone"))));
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/account/signup", this::signUp);
        routes.on("POST", "/1\\.\\d/account/login", this::login);
        routes.on("POST", "/1\\.\\d/account/login-use-code", this::loginUseCode);
        routes.on("POST", "/1\\.\\d/account/reset-password", call -> {
            if (!checkCode(call)) return;
            Store.Account account = store.accountsByPhone.get(call.field("phone"));
            if (account == null) {
                call.error(400, 1004, "该手机号未注册");
                return;
            }
            account.password = call.field("password");
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/account/refresh-token", call -> {
            Store.Account account = auth(call);
            if (account != null) {
                store.accountsByToken.remove(call.token());
                call.reply(200, session(account));
            }
        });
        routes.on("POST", "/1\\.\\d/account/change-password", call -> {
            Store.Account account = auth(call);
            if (account == null) return;
            if (!String.valueOf(call.field("password")).equals(account.password)) {
                call.error(400, 1003, "原密码错误");
                return;
            }
            account.password = call.field("new_password");
            store.accountsByToken.remove(call.token());
            call.reply(200, session(account));
        });
        // Account cancellation: the code sent to the account's phone, then the account is gone.
        routes.on("POST", "/1\\.\\d/account/logout", call -> {
            Store.Account account = auth(call);
            if (account == null || !checkCode(call, account.phone)) return;
            store.accountsByPhone.remove(account.phone);
            store.accountsByToken.values().removeIf(a -> a == account);
            Log.info("account " + account.id + " cancelled: " + account.phone);
            call.reply(200, account.profile);
        });
        // WeChat login: with no WeChat server behind the stand-in, the code the app sends names the WeChat user
        // (before its first '.', as the WeChat stand-in makes codes) and carries its nickname (after the second).
        // A first login makes an account with no phone yet, named by the nickname (the app then asks to bind a
        // phone); a user bound to an account signs into it.
        routes.on("POST", "/1\\.\\d/account/social-login", call -> {
            String user = weChatUser(call);
            if (user == null) return;
            String[] code = call.field("code").split("\\.", 3);
            Store.Account account = store.socialAccounts.computeIfAbsent(user, c -> {
                Store.Account a = new Store.Account(store.nextId(), null);
                a.profile.addProperty("screen_name", code.length > 2 ? code[2] : "");
                a.profile.addProperty("bind_phone", false);
                a.profile.addProperty("bind_weixin", true);
                Log.info("account " + a.id + " created by WeChat login of " + user);
                return a;
            });
            call.reply(200, session(account));
        });
        // Binding WeChat to the signed-in account: its WeChat logins then sign into this account.
        routes.on("POST", "/1\\.\\d/account/bind-social", call -> {
            Store.Account account = auth(call);
            String user = account == null ? null : weChatUser(call);
            if (user == null) return;
            bindWeChat(user, account);
            call.reply(200, account.profile);
        });
        // The phone of a WeChat account: a new phone becomes its own; a registered phone's account takes the WeChat user.
        routes.on("POST", "/1\\.\\d/account/social-bind-phone", call -> {
            Store.Account account = auth(call);
            if (account == null || !checkCode(call)) return;
            String phone = call.field("phone");
            Store.Account owner = store.accountsByPhone.get(phone);
            if (owner == null) {
                account.phone = phone;
                account.profile.addProperty("phone", phone);
                account.profile.addProperty("bind_phone", true);
                store.accountsByPhone.put(phone, account);
                Log.info("account " + account.id + " bound phone " + phone);
                call.reply(200, session(account));
                return;
            }
            for (Map.Entry<String, Store.Account> e : store.socialAccounts.entrySet()) {
                if (e.getValue() == account) bindWeChat(e.getKey(), owner);
            }
            store.accountsByToken.values().removeIf(a -> a == account);
            call.reply(200, session(owner));
        });
        routes.on("POST", "/1\\.\\d/account/social-set-pwd", call -> {
            Store.Account account = auth(call);
            if (account == null) return;
            account.password = call.field("password");
            account.profile.addProperty("set_pwd", true);
            call.reply(200, account.profile);
        });
        routes.on("GET", "/1\\.\\d/user/summary", call -> {
            Store.Account account = auth(call);
            if (account != null) call.reply(200, account.profile);
        });
        // Phone change: by a code to the old phone (a permit, then a code to the new one) or by password and a code to the new one.
        routes.on("POST", "/1\\.\\d/account/change-phone/inspect-old-phone", call -> {
            Store.Account account = auth(call);
            if (account == null || !checkCode(call, account.phone)) return;
            String inspect = Store.randomHex(16);
            store.phoneInspects.put(inspect, account);
            JsonObject data = new JsonObject();
            data.addProperty("inspect", inspect);
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("message", "ok");
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/account/change-phone/use-phone", call -> {
            Store.Account account = auth(call);
            if (account == null) return;
            String inspect = call.field("inspect");
            if (inspect == null || store.phoneInspects.get(inspect) != account) {
                call.error(400, 1006, "请先验证原手机号");
                return;
            }
            if (checkCode(call) && changePhone(call, account)) store.phoneInspects.remove(inspect);
        });
        routes.on("POST", "/1\\.\\d/account/change-phone", call -> {
            Store.Account account = auth(call);
            if (account == null) return;
            if (!String.valueOf(call.field("password")).equals(account.password)) {
                call.error(400, 1003, "密码错误");
                return;
            }
            if (checkCode(call)) changePhone(call, account);
        });
        routes.on("POST", "/1\\.\\d/account/update-profile", call -> {
            Store.Account account = auth(call);
            if (account == null) return;
            for (Map.Entry<String, JsonElement> e : call.json().entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().startsWith("phone")) account.profile.add(e.getKey(), e.getValue());
            }
            call.reply(200, account.profile);
        });
        routes.on("POST", "/1\\.\\d/account/update-profile-image", call -> {
            Store.Account account = auth(call);
            if (account == null) return;
            String id = MediaEndpoints.save(store, call);
            account.profile.addProperty("avatar", MediaEndpoints.url(call, id));
            call.reply(200, account.profile);
        });
    }

    /** The WeChat user that the body's weixin code names, or null after answering the refusal. */
    private String weChatUser(Call call) throws IOException {
        String code = call.field("code");
        if (!"weixin".equals(call.field("grant_type")) || code == null || code.isEmpty()) {
            call.error(400, 1008, "微信授权失败");
            return null;
        }
        return code.split("\\.", 2)[0];
    }

    /** The WeChat user's logins now sign into the account (an account it was bound to before loses it). */
    private void bindWeChat(String user, Store.Account account) {
        Store.Account before = store.socialAccounts.put(user, account);
        if (before != null && before != account) before.profile.addProperty("bind_weixin", false);
        account.profile.addProperty("bind_weixin", true);
        Log.info("account " + account.id + " bound WeChat user " + user);
    }

    private Store.Account auth(Call call) throws IOException {
        return auth(call, store);
    }

    /** The account of the request's token, or null after answering 401 in the shape that makes the app log out. */
    public static Store.Account auth(Call call, Store store) throws IOException {
        String token = call.token();
        Store.Account account = token == null ? null : store.accountsByToken.get(token);
        if (account == null) {
            call.error(401, token == null ? 101 : 102, "登录已失效，请重新登录");
        }
        return account;
    }

    private void sendSms(Call call) throws IOException {
        String phone = call.field("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            call.error(400, 1001, "手机号格式不正确");
            return;
        }
        String ticket = call.field("ticket");
        if (ticket == null || !String.valueOf(call.field("rand_str")).equals(store.captchaTickets.get(ticket))) {
            call.error(400, 1007, "图形验证未通过");
            return;
        }
        String action = call.field("action");
        String key = Store.randomHex(16);
        String code = Store.randomDigits(4);
        store.smsCodes.put(key, new Store.SmsCode(phone, action, code));
        Log.info("SMS code for " + phone + " (" + action + ", " + ("voice".equals(call.field("type")) ? "voice" : "text")
                + "): " + code + "  key=" + key);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("image_captcha_required", false);
        call.reply(200, o);
    }

    /** Checks captcha_key/captcha_code against the code sent to the body's phone; answers the error itself. */
    private boolean checkCode(Call call) throws IOException {
        return checkCode(call, call.field("phone"));
    }

    private boolean checkCode(Call call, String phone) throws IOException {
        String key = call.field("captcha_key");
        Store.SmsCode sms = key == null ? null : store.smsCodes.get(key);
        if (sms == null || !sms.phone.equals(phone) || !sms.code.equals(call.field("captcha_code"))) {
            call.error(400, 1002, "验证码错误");
            return false;
        }
        store.smsCodes.remove(key);
        return true;
    }

    /** Moves the account to the body's phone and answers its profile; false (answered) if that phone is taken. */
    private boolean changePhone(Call call, Store.Account account) throws IOException {
        String phone = call.field("phone");
        if (store.accountsByPhone.containsKey(phone)) {
            call.error(400, 1005, "该手机号已注册");
            return false;
        }
        store.accountsByPhone.remove(account.phone);
        account.phone = phone;
        account.profile.addProperty("phone", phone);
        store.accountsByPhone.put(phone, account);
        Log.info("account " + account.id + " changed phone to " + phone);
        call.reply(200, account.profile);
        return true;
    }

    private void signUp(Call call) throws IOException {
        if (!checkCode(call)) return;
        String phone = call.field("phone");
        if (store.accountsByPhone.containsKey(phone)) {
            call.error(400, 1005, "该手机号已注册");
            return;
        }
        Store.Account account = store.createAccount(phone);
        account.password = call.field("password");
        Log.info("account " + account.id + " signed up: " + phone);
        call.reply(200, session(account));
    }

    private void login(Call call) throws IOException {
        Store.Account account = store.accountsByPhone.get(String.valueOf(call.field("phone")));
        if (account == null || account.password == null || !account.password.equals(call.field("password"))) {
            call.error(400, 1003, "手机号或密码错误");
            return;
        }
        call.reply(200, session(account));
    }

    private void loginUseCode(Call call) throws IOException {
        if (!checkCode(call)) return;
        String phone = call.field("phone");
        Store.Account account = store.accountsByPhone.get(phone);
        boolean register = account == null;
        if (register) {
            account = store.createAccount(phone);
            Log.info("account " + account.id + " created by code login: " + phone);
        }
        JsonObject o = session(account);
        o.addProperty("is_register", register);
        call.reply(200, o);
    }

    /** A new token for the account, in the shape the login screens read. */
    private JsonObject session(Store.Account account) {
        String token = Store.randomHex(20);
        store.accountsByToken.put(token, account);
        account.profile.addProperty("set_pwd", account.password != null);
        JsonObject o = new JsonObject();
        o.add("profile", account.profile);
        o.addProperty("token", token);
        o.addProperty("expires_in", EXPIRES_IN_HOURS);
        o.addProperty("superuser_token", Store.randomHex(20));
        o.addProperty("tencent_im_sig", Store.randomHex(32));
        return o;
    }
}
