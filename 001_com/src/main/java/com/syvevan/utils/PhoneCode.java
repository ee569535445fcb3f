/*
 * Four-slot verification code entry built from an inflated layout: an input field collects
 * characters into the codes list, and each slot TextView shows the list entry at its index. Typing
 * goes through the TextWatcher, deletion through the key listener, and pasted or
 * keyboard-committed text through the MyEditText paste callback. Each path ends in
 * updateCodeTexts, which redraws the slots and dividers and then notifies the listener. The
 * listener hears onInput after every change that leaves fewer than codeLength entries, and
 * onSucess with the joined code once all are filled.
 */
package com.syvevan.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.syvevan.R;
import com.quamenia.ad.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PhoneCode extends RelativeLayout {

    private Context context;
    private TextView codeText1;
    private TextView codeText2;
    private TextView codeText3;
    private TextView codeText4;
    private TextView codeText5;
    private TextView codeText6;
    private MyEditText codeInput;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private View divider6;
    /**
     * Entered characters in order; the list never grows past codeLength because every add is
     * guarded by a size check.
     */
    private List<String> codes = new ArrayList<>();
    private OnInputListener inputListener;
    /**
     * updateCodeTexts and updateDividers handle exactly four slots, matching this value.
     */
    private int codeLength = 4;
    private InputMethodManager inputMethodManager;

    public interface OnInputListener {
         void onInput();

         void onSucess(String code);
    }

    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        init();

    }

    private void notifyResult() {
        if (inputListener == null) {
            return;
        }

        // For example, with codes 1, 2, 3 and 4 the listener receives 1234; after a deletion
        // leaves three entries it gets onInput instead.
        if (codes.size() == codeLength) {
            // 输入完毕
            inputListener.onSucess(getPhoneCode());
        } else {
            inputListener.onInput();
        }
    }

    private void bindListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field below fires this watcher again with empty text, which this
                // check ignores, so each entry is handled once; once codeLength entries exist,
                // further input is discarded.
                if (s != null && !StringUtils2.isEmpty(s.toString())) {
                    if (s.length() > 0) {
                        // 清除输入框数据
                        codeInput.setText("");
                        if (codes.size() < codeLength) {
                            codes.add(s.toString());
                            updateCodeTexts();
                        }
                    }
                }
            }
        });

        // 删除输入框内容
        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down deletes, so one press removes one entry; returning false when the
                // list is empty lets the field handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (codes.size() > 0) {
                            codes.remove(codes.size() - 1);
                            updateCodeTexts();
                            return true;
                        }
                    }
                }

                return false;
            }
        });

        codeInput.setPasteCallback(new MyEditText.PasteCallback() {
            @Override
            public boolean onPaste(final String text) {
                // The callback always reports the text as handled, even when it is null or empty,
                // so MyEditText never commits it to the field. The real work is posted 20 ms later
                // on a new Handler, so this returns before the field is cleared and the code
                // changes.
                if (text != null && text.length() > 0) {
                    // 复制内容
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 清除输入框数据
                            codeInput.setText("");
                            // Splitting on the empty pattern yields one string per character, and
                            // empty pieces are skipped. For example, pasting 123456 into an empty
                            // code adds 1, 2, 3 and 4, fires onSucess at the fourth, and drops 5
                            // and 6. Characters are appended after any already entered.
                            String[] codeArray = text.split("");
                            for (String item:codeArray) {
                                if (!StringUtils2.isEmpty(item)) {
                                    if (codes.size() < codeLength) {
                                        codes.add(item);
                                        updateCodeTexts();
                                    }
                                }
                            }
                        }
                    }, 20);
                }

                return true;
            }
        });
    }

    private void bindViews(View view) {
        codeText1 = view.findViewById(R.id.tv_code1);
        codeText2 = view.findViewById(R.id.tv_code2);
        codeText3 = view.findViewById(R.id.tv_code3);
        codeText4 = view.findViewById(R.id.tv_code4);
        codeText5 = view.findViewById(R.id.tv_code5);
        codeText6 = view.findViewById(R.id.tv_code6);
        codeInput = view.findViewById(R.id.et_code);
        divider1 = view.findViewById(R.id.v1);
        divider2 = view.findViewById(R.id.v2);
        divider3 = view.findViewById(R.id.v3);
        divider4 = view.findViewById(R.id.v4);
        divider5 = view.findViewById(R.id.v5);
        divider6 = view.findViewById(R.id.v6);
    }

    private void init() {
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflating with this as root attaches the layout to this view. bindViews must run before
        // bindListeners because the listeners are added to codeInput.
        View view = LayoutInflater.from(context).inflate(R.layout.phone_code, this);
        bindViews(view);
        bindListeners();
    }

    private void updateDividers() {
        // Each update first resets dividers 1 to 4 to grey, then highlights the one at the next
        // free slot: with two entries divider3 gets the drawable, and with three or four entries
        // divider4 does.
        int color = Color.parseColor("#999999");
        divider1.setBackgroundColor(color);
        divider2.setBackgroundColor(color);
        divider3.setBackgroundColor(color);
        divider4.setBackgroundColor(color);

        // 更新激活样式
        if (codes.size() == 0) {
            divider1.setBackground(ResourceUtils.getDrawable(R.drawable.selector_btn_bg));
        }

        if (codes.size() == 1) {
            divider2.setBackground(ResourceUtils.getDrawable(R.drawable.selector_btn_bg));
        }

        if (codes.size() == 2) {
            divider3.setBackground(ResourceUtils.getDrawable(R.drawable.selector_btn_bg));
        }

        if (codes.size() >= 3) {
            divider4.setBackground(ResourceUtils.getDrawable(R.drawable.selector_btn_bg));
        }
    }

    private void updateCodeTexts() {
        // Slots beyond the list size are blanked, which is how a deletion clears the last shown
        // character.
        String text1 = codes.size() >= 1 ? codes.get(0) : "";
        String text2 = codes.size() >= 2 ? codes.get(1) : "";
        String text3 = codes.size() >= 3 ? codes.get(2) : "";
        String text4 = codes.size() >= 4 ? codes.get(3) : "";
        codeText1.setText(text1);
        codeText2.setText(text2);
        codeText3.setText(text3);
        codeText4.setText(text4);
        updateDividers();
        notifyResult();
    }

    /**
     * Joins the entries in order; returns an empty string when nothing has been entered.
     */
    public String getPhoneCode() {
        StringBuilder phoneCode = new StringBuilder();
        for (String item : codes) {
            phoneCode.append(item);
        }

        return phoneCode.toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    public void showSoftInput() {
        if (inputMethodManager != null && codeInput != null) {
            // The keyboard request runs 200 ms later on the input's message queue rather than
            // immediately.
            codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(codeInput, 0);
                }
            }, 200);
        }
    }

    public PhoneCode(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }
}
