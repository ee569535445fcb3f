/*
 * Shows progress while a fingerprint is enrolled over several presses. newInstance stores the
 * member name and the total press count, and initData reads them. initViews then sets the
 * first-step hints, image level 1 and the "1/total" counter, and starts the cursor animation.
 * After that, updateInputTime is called for each step to swap the hints, image level and counter;
 * it relies on the views being bound and allInputTime being read.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

import java.text.MessageFormat;

public class LockAddFingerprintIngFragment extends BaseFragment {
    private static final String MEMBER_NAME_KEY = "MEMBER_NAME";
    private static final String INPUT_ALL_TIME_KEY = "INPUT_ALL_TIME";

    @BindView(R.id.iv_finger_printing)
    public ImageView ivFingerPrinting;

    @BindView(R.id.iv_cursor)
    public ImageView ivCursor;


    @BindView(R.id.tv_person_name)
    public TextView tvName;

    @BindView(R.id.tv_hint1)
    public TextView tvHint1;

    @BindView(R.id.tv_hint2)
    public TextView tvHint2;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    /**
     * Total number of presses, shown as the denominator of the counter; it is 0 if arguments were
     * missing.
     */
    private int allInputTime;

    private String memberName;

    public LockAddFingerprintIngFragment() {

    }

    public static LockAddFingerprintIngFragment newInstance(String familyMemberName, int allInputTime) {
        Bundle args = new Bundle();
        args.putString(MEMBER_NAME_KEY, familyMemberName);
        args.putInt(INPUT_ALL_TIME_KEY, allInputTime);
        LockAddFingerprintIngFragment fragment = new LockAddFingerprintIngFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // These texts and level 1 match what updateInputTime sets for step 1, so the screen looks
        // the same before and after the first update.
        tvHint1.setText("请重新放置手指");
        tvHint2.setText("将手指重新放置再移开");
        ivFingerPrinting.setImageLevel(1);
        tvName.setText(String.format("正在添加“%s”的指纹...", memberName));
        // With allInputTime 6 this reads "1/6"; MessageFormat applies locale number formatting, so
        // large counts could gain grouping separators.
        tvTime.setText(MessageFormat.format("1/{0}", allInputTime));

        // Loaded with mContext, so the fragment must be attached when initViews runs.
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.iv_cursor);
        ivCursor.startAnimation(operatingAnim);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            memberName = getArguments().getString(MEMBER_NAME_KEY);
            allInputTime = getArguments().getInt(INPUT_ALL_TIME_KEY);
        }
    }

    /**
     * Can be called off the UI thread: the work is posted to tvTime's message queue and runs on
     * the UI thread.
     */
    public void updateInputTime(final int step) {
        tvTime.post(new Runnable() {
            @Override
            public void run() {
                // Steps 1 to 6 each set their own pair of hints. Any other value leaves the
                // previous hints in place but still updates the image and counter below.
                switch (step) {
                    case 1:
                        tvHint1.setText("请重新放置手指");
                        tvHint2.setText("将手指重新放置再移开");
                        break;
                    case 2:
                        tvHint1.setText("请左移再次放置手指");
                        tvHint2.setText("将手指左移再次放置并移开，以覆盖左侧区域");
                        break;
                    case 3:
                        tvHint1.setText("请右移再次放置手指");
                        tvHint2.setText("将手指右移再次放置并移开，以覆盖右侧区域");
                        break;
                    case 4:
                        tvHint1.setText("请变换手指角度放置");
                        tvHint2.setText("将手指变化角度放置并移开，以覆盖角落区域");
                        break;
                    case 5:
                        tvHint1.setText("请再次变换手指角度放置");
                        tvHint2.setText("将手指再次变化角度放置并移开，以覆盖角落区域");
                        break;
                    case 6:
                        tvHint1.setText("指纹录入完成");
                        // Step 6 shows completion and clears the second hint.
                        tvHint2.setText("");
                        break;
                }
                ivFingerPrinting.setImageLevel(step);
                // For step 3 of 6 this shows "3/6"; the counter is not clamped, so a step above
                // allInputTime shows, for example, "7/6".
                tvTime.setText(MessageFormat.format("{0}/{1}", step, allInputTime));
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_fingerprint_ing;
    }
}
