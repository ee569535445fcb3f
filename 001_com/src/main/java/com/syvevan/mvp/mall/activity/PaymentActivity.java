/*
 * Payment-method screen for a single order. It passes the "order_id" and "order_payment" extras to
 * a PaymentFragment. It also replaces the normal back action with a confirmation dialog.
 * Confirming that dialog leaves payment by opening OrderDetailsActivity for the same order and
 * finishing this screen.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.PaymentFragment;

public class PaymentActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择支付方式");
        // If the caller omitted "order_payment" the amount defaults to 0f, and a missing order_id
        // arrives as null.
        PaymentFragment fragment = PaymentFragment.newInstance(getIntent().getStringExtra("order_id"), getIntent().getFloatExtra("order_payment", 0f));
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly; only the
     * dialog's positive button leads away from it.
     */
    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(this)
                .content("放弃支付当前订单将在24小时后自动关闭，确认是否放弃支付？")
                .positiveText("去意已决").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The order id is re-read from this activity's own Intent, so the details screen
                // opens on the order being paid.
                Intent intent = new Intent(PaymentActivity.this, OrderDetailsActivity.class);
                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                startActivity(intent);
                // Finishing after startActivity removes the payment screen from the back stack, so
                // back from the details screen does not return here.
                finish();
            }
        }).positiveColor(getResources().getColor(R.color.text_color_red))
                .negativeText("我再想想").show();
    }
}
