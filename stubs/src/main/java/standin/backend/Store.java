// Stand-in for the app's backend: the in-memory data of the backend stand-in.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class Account {
        public final long id;
        public String phone;
        public String password;
        /** The profile as the app reads it (User): id, screen_name, avatar, phone, bind_* ... */
        public final JsonObject profile = new JsonObject();

        Account(long id, String phone) {
            this.id = id;
            this.phone = phone;
            profile.addProperty("id", String.valueOf(id));
            profile.addProperty("phone", phone);
            profile.addProperty("screen_name", "");
            profile.addProperty("avatar", "");
            profile.addProperty("bind_phone", true);
            profile.addProperty("bind_weixin", false);
        }
    }

    /** An SMS code sent to a phone for one action, found by its key. */
    public static class SmsCode {
        public final String phone;
        public final String action;
        public final String code;

        SmsCode(String phone, String action, String code) {
            this.phone = phone;
            this.action = action;
            this.code = code;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    public final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    public final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    /** Captcha tickets the captcha stand-in was given, with their random strings. */
    public final Map<String, String> captchaTickets = new ConcurrentHashMap<>();
    /** WeChat users (named by the sign-in codes the app sends) and the accounts they sign into. */
    public final Map<String, Account> socialAccounts = new ConcurrentHashMap<>();
    /** Change-phone permits (inspect tokens) given after the old phone was checked. */
    public final Map<String, Account> phoneInspects = new ConcurrentHashMap<>();
    /** Named documents (app config, splash screen, versions ...), first read from data.json. */
    public final Map<String, JsonElement> documents = new ConcurrentHashMap<>();
    public final Map<String, byte[]> media = new ConcurrentHashMap<>();
    public final Map<String, String> mediaTypes = new ConcurrentHashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in != null) {
                JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // The community's residents who have accounts (phone and name, as sign-up and the profile keep them).
                for (JsonElement resident : seed.remove("accounts").getAsJsonArray()) {
                    JsonObject r = resident.getAsJsonObject();
                    createAccount(r.get("phone").getAsString()).profile.add("screen_name", r.get("screen_name"));
                }
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) documents.put(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public Account createAccount(String phone) {
        Account account = new Account(nextId(), phone);
        accountsByPhone.put(phone, account);
        return account;
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }
}
