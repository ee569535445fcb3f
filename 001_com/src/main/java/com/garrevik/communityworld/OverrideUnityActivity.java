/*
 * Defines integer codes for share requests, friend and tribe share results, add-friend results and
 * a phone-state permission request, on a BaseActivity whose content is the family fragment layout.
 */
package com.garrevik.communityworld;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;

public class OverrideUnityActivity extends BaseActivity {


    /**
     *  分享
     */
    public static final int SHARE_REQUEST_CODE = 1111;
    public static final int SHARE_FRIEND_RESULT_CODE = 2222;
    public static final int SHARE_TRIBE_RESULT_CODE = 3333;
    public static final int ADD_FRIEND_RESULT_CODE = 4444;
    public static final int WRITE_READ_PHONE_STATE = 123;

    
    @Override
    public int setLayoutId() {
        return R.layout.fragment_family;
    }

 
}
