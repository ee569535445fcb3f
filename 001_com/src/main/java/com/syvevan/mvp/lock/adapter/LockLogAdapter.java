/*
 * Turns raw lock log records into two lines of text per row. convert picks a describer by logType
 * (0 unlock, 1 alarm, 2 key added or removed) and then builds the time line. The key list given
 * through setIcKeys is shared by the describers and the time line, which match a key by type and
 * code to show its member, remark or creation time. When the list is null or nothing matches, they
 * fall back to the bare key number.
 */
package com.syvevan.mvp.lock.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarolia.library.module.LockLog;
import com.syvevan.R;
import com.syvevan.mvp.lock.module.IcKeysModule;

import java.util.List;
import java.util.Locale;

public class LockLogAdapter extends BaseQuickAdapter<LockLog, BaseViewHolder> {
    /**
     * Log times count seconds from this moment; a logTime of 86400 is shown as 2000-01-02
     * 00:00:00.
     */
    private long baseTimeMillis = TimeUtils.string2Millis("2000-01-01 00:00:00");
    /**
     * Null until setIcKeys is called; every lookup is skipped while null.
     */
    private List<IcKeysModule.IcKey> icKeys;

    public LockLogAdapter(@Nullable List<LockLog> data, Fragment fragment) {
        super(R.layout.item_lock_log, data);
    }

    /**
     * Builds the logType 1 text from errorCode; an unlisted code keeps its number, so errorCode 9
     * yields 异常日志[类型:未知异常类型(9)].
     */
    private String getErrorText(LockLog log) {
        String errorText;
        switch (log.errorCode) {
            case 0:
                errorText = "前面板被暴力破坏";
                break;
            case 1:
                errorText = "试错(指纹)";
                break;
            case 2:
                errorText = "试错(密码)";
                break;
            case 3:
                errorText = "试错(卡片)";
                break;
            case 4:
                errorText = "试错(人脸)";
                break;
            case 5:
                errorText = "胁迫报警";
                break;
            default:
                errorText = String.format(Locale.getDefault(),"未知异常类型(%d)", log.errorCode);
                break;
        }
        return String.format("异常日志[类型:%s]", errorText);
    }

    /**
     * keyOperation 0 means added, any other value deleted. The checks run in order: a matched key
     * with a nickname, then the admin password, then timed keys, then the plain number.
     */
    private String describeKeyOperation(LockLog log) {
        String type;
        String memberName = "";
        String remark = "";
        switch (log.keyType) {
            case 0:
                type = "密码";
                break;
            case 1:
                type = "指纹";
                break;
            case 2:
                type = "卡片";
                break;
            case 3:
                type = "蓝牙";
                break;
            case 4:
                type = "临时";
                break;
            case 5:
                type = "在线失效";
                break;
            case 6:
                type = "离线失效";
                break;
            case 7:
                type = "面部识别";
                break;
            default:
                type = "未知类型";
                break;
        }
        // Only password, fingerprint and card keys are looked up; the first key whose type and
        // code both match wins.
        if ((log.keyType == 0 || log.keyType == 1 || log.keyType == 2) && icKeys != null) {
            for (IcKeysModule.IcKey icKey : icKeys) {
                if (icKey.getType() == log.keyType && icKey.getCode() == log.keyCode) {
                    memberName = icKey.getMember().getNickname();
                    remark = icKey.getRemark();
                    break;
                }
            }
        }
        // A matched key with an empty nickname falls through to the branches below as if nothing
        // matched.
        if (!TextUtils.isEmpty(memberName)) {
            return log.keyOperation == 0 ? String.format("添加%s钥匙[成员:%s 备注:%s]", type, memberName, remark) : String.format("删除%s钥匙[成员:%s 备注:%s]", type, memberName, remark);
        }
        // 会管理用户密码在日志中keyType=0，code=0
        if (log.keyType == 0
                && log.keyCode == 0) {
            return log.keyOperation == 0 ? "添加管理员密码" : "删除管理员密码";
        }
        // privatePwdLength decides whether the hidden code is appended; adding type 5 code 3 with
        // length 0 gives 添加在线失效钥匙[编号:3].
        if (log.keyType == 5 || log.keyType == 6) {
            return log.keyOperation == 0 ?
                    log.privatePwdLength > 0 ? String.format(Locale.getDefault(),"添加%s钥匙[编号:%d 暗码:%s]"
                            , type, log.keyCode, log.privatePwd) : String.format(Locale.getDefault(),"添加%s钥匙[编号:%d]"
                            , type, log.keyCode) :
                    log.privatePwdLength > 0 ? String.format(Locale.getDefault(),"删除%s钥匙[编号:%d 暗码:%s]"
                            , type, log.keyCode, log.privatePwd) : String.format(Locale.getDefault(),"删除%s钥匙[编号:%d]"
                            , type, log.keyCode);
        }
        return log.keyOperation == 0 ? String.format(Locale.getDefault(),"添加%s钥匙[编号:%d]", type, log.keyCode) : String.format(Locale.getDefault(),"删除%s钥匙[编号:%d]", type, log.keyCode);
    }

    /**
     * Bluetooth, temporary, face and unknown types return straight from the switch; types 0 to 2
     * go through the key lookup, while timed types 5 and 6 skip it.
     */
    private String describeUnlock(LockLog log) {
        String type = "";
        String memberName = "";
        String remark = "";
        // keyNotFound stays true until a key matches. A match with an empty nickname still gives "type开锁"
        // without the number.
        boolean keyNotFound = true;
        switch (log.keyType) {
            case 0:
                type = "密码钥匙";
                break;
            case 1:
                type = "指纹钥匙";
                break;
            case 2:
                type = "卡片钥匙";
                break;
            case 3:
                return "蓝牙钥匙开锁";
            case 4:
                return String.format(Locale.getDefault(),"临时密码开锁[序号:%d]", log.keyCode);
            case 5:
                type = "在线时效";
                break;
            case 6:
                type = "离线时效";
                break;
            case 7:
                return String.format(Locale.getDefault(),"面部识别开锁[编号:%d]", log.keyCode);
            default:
                return String.format(Locale.getDefault(),"未知开锁日志:%d", log.keyType);
        }
        if ((log.keyType == 0 || log.keyType == 1 || log.keyType == 2)
                && icKeys != null) {
            for (IcKeysModule.IcKey icKey : icKeys) {
                if (icKey.getType() == log.keyType && icKey.getCode() == log.keyCode) {
                    memberName = icKey.getMember().getNickname();
                    remark = icKey.getRemark();
                    keyNotFound = false;
                    break;
                }
            }
        }
        if (!keyNotFound)
            return !TextUtils.isEmpty(memberName) ? String.format("%s开锁[成员:%s 备注:%s]", type, memberName, remark) : String.format("%s开锁", type);
        else if (log.keyType == 5 || log.keyType == 6) {
            return log.privatePwdLength > 0 ? String.format(Locale.getDefault(),"%s密码开锁[编号:%d,暗码:%s]", type, log.keyCode, log.privatePwd) :
                    String.format(Locale.getDefault(),"%s密码开锁[编号:%d]", type, log.keyCode);
        }
        else if (0 == log.keyCode){ // 管理员密码
            return "管理员密码开锁";
        }
        else{
            // Example: an unmatched fingerprint with code 7 gives 指纹钥匙 [编号:7].
            return String.format(Locale.getDefault(),"%s [编号:%d]", type, log.keyCode);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, LockLog item) {
        String log = "", time = "";
        switch (item.logType) {
            case 0:
                log = describeUnlock(item);
                break;
            case 1:
                log = getErrorText(item);
                break;
            case 2:
                log = describeKeyOperation(item);
                break;
            default:
                log = String.format(Locale.getDefault(),"未知日志类型(%d)", item.logType);
                break;
        }
        helper.setText(R.id.tv_lock_log1, log);

        // The long literal makes the seconds-to-milliseconds product long before the base is
        // added.
        time = TimeUtils.millis2String(item.logTime * 1000L + baseTimeMillis);
        if (item.logType == 0) {
            time = String.format(Locale.getDefault(),"%s 电量:%d", time, item.battery);
        } else if (item.logType == 2) {
            // Unlike the describers, this lookup does not restrict keyType; with no match or an
            // empty createdAt the computed log time stays.
            String createdAt = "";
            if (icKeys != null) {
                for (IcKeysModule.IcKey icKey : icKeys) {
                    if (icKey.getType() == item.keyType && icKey.getCode() == item.keyCode) {
                        createdAt = icKey.getCreatedAt();
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(createdAt)) {
                time = createdAt;
            }
        }
        helper.setText(R.id.tv_lock_log2, time);
    }

    public List<IcKeysModule.IcKey> getIcKeys() {
        return icKeys;
    }

    /**
     * Only stores the list; rows already on screen keep their text until bound again.
     */
    public void setIcKeys(List<IcKeysModule.IcKey> icKeys) {
        this.icKeys = icKeys;
    }
}
