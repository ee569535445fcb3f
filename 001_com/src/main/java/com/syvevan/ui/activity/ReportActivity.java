/*
 * Hosts a report form fragment under a report title with a submit text button in the title bar.
 * The fragment is built from the "corp_id", "report_type" (0 when absent) and "obj_id" extras, and
 * the button forwards submission to the fragment's commitReport.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ReportFragment;

public class ReportActivity extends BaseTitleActivity {

    private ReportFragment reportFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("举报");
        setTextRightButton("提交", getResources().getColor(R.color.text_color_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only on a click, by which time the fragment field below has been assigned.
                reportFragment.commitReport();
            }
        });
        reportFragment = ReportFragment.newInstance(
                getIntent().getStringExtra("corp_id"),
                getIntent().getIntExtra("report_type", 0),
                getIntent().getStringExtra("obj_id")
        );
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, reportFragment);
        transaction.commit();
    }



}
