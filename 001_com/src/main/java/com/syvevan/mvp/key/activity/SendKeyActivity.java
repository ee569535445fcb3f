/*
 * Runs a step-by-step key-sending flow inside one fragment container. The "type" intent extra
 * picks one of three flows (phone, address book or code), and that choice is fixed for the
 * activity's lifetime. onCreate reads the type and the parcelable key, then calls setTabSelection
 * to show the entry step; later steps come from outside calls to the public setTabSelection.
 * onBackPressed either returns to the entry step or finishes. Each step's fragment is created on
 * its first display and afterwards only hidden and shown, so its state survives moving between
 * steps, while sendType, selectedIndex and isFirstSelection decide what is hidden and which slide
 * animation runs.
 */
package com.syvevan.mvp.key.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.KeyBookFragment;
import com.syvevan.mvp.key.fragment.KeyBookSendFragment;
import com.syvevan.mvp.key.fragment.KeyBookSetFragment;
import com.syvevan.mvp.key.fragment.KeyCodeFragment;
import com.syvevan.mvp.key.fragment.KeyCodeShareFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneSureFragment;
import com.quamenia.ad.ImageShareUtils;
import com.quamenia.ad.EventTracker;

/**
 * SendKeyActivity 此活动界面用来给用户新建钥匙.
 *
 */

public class SendKeyActivity extends BaseTitleActivity {

    /**
     * Step identifiers used both as the "type" extra and as setTabSelection arguments; only
     * SEND_KEY_BY_PHONE, SEND_KEY_BY_BOOK and SEND_KEY_BY_CODE are treated as flow entry steps by
     * hideFragments and onBackPressed.
     */
    public static final int SEND_KEY_BY_PHONE = 0;
    public static final int SEND_KEY_BY_PHONE_SURE = 1;
    public static final int SEND_KEY_BY_BOOK = 3;
    public static final int SEND_KEY_BY_BOOK_FILL = 4;
    public static final int SEND_KEY_BY_BOOK_SEND = 5;
    public static final int SEND_KEY_BY_CODE = 6;
    public static final int SEND_KEY_BY_CODE_SHOW = 7;

    /**
     * The flow's entry step, read once from the intent; it selects which fragment group
     * hideFragments hides and how onBackPressed behaves.
     */
    private int sendType = SEND_KEY_BY_PHONE;
    /**
     * The step currently shown; setTabSelection updates it and onBackPressed compares it with
     * sendType.
     */
    private int selectedIndex = SEND_KEY_BY_PHONE;
    /**
     * True until the first setTabSelection call, so the entry step appears without a slide
     * animation.
     */
    private boolean isFirstSelection = true;

    /**
     * Key being sent, handed to the phone, book-fill and code fragments when they are created;
     * null if the intent has no "key" extra.
     */
    private Key key;
    /**
     * Step fragments are null until their step is first shown, then kept and reused through show
     * and hide.
     */
    private Fragment phoneFragment;
    private Fragment phoneSureFragment;
    private Fragment bookFragment;
    private Fragment bookSetFragment;
    private Fragment bookSendFragment;
    private Fragment codeFragment;
    private Fragment codeShareFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发送钥匙");
        // A missing "type" extra falls back to the phone flow.
        sendType = getIntent().getIntExtra("type", SEND_KEY_BY_PHONE);
        key = getIntent().getParcelableExtra("key");
        // Starting selectedIndex at sendType means the first call is treated as already being on
        // the entry step.
        selectedIndex = sendType;
        initView();
        setTabSelection(sendType);
        EventTracker.getInstance().burialPoint(this, "app_send_key_huiju");
    }

    private void initView() {

    }

    /**
     * Builds one transaction that picks an animation, hides the current flow's fragments, then
     * adds or shows the target step. An index matching no case still hides and commits.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!isFirstSelection) {
            // Going back to the entry step from a later step slides in from the left; any other
            // move slides in from the right. Example: sendType=0, selectedIndex=1, index=0 uses
            // in_from_left/out_from_right.
            if ((index == sendType && selectedIndex != sendType)) {
                transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
            } else {
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
            }
        } else {
            isFirstSelection = false;
        }
        // Hiding is queued before the add or show, so a target that is in the hidden set ends up
        // visible.
        hideFragments(transaction);

        switch (index) {
            case SEND_KEY_BY_PHONE:
                selectedIndex = SEND_KEY_BY_PHONE;
                // The first visit creates and adds the fragment; later visits only show it,
                // keeping its state.
                if (phoneFragment == null) {
                    phoneFragment = KeyPhoneFragment.newInstance(key);
                    transaction.add(R.id.fragment_container, phoneFragment);
                } else {
                    transaction.show(phoneFragment);
                }
                break;

            case SEND_KEY_BY_PHONE_SURE:
                selectedIndex = SEND_KEY_BY_PHONE_SURE;
                if (phoneSureFragment == null) {
                    phoneSureFragment = KeyPhoneSureFragment.newInstance();
                    transaction.add(R.id.fragment_container, phoneSureFragment);
                } else {
                    transaction.show(phoneSureFragment);
                }
                break;

            case SEND_KEY_BY_BOOK:
                selectedIndex = SEND_KEY_BY_BOOK;
                if (bookFragment == null) {
                    bookFragment = KeyBookFragment.newInstance();
                    transaction.add(R.id.fragment_container, bookFragment);
                } else {
                    transaction.show(bookFragment);
                }
                break;

            case SEND_KEY_BY_BOOK_FILL:
                selectedIndex = SEND_KEY_BY_BOOK_FILL;
                if (bookSetFragment == null) {
                    bookSetFragment = KeyBookSetFragment.newInstance(key);
                    transaction.add(R.id.fragment_container, bookSetFragment);
                } else {
                    transaction.show(bookSetFragment);
                }
                break;

            case SEND_KEY_BY_BOOK_SEND:
                selectedIndex = SEND_KEY_BY_BOOK_SEND;
                if (bookSendFragment == null) {
                    bookSendFragment = KeyBookSendFragment.newInstance();
                    transaction.add(R.id.fragment_container, bookSendFragment);
                } else {
                    transaction.show(bookSendFragment);
                }
                break;

            case SEND_KEY_BY_CODE:
                selectedIndex = SEND_KEY_BY_CODE;
                if (codeFragment == null) {
                    codeFragment = KeyCodeFragment.newInstance(key);
                    transaction.add(R.id.fragment_container, codeFragment);
                } else {
                    transaction.show(codeFragment);
                }
                break;

            case SEND_KEY_BY_CODE_SHOW:
                selectedIndex = SEND_KEY_BY_CODE_SHOW;
                if (codeShareFragment == null) {
                    codeShareFragment = KeyCodeShareFragment.newInstance();
                    transaction.add(R.id.fragment_container, codeShareFragment);
                } else {
                    transaction.show(codeShareFragment);
                }
                break;
        }

        // commit() is asynchronous; the fragment manager applies the change when it next runs
        // pending transactions.
        transaction.commit();
    }

    /**
     * Hides the fragments of sendType's flow that already exist; the null checks skip steps not
     * yet visited.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (sendType == SEND_KEY_BY_PHONE) {
            if (phoneFragment != null) {
                transaction.hide(phoneFragment);
            }
            if (phoneSureFragment != null) {
                transaction.hide(phoneSureFragment);
            }
        } else if (sendType == SEND_KEY_BY_BOOK) {
            if (bookFragment != null) {
                transaction.hide(bookFragment);
            }
            if (bookSetFragment != null) {
                transaction.hide(bookSetFragment);
            }
            if (bookSendFragment != null) {
                transaction.hide(bookSendFragment);
            }
        } else if (sendType == SEND_KEY_BY_CODE) {
            if (codeFragment != null) {
                transaction.hide(codeFragment);
            }
            if (codeShareFragment != null) {
                transaction.hide(codeShareFragment);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share image file is deleted for request code REQUEST_SHARE, whatever resultCode is.
        if (requestCode == ImageShareUtils.REQUEST_SHARE) {
            ImageShareUtils.deleteShareImageFile(this);
        }
    }

    /**
     * Step order is tracked only through selectedIndex, not the fragment back stack, and super is
     * never called. A later step returns to the entry step, and the entry step finishes; the code
     * flow always finishes.
     */
    @Override
    public void onBackPressed() {
        if (sendType == SEND_KEY_BY_PHONE) {
            if (selectedIndex != SEND_KEY_BY_PHONE) {
                setTabSelection(SEND_KEY_BY_PHONE);
            } else {
                finish();
            }
        } else if (sendType == SEND_KEY_BY_BOOK) {
            if (selectedIndex != SEND_KEY_BY_BOOK) {
                setTabSelection(SEND_KEY_BY_BOOK);
            } else {
                finish();
            }
        } else if (sendType == SEND_KEY_BY_CODE) {
            finish();
        }
    }
}
