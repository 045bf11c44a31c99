/*
 * Edits a list of product description lines in a non-scrolling RecyclerView of EditTexts, starting
 * with at least one row. The adapter holds the strings as last set, while typed text lives only in
 * the row views, so getDescribeList and getInnerDescribeList read the EditTexts back by adapter
 * position. Adding appends an empty row. Deleting rebuilds the data from the current EditText
 * contents, so edits in the other rows survive the rebind. Both actions update the add button,
 * which hides when the row count equals MAX_DESCRIBE_SIZE. A help label forwards taps to the
 * optional Callback.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.base.autolayout.AutoConstraintLayout;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class GoodsDescribeComponent extends AutoLinearLayout {
  /**
   * Row count at which the add button hides; every check compares for equality with this value.
   */
  private static final int MAX_DESCRIBE_SIZE = 20;
  @BindView(R.id.label_describe) TextView labelDescribe;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  @BindView(R.id.tv_add_describe) TextView tvAddDescribe;

  Callback callback;

  private BaseQuickAdapter<String, BaseViewHolder> adapter;

  public Callback getCallback() {
    return callback;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * Inflates the describe footer layout and exposes its add button through getTvAddDescribe.
   */
  private class DescribeFooterView extends AutoConstraintLayout {

    TextView tvAddDescribe;

    public DescribeFooterView(Context context) {
      super(context);
      inflate(context, R.layout.footer_goods_describe, this);
      tvAddDescribe = (TextView) findViewById(R.id.tv_add_describe);
    }

    public TextView getTvAddDescribe() {
      return tvAddDescribe;
    }
  }

  public GoodsDescribeComponent(Context context) {
    this(context, null);
  }

  public GoodsDescribeComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.comnponent_goods_describe, this);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_describe) {
      @Override
      protected void convert(final BaseViewHolder helper, String s) {
        // The first row never shows a delete icon, so the UI cannot remove the last remaining row.
        helper.setVisible(R.id.iv_delete,helper.getAdapterPosition()!=0);
        ((ImageView)helper.getView(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Ignores clicks while the icon is hidden on the first row, and a second tap that
            // comes before the list is laid out again after a removal.
            if (v.getVisibility()!= View.VISIBLE
                || helper.getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // Rebuilds the list from the row text, because typing does not write back into the
            // adapter data. For example, rows "a", "b", "c" with row 1 deleted leave "a", "c" with
            // any edits kept.
            List<String> list = getInnerDescribeList();
            list.remove(helper.getAdapterPosition());
            // setNewData replaces the adapter list and rebinds every row, so convert writes the
            // surviving texts back into the EditTexts.
            adapter.setNewData(list);
            tvAddDescribe.setVisibility(adapter.getData().size() == MAX_DESCRIBE_SIZE ? GONE
                : VISIBLE);
          }
        });
        ((EditText)helper.getView(R.id.et_describe)).setText(s);
      }
    };
    recyclerView.setAdapter(adapter);
    // Scrolling is turned off in both directions, leaving scrolling to the surrounding layout.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
      @Override public boolean canScrollVertically() {
        return false;
      }

      @Override public boolean canScrollHorizontally() {
        return false;
      }
    });
    tvAddDescribe.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        adapter.addData("");
        // For example, a tap at 19 rows makes 20, equal to MAX_DESCRIBE_SIZE, and hides the
        // button.
        tvAddDescribe.setVisibility(
            adapter.getData().size() == MAX_DESCRIBE_SIZE ? GONE : VISIBLE);
      }
    });
    // Starts with one empty row, so there is always a field to type into.
    setData(null);
  }

  public void setData(List<String> list) {
    ArrayList<String> describeList = new ArrayList<>();
    // Copies the caller's list into a new one; a null or empty input becomes a single empty row.
    if (!ListUtil.isEmpty(list)) {
      describeList.addAll(list);
    } else {
      describeList.add("");
    }
    adapter.setNewData(describeList);
    // Only a size of exactly MAX_DESCRIBE_SIZE hides the add button.
    tvAddDescribe.setVisibility(describeList.size() == MAX_DESCRIBE_SIZE ? GONE : VISIBLE);
  }

  /**
   * Bound to the help label; does nothing when no callback is set.
   */
  @OnClick(R.id.label_describe_help) public void onViewClicked() {
    if (callback!=null){
      callback.help();
    }
  }

  /**
   * Returns the typed texts with empty entries dropped, also skipping rows whose holder or
   * EditText cannot be found. For example, rows "a", "", "b" give "a", "b".
   */
  public List<String> getDescribeList() {
    // Footer rows come after the data rows, so subtracting their count limits the loop to data
    // positions.
    int footCount = adapter.getFooterLayoutCount();
    List<String> list = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount() - footCount; i++) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
      if (holder == null) {
        continue;
      }
      EditText editText = (EditText) holder.itemView.findViewById(R.id.et_describe);
      if (editText==null){
        continue;
      }
      String str = editText.getText().toString();
      if (!TextUtils.isEmpty(str)) {
        list.add(str);
      }
    }
    return list;
  }

  /**
   * Same read-back but keeps empty strings, so list indexes line up with row positions; the delete
   * handler relies on this to remove the tapped index.
   */
  public List<String> getInnerDescribeList(){
    int footCount = adapter.getFooterLayoutCount();
    List<String> list = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount() - footCount; i++) {
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
      if (holder == null) {
        continue;
      }
      EditText editText = (EditText) holder.itemView.findViewById(R.id.et_describe);
      String str = editText.getText().toString();
      list.add(str);
    }
    return list;
  }

  public interface Callback {
    void help();
  }
}
