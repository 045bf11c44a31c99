/*
 * Builds a paged emoji keyboard from a fixed list of Unicode code points. The list is split into
 * pages of 20, and each page becomes a grid inside a ViewPager. Taps are reported through the
 * nested OnClickListener. Every grid has 21 cells, and the last one acts as delete. setData runs
 * once from the constructor, so the pages exist before any listener is set; the click handlers
 * read onClickListener at tap time, so a listener set later still takes effect.
 */
package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.adapter.ExpressionAdapter;
import me.tallaro.android.bydeal.base.adapter.ExpressionPagerAdapter;
import me.tallaro.android.bydeal.base.widget.MyGridView;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * description:表情键盘
 */
public class ExpressionView extends AutoLinearLayout {


    private ViewPager vpFace;
    /**
     * Holds the code points in display order; page building and click handling both index it as
     * page * 20 + cell.
     */
    private List<Integer> dataList;
    private OnClickListener onClickListener;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // inflate attaches item_expression to this view, so vp_face must exist in that layout for
        // the lookup that follows.
        inflate(getContext(), R.layout.item_expression, this);
        vpFace = (ViewPager) findViewById(R.id.vp_face);
        setData();
    }

    private void setData() {
        dataList = getExpressionData();
        List<View> list = new ArrayList<>();
        // The page count is size / 20 + 1 with integer division, so the 78 entries give 78 / 20 +
        // 1 = 4 pages, and the last page holds entries 60 to 77.
        for (int i = 0; i < dataList.size() / 20 + 1; i++) {
            list.add(getGridChildView(i));
        }
        vpFace.setAdapter(new ExpressionPagerAdapter(list));
    }

    private View getGridChildView(final int page) {
        View view = View.inflate(getContext(), R.layout.item_gv_expression, null);
        MyGridView gv = (MyGridView) view.findViewById(R.id.gridview);
        List<Integer> list = new ArrayList<>();
        int size=dataList.size();
        int position=page * 20;
        // A full page takes 20 entries, and a partial page is padded with -1 up to 20. One more -1
        // is then added at index 20 for the delete cell. For page 3 that gives 18 entries, 2
        // padding cells and 1 delete cell, 21 in total.
        if (size >position) {
            if (dataList.size() - (position) < 20) {
                list.addAll(
                        dataList.subList(
                        position,dataList.size()));
                for (int i = 0; i < 20 - (dataList.size() - position); i++) {
                    list.add(-1);
                }
            } else {
                list.addAll(dataList.subList(
                       position,position+20));
            }
        }
        // The delete cell sits at index 20 on every page, which matches the position == 20 check
        // in the click handler.
        list.add(-1);
        gv.setAdapter(new ExpressionAdapter(getContext(), 1, list));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClickListener != null) {
                    if (position == 20) {
                        onClickListener.delete();
                    } else if (page * 20 + position < dataList.size()) {
                        onClickListener.click(getEmojiStringByUnicode(dataList.get(page * 20 + position)));
                    }
                }
            }
        });
        return view;
    }

    private String getEmojiStringByUnicode(int unicode) {
        String codePoint = "";

        // Character.toChars returns one char for a code point in the Basic Multilingual Plane and
        // a surrogate pair for a higher one, so 9994 yields a one-char string and 128515 a
        // two-char string.
        char[] charArray = Character.toChars(unicode);
        codePoint = new String(charArray);
        return codePoint;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it, because the parameter is
     * the nested interface; it sets only the emoji callback, not a click handler for the view
     * itself.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private List<Integer> getExpressionData() {
        // Each value is a Unicode code point, and the order here is the order shown in the grids.
        List<Integer> list = new ArrayList<>();
        list.add(128515);
        list.add(128525);
        list.add(128530);
        list.add(128563);
        list.add(128513);
        list.add(128536);
        list.add(128521);
        list.add(128544);
        list.add(128542);
        list.add(128549);
        list.add(128557);
        list.add(128541);
        list.add(128545);
        list.add(128547);
        list.add(128532);
        list.add(128516);
        list.add(128567);
        list.add(128538);
        list.add(128531);
        list.add(128514);
        list.add(128522);
        list.add(128546);
        list.add(128540);
        list.add(128552);
        list.add(128560);
        list.add(128562);
        list.add(128527);
        list.add(128561);
        list.add(128554);
        list.add(128534);
        list.add(128524);
        list.add(128127);
        list.add(128103);
        list.add(128102);
        list.add(128105);
        list.add(128104);
        list.add(128054);
        list.add(128049);
        list.add(128077);
        list.add(128078);
        list.add(128074);
        list.add(9994);
        list.add(9996);
        list.add(128170);
        list.add(128079);
        list.add(128072);
        list.add(128070);
        list.add(128073);
        list.add(128071);
        list.add(128076);
        list.add(10084);
        list.add(128148);
        list.add(128591);
        list.add(9728);
        list.add(127769);
        list.add(127775);
        list.add(9889);
        list.add(9729);
        list.add(9748);
        list.add(127809);
        list.add(127803);
        list.add(127811);
        list.add(128087);
        list.add(127872);
        list.add(128068);
        list.add(127801);
        list.add(9749);
        list.add(127874);
        list.add(128345);
        list.add(127866);
        list.add(128269);
        list.add(128241);
        list.add(127968);
        list.add(128663);
        list.add(127873);
        list.add(9917);
        list.add(128163);
        list.add(128142);
        return list;
    }

    /**
     * click receives the string for a tapped code point, and delete fires for the 21st cell of any
     * page.
     */
    public interface OnClickListener {
        void click(String str);

        void delete();
    }
}
