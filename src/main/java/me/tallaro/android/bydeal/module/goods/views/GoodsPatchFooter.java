/*
 * Bottom bar for batch actions on selected goods: shelves, delete and move. Taps on the three ids
 * listed in @OnClick go to the matching Callback method, and nothing happens while callback is
 * null. The label and icon of the shelves button come from the caller through setShelvesText.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class GoodsPatchFooter extends AutoConstraintLayout {
    @BindView(R.id.tv_patch_shelves)
    TextView tvPatchShelves;
    @BindView(R.id.tv_patch_delete)
    TextView tvPatchDelete;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;

    private Callback callback;


    public void setShelvesText(String text, int drawable) {
        tvPatchShelves.setText(text);
        // drawable is a resource id placed at the left of the text; passing 0 leaves no icon.
        tvPatchShelves.setCompoundDrawablesWithIntrinsicBounds(drawable,0,0,0);
    }
    public void hideDeleteView(){
        tvPatchDelete.setVisibility(GONE);
        // divider2 is hidden with the delete button so no separator stays beside the gap. Nothing
        // in this class makes either view visible again.
        divider2.setVisibility(GONE);
    }

    public GoodsPatchFooter(Context context) {
        this(context,null);
    }

    public GoodsPatchFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.footer_patch_goods, this);
        ButterKnife.bind(this);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public interface Callback {
        void shelves();

        void delete();

        void move();
    }


    /**
     * tv_patch_move has no bound field here, but its click is still routed by id to move().
     */
    @OnClick({R.id.tv_patch_delete, R.id.tv_patch_move, R.id.tv_patch_shelves})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_patch_delete:
                if (callback != null) {
                    callback.delete();
                }
                break;
            case R.id.tv_patch_move:
                if (callback != null) {
                    callback.move();
                }
                break;
            case R.id.tv_patch_shelves:
                if (callback != null) {
                    callback.shelves();
                }
                break;
        }
    }
}
