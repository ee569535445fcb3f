/*
 * Runs on its own thread to load an AppConfig2 for one app id into the shared owner. It first
 * deserializes a previously cached copy from a file under the app's files directory. It then keeps
 * requesting a fresh copy through owner.requestQueue, once a second, until one arrives. Each
 * fetched config replaces owner.config and is written back to the same file, and owner.loader is
 * cleared when the thread finishes.
 */
package com.quamenia.ad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;

public class CacheLoader extends Thread {
    public final AdManager4 owner;
    public final String appId;


    public CacheLoader(AdManager4 owner, String appId) {
        this.owner = owner;
        this.appId = appId;
    }

    @Override
    public void run() {
        File filesDir = owner.context.getFilesDir();
        File appDir = new File(filesDir, "QuameNia");
        appDir.mkdirs();
        String dirName = appId;
        // Cache file is named after the upper-case MD5 hex of the app id
        String hashName = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(dirName.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255 ("ff"), and the
                // padding below makes 10 print as "0a" rather than "a", so every byte gives two
                // characters.
                String hex = Integer.toHexString(b & 0xff);

                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            hashName = sb.toString().toLowerCase();
        } catch (Exception ignored) {
        }

        hashName = hashName.toUpperCase();
        File cacheFile = new File(appDir, hashName);

        // A missing or unreadable cache file is ignored, and owner.config keeps its previous value
        // until the fetch below succeeds.
        try (FileInputStream fis = new FileInputStream(cacheFile);
             ObjectInputStream ois = new ObjectInputStream(fis)) {


            owner.config = (AppConfig2) ois.readObject();
            ois.close();
        } catch (Exception ignored) {
        }


        // Retry once a second until the config has been fetched
        while (true) {

            AppConfig2 req = null;
            try {
                BlockingResult<AppConfig2> callback = new BlockingResult<>();
                owner.requestQueue.add(new ConfigRequest(appId, callback, callback));


                // The same object is passed as both callbacks of the request; if get throws or
                // returns null, req stays null and the loop sleeps and retries.
                req = callback.get();
                cacheFile.delete();
                owner.config = req;

                try (FileOutputStream fos = new FileOutputStream(cacheFile);
                     ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                    oos.writeObject(req);
                }
            } catch (Exception ignored) {
            }


            if (req != null)

                break;

            try {
                currentThread().sleep(1000);
            } catch (Exception ignored) {
            }
        }


        // Reached only after a non-null config has been stored, so owner.loader is cleared only
        // once owner.config holds a fetched value.
        owner.loader = null;
    }
}
