/*
 * Builds RecyclerView rows that swipe open to reveal a single menu action over a body the caller
 * supplies. The shell layout is item_delete, and the caller's layout is inflated into its content
 * container on a holder's first bind before outerConvert binds the item. A tap on the menu view
 * and a long press on the content both call onMenuClick, while a plain tap on the content calls
 * onContentClick. Each of them closes all open rows first. The interface methods guard against a
 * null mItemManger, but the click handlers and bindView call it directly, so they assume it is
 * set.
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

public class DeleteSlideMenuAdapter<K> extends BaseQuickAdapter<K, BaseViewHolder>
    implements SwipeAdapterInterface, SwipeItemMangerInterface {
  public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
  private int layoutResId;
  private OnClickListener mOnClickListener;

  public DeleteSlideMenuAdapter(int layoutResId) {
    // The shell must provide the swipe_layout, menuText and content ids used in convert.
    super(R.layout.item_delete);
    this.layoutResId = layoutResId;
  }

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

  @Override public List<Integer> getOpenItems() {
    // Returns null rather than an empty list when the manager is absent.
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
    // The body of content is inflated on the first bind of a holder, so an empty content marks it.
    LinearLayout body = holder.getView(R.id.content);
    // This check has to run before the body is inflated further down, or the count would already
    // be non-zero. Because of it, each SwipeLayout gets exactly one new listener however often it
    // is rebound.
    if (body.getChildCount() == 0) {
      swipeLayout.addSwipeListener(new SimpleSwipeListener());
    }
    holder.getView(R.id.menuText).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mItemManger.closeAllItems();
        if (mOnClickListener != null) {
          // The adapter position is read at tap time, so it reflects moves since binding and may
          // be RecyclerView.NO_POSITION for a detached holder.
          mOnClickListener.onMenuClick(holder.getAdapterPosition());
        }
      }
    });

    // This is the same view as body, fetched again for the inflation step.
    LinearLayout content = holder.getView(R.id.content);
    // A recycled holder keeps its body, so outerConvert must overwrite all state left from the
    // previous item.
    if (content.getChildCount() == 0) {
      content.addView(
          LayoutInflater.from(content.getContext()).inflate(layoutResId, content, false));
    }
    outerConvert(content.getChildAt(0), item);
    content.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        mItemManger.closeAllItems();
        if (mOnClickListener != null) {
          mOnClickListener.onMenuClick(holder.getAdapterPosition());
        }
        // Returning true consumes the long press, so the click listener below does not also fire
        // for the same gesture.
        return true;
      }
    });

    content.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mItemManger.closeAllItems();
        if (mOnClickListener != null) {
          mOnClickListener.onContentClick(holder.getAdapterPosition());
        }
      }
    });
    // Binds the row to the manager with its position at bind time, so that its open state can be
    // tracked.
    mItemManger.bindView(holder.itemView, holder.getAdapterPosition());
  }

  // Hook for subclasses to bind the item to the inflated content view.
  protected void outerConvert(View contentView, K item) {

  }

  /**
   * Menu taps and long presses share one callback, so an implementer cannot tell which gesture
   * caused it.
   */
  public interface OnClickListener {
    void onContentClick(int position);

    void onMenuClick(int position);
  }
}
