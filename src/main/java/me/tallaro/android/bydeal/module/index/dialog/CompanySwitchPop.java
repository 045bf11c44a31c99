/*
 * Shows a full-width drop-down list of businesses and reports which one was picked. The
 * constructor inflates pop_company_switch and wires three things: the rl_all view, the
 * tv_add_company entry, and a RecyclerView whose rows mark the entry matching currentBusinessId.
 * Callers register an OnItemClickLinstener, then call showPopupWindow with an anchor view to
 * toggle the popup. setDataList and setCurrentBusinessId change the listed businesses and the
 * highlighted row.
 */
package me.tallaro.android.bydeal.module.index.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;

public class CompanySwitchPop extends PopupWindow {

    /**
     * Kept so row colors can be loaded from its resources while rows are bound.
     */
    private Activity context;
    /**
     * Item clicks read the picked entry from this list by position. Replace it only through
     * setDataList so it stays in step with the rows the adapter shows.
     */
    private List<UserEntity.BussinessListBean> dataList;
    private BaseQuickAdapter<UserEntity.BussinessListBean, BaseViewHolder> mAdapter;

    private CompanySwitchPop.OnItemClickLinstener mOnItemClickLinstener;

    /**
     * Handing the list to the adapter redraws every row, which also re-applies the highlight from
     * currentBusinessId.
     */
    public void setDataList(List<UserEntity.BussinessListBean> dataList) {
        this.dataList = dataList;
        mAdapter.setNewData(dataList);
    }

    /**
     * This does not redraw rows by itself. When both values change, call it before setDataList so
     * the rebind uses the new id.
     */
    public void setCurrentBusinessId(String currentBusinessId) {
        this.currentBusinessId = currentBusinessId;
    }

    /**
     * Id of the row to highlight; tapping the row with this id only closes the popup.
     */
    private String currentBusinessId;

    public CompanySwitchPop(Activity context, List<UserEntity.BussinessListBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        //设置PopupWindow的View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_company_switch, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lv_contact_more);
        this.setContentView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置PopupWindow的宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow的高度
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的焦点
        this.setFocusable(true);
        //设置点击Popupwindow外其他部分弹框消失
        this.setOutsideTouchable(true);
        update();

        // Tapping rl_all closes the popup; because outside touches are enabled above, touches
        // outside it close it too.
        view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanySwitchPop.this.dismiss();
            }
        });
        // Forwards to addCompany without dismissing, so the listener decides whether the popup
        // closes.
        view.findViewById(R.id.tv_add_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickLinstener != null){
                    mOnItemClickLinstener.addCompany();
                }
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<UserEntity.BussinessListBean, BaseViewHolder>(R.layout.pop_company_switch_item) {
            @Override
            protected void convert(BaseViewHolder helper, UserEntity.BussinessListBean item) {
                TextView ivImg = (TextView) helper.getView(R.id.tv_company_name);
                ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
                ivImg.setText(item.getBusinessName());
                // The matching row shows iv_select and the fc_e99400 color. Every other row hides
                // the icon with INVISIBLE, which keeps its space, and uses txt_333333. Both
                // branches set both properties because recycled row views keep values from their
                // previous item.
                if (item.getBusinessId().equals(currentBusinessId)) {
                    ivSelect.setVisibility(View.VISIBLE);
                    ivImg.setTextColor(context.getResources().getColor(R.color.fc_e99400));
                }else{
                    ivSelect.setVisibility(View.INVISIBLE);
                    ivImg.setTextColor(context.getResources().getColor(R.color.txt_333333));

                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rebinds rows before dispatching. currentBusinessId is not changed here, so the
                // highlight only moves once the listener calls setCurrentBusinessId.
                mAdapter.notifyDataSetChanged();
                // Picking a different business reports it and leaves the popup open for the
                // listener to handle. Picking the current one, or any row when no listener is set,
                // just dismisses.
                if (mOnItemClickLinstener != null && !mAdapter.getData().get(position).getBusinessId().equals(currentBusinessId)) {
                    mOnItemClickLinstener.onItemClick(dataList.get(position));
                }else{
                    CompanySwitchPop.this.dismiss();
                }

            }
        });
        mAdapter.setNewData(dataList);
    }

    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            // Opens below the anchor, shifted 53 pixels to the right. A call while it is showing
            // closes it instead, so one button can toggle the popup.
            showAsDropDown(v, 53, 0);
            update();
        } else {
            this.dismiss();
        }
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }

    /**
     * onItemClick only ever receives a business other than the current one; addCompany fires from
     * tv_add_company.
     */
    public interface OnItemClickLinstener {
        void  onItemClick(UserEntity.BussinessListBean company);

        void addCompany();
    }


}
