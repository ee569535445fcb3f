/*
 * Hosts a PostNodeListFragment for one node. The parcelled "node" extra supplies both the title,
 * from its name, and the id that goes to the fragment together with the "corp_id" extra.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Node;
import com.syvevan.ui.fragment.PostNodeListFragment;

/**
 * 帖子节点列表
 */
public class PostNodeListActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String corpId = getIntent().getStringExtra("corp_id");
        // The "node" extra must be present, because it is dereferenced without a null check.
        Node node = getIntent().getParcelableExtra("node");
        setTitle(node.getName());
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, PostNodeListFragment.newInstance(corpId, node.getId()));
        transaction.commit();
    }
}
