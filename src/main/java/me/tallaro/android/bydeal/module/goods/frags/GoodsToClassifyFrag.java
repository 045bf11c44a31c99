/*
 * Shows the product category tree as a pick list and hands the chosen subcategories to EventBus
 * subscribers. getClassify loads the list. Its first element becomes a fixed header row for the
 * not-classified entry, and the rest fills the parent adapter, whose child adapters reach this
 * fragment through a callback that handles selection. Single mode keeps one child selected across
 * all parents by tracking mLastParentPosition and mLastChildPosition, while multi mode toggles
 * children freely; the header check and child selections clear each other. Adding a category goes
 * through an input dialog and addClassify, which reloads the list and restores the selections
 * saved in mListChoose. The finish button gathers the choice, posts it and pops the fragment.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmDialogInputFragment;
import me.tallaro.android.bydeal.base.entity.goods.CategoryManageEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.adapters.GoodsToClassifyAdapter;
import me.tallaro.android.bydeal.module.goods.adapters.GoodsToClassifyChildAdapter;
import me.tallaro.android.bydeal.module.goods.event.GoodsClassifyChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类
 */
@LayoutRes(resId = R.layout.frag_goods_to_classify)
public class GoodsToClassifyFrag extends BaseFragment {

  @BindView(R.id.rv_classify)
  RecyclerView rvClassify;

  /**
   * Set by dialogEditClassify for the dialog being opened; the hint is also shown as the toast
   * when the input is empty.
   */
  private String mDialogTitle = null;
  private String mDialogHint = null;

  /**
   * Parent-level adapter. Its data leaves out the first loaded entry, which lives in the header
   * view instead.
   */
  private GoodsToClassifyAdapter mAdapter = null;

  /**
   * 区别是否为单选或多选
   */
  private int mPattern = 0;

  /**
   * Values for mPattern, passed as the pattern argument of newInstance.
   */
  public static final int SINGLE_CHOOSE = 1; // 单选
  public static final int MULTI_CHOOSE = 2; // 多选


  /**
   * Dialog type codes for dialogEditClassify; the primary click handler acts on
   * ADD_PARENT_CATEGORY and ADD_CHILD_CATEGORY.
   */
  private static final int ADD_PARENT_CATEGORY = 1;
  private static final int EDIT_PARENT_CATEGORY = 2;
  private static final int ADD_CHILD_CATEGORY = 3;
  private static final int EDIT_CHILD_CATEGORY = 4;
  private static final int DELETE_PARENT_CATEGORY = 5;
  private static final int DELETE_CHILD_CATEGORY = 6;

  // 上一个选中
  private int mLastParentPosition = -1;
  /**
   * The last single-mode selection, with -1 meaning none yet. The parent value is one above its
   * index in mAdapter's data, which is why reads subtract 1.
   */
  private int mLastChildPosition = -1;

  // 选中的集合（多选）
  private List<GoodsClassifyEntity> mListChoose = null;
  /**
   * mListChoose is filled with the selected children before an add dialog so the reload can
   * reselect them, and is rebuilt as the result on finish. mListSelected holds the preselection
   * from the arguments and is dropped after its first use.
   */
  private List<GoodsClassifyEntity> mListSelected = null;

  // 默认列表第一个item 未选分类
  private GoodsClassifyEntity mNotClassifyEntity = null;

  // 添加父分类后，重新加载完成时滚动到底部
  private boolean mScrollToBottom = false;

  /**
   * No preselection; the pattern is read back in init.
   */
  public static GoodsToClassifyFrag newInstance(int pattern) {
    Bundle bundle = new Bundle();
    bundle.putInt("pattern", pattern);
    GoodsToClassifyFrag frag = new GoodsToClassifyFrag();
    frag.setArguments(bundle);
    return frag;
  }

  /**
   * The list is stored under listSelected and applied to the checkboxes by the first load that
   * returns data.
   */
  public static GoodsToClassifyFrag newInstance(int pattern, ArrayList<GoodsClassifyEntity> list) {
    Bundle bundle = new Bundle();
    bundle.putInt("pattern", pattern);
    bundle.putParcelableArrayList("listSelected", list);
    GoodsToClassifyFrag frag = new GoodsToClassifyFrag();
    frag.setArguments(bundle);
    return frag;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.classify);
  }

  @Override
  protected void init(View root, Bundle savedInstanceState) {

    if (getArguments() != null) {
      // getInt yields 0 when the key is absent, which the next check turns into MULTI_CHOOSE;
      // mListSelected stays null when no list was passed.
      mPattern = getArguments().getInt("pattern");
      mListSelected = getArguments().getParcelableArrayList("listSelected");
    }
    // 默认多选
    if (mPattern == 0) {
      mPattern = MULTI_CHOOSE;
    }

    setCmTitleRightText(getString(R.string.common_finish));

    // Created before getClassify because the load's callback reads it.
    mListChoose = new ArrayList<>();

    mAdapter = new GoodsToClassifyAdapter();
    rvClassify.setLayoutManager(new LinearLayoutManager(getContext()));
    // With no item animator, the frequent setData and notifyDataSetChanged rebinds during
    // selection redraw without change animations.
    rvClassify.setItemAnimator(null);
    rvClassify.addItemDecoration(new BaseRVDecoration(0, 0, 20, 0));
    rvClassify.setAdapter(mAdapter);

    // Shows the loading indicator and starts the request; the header and rows appear in its
    // callback.
    getClassify();

    initListener();
  }

  private void initListener() {

    // The add-child button first copies every selected child into mListChoose so the reload after
    // a successful add can reselect them, then opens the add-child dialog for that parent's
    // position.
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_add_child) {
          // 保存已选中的子分类
          mListChoose.clear();
          for (GoodsClassifyEntity entity : mAdapter.getData()) {
            List<GoodsClassifyEntity> list = entity.getChildCategory();
            for (GoodsClassifyEntity childBean : list) {
              if (childBean.isSelect()) {
                mListChoose.add(childBean);
              }
            }
          }
          dialogEditClassify(ADD_CHILD_CATEGORY, position, null);
        }
      }
    });

    // The parent adapter hands over each row's child adapter with the row's position, so a tap can
    // reach both the child rows and the other parents.
    mAdapter.setOnClassifyChildAdapterListener(new GoodsToClassifyAdapter.OnClassifyChildAdapterListener() {
      @Override
      public void onAdapter(final int parentPosition, GoodsToClassifyChildAdapter childAdapter) {
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Any child tap unchecks the not-classified header, keeping the two kinds of choice
            // apart.
            cbHead.setChecked(false);
            switch (mPattern) {
              case SINGLE_CHOOSE: // 单选
                // 先确认是否为上一次选中的
                // 不是则将上次选中的取消选中
                if (mLastParentPosition != -1 && mLastParentPosition != parentPosition) {
                  List<GoodsClassifyEntity> list = mAdapter.getData().get(mLastParentPosition - 1).getChildCategory();

                  // 循环 子分类将上一次选中的置为false
                  for (GoodsClassifyEntity entity : list) {
                    entity.setSelect(false);
                  }
                  GoodsClassifyEntity entity = mAdapter.getItem(mLastParentPosition - 1);
                  entity.setChildCategory(list);
                  mAdapter.setData(mLastParentPosition - 1, entity);
                }

                // Within the same parent only the previous child needs clearing, through this
                // row's own child adapter.
                if (mLastChildPosition != -1 && mLastParentPosition == parentPosition) {
                  GoodsClassifyEntity entity = (GoodsClassifyEntity) adapter.getItem(mLastChildPosition);
                  entity.setSelect(false);
                  adapter.setData(mLastChildPosition, entity);
                }
                GoodsClassifyEntity entity = (GoodsClassifyEntity) adapter.getItem(position);
                entity.setSelect(true);
                adapter.setData(position, entity);

                mLastChildPosition = position;
                mLastParentPosition = parentPosition;
                break;

              // Multi mode only flips the tapped child and tracks no positions.
              case MULTI_CHOOSE: // 多选
                GoodsClassifyEntity entity2 = (GoodsClassifyEntity) adapter.getItem(position);
                entity2.setSelect(!entity2.isSelect());
                adapter.setData(position, entity2);
                break;
            }
          }
        });
      }
    });
  }

  // 确定按钮
  @Override
  public void onRightTextClick() {

    // Rebuilds mListChoose from the current state, dropping any copy taken before an add dialog.
    if (mListChoose.size() > 0) {
      mListChoose.clear();
    }

    List<GoodsClassifyEntity> list = mAdapter.getData();

    // A checked header wins: the result is a single new entity with the not-classified entry's
    // fields copied over, and child selections are ignored.
    if (cbHead != null && cbHead.isChecked()) {
      // 未选分类
      GoodsClassifyEntity addItem = new GoodsClassifyEntity();
      addItem.setBusinessId(mNotClassifyEntity.getBusinessId());
      addItem.setCategoryFatherId(mNotClassifyEntity.getCategoryFatherId());
      addItem.setCategoryId(mNotClassifyEntity.getCategoryId());
      addItem.setCategoryName(mNotClassifyEntity.getCategoryName());
      addItem.setBusinessType(mNotClassifyEntity.getBusinessType());
      addItem.setCategoryProductNum(mNotClassifyEntity.getCategoryProductNum());
      addItem.setCreateType(mNotClassifyEntity.getCreateType());
      mListChoose.add(addItem);
    } else {
      // Otherwise every selected child across all parents is collected, in list order.
      if (!ListUtil.isEmpty(list)) {
        // 循环父分类list
        for (GoodsClassifyEntity entity : list) {
          // 子分类
          List<GoodsClassifyEntity> childList = entity.getChildCategory();
          // 选择所有勾选分类
          for (GoodsClassifyEntity children : childList) {
            if (children.isSelect()) {
              mListChoose.add(children);
            }
          }
        }
      }
    }

    // With nothing chosen the screen stays open with a prompt; otherwise the list itself is posted
    // to EventBus subscribers and the fragment is popped.
    if (mListChoose.size() == 0) {
      ToastUtils.show(getContext(), "请选择分类");
    } else {
      EventBus.getDefault().post(mListChoose);
      pop();
    }

  }

  /**
   * Wired by the view binding to the add-category row. Saves the current child selections the same
   * way as the add-child button, then opens the add-parent dialog.
   */
  @OnClick({R.id.ll_add_classify})
  public void onClick(View view) {
    // 保存已选中的子分类
    mListChoose.clear();
    for (GoodsClassifyEntity entity : mAdapter.getData()) {
      List<GoodsClassifyEntity> list = entity.getChildCategory();
      for (GoodsClassifyEntity childBean : list) {
        if (childBean.isSelect()) {
          mListChoose.add(childBean);
        }
      }
    }
    dialogEditClassify(ADD_PARENT_CATEGORY, -1, null);
  }

  // 未选分类
  private CheckBox cbHead;

  // 加头部
  private void addHead(GoodsClassifyEntity entity) {
    // A null first entry adds no header and leaves cbHead null.
    if (entity == null) {
      return;
    }
    // Kept so onRightTextClick can copy it into the result.
    mNotClassifyEntity = entity;
    // Uses the child row layout so the header looks like a subcategory row, with its divider
    // hidden.
    View viewHead = View.inflate(getContext(), R.layout.item_goods_to_classify_child, null);
    viewHead.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    cbHead = viewHead.findViewById(R.id.cb_classify);
    TextView tvName = viewHead.findViewById(R.id.tv_classify_name);
    View dividerView = viewHead.findViewById(R.id.divider);
    dividerView.setVisibility(View.GONE);

    // Disabled so taps fall through to the row's click listener below, which toggles the box
    // itself.
    cbHead.setEnabled(false);

    tvName.setText(entity.getCategoryName());
    viewHead.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Toggling the header clears every child selection in all parents, then rebinds all rows.
        cbHead.setChecked(!cbHead.isChecked());
        // 将所有内部选项取消
        for (GoodsClassifyEntity entity : mAdapter.getData()) {
          List<GoodsClassifyEntity> list = entity.getChildCategory();
          for (GoodsClassifyEntity children : list) {
            children.setSelect(false);
          }
        }
        mAdapter.notifyDataSetChanged();
      }
    });
    mAdapter.addHeaderView(viewHead);
  }

  // 对话框编辑分类
  private void dialogEditClassify(final int type, final int position, String name) {

    // Only the title and hint differ between types; the delete codes leave them as last set.
    switch (type) {
      case ADD_PARENT_CATEGORY: // 添加父分类
        mDialogTitle = "新建分类";
        mDialogHint = "请填写分类名称";
        break;
      case EDIT_PARENT_CATEGORY: // 编辑父分类
        mDialogTitle = "编辑分类名称";
        mDialogHint = "请填写分类名称";
        break;
      case ADD_CHILD_CATEGORY: // 添加子分类
        mDialogTitle = "添加子分类";
        mDialogHint = "请填写子分类名称";
        break;
      case EDIT_CHILD_CATEGORY: // 编辑子分类
        mDialogTitle = "编辑分类名称";
        mDialogHint = "请填写子分类名称";
        break;
    }

    // name prefills the input; callers in this fragment pass null.
    CmDialogInputFragment frag = CmDialogInputFragment.getInstance(mDialogTitle, mDialogHint, name, 6, "取消", "确定");
    frag.setOnPrimaryListener(new CmDialogInputFragment.OnPrimaryClickListener() {
      @Override
      public void onPrimaryClick(DialogFragment dialog, String input) {

        // Empty input keeps the dialog open and repeats the hint as a toast.
        if (TextUtils.isEmpty(input)) {
          ToastUtils.show(getContext(), mDialogHint);
        } else {
          switch (type) {
            case ADD_PARENT_CATEGORY: // 添加父分类
              // Parent categories are created with father id "0"; the -1 position later tells
              // addClassify to scroll to the bottom.
              addClassify(input, "0", -1);
              break;
            case ADD_CHILD_CATEGORY: // 添加子分类
              // position indexes mAdapter's data directly, and that parent's categoryId becomes
              // the new child's father id.
              String categoryId = mAdapter.getData().get(position).getCategoryId();
              addClassify(input, categoryId, position);
              break;
          }
          // The dialog closes only after a non-empty input was handed on.
          dialog.dismiss();
        }
      }
    });
    frag.show(getFragmentManager(), null);

  }

  private void getClassify() {
    showLoading();
    RepoProvider.getInstance()
        .getSearchRepo()
        .getProductCategoryList()
        .subscribe(new RxSubscribe<List<GoodsClassifyEntity>>() {
          @Override
          protected void _onNext(List<GoodsClassifyEntity> itemList) {
            // Runs the header, row and checkbox setup below on each successful load, including
            // reloads after an add.
            handleList(itemList);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addSubscription(d);
          }

          protected void handleList(List<GoodsClassifyEntity> dataList) {
            if (dataList == null) {
              return;
            }

            if (dataList.size() > 0) {
              // Reloads after an add keep the existing header instead of adding another.
              if (mAdapter.getHeaderLayoutCount() == 0) {
                addHead(dataList.get(0));
              }
              // subList(1, size) drops the header entry; a one-element list leaves no parent rows.
              mAdapter.setNewData(dataList.subList(1, dataList.size()));
              // Set only by a successful parent add; cleared here so later reloads stay in place.
              if (mScrollToBottom) {
                mScrollToBottom = false;
                rvClassify.scrollToPosition(mAdapter.getItemCount() - 1);
              }
            }

            // 加载状态 判断是否第一次加载选择，能绑定checkbox的状态
            if (!ListUtil.isEmpty(mListSelected)) {
              // A preselection whose first element has createType SYS_DEFINED means the
              // not-classified entry was chosen, so only the header is checked.
              if ("SYS_DEFINED".equals(mListSelected.get(0).getCreateType())) {
                cbHead.setChecked(true);
              } else {
                // Each child whose categoryId matches any preselected one is checked; the last
                // match sets the single-mode positions, with the parent stored as its data index
                // plus 1.
                for (GoodsClassifyEntity entity : mAdapter.getData()) {
                  List<GoodsClassifyEntity> list = entity.getChildCategory();
                  for (GoodsClassifyEntity children : list) {
                    for (GoodsClassifyEntity selectedBean : mListSelected) {
                      if (TextUtils.equals(children.getCategoryId(), selectedBean.getCategoryId())) {
                        children.setSelect(true);
                        mLastParentPosition = mAdapter.getData().indexOf(entity) + 1;
                        mLastChildPosition = list.indexOf(children);
                      }
                    }
                  }
                }
                mAdapter.notifyDataSetChanged();
              }
              // Dropped so later reloads do not reapply the starting preselection.
              mListSelected = null;
            }

            // 判断是否选中分类，重新加载
            if (ListUtil.isEmpty(mListChoose) == false) {
              for (GoodsClassifyEntity entity : mAdapter.getData()) {
                List<GoodsClassifyEntity> list = entity.getChildCategory();
                for (GoodsClassifyEntity children : list) {
                  for (GoodsClassifyEntity selectedBean : mListChoose) {
                    if (TextUtils.equals(children.getCategoryId(), selectedBean.getCategoryId())) {
                      children.setSelect(true);
                    }
                  }
                }
              }
              mAdapter.notifyDataSetChanged();
            }
          }

          @Override
          protected void _onError(String errorCode, String errorMsg) {
            // Clears the flag so a later, unrelated reload does not jump to the bottom.
            mScrollToBottom = false;
            ToastUtils.show(getContext(), errorMsg);
          }

          @Override
          protected void _onComplete() {
            dismissLoading();
          }
        });
  }

  /**
   * categoryFatherId is "0" for a parent and the parent's categoryId for a child; parentPosition
   * is -1 for a parent add.
   */
  private void addClassify(String name, String categoryFatherId, final int parentPosition) {
    showLoading();
    RepoProvider.getInstance()
        .getSearchRepo()
        .addProductCategory(name, categoryFatherId)
        .subscribe(new RxSubscribe<Boolean>() {

          @Override
          protected void _onNext(Boolean bool) {
            handleResult(bool);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addSubscription(d);
          }

          protected void handleResult(Boolean bool) {
            // A false result counts as failure: a retry prompt is shown and nothing reloads.
            if (bool) {

              // 添加父分类需要滚动到底部
              // The reload scrolls once it has replaced the rows. The item count is read then.
              mScrollToBottom = parentPosition < 0;

              // 成功重新获取列表
              getClassify();

              ToastUtils.show(getContext(), "添加成功");
              // Tells other subscribers that the category list changed.
              EventBus.getDefault().post(new GoodsClassifyChangedEvent());
            } else {
              ToastUtils.show(getContext(), "添加失败，请重试");
            }
          }

          @Override
          protected void _onError(String errorCode, String errorMsg) {
            ToastUtils.show(getContext(), errorMsg);
          }

          @Override
          protected void _onComplete() {
            // Hides the indicator shown at the start of the add; the reload shows its own.
            dismissLoading();
          }
        });
  }

}
