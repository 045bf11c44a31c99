/*
 * Builds RecyclerView rows that swipe open to reveal delete and edit buttons over a body the
 * caller supplies. Each row starts from a fixed shell layout. The caller's layout is inflated into
 * the shell's content container once per holder, and outerConvert then binds the item to it. Open
 * and close state lives in the shared mItemManger. Each interface method forwards to it and
 * returns nothing, null or false when it is null. Every tap on the content, delete or edit view
 * first closes all open rows, then reports the holder's current adapter position to the one
 * registered listener.
 */
package me.tallaro.android.bydeal.base.view.slidemenu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

import me.tallaro.android.bydeal.base.R;

public class DeleteEditSlideMenuAdapter<K> extends BaseQuickAdapter<K, BaseViewHolder>
    implements SwipeAdapterInterface, SwipeItemMangerInterface {
  /**
   * Public and not final, so it can be replaced or cleared from outside; this is why every use
   * checks for null.
   */
  public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
  /**
   * The caller's body layout, inflated inside the shell rather than passed to the superclass.
   */
  private int layoutResId;
  private OnClickListener mOnClickListener;
  /**
   * One listener instance is shared by all rows, which lets convert remove it before adding it so
   * a rebound row never holds it twice.
   */
  private final SimpleSwipeListener mSwipeListener = new SimpleSwipeListener();

  public DeleteEditSlideMenuAdapter(int layoutResId) {
    // The shell must contain the swipe_layout, tv_delete, tv_edit and content ids that convert
    // looks up.
    super(R.layout.item_edit);
    this.layoutResId = layoutResId;
  }

  /**
   * Every position uses the same swipe view id from the shell.
   */
  @Override public int getSwipeLayoutResourceId(int position) {
    return R.id.swipe_layout;
  }

  @Override public void openItem(int position) {
    if (mItemManger == null) return;
    mItemManger.openItem(position);
  }

  @Override public void closeItem(int position) {
    if (mItemManger == null) return;
    mItemManger.closeItem(position);
  }

  @Override public void closeAllExcept(SwipeLayout layout) {
    if (mItemManger == null) return;
    mItemManger.closeAllExcept(layout);
  }

  @Override public void closeAllItems() {
    if (mItemManger == null) return;
    mItemManger.closeAllItems();
  }

  /**
   * Returns null rather than an empty list when there is no manager, so callers must check for
   * null.
   */
  @Override public List<Integer> getOpenItems() {
    if (mItemManger == null) return null;
    return mItemManger.getOpenItems();
  }

  @Override public List<SwipeLayout> getOpenLayouts() {
    if (mItemManger == null) return null;
    return mItemManger.getOpenLayouts();
  }

  @Override public void removeShownLayouts(SwipeLayout layout) {
    if (mItemManger == null) return;
    mItemManger.removeShownLayouts(layout);
  }

  @Override public boolean isOpen(int position) {
    if (mItemManger == null) return false;
    return mItemManger.isOpen(position);
  }

  @Override public Attributes.Mode getMode() {
    if (mItemManger == null) return null;
    return mItemManger.getMode();
  }

  @Override public void setMode(Attributes.Mode mode) {
    if (mItemManger == null) return;
    mItemManger.setMode(mode);
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    mOnClickListener = onClickListener;
  }

  @Override protected void convert(final BaseViewHolder holder, K item) {
    SwipeLayout swipeLayout = holder.getView(R.id.swipe_layout);
    swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
    // Without this removal, each rebind of a recycled holder would add the same listener again.
    swipeLayout.removeSwipeListener(mSwipeListener);
    swipeLayout.addSwipeListener(mSwipeListener);
    holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (mItemManger != null) mItemManger.closeAllItems();
        if (mOnClickListener != null) {
          // The position is read when the tap happens, not when the row is bound, so it follows
          // later moves; it is RecyclerView.NO_POSITION when the holder is detached.
          mOnClickListener.onDeleteClick(holder.getAdapterPosition());
        }
      }
    });
    holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (mItemManger != null) mItemManger.closeAllItems();
        if (mOnClickListener != null) {
          mOnClickListener.onEditClick(holder.getAdapterPosition());
        }
      }
    });
    LinearLayout content = holder.getView(R.id.content);
    // An empty container marks a holder's first bind. A recycled holder keeps its inflated body,
    // so outerConvert must reset any state left from the previous item.
    if (content.getChildCount() == 0) {
      content.addView(
          LayoutInflater.from(content.getContext()).inflate(layoutResId, content, false));
    }
    // Child 0 is always the body inflated above, because nothing else is added to the container.
    outerConvert(content.getChildAt(0), item);
    content.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (mItemManger != null) mItemManger.closeAllItems();
        if (mOnClickListener != null) {
          mOnClickListener.onContentClick(holder.getAdapterPosition());
        }
      }
    });
    // This registers the row with the manager under its bind-time position, so that its open state
    // can be tracked.
    if (mItemManger != null) mItemManger.bindView(holder.itemView, holder.getAdapterPosition());
  }

  // Hook for subclasses to bind the item to the inflated content view.
  protected void outerConvert(View contentView, K item) {

  }

  /**
   * Receives adapter positions; the manager has already closed all rows by the time any callback
   * runs.
   */
  public interface OnClickListener {
    void onContentClick(int position);

    void onDeleteClick(int position);

    void onEditClick(int position);
  }
}
