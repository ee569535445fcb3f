package com.brarolia.library.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;
import com.brarolia.library.api2.BleCommandSender;
import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.utils.ByteUtils2;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds fixed 15-byte command frames, encrypts each with builder and key, and queues it for
 * writeCharacteristic. Byte 0 is the instruction and byte 1 the subinstruction, and unused
 * trailing bytes stay zero.
 */
public class BleLockController implements BleCommandSender {
    public CryptoHelper builder;
    private final boolean enabled;
    public byte[] key;
    public boolean connected2;
    public PositionCallback packet;

    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> pendingWrites;

    private boolean writing;
    public BluetoothGattCharacteristic writeCharacteristic;


    public void setTime(long time) {
        byte[] command = new byte[15];

        command[0] = (byte) 0x07;
        command[1] = (byte) 0x11;

        // Only the low 32 bits of time are sent, big-endian in bytes 2 to 5; for example
        // 0x12345678 becomes 12 34 56 78.
        command[2] = (byte) ((time >> 24) & 0xff);
        command[3] = (byte) ((time >> 16) & 0xff);
        command[4] = (byte) ((time >> 8) & 0xff);
        command[5] = (byte) ((time >> 0) & 0xff);


        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void setMode(int mode) {
        byte[] command = new byte[15];

        command[0] = (byte) 0x07;
        command[1] = (byte) 0x12;
        // The cast keeps only the low 8 bits, so 300 is sent as 44.
        command[2] = (byte) mode;


        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void setEnabledState(boolean enabled) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xf5;
        command[1] = (byte) 0x12;

        if (enabled)
            command[2] = (byte) 0x01;
        else
            command[2] = (byte) 0x00;

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    public void setPasswordWithFlags(boolean arg0, boolean arg1, boolean arg2, String arg3) {
        byte[] command = new byte[15];
        String d = ByteUtils2.toBitString(arg0 ? 1 : 0, arg1 ? 1 : 0, arg2 ? 1 : 0);

        // pad the flag bits to a full byte
        StringBuffer strBuffer = new StringBuffer(d);
        // Zeros are appended before the reverse, so they end up as the high bits; "101" becomes
        // "10100000" and then "00000101".
        for (int i = 0; i < 8 - d.length(); i++) {
            strBuffer.append(0);
        }
        byte b = ByteUtils2.binaryToByte(strBuffer.reverse().toString());

        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x07;
        command[2] = b;

        strBuffer = new StringBuffer(arg3);

        // A short password is padded with 'f' to 12 hex digits, so "1234" becomes "1234ffffffff".
        // Only the first six bytes reach bytes 3 to 8.
        if (arg3.length() < 12) {
            for (int i = 0; i < 12 - arg3.length(); i++) {
                strBuffer.append('f');
            }
        }
        Log.i("SunLock", strBuffer.toString());
        System.arraycopy(ByteUtils2.hexToBytes(strBuffer.toString()), 0, command, 3, 6);

        //命令加密
        byte[] encode = builder.encrypt(command, key);

        enqueueWrite(encode, writeCharacteristic);
    }



    public void setOptions(boolean arg0, boolean arg1, boolean arg2, boolean arg3) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x09;

        String txt = ByteUtils2.toBitString(arg1 ? 1 : 0, arg2 ? 1 : 0, arg3 ? 1 : 0);

        StringBuffer strBuffer = new StringBuffer(txt);
        for (int i = 0; i < 8 - txt.length(); i++) {
            strBuffer.append(0);
        }
        byte b = ByteUtils2.binaryToByte(strBuffer.reverse().toString());
        // When arg0 is false, byte 3 is always 0xFF, whatever the other three flags are.
        if (arg0) {
            command[2] = (byte) 0x01;
            command[3] = b;
        } else {
            command[2] = (byte) 0x00;
            command[3] = (byte) 0xFF;
        }

        //加密
        byte[] encode = builder.encrypt(command, key);

        enqueueWrite(encode, writeCharacteristic);
    }


    public void setPair(int arg0, int arg1) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x0A;
        command[2] = (byte) arg0;
        command[3] = (byte) arg1;

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    public void setTriple(int arg0, int arg1, int arg2) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x0C;
        command[2] = (byte) arg0;
        command[3] = (byte) arg1;
        command[4] = (byte) arg2;

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    //修改密码
    public void changePassword(int type, String oldPwd, String newPwd) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x11;
        command[2] = (byte) type;
        // A null or empty old password is sent as six zero bytes. The new password has no such
        // check, so newPwd must not be null.
        if (oldPwd == null || oldPwd.length() == 0) {
            System.arraycopy(ByteUtils2.hexToBytes("000000000000"), 0, command, 3, 6);
        } else {
            StringBuffer strBuffer = new StringBuffer(oldPwd);
            if (oldPwd.length() < 12) {
                for (int i = 0; i < 12 - oldPwd.length(); i++) {
                    strBuffer.append('f');
                }
            }
            System.arraycopy(ByteUtils2.hexToBytes(strBuffer.toString()), 0, command, 3, 6);
        }

        StringBuffer strNew = new StringBuffer(newPwd);
        if (newPwd.length() < 12) {
            for (int i = 0; i < 12 - newPwd.length(); i++) {
                strNew.append('f');
            }
        }
        // The new password fills bytes 9 to 14, which are the last six of the frame.
        System.arraycopy(ByteUtils2.hexToBytes(strNew.toString()), 0, command, 9, 6);
        // only the header is logged, the passwords stay out of the log
        ByteLogger.log("修改密码传入数据：", Arrays.copyOf(command, 3));

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    public void setSchedule(int mode, int[] time) {
        byte[] command = new byte[15];
        command[0] = (byte) 0x0B;
        command[1] = (byte) 0x03;
        command[2] = (byte) mode;
        byte[] setTime = ByteUtils2.timesToBytes(time);

        Log.i("SunLock", Arrays.toString(setTime));
        // Exactly eight bytes go into bytes 3 to 10, so timesToBytes must return at least eight.
        System.arraycopy(setTime, 0, command, 3, 8);

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void sendData(byte command, byte[] c) {
        byte[] com = new byte[15];
        com[0] = (byte) 0x08;
        com[1] = (byte) 0x14;
        com[2] = command;
        // The payload starts at byte 3, so c may hold at most 12 bytes or arraycopy throws.
        System.arraycopy(c, 0, com, 3, c.length);

        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }

    public void setCode(int code, long value) {
        byte[] com = new byte[15];
        com[0] = (byte) 0x07;
        com[1] = (byte) 0x0E;
        com[2] = (byte) code;
        // Five bytes, bits 32 to 39 down to 0 to 7, are sent big-endian; bits above 39 are
        // dropped.
        com[3] = (byte) ((value >> 32) & 0xff);
        com[4] = (byte) ((value >> 24) & 0xff);
        com[5] = (byte) ((value >> 16) & 0xff);
        com[6] = (byte) ((value >> 8) & 0xff);
        com[7] = (byte) ((value >> 0) & 0xff);


        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void setRemoteKeys(List<RemoteControlEntranceKeyBean> keys) {
        byte[] command = new byte[15];
        command[0] = (byte) 0x0D;   //指令
        command[1] = (byte) 0x05;   //subinstruction

        // The count sits in byte 2 and the device numbers start at byte 3, so more than 12 keys
        // overflow the frame. Each number is truncated to one byte.
        command[2] = (byte) keys.size();
        for (int i = 0; i < keys.size(); i++) {
            command[3 + i] = (byte) keys.get(i).getDeviceNumber();
        }

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void setTwoTimes(int daystart, int dayend, long starttime, long endtime) {
        byte[] com = new byte[15];
        com[0] = (byte) 0x0B;   //指令
        com[1] = (byte) 0x23;   //子指令
        com[2] = (byte) daystart;
        com[3] = (byte) dayend;
        // Start and end times are each the low 32 bits, big-endian, in bytes 4 to 7 and 8 to 11.
        com[4] = (byte) ((starttime >> 24) & 0xff);
        com[5] = (byte) ((starttime >> 16) & 0xff);
        com[6] = (byte) ((starttime >> 8) & 0xff);
        com[7] = (byte) ((starttime >> 0) & 0xff);

        com[8] = (byte) ((endtime >> 24) & 0xff);
        com[9] = (byte) ((endtime >> 16) & 0xff);
        com[10] = (byte) ((endtime >> 8) & 0xff);
        com[11] = (byte) ((endtime >> 0) & 0xff);

        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void setThreeGroups(int weeks, int[] n, int[] m, int[] l) {
        // Each array must have at least four elements, and only the first four are used; this
        // fills all 15 bytes.
        byte[] cmd = {0x0E, 0x01, (byte) weeks, (byte) n[0], (byte) n[1], (byte) n[2], (byte) n[3], (byte) m[0], (byte) m[1], (byte) m[2], (byte) m[3], (byte) l[0], (byte) l[1], (byte) l[2], (byte) l[3]};
        //加密
        byte[] encode = builder.encrypt(cmd, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void setName(String name) {
        byte[] com = new byte[15];
        com[0] = (byte) 0x0E;   //instruction
        com[1] = (byte) 0x04;   //Subcommand

        byte[] nameArray = ByteUtils2.nameToBytes(name);
        // The name starts at byte 2, so nameToBytes must return at most 13 bytes.
        System.arraycopy(nameArray, 0, com, 2, nameArray.length);

        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }

    @Override
    public void markDisconnected() {
        // Only the flag is cleared; pending writes stay queued.
        this.connected2 = false;
    }

    // queues the bytes for the characteristic and tries to send the next pending write
    public void enqueueWrite(byte[] inputBytes, BluetoothGattCharacteristic characteristic) {
        Log.i("SunLock", "sendBytes: 准备写入数据");
        Pair<BluetoothGattCharacteristic, byte[]> item = new Pair<BluetoothGattCharacteristic, byte[]>(characteristic, inputBytes);
        // Writes are appended at the tail, so frames go out in the order the commands were issued.
        // pendingWrites must be created before the first call.
        pendingWrites.offer(item);
        flushWriteQueue();
    }


    // maps a status byte from the lock to an SDK error code
    public int convertCode(byte etCodeValue) {

        // The status is a signed byte, so -128 to -119 are 0x80 to 0x89. Any value not listed,
        // including 0x00, maps to -116.
        switch (etCodeValue) {
            case -128:
                return -127;
            case -127:
                return -128;
            case -126:
                return -129;
            case -125:
                return -130;
            case -124:
                return -131;
            case -123:
                return -132;
            case -122:
                return -133;
            case -121:
                return -134;
            case -120:
                return -135;
            case -119:
                return -136;
            case 0x01:
                return -100;
            case 0x02:
                return -101;
            case 0x03:
                return -102;
            case 0x04:
                return -103;
            case 0x05:
                return -104;
            case 0x06:
                return -105;
            case 0x07:
                return -106;
            case 0x08:
                return -107;
            case 0x09:
                return -101;
            case 0x0A:
                return -117;
            case 0x0B:
                return -118;
            case 0x0C:
                return -119;
            case 0x0D:
                return -120;
            case 0x0E:
                return -121;
            case 0x0F:
                return -122;
            case 0x10:
                return -123;
            case 0x11:
                return -124;
            case 0x12:
                return -125;
            case 0x13:
                return -126;
            default:
                return -116;
        }
    }
}
