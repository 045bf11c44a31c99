/*
 * Lets the user search merchants by keyword within the area of a given address, then claim a
 * result or start creating a new merchant. The type argument, through isPerson, picks both the
 * adapter (FreelanceAdapter or MerchantAdapter) and the repository query (findActPersonsV2 or
 * findActMerchantsV2). The header SearchCancelView sends each edited keyword to onSearch, which
 * resets to page 1, disposes any running request and calls doSearch. onLoadMore advances mPage and
 * repeats doSearch. Results come 10 per page and go to loadMoreSuccess. Tapping an item opens a
 * claim dialog that leads to CommitAptitudeFrag, while the empty view and the footer open the
 * authentication screen for the same type.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.circle.AddressEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.KeyboardUtil;
import me.tallaro.android.bydeal.base.util.SoftKeyBoardListener;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.adapter.FreelanceAdapter;
import me.tallaro.android.bydeal.module.merchant.adapter.MerchantAdapter;
import me.tallaro.android.bydeal.module.merchant.view.SearchCancelView;
import me.tallaro.android.bydeal.module.merchant.view.SearchEmptyView;
import me.tallaro.android.bydeal.module.merchant.view.SearchFooterView;

public class MerchantSearchFrag extends BaseRVFragment {


    private SearchCancelView headerView;
    /**
     * mKeyWord holds the latest non-empty text from the header and is reused by load-more
     * requests; mType is the raw type argument that isPerson checks.
     */
    private String mKeyWord, mType;

    /**
     * Area whose province, city and country keys scope every search; it is also passed to the
     * create screens. Both searches dereference it, so newInstance is expected to receive a
     * non-null address.
     */
    private AddressEntity mAddressEntity = null;

    /**
     * Subscription of the most recent search request, replaced in onSubscribe, so that a new
     * keyword can dispose the previous request before its results arrive.
     */
    private Disposable mSearchDisposable;

    /**
     * Packs the type and address into the argument bundle that initData reads back, so they
     * survive fragment recreation.
     */
    public static MerchantSearchFrag newInstance(String type, AddressEntity addressEntity) {

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("addressEntity", addressEntity);
        MerchantSearchFrag fragment = new MerchantSearchFrag();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        // Without arguments mType stays null, which isPerson treats as the business case.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mAddressEntity = getArguments().getParcelable("addressEntity");
        }
        // The adapter chosen here fixes the later casts in the two onData handlers: business
        // results cast mAdapter to MerchantAdapter, person results to FreelanceAdapter.
        if (isPerson()) {
            mAdapter = new FreelanceAdapter();
        } else {
            mAdapter = new MerchantAdapter();
        }
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, mRecyclerView);

        headerView = new SearchCancelView(_mActivity);
        headerView.getTvTip().setVisibility(View.VISIBLE);
        headerView.getEtSearch().requestFocus();

        KeyboardUtil.show(headerView.getEtSearch(), getContext());
        headerView.setCallback(new SearchCancelView.Callback() {
            @Override
            public void onSearch(String keyword) {
                headerView.getTvTip().setVisibility(View.GONE);
                mKeyWord = keyword;
                // A new keyword always starts from page 1. Disposing the old request keeps rows
                // for a previous keyword from being appended after the new ones.
                mPage = 1;
                if (mSearchDisposable != null) {
                    mSearchDisposable.dispose();
                }
                doSearch();
            }

            @Override
            public void onClear() {
                // Empty text hides the empty view, shows the tip again and clears the list, so the
                // create prompt appears only after a real search.
                mAdapter.getEmptyView().setVisibility(View.GONE);
                headerView.getTvTip().setVisibility(View.VISIBLE);
                mAdapter.setNewData(null);

            }

            @Override
            public void onCancel() {
                pop();
            }
        });
        addHeaderView(headerView);
        setItemDecoration(2);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtil.hideKeyboard(headerView.getEtSearch(), getContext());
                // The item's sex field picks the dialog: empty means a business entry, otherwise a
                // person entry. Both dialogs open CommitAptitudeFrag with the tapped entity on the
                // primary click.
                MerchantEntity merchantEntity = (MerchantEntity) adapter.getItem(position);
                if (TextUtils.isEmpty(merchantEntity.getSex())) {
                    dialogBusiness(merchantEntity);
                } else {
                    dialogPerson(merchantEntity);
                }

            }
        });

        // Shown when a search finds nothing. Its create button opens the same type-specific
        // authentication screen as the footer and passes the current address.
        SearchEmptyView searchEmptyView = new SearchEmptyView(getContext());
        searchEmptyView.setOnCreateListener(new SearchEmptyView.OnCreateListener() {
            @Override
            public void onCreate() {
                if (isPerson()) {
                    start(MerchantPersonAuthFrag.newInstance(null, mAddressEntity));
                } else {
                    start(MerchantAuthFragment.newInstance(mAddressEntity));
                }
            }
        });
        mAdapter.setEmptyView(searchEmptyView);

        SearchFooterView footerView = new SearchFooterView(_mActivity);
        footerView.setTipAndText("还没找到我的商号？", "创建新商号");
        footerView.setCallback(new SearchFooterView.Callback() {
            @Override
            public void create() {
                KeyboardUtil.hideKeyboard(headerView.getEtSearch(), getContext());
                if (isPerson()) {
                    start(MerchantPersonAuthFrag.newInstance(null, mAddressEntity));
                } else {
                    start(MerchantAuthFragment.newInstance(mAddressEntity));
                }
            }
        });
        addFooterView(footerView);
        // Pull to refresh is turned off, so paging comes only from load-more; onPullToRefresh
        // below is empty.
        setCanPullToRefresh(false);
        // Hidden until a search actually returns an empty page, so on entry the screen shows only
        // the tip.
        mAdapter.getEmptyView().setVisibility(View.GONE);

        // Hides llBottom while the soft keyboard is up and shows it again when the keyboard
        // closes.
        SoftKeyBoardListener.setListener(_mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llBottom.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                llBottom.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * True only for the exact string PERSON; any other type, or null, selects the business path.
     */
    private boolean isPerson() {
        if ("PERSON".equals(mType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null; the adapter is created and assigned to mAdapter in initData instead.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        return null;
    }

    @Override
    protected String getTitle() {
        return null;
    }


    @Override
    protected void onPullToRefresh() {

    }

    /**
     * Shows the claim pledge dialog for a business entry. On the primary click the entity is put
     * under the key entity and CommitAptitudeFrag is started with it. dialogPerson below does the
     * same for person entries.
     */
    private void dialogBusiness(MerchantEntity merchantEntity) {
        CmDialogFragment.getInstance("商号认领承诺", "该商号为我合法拥有经营权的商号，\n冒领他人门店带来的一切法律责任\n和损失由我承担，点击同意代表理\n解并遵守其承诺的权利和义务", "取消", "同意")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("entity", merchantEntity);
                        CommitAptitudeFrag commitAptitudeFrag = new CommitAptitudeFrag();
                        commitAptitudeFrag.setArguments(bundle);
                        start(commitAptitudeFrag);
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    private void dialogPerson(MerchantEntity merchantEntity) {
        CmDialogFragment.getInstance("商号认领承诺", "该商号为我合法拥有经营权的商号，\n冒领他人门店带来的一切法律责任\n和损失由我承担，点击同意代表理\n解并遵守其承诺的权利和义务", "取消", "同意")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("entity", merchantEntity);
                        CommitAptitudeFrag commitAptitudeFrag = new CommitAptitudeFrag();
                        commitAptitudeFrag.setArguments(bundle);
                        start(commitAptitudeFrag);
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    /**
     * Routes to the person or business query for the current mKeyWord and mPage.
     */
    private void doSearch() {
        if (isPerson()) {
            searchPersonMerchant();
        } else {
            searchBusinessMerchant();
        }

    }

    private void searchBusinessMerchant() {
        // Requests page mPage, 10 items per page, limited to the address's province, city and
        // country keys.
        RepoProvider.getInstance().getMerchantRepo().findActMerchantsV2(mAddressEntity.getProvinceKey(), mAddressEntity.getCitykey(), mAddressEntity.getCountryKey(), mKeyWord, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onData((List<MerchantEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Records the subscription so the next keyword can cancel it, and also
                        // registers it through addSubscription.
                        mSearchDisposable = d;
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                        loadMoreFail();
                        // Rolls back the page that onLoadMore advanced, so the next load-more
                        // retries the same page. For example, a failed request for page 3 leaves
                        // mPage at 2, and the next scroll asks for page 3 again. Page 1 is never
                        // decremented.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void onData(List<MerchantEntity> data) {
                        // An empty page shows the empty view and ends load-more. On page 1 the
                        // list is also cleared, so rows from an earlier keyword disappear; on
                        // later pages the rows already loaded stay.
                        if (data.size() == 0) {
                            llBottom.setVisibility(View.GONE);
                            mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                            if (mPage == 1) {
                                mAdapter.setNewData(null);
                            }
                            mAdapter.loadMoreEnd();
                        } else {
                            // Non-empty results hide the empty view and give the keyword to the
                            // adapter before the rows are appended.
                            mAdapter.getEmptyView().setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);
                            ((MerchantAdapter) mAdapter).setKeyword(mKeyWord);

                            loadMoreSuccess(data);
                        }
                    }
                });
    }

    private void searchPersonMerchant() {
        // Same paging as the business search, with an extra fixed argument "both". The results are
        // handed to loadMoreSuccess whatever their size.
        RepoProvider.getInstance().getMerchantRepo().findActPersonsV2(mAddressEntity.getProvinceKey(), mAddressEntity.getCitykey(), mAddressEntity.getCountryKey(), mKeyWord, "both", mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onData((List<MerchantEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mSearchDisposable = d;
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void onData(List<MerchantEntity> data) {
                        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                        ((FreelanceAdapter) mAdapter).setKeyword(mKeyWord);
                        loadMoreSuccess(data);
                    }
                });
    }

    @Override
    protected void onLoadMore() {
        // Advances the page before searching; _onError undoes this step when the request fails.
        mPage = mPage + 1;
        doSearch();
    }
}
