/*
 * Dialog that shows a password count and time, with buttons to close it, open the record view for
 * its key, and get a password. onCreate sets the layout before ButterKnife binds the views and
 * click handlers.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.DetailActivity;

public class GetPwdDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.tv_password_num)
    TextView mPwdCount;
    @BindView(R.id.tv_password_time)
    TextView mPwdTime;

    /**
     * lookRecord navigates only when this is non-null.
     */
    private Key mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getpwd_layout);
        // Touching outside does not close the dialog, so the close button is the way out.
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView so the bound IDs exist in the view tree.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_close_dialog)
    public void closeDialog(){
        dismiss();
    }

    @OnClick(R.id.tv_look_record)
    public void lookRecord(){
        // With no key, the dialog just dismisses without opening anything.
        if (mKey != null) {
            Intent i = new Intent(mContext, DetailActivity.class);
            i.putExtra("key", mKey);
            i.putExtra("label", "password");
            mContext.startActivity(i);
        }
        dismiss();
    }

    @OnClick(R.id.tv_get_password)
    public void getPassword(){

    }

    /**
     * The context is kept so lookRecord can start an activity.
     */
    protected GetPwdDialog(Context context) {
        super(context);
        mContext = context;
    }
}
