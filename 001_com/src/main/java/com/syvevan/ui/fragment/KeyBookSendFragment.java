/*
 * The send-progress screen shows one row per contact and updates each row's status as key requests
 * finish. Two sticky EventBus subscriptions feed it: ContactListEvent replaces the rows, and
 * SendKeysEvent stores the request list and posts one request per entry. Each response sets the
 * status of the row with the same index, so the contacts and key lists must line up in order.
 * Subscription begins in onStart and ends in onDestroy.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.syvevan.R;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Contact;
import com.syvevan.entity.ErrorMessage;
import com.syvevan.entity.SendKey;
import com.syvevan.event.ContactListEvent;
import com.syvevan.event.SendKeysEvent;
import com.syvevan.ui.adapter.ContactsStatusAdapter;
import com.syvevan.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyBookSendFragment extends BaseFragment {
    @BindView(R.id.rv_contacts)
    RecyclerView mRecyclerView;
    private ContactsStatusAdapter adapter;

    /**
     * Created at field initialization so that a contact event arriving before initViews still has
     * a list to fill, and the adapter later shares this instance.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Set only by sendKeysEvent; sendAllKeys reads it without a null check, so it has to run after
     * that assignment.
     */
    private List<SendKey> sendKeys;

    public KeyBookSendFragment() {
    }

    public static KeyBookSendFragment newInstance() {
        Bundle args = new Bundle();
        KeyBookSendFragment fragment = new KeyBookSendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once in a fragment's life, so the call to a is guarded by the
        // result of b.
        if (!EventBus.getDefault().b(this)) {
            EventBus.getDefault().a(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown happens in onDestroy rather than onStop, so the fragment stays subscribed while
        // it is stopped.
        if (EventBus.getDefault().b(this)) {
            EventBus.getDefault().c(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_book_send;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置装饰器
        RecyclerView.ItemDecoration itemDecoration = new DividerDecoration.Builder(activity)
                .setOrientation(RecyclerView.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);

        // 添加适配器
        adapter = new ContactsStatusAdapter(contacts);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @SuppressWarnings("unchecked")
    private void sendAllKeys() {
        // All requests are started at once, not one after another, so responses can arrive in any
        // order.
        for (int i = 0; i < sendKeys.size(); i++) {
            // Each iteration gets its own final Gson, which the callback below also uses to parse
            // error bodies.
            final Gson gson = new Gson();
            String json = gson.toJson(sendKeys.get(i), SendKey.class);

            // The index is copied into a final local so that each callback updates its own row
            // whatever order responses arrive in; contacts needs at least as many entries as
            // sendKeys.
            final int position = i;
            PostRequest postRequest = OkGo.<String>post(ApiUrls.SEND_KEY)
                    .tag(this)
                    .upJson(json);

            postRequest.execute(new JsonCallback<String>(activity, false) {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    // Status mapping: 200 gives 1, 400 with error codes 701 to 706 gives 2 to 7,
                    // and any other result gives 8; for example a 400 body with code 703 sets
                    // status 4.
                    int code = response.code();
                    switch (code) {
                        case 200:
                            contacts.get(position).setStatus(1);
                            break;
                        case 400:
                            ErrorMessage msg = gson.fromJson(response.body(), ErrorMessage.class);
                            if (msg.getCode() == 701) {
                                contacts.get(position).setStatus(2);
                            } else if (msg.getCode() == 702) {
                                contacts.get(position).setStatus(3);
                            } else if (msg.getCode() == 703) {
                                contacts.get(position).setStatus(4);
                            } else if (msg.getCode() == 704) {
                                contacts.get(position).setStatus(5);
                            } else if (msg.getCode() == 705) {
                                contacts.get(position).setStatus(6);
                            } else if (msg.getCode() == 706) {
                                contacts.get(position).setStatus(7);
                            } else {
                                contacts.get(position).setStatus(8);
                            }
                            break;
                        // Any HTTP code other than 200 or 400 is reported to the row as status 8.
                        default:
                            contacts.get(position).setStatus(8);
                            break;
                    }
                    // The whole list is refreshed after each response, not just the changed row.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * sticky = true delivers the most recent ContactListEvent even if it was posted before this
     * fragment subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void contactEvent(ContactListEvent event) {
        contacts.clear();
        contacts.addAll(event.getContacts());
        adapter.notifyDataSetChanged();
    }

    /**
     * Like the contact event, this is sticky, and every delivery starts a full round of requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sendKeysEvent(SendKeysEvent event) {
        // The list is stored before sendAllKeys runs, because that method reads it from the field.
        sendKeys = event.getSendKeys();
        sendAllKeys();
    }
}
