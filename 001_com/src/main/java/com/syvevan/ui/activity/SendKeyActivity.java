/*
 * Runs a multi-step key-sending flow in which the "type" extra picks one of three entry steps (0,
 * 3 or 6), and showFragment swaps steps within one container. Each step's fragment is created the
 * first time it is shown and is then hidden and shown again, so it is never rebuilt while the
 * activity lives. type keeps the entry step fixed, while currentType follows the step on screen.
 * onBackPressed compares the two to either return to the entry step or close the screen. Steps
 * belong to groups (0–1, 3–5, 6–7), and hideFragments clears only the entry step's group.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.ui.fragment.KeyBookFragment;
import com.syvevan.ui.fragment.KeyBookSendFragment;
import com.syvevan.ui.fragment.KeyBookSetFragment;
import com.syvevan.ui.fragment.KeyCodeFragment;
import com.syvevan.ui.fragment.KeyCodeShareFragment;
import com.syvevan.ui.fragment.KeyPhoneFragment;
import com.syvevan.ui.fragment.KeyPhoneSureFragment;
import com.syvevan.utils.ContactPicker;

public class SendKeyActivity extends BaseTitleActivity {

    private Fragment phoneFragment;
    private Fragment codeFragment;
    private Fragment phoneSureFragment;
    private Fragment codeShareFragment;
    private Fragment bookFragment;
    private Fragment bookSetFragment;
    private Fragment bookSendFragment;

    private Key key;

    /**
     * Entry step from the intent, default 0; it is set only in onCreate and never changes
     * afterwards.
     */
    private int type = 0;
    /**
     * The step on screen, updated by each case in showFragment; a value with no case leaves it
     * unchanged.
     */
    private int currentType = 0;

    /**
     * Lets the first transaction run without an animation.
     */
    private boolean firstShow = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("发送钥匙");
        type = getIntent().getIntExtra("type", 0);
        key = getIntent().getParcelableExtra("key");
        currentType = type;
        initViews();
        showFragment(type);
    }

    private void initViews() {

    }

    /**
     * The parameter shadows the field, so inside this method this.type is the entry step and type
     * is the requested one.
     */
    public void showFragment(int type) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Returning to the entry page slides in from the left, any other step from the right
        if (!firstShow) {
            // Example: entry 3 with step 5 on screen; showFragment(3) slides in from the left,
            // while going from 3 to 4 slides in from the right.
            if (type == this.type && currentType != this.type) {
                transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
            } else {
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
            }
        } else {
            firstShow = false;
        }

        // The group to hide is chosen by the entry step, not the requested one: entry 0 hides 0
        // and 1, entry 3 hides 3 to 5, and entry 6 hides 6 and 7.
        hideFragments(transaction);

        // A value with no case, such as 2, adds nothing, so the commit only hides fragments.
        switch (type) {
            case 0:
                currentType = 0;
                if (this.phoneFragment == null) {
                    // Only steps 0, 4 and 6 receive the key; the other steps are built without it.
                    this.phoneFragment = KeyPhoneFragment.newInstance(key);
                    transaction.add(R.id.fragment_container, this.phoneFragment);
                } else {
                    transaction.show(this.phoneFragment);
                }
                break;
            case 1:
                currentType = 1;
                if (this.phoneSureFragment == null) {
                    this.phoneSureFragment = KeyPhoneSureFragment.newInstance();
                    transaction.add(R.id.fragment_container, this.phoneSureFragment);
                } else {
                    transaction.show(this.phoneSureFragment);
                }
                break;
            case 3:
                currentType = 3;
                if (this.bookFragment == null) {
                    this.bookFragment = KeyBookFragment.newInstance();
                    transaction.add(R.id.fragment_container, this.bookFragment);
                } else {
                    transaction.show(this.bookFragment);
                }
                break;
            case 4:
                currentType = 4;
                if (this.bookSetFragment == null) {
                    this.bookSetFragment = KeyBookSetFragment.newInstance(key);
                    transaction.add(R.id.fragment_container, this.bookSetFragment);
                } else {
                    transaction.show(this.bookSetFragment);
                }
                break;
            case 5:
                currentType = 5;
                if (this.bookSendFragment == null) {
                    this.bookSendFragment = KeyBookSendFragment.newInstance();
                    transaction.add(R.id.fragment_container, this.bookSendFragment);
                } else {
                    transaction.show(this.bookSendFragment);
                }
                break;
            case 6:
                currentType = 6;
                if (this.codeFragment == null) {
                    this.codeFragment = KeyCodeFragment.newInstance(key);
                    transaction.add(R.id.fragment_container, this.codeFragment);
                } else {
                    transaction.show(this.codeFragment);
                }
                break;
            case 7:
                currentType = 7;
                if (this.codeShareFragment == null) {
                    this.codeShareFragment = KeyCodeShareFragment.newInstance();
                    transaction.add(R.id.fragment_container, this.codeShareFragment);
                } else {
                    transaction.show(this.codeShareFragment);
                }
                break;
        }

        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (type == 0) {
            if (phoneFragment != null) {
                transaction.hide(phoneFragment);
            }
            if (phoneSureFragment != null) {
                transaction.hide(phoneSureFragment);
            }
        } else if (type == 3) {
            if (bookFragment != null) {
                transaction.hide(bookFragment);
            }
            if (bookSetFragment != null) {
                transaction.hide(bookSetFragment);
            }
            if (bookSendFragment != null) {
                transaction.hide(bookSendFragment);
            }
        } else if (type == 6) {
            if (codeFragment != null) {
                transaction.hide(codeFragment);
            }
            if (codeShareFragment != null) {
                transaction.hide(codeShareFragment);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is passed to ContactPicker with only the activity; resultCode and data
        // are not forwarded.
        if (requestCode == 1) {
            ContactPicker.handlePickResult(this);
        }
    }

    @Override
    public void onBackPressed() {
        // For entries 0 and 3, back from a later step returns to the entry step with a left slide,
        // and back from the entry step closes the screen. Entry 6 closes from either of its steps.
        // For any other entry, back does nothing, because super is never called.
        if (type == 0) {
            if (currentType != 0) {
                showFragment(0);
            } else {
                finish();
            }
        } else if (type == 3) {
            if (currentType != 3) {
                showFragment(3);
            } else {
                finish();
            }
        } else if (type == 6) {
            finish();
        }
    }
}
