/*
 * Sends keys to a batch of contacts and shows the outcome for each. Two sticky EventBus events
 * drive it once the fragment registers in onStart: ContactEvent fills the contact rows, and
 * SendKeysEvent starts one presenter.sendKey call per key. Each reply reaches sendKeyResult with
 * the index it was sent under and becomes a status on the contact at that same index, so both
 * events must list their entries in the same order.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Contact;
import com.syvevan.entity.ErrorMessage;
import com.syvevan.entity.SendKey;
import com.syvevan.mvp.key.adapter.ContactsStatusAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ContactEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPresenter;
import com.quamenia.ad.SendKeysEvent;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：发送钥匙
 */
public class KeyBookSendFragment extends BaseFragment implements KeyContracts.BookSendKeyView {

    @BindView(R.id.rv_contacts)
    public RecyclerView mRecyclerView;
    private KeyContracts.SendPresenter presenter;
    /**
     * Created with the fragment so that contactEvent can refill it in place while the adapter
     * keeps using it.
     */
    private List<Contact> contacts = new ArrayList<>();
    private ContactsStatusAdapter statusAdapter;
    private List<SendKey> sendKeyList;

    public KeyBookSendFragment() {
        // Required empty public constructor
    }

    public static KeyBookSendFragment newInstance() {
        Bundle bundle = new Bundle();
        KeyBookSendFragment fragment = new KeyBookSendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void sendKeys() {
        // The loop index goes along with each key so that each reply can be matched back to its
        // row.
        for (int i = 0; i < sendKeyList.size(); i++) {
            presenter.sendKey(i, sendKeyList.get(i));
        }
    }

    /**
     * Being sticky, this also receives the last ContactEvent posted before registration;
     * statusAdapter must already exist, since it is notified here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void contactEvent(ContactEvent e) {
        contacts.clear();
        contacts.addAll(e.getContacts());
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_book_send;
    }

    @Override
    public void initData() {
        presenter = new KeyPresenter(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.b(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        statusAdapter = new ContactsStatusAdapter(contacts);
        mRecyclerView.setAdapter(statusAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber registers twice, and onStart
        // can run several times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void sendKeyResult(int position, int resultCode, String resultBody) {
        Gson gson = new Gson();
        // Mapping: 200 gives status 1. A 400 with error code 701 to 706 gives status 2 to 7; for
        // example, code 703 gives 4. Any other 400 code, and any other result code, gives status
        // 8.
        switch (resultCode) {
            case 200:
                contacts.get(position).setStatus(1);
                break;
            case 400:
                // The 400 body is parsed as JSON into ErrorMessage to read its numeric code.
                ErrorMessage errorMessage = gson.fromJson(resultBody, ErrorMessage.class);
                if (errorMessage.getCode() == 701) {
                    contacts.get(position).setStatus(2);
                } else if (errorMessage.getCode() == 702) {
                    contacts.get(position).setStatus(3);
                } else if (errorMessage.getCode() == 703) {
                    contacts.get(position).setStatus(4);
                } else if (errorMessage.getCode() == 704) {
                    contacts.get(position).setStatus(5);
                } else if (errorMessage.getCode() == 705) {
                    contacts.get(position).setStatus(6);
                } else if (errorMessage.getCode() == 706) {
                    contacts.get(position).setStatus(7);
                } else {
                    contacts.get(position).setStatus(8);
                }
                break;
            default:
                contacts.get(position).setStatus(8);
                break;
        }
        // The whole list is redrawn after every single result.
        statusAdapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendKeysEvent(SendKeysEvent e) {
        // Replaces any earlier batch and sends all of it at once.
        sendKeyList = e.getSendKeys();
        sendKeys();
    }

    @Override
    public void setRefreshing(boolean state) {

    }

    @Override
    public void showProgressDialog(String msg) {

    }
}
