package com.quamenia.ad;

import android.util.Base64;

import com.blankj.utilcode.util.TimeUtils;
import com.syvevan.entity.Key;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The QR content a lock reads from the phone for a key: the lock's QR code parts joined, fixed
 * fields, the time now and today's date twice, each byte XORed with its index, in Base64 (as the
 * key lists build it for XG locks).
 */
public class QRCodeUtils {

    public static String getQRCodeStringWithKey(Key key) {
        String[] keyArray = key.getLock().getFeatures().getXgQrCode().getCode().split("\\|");
        StringBuilder keys = new StringBuilder();
        for (String part : keyArray) {
            keys.append(part);
        }
        keys.append("00");
        keys.append("0000");
        keys.append("99999");
        keys.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())));
        keys.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
        keys.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
        byte[] bytes = keys.toString().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= i;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
