/*
 * Shows the members of one IM group as a sorted list that can be searched. initData reads the
 * group id, gets the tribe and contact services from the IMManager kit, adds a search header and
 * starts a refresh. Each refresh calls requestData, which fetches members in the background, turns
 * each into a contact, sorts them by the pinyin of their display names, and stores the result in
 * memberList on the UI thread. Searching filters memberList in memory, and clearing the search
 * shows it again. Tapping a row looks up the user by IM id and opens a person page through
 * ARouter.
 */
package me.tallaro.android.bydeal.module.message.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.im.IMManager;
import me.tallaro.android.bydeal.base.entity.profile.PersonUserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.PinyinUtils;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.view.SearchView;
import me.tallaro.android.bydeal.module.message.view.LinkContactCompt;

public class TribeMemberFrag extends BaseRVFragment {

    private YWIMKit imKit;
    private IYWTribeService tribeService;
    private IYWContactService contactService;
    private long tribeId;
    /**
     * Holds the full sorted member list shown after the last successful load. It is null until
     * then, and doSearch and onClear both read it.
     */
    private List<IYWContact> memberList;

    /**
     * initData reads the "tribeId" argument from getArguments() without a null check, so the
     * fragment must be created through this method.
     */
    public static TribeMemberFrag newInstance(long tribeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("tribeId", tribeId);
        TribeMemberFrag frag = new TribeMemberFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mAdapter = new BaseQuickAdapter<IYWContact, BaseViewHolder>(R.layout.compt_link_contact) {
            @Override
            protected void convert(BaseViewHolder helper, final IYWContact item) {
                if(helper.itemView instanceof LinkContactCompt){
                    LinkContactCompt itemView = (LinkContactCompt) helper.itemView;
                    // The search view is a header, so the header count is subtracted to get an
                    // index into getData(). For example, with one header, the first member row at
                    // adapter position 1 gets index 0.
                    itemView.setData(item,helper.getAdapterPosition() - mAdapter.getHeaderLayoutCount(),mAdapter.getData());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rows whose contact has an empty user id ignore taps.
                            if(!TextUtils.isEmpty(item.getUserId())){
                                gotoPersonView(item.getUserId());
                            }
                        }
                    });
                }
            }
        };
        return mAdapter;
    }

    private void gotoPersonView(String imId) {
        // The loading indicator shown here is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getBizRepo().getUserInfoByImId(imId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onPersonLoaded((PersonUserEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // A lookup by IM id is needed because the person page is opened with the user's uuid,
            // not the IM id.
            protected void onPersonLoaded(PersonUserEntity data) {
                ARouter.getInstance().build("/extra/ExtraActivity")
                        .withString("type","person")
                        .withString("uuid",data.getUserUuid()).navigation();
            }

            @Override
            protected void _onError(String status, String msg) {
                ToastUtils.showToast(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();

            }
        });
    }

    @Override
    protected void initData() {
        SearchView searchView = new SearchView(_mActivity);
        searchView.setHintSearch("搜索");
        searchView.setBackgroundColor(getResources().getColor(R.color.white));
        searchView.setCallback(new SearchView.Callback() {
            @Override
            public void search(String text) {
                doSearch(text);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onClear() {
                // Clearing the search puts back the full member list and ends load-more, because
                // every member is already loaded.
                loadMoreSuccess(memberList);
                mAdapter.loadMoreEnd();
            }
        });
        addHeaderView(searchView);

        tribeId = getArguments().getLong("tribeId");
        setItemDecoration(2);
        imKit = IMManager.getInstance().getImKit();
        tribeService = imKit.getTribeService();
        contactService = imKit.getContactService();
        // tribeId and both services must be set before this call, because requestData checks
        // tribeService and passes tribeId.
        autoRefresh();
    }

    /**
     * The match is a case-sensitive substring test on the display name, so "ab" matches "Xaby" but
     * not "AB". Members with a null name never match. The empty view is used only when memberList
     * is null or empty. A search with zero matches passes an empty list to loadMoreSuccess
     * instead.
     */
    private void doSearch(String text) {
        List<IYWContact> list = new ArrayList<>();
        if (!ListUtil.isEmpty(memberList)) {
            for (IYWContact jgMucMember : memberList) {
                if (jgMucMember.getShowName() != null && jgMucMember.getShowName().contains(text)) {
                    list.add(jgMucMember);
                }
            }
            loadMoreSuccess(list);
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.setNewData(null);
            setEmptyView(R.mipmap.ic_empty_search,"没有该成员");
        }
    }

    /**
     * Does nothing, since each refresh delivers the whole member list and then calls loadMoreEnd.
     */
    @Override
    protected void onLoadMore() {

    }

    /**
     * Does nothing when tribeService is null. Otherwise the server call is started from a
     * background task and reports back through the callback below.
     */
    public void requestData() {
        if (tribeService != null) {
            TaskExecutor.runAsync(new Runnable() {
                @Override
                public void run() {
                    tribeService.getMembersFromServer(new IWxCallback() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // The first callback argument is taken as the member list.
                            final List<YWTribeMember> memberList = (List<YWTribeMember>) objects[0];
                            final List<IYWContact> contacts = new ArrayList<>();
                            if(!ListUtil.isEmpty(memberList)){
                                for (YWTribeMember ywTribeMember : memberList) {
                                    // Contacts are added in server order. The sort below then
                                    // decides the order shown.
                                    IYWContact contact = contactService.getWXIMContact(ywTribeMember.getUserId());
                                    contacts.add(contact);
                                }
                            }
                            // Sort members by the pinyin of their display names
                            Collections.sort(contacts, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareContacts((IYWContact) o1,(IYWContact)o2);
                                }

                                public int compareContacts(IYWContact o1, IYWContact o2) {
                                    // Contacts with an empty display name sort before all others,
                                    // and two empty names compare equal. For example, "" and "Li"
                                    // give -1, so "" comes first.
                                    boolean empty1 = TextUtils.isEmpty(o1.getShowName());
                                    boolean empty2 = TextUtils.isEmpty(o2.getShowName());
                                    if (empty1 || empty2) {
                                        return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
                                    }
                                    // Compares the strings returned by PinyinUtils.getPinyin using
                                    // an English-locale Collator. Non-Latin names are therefore
                                    // ordered by those strings rather than by their raw
                                    // characters. A new Collator is obtained on every comparison.
                                    Collator cmp = Collator.getInstance(java.util.Locale.ENGLISH);
                                    return cmp.compare(PinyinUtils.getPinyin(o1.getShowName()), PinyinUtils.getPinyin(o2.getShowName()));
                                }

                            });
                            Logger.d(contacts);
                            // The adapter and title change on the UI thread, because this callback
                            // runs outside it.
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When mAdapter is null, all UI work here is skipped,
                                    // including dismissing the loader and storing the list.
                                    if(mAdapter != null){
                                        dismissLoading();
                                        TribeMemberFrag.this.memberList = contacts;
                                        mAdapter.setNewData(TribeMemberFrag.this.memberList);
                                        refreshComplete();
                                        mAdapter.loadMoreEnd();
                                        // The title shows the member count. For example, 12
                                        // members gives "群成员(12)".
                                        setCmTitle(String.format(Locale.getDefault(),"群成员(%d)",TribeMemberFrag.this.memberList.size()));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(int i, final String s) {
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On error the old memberList is kept and the message from the
                                    // service is shown as a toast.
                                    if(mAdapter != null ){
                                        dismissLoading();
                                        refreshComplete();
                                        ToastUtils.showToast(_mActivity,s);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    },tribeId);
                }
            });
        }
    }

    @Override
    protected void onPullToRefresh() {
        requestData();
    }

    @Override
    protected String getTitle() {
        return "群成员";
    }
}
