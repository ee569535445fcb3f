/*
 * Builds the text for a QR key. getQRCode packs the phone number, key range, the value stored
 * under user_numbers, a sequence byte, phone/time mix bytes, permission and floor bytes, and start
 * and end times into a 71-byte block. It appends a 2-byte CRC, renders the block as hex and passes
 * it to encode with a table chosen by the current minute's last digit. Static helpers convert
 * between characters and decimal codes and between ints and 4-byte arrays in either byte order.
 * They also parse user_floor JSON into a map keyed by unit id. intervalMillis is instance state
 * overwritten by each getQRCode call, so concurrent calls on one instance share it.
 */
package com.quamenia.ad;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ConvertUtils;
import com.syvevan.mvp.main.bean.UserFloorBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class QrCodeGenerator {
    /**
     * Validity length in milliseconds. It defaults to 30 minutes, but getQRCode overwrites it with
     * its argument before any use.
     */
    private Integer intervalMillis = 30 * 60 * 1000;

    /**
     * index must be 0-9, and str must hold only hex digits and be no longer than the fixed digit
     * string used in the XOR step.
     */
    private String encode(int index, String str) {
        List<String[]> arrs = new ArrayList() {{
            String[] e0 = new String[]{"e", "Z", "i", "V", "b", "g", "a", "d", "h", "f", "k", "P", "m", "o", "S", "Y"};
            String[] e1 = new String[]{"a", "c", "e", "V", "W", "m", "k", "X", "S", "g", "b", "h", "d", "f", "R", "j"};
            String[] e2 = new String[]{"R", "Z", "Y", "T", "P", "Q", "W", "b", "a", "f", "d", "i", "X", "n", "o", "m"};
            String[] e3 = new String[]{"W", "e", "R", "c", "n", "j", "Q", "m", "d", "V", "X", "k", "f", "U", "T", "a"};
            String[] e4 = new String[]{"g", "d", "l", "m", "h", "b", "U", "c", "n", "W", "a", "P", "Z", "V", "i", "f"};
            String[] e5 = new String[]{"P", "h", "n", "T", "Z", "Y", "S", "W", "o", "f", "d", "e", "j", "R", "c", "g"};
            String[] e6 = new String[]{"Z", "d", "h", "V", "a", "f", "j", "Q", "X", "k", "m", "U", "R", "n", "P", "o"};
            String[] e7 = new String[]{"k", "m", "l", "Z", "d", "j", "X", "S", "V", "Y", "Q", "g", "e", "o", "T", "i"};
            String[] e8 = new String[]{"n", "g", "Q", "W", "c", "Z", "i", "b", "o", "h", "R", "X", "Y", "S", "V", "U"};
            String[] e9 = new String[]{"X", "g", "a", "n", "h", "R", "j", "k", "W", "d", "f", "e", "Z", "b", "m", "c"};
            add(e0);
            add(e1);
            add(e2);
            add(e3);
            add(e4);
            add(e5);
            add(e6);
            add(e7);
            add(e8);
            add(e9);
        }};
        List<String> results = new ArrayList<>();
        for (int i = 0; i < str.length(); i++) {
            results.add("");
            int j = QrCodeGenerator.stringToAscii(String.valueOf(str.charAt(i)));
            // Digits '0'-'9' (codes 48-57) pick table entries 0-9. Both 'A'-'F' (65-70) and
            // 'a'-'f' (97-102) pick entries 10-15; for example, 'C' is 67, and 67-55 = 12.
            if (j > 47 && j < 58) {
                results.set(i, arrs.get(index)[j - 48]);
            }
            if (j > 64 && j < 71) {
                results.set(i, arrs.get(index)[j - 55]);
            }
            if (j > 96 && j < 103) {
                results.set(i, arrs.get(index)[j - 87]);
            }
            String xorresult = "";
            // A non-hex character leaves an empty string here, and stringToAscii("") then throws
            // NumberFormatException. For example, table letter 'e' (101) XOR a digit '2' (50)
            // gives 87.
            int q = QrCodeGenerator.stringToAscii(results.get(i)) ^ QrCodeGenerator.stringToAscii("29218586379501062238701545148020191573647154389992359885622852980582616938046346078487415650899590841007683533004512940631175189766359545501935421".charAt(i) + "");
            // xorresult holds the decimal code as text, and asciiToString turns it back into one
            // character, so 87 becomes 'W'.
            xorresult = xorresult + q;
            results.set(i, QrCodeGenerator.asciiToString(xorresult));
        }

        StringBuilder encrypted = new StringBuilder();
        // Characters are appended in pairs, so with an odd count the final character is left out.
        for (int i = 0; i < results.size(); i += 2) {
            if (i + 2 <= results.size()) {
                encrypted.append(results.get(i));
                encrypted.append(results.get(i + 1));
            }
        }
        Log.i("QRUtils-->>>>>>java加密：", results.toString());
        Log.i("QRUtils-->>>>>>java加密：", encrypted.toString());
        return encrypted.toString();
    }

    /**
     * Reverses stringToAscii for comma-separated decimal codes; for example, "72,105" gives "Hi".
     * A part that is not an integer throws NumberFormatException.
     */
    public static String asciiToString(String value) {
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(","); // 以","分割，把十进制的ASCII字符分开
        for (int i = 0; i < chars.length; i++) {
            char result = (char) (Integer.parseInt(chars[i]));
            sbu.append(result);
        }
        return sbu.toString();
    }

    /**
     * 时间戳转换为年月日时分字节
     */
    private byte[] toBcdTime(long timeMillis) {

        // Each field is printed in decimal and reparsed as hex, which gives BCD bytes. For
        // example, month 12 becomes "12" and then 0x12 (18). The year is taken minus 2000, so only
        // years 2000-2099 yield one-byte values. The default time zone applies.
        Date date = new Date(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int getYear = calendar.get(Calendar.YEAR);
        int getMonth = calendar.get(Calendar.MONTH) + 1;
        int getDay = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return new byte[]{(byte) Integer.parseInt(getYear - 2000 + "", 16),
                (byte) Integer.parseInt(getMonth + "", 16),
                (byte) Integer.parseInt(getDay + "", 16),
                (byte) Integer.parseInt(hour + "", 16),
                (byte) Integer.parseInt(minute + "", 16)
        };
    }

    //转byte 然后取数组 输出
    public static char[] byteToChar(byte[] byteArray) {
        // Decodes the bytes as UTF-8 and returns the decoded buffer's backing array, whose length
        // follows the buffer's capacity.
        Charset charset = Charset.forName("utf-8");
        ByteBuffer byteBuffer = ByteBuffer.allocate(byteArray.length);
        byteBuffer.put(byteArray);
        ((Buffer) byteBuffer).flip();
        CharBuffer charBuffer = charset.decode(byteBuffer);
        return charBuffer.array();
    }


    /**
     * 将时间戳转为字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        // Uses the device's default time zone. A fresh formatter is built on every call because
        // SimpleDateFormat keeps mutable state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the list whose key equals unit_id, or null when no key matches. A null unit_id
     * throws NullPointerException on the first entry.
     */
    public static List<UserFloorBean> getUserFloor(Map<String, List<UserFloorBean>> mapObject, String unit_id) {
        for (Map.Entry<String, List<UserFloorBean>> entry : mapObject.entrySet()) {
            String getUnit_id = entry.getKey();
            List<UserFloorBean> floorList = entry.getValue();

            if (unit_id.equals(getUnit_id)) {
                Log.i("QRUtils-->>>>>>单元楼层：", JSON.toJSONString(floorList));
                return floorList;
            }
        }
        Log.i("QRUtils-->>>>>>单元楼层：", "无单元楼层权限");
        return null;
    }

    public static Map<String, List<UserFloorBean>> strToObject(String user_floor) {
        // Expects a JSON object mapping unit-id keys to arrays of UserFloorBean. The log call
        // below needs a non-null result.
        Map<String, List<UserFloorBean>> map = JSON.parseObject(user_floor, new TypeReference<Map<String, List<UserFloorBean>>>() {
        });
        Log.i("QRUtils-->>>>>>map：", map.toString());
        return map;
    }

    /**
     * 将字符串转换为10进制的ASCII码
     */
    public static int stringToAscii(String value) {
        // Joins every character's decimal code with commas and then parses the result as one int,
        // so only one-character input succeeds. "A" gives 65, while "AB" builds "65,66" and throws
        // NumberFormatException, as does an empty string.
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) { // 将字符转换为十进制的ASCII码
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return Integer.parseInt(sbu.toString());
    }

    /**
     * 大端模式byte数组转成int
     */
    public static int toIntHH(final byte[] b) {
        // Big-endian: b[0] is shifted 24 bits and b[3] is not shifted. For example, {0,0,1,2}
        // gives 258. Shorter arrays fill the high bytes, so {1} gives 16777216.
        int value = 0;
        for (int i = 0; i < b.length; i++) {
            int shift = (3 - i) * 8;
            value += (b[i] & 0xFF) << shift;
        }
        return value;
    }


    /**
     * 小端模式byte数组转成int
     */
    public int toInt(byte[] b) {
        // Little-endian: b[0] is the lowest byte, so {2,1} gives 258.
        int value = 0;
        for (int i = 0; i < b.length; i++) {
            int shift = i * 8;
            value += (b[i] & 0xFF) << shift;
        }
        return value;
    }


    /**
     * 大端模式 long转byte[]
     */
    public static byte[] toHH(long n) {
        // Keeps only the low 32 bits of n, most significant byte first; for example, 258 gives
        // {0,0,1,2}.
        byte[] b = new byte[4];
        b[3] = (byte) (n & 0xff);
        b[2] = (byte) ((n >> 8) & 0xff);
        b[1] = (byte) ((n >> 16) & 0xff);
        b[0] = (byte) ((n >> 24) & 0xff);
        return b;
    }

    public static byte[] toLH(int n) {
        // Produces the same four bytes as toHH in the opposite order, so 258 gives {2,1,0,0}.
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) ((n >> 8) & 0xff);
        b[2] = (byte) ((n >> 16) & 0xff);
        b[3] = (byte) ((n >> 24) & 0xff);
        return b;
    }


    /**
     * Returns three strings: the start time text, the end time text, and the table digit followed
     * by the encoded hex of the 73-byte block. keyType -1 takes byte 23 from the user type. A
     * non-null userFloorBean becomes the only floor entry.
     */
    @SuppressLint("NewApi")
    public List<String> getQRCode(UserKeyCaseBean keyCaseBean, int keyType, UserFloorBean userFloorBean, int intervalMillisInt) {
        // Stored first, so the end-time bytes and the end-time text both use this interval.
        intervalMillis = intervalMillisInt;
        byte[] qrUserInfo = new byte[71];    //不含CRC的信息内容
        byte[] qrUserInfoExistCrc = new byte[71 + 2]; //已经填充CRC的信息内容

        //0~4 byte 手机号
        String phoneStr = keyCaseBean.getPhone();

        //电话号码转11位
        StringBuilder phoneToStr = new StringBuilder(phoneStr);
        // Numbers shorter than 11 digits are right-padded with zeros, so "1381234" becomes
        // "13812340000". Longer numbers are left as they are.
        int differNumber = 11 - phoneStr.length();

        if (differNumber > 0) {
            for (int i = 0; i < differNumber; i++) {
                phoneToStr.append("0");
            }
        }
        // The digits are parsed as a decimal long, so a non-digit phone throws
        // NumberFormatException. An 11-digit value needs at most 10 hex digits (99999999999 is
        // 0x174876E7FF), and the left padding below makes hexString2Bytes return five bytes.
        String euPhone = Long.toHexString(Long.parseLong(String.valueOf(phoneToStr).trim()));

        StringBuilder sixPhone = new StringBuilder();
        //补足10位16进制
        int aa = 10 - euPhone.length();
        if (aa > 0) {
            for (int i = 0; i < aa; i++) {
                sixPhone.append("0");
            }
        }
        sixPhone.append(euPhone);

        Log.i("QRUtils-->>>>>>16进制手机号：", sixPhone.toString());

        //电话号码byte  手机号转字节  5字节
        byte[] phoneByte = ConvertUtils.hexString2Bytes(sixPhone.toString());
        Log.i("QRUtils-->>>>>>手机号byte:", Arrays.toString(phoneByte));
        System.arraycopy(phoneByte, 0, qrUserInfo, 0, phoneByte.length);
        // Bytes 0-4 hold the phone bytes and byte 5 holds the key range.
        qrUserInfo[5] = keyCaseBean.getKey_range().byteValue(); //钥匙范围

        //6~9 byte 小区编号
        long userNumberLong = SpUtils.getLongForDefault("user_numbers");
        // The stored value is written big-endian into bytes 6-9, keeping only its low 32 bits.
        byte[] userNumberByte = QrCodeGenerator.toHH(userNumberLong);
        Log.i("QRUtils-->>>>>>小区编号:", Arrays.toString(userNumberByte));
        System.arraycopy(userNumberByte, 0, qrUserInfo, 6, userNumberByte.length);


        // 序号可写入的位置
        int[] user_keys3 = new int[]{10, 12, 13, 15, 16, 17, 19, 20, 21, 22, 24, 25, 26, 27, 28};
        // number % 15 chooses one of fifteen slots. Remainder 1 maps to byte 10, remainder 14 to
        // byte 27, and multiples of 15 to byte 28; for example, 17 has remainder 2 and lands in
        // byte 12. The list skips bytes 11, 14, 18 and 23, which are filled below.
        if (keyCaseBean.getNumber() != null) {
            byte number = keyCaseBean.getNumber().byteValue();
            if (keyCaseBean.getNumber().intValue() % 15 == 0) {
                qrUserInfo[user_keys3[14]] = number;
            } else {
                qrUserInfo[user_keys3[keyCaseBean.getNumber().intValue() % 15 - 1]] = number; //序号
            }
        }

        /*
         * 钥匙有效时间
         */
        long nowTimeLong = System.currentTimeMillis();  //本地时间
        // Start and end times are each five BCD bytes: year, month, day, hour and minute.
        byte[] nowTimeByte = toBcdTime(nowTimeLong);  //正常时间

        //结束时间
        long startAndEndTime = nowTimeLong + intervalMillis;
        byte[] userHookStartTimeByte = toBcdTime(startAndEndTime);

        // 11  14（异或）  18  29
        int pp1 = phoneByte[1] ^ nowTimeByte[1];
        int pp2 = phoneByte[2] | nowTimeByte[2];
        int pp3 = phoneByte[3] ^ nowTimeByte[3];
        int pp4 = phoneByte[4] | nowTimeByte[4];

        //赋值加密字节1 2 3 4
        qrUserInfo[11] = (byte) pp1;
        qrUserInfo[14] = (byte) pp2;
        qrUserInfo[18] = (byte) pp3;
        qrUserInfo[29] = (byte) pp4;

        Log.i("QRUtils-->>>>>>密码1", pp1 + "");
        Log.i("QRUtils-->>>>>>密码2", pp2 + "");
        Log.i("QRUtils-->>>>>>密码3", pp3 + "");
        Log.i("QRUtils-->>>>>>密码4", pp4 + "");

        //    23 顶层权限字段
        if (keyType == -1) {
            byte keyBackType = keyCaseBean.getUser_type().byteValue();   // 23
            qrUserInfo[23] = keyBackType;
        } else {
            qrUserInfo[23] = (byte) keyType;
        }

        List<UserFloorBean> floorArr = new ArrayList<>(); //单元楼层信息
        // The JSON text has every '=' replaced by ':' before parsing. Case keys collect every
        // unit's list in map order, and "elevator" keys collect only the list under the first
        // key's unit_id. Other key types collect nothing.
        if (userFloorBean == null) {
            //有权限设置的单元门楼层权限 --单元门
            String userFloorJson = JSON.toJSONString(keyCaseBean.getUser_floor());
            String userFloorMapJson = userFloorJson.replaceAll("=", ":");
            Map<String, List<UserFloorBean>> mapObject = strToObject(userFloorMapJson);
            if (mapObject.size() > 0) {
                if (keyCaseBean.getIs_case()) {
                    //箱子钥匙
                    for (Map.Entry<String, List<UserFloorBean>> entry : mapObject.entrySet()) {
                        List<UserFloorBean> floorList = entry.getValue();
                        floorArr.addAll(floorList);
                    }
                } else if ("elevator".equals(keyCaseBean.getKey_type())) {
                    //公共电梯
                    String unit_id;
                    List<UserKeyCaseBean.KeysBean> keys = keyCaseBean.getKeys();
                    unit_id = keys.get(0).getKey_info_dict().getUnit_id();
                    if (!StringUtils3.isEmpty(unit_id)) {
                        for (Map.Entry<String, List<UserFloorBean>> entry : mapObject.entrySet()) {
                            String getUnit_id = entry.getKey();
                            if (unit_id.equals(getUnit_id)) floorArr.addAll(entry.getValue());
                        }
                    }
                }
            }
        } else {
            //楼栋信息
            floorArr.add(userFloorBean);
        }


        // Only the first eight entries are kept, because each floor field is eight bytes.
        if (floorArr.size() > 8) {
            floorArr = floorArr.subList(0, 8);
        }

        //单元门
        if (keyCaseBean.getNumber() == null) {
            //用户类型为4时不写入楼层
            if (keyCaseBean.getUser_type() != 4) {
                byte[] number = new byte[8];
                for (int i = 0; i < floorArr.size(); i++) {
                    UserFloorBean userFloor = floorArr.get(i);
                    number[i] = userFloor.getNumbers().byteValue();
                }
                System.arraycopy(number, 0, qrUserInfo, 46, 8);
            }
        } else if (keyCaseBean.getNumber() % 15 == 1) {
            //房间钥匙
            byte[] number = new byte[8];
            for (int i = 0; i < floorArr.size(); i++) {
                UserFloorBean userFloor = floorArr.get(i);
                number[i] = userFloor.getNumbers().byteValue();
            }
            System.arraycopy(number, 0, qrUserInfo, 30, 8);
        } else if (keyCaseBean.getNumber() % 15 == 2) {

            //房间游客
            byte[] number = new byte[8];
            for (int i = 0; i < floorArr.size(); i++) {
                UserFloorBean userFloor = floorArr.get(i);
                number[i] = userFloor.getNumbers().byteValue();
            }
            System.arraycopy(number, 0, qrUserInfo, 38, 8);
        } else {
            if (keyCaseBean.getUser_type() != 4) {
                //箱子钥匙
                byte[] number = new byte[8];
                for (int i = 0; i < floorArr.size(); i++) {
                    UserFloorBean userFloor = floorArr.get(i);
                    number[i] = userFloor.getNumbers().byteValue();
                }

                System.arraycopy(number, 0, qrUserInfo, 46, 8);
            }
        }


        // Byte 54 is set to 1 on every call.
        qrUserInfo[54] = 1;

        //    55 所有房间权限标识
        if (floorArr.size() == 1) {
            qrUserInfo[55] = 1;
        } else {
            qrUserInfo[55] = 0;
        }

        //56~60 填充钥匙开始时间
        System.arraycopy(nowTimeByte, 0, qrUserInfo, 56, nowTimeByte.length);
        //61~65 填充钥匙结束时间
        System.arraycopy(userHookStartTimeByte, 0, qrUserInfo, 61, userHookStartTimeByte.length);

        //66~70 填入FF
        for (int i = 66; i < 71; i++) {
            // Bytes 66-70 are filled with 0xFF, so the CRC covers a fixed trailer.
            qrUserInfo[i] = (byte) 0xFF;
        }


        Log.i("QRUtils-->>>>>>CRC传入值：", Arrays.toString(qrUserInfo));  //10 进制

        // The CRC covers bytes 0-70 only and is computed before the copy into the 73-byte array.
        int beforeCRC = CrcUtils.CRC16_CCITT(qrUserInfo);
        Log.i("QRUtils-->>>>>>十进制CRC：", beforeCRC + "");

        // A 16-bit CRC formats as four hex digits; for example, 0x0A3F becomes "0a3f" and then two
        // bytes, high byte first.
        byte[] crcByte = ConvertUtils.hexString2Bytes(String.format("%04x", beforeCRC));
        Log.i("QRUtils-->>>>>>十六进制CRC：", Arrays.toString(crcByte));

        System.arraycopy(qrUserInfo, 0, qrUserInfoExistCrc, 0, 71);

        // If fewer than two CRC bytes come back, bytes 71-72 stay zero.
        if (crcByte.length > 1) {
            qrUserInfoExistCrc[71] = crcByte[0];
            qrUserInfoExistCrc[72] = crcByte[1];
        }

        Log.i("QRUtils-->>>>>>未加密10进制：", Arrays.toString(qrUserInfoExistCrc));

        String userInfoStr = HexUtils.convertAesKeyBytesToHexDividerByDot(qrUserInfoExistCrc);
        // Any commas in the helper's output are removed so that encode receives only hex
        // characters.
        userInfoStr = userInfoStr.replaceAll(",", "");
        Log.i("QRUtils-->>>>>>未加密16进制：", userInfoStr);

        Date date = new Date(nowTimeLong);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String minuteStr = calendar.get(Calendar.MINUTE) + "";  // 获取当前分钟
        // The last digit of the minute (0-9) chooses the encode table and is prefixed to the
        // result. For example, minute 47 selects table 7 and produces a leading "7".
        String minuteDigit = minuteStr.substring(minuteStr.length() - 1);  //分钟个位作为密钥序号
        int keySelection = Integer.parseInt(minuteDigit);

        userInfoStr = keySelection + encode(keySelection, userInfoStr);
        List<String> QrContent = new ArrayList<String>();
        // The text times use the same nowTimeLong and intervalMillis as bytes 56-65.
        QrContent.add(getDateToString(nowTimeLong));
        QrContent.add(getDateToString(nowTimeLong + intervalMillis));
        QrContent.add(userInfoStr);
        Log.i("QRUtils-->>>>>>：", userInfoStr);
        return QrContent;
    }

}
