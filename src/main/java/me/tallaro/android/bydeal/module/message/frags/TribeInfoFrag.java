/*
 * Shows a tribe's id and its member count. init reads the id from the arguments, fills in the id
 * text, links the members row to TribeMemberFrag and then asks the IM tribe service for the
 * members. Both service callbacks post back to the UI thread before touching views. tvMemberCount
 * is kept as a field for that later update.
 */
package me.tallaro.android.bydeal.module.message.frags;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.im.IMManager;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * A tribe (IM group) from outside the app (ExtraActivity, type "tribe"): its number and how many
 * members it has, from the IM tribe service; the members row opens the member list.
 */
@LayoutRes(resId = R.layout.frag_tribe_info)
public class TribeInfoFrag extends BaseFragment {

    private long tribeId;
    /**
     * Assigned in init before the request starts, so the callback finds it set.
     */
    private TextView tvMemberCount;

    public static TribeInfoFrag newInstance(long tribeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("tribeId", tribeId);
        TribeInfoFrag frag = new TribeInfoFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tribe_info_title);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        tribeId = getArguments().getLong("tribeId");
        ((TextView) view.findViewById(R.id.tv_tribe_id)).setText(String.valueOf(tribeId));
        tvMemberCount = (TextView) view.findViewById(R.id.tv_member_count);
        view.findViewById(R.id.ll_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field, which init has set before this listener can fire.
                start(TribeMemberFrag.newInstance(tribeId));
            }
        });
        // Runs last, once the views it updates are found.
        requestMembers();
    }

    /** The member count; without an IM login there is no tribe service to ask. */
    private void requestMembers() {
        YWIMKit imKit = IMManager.getInstance().getImKit();
        // With no kit or no tribe service, the count is left as the layout shows it and no error
        // is shown.
        if (imKit == null || imKit.getTribeService() == null) {
            return;
        }
        imKit.getTribeService().getMembersFromServer(new IWxCallback() {
            @Override
            public void onSuccess(final Object... objects) {
                // Posted to the UI thread before any view is touched.
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first callback argument is taken as the member list, and a null list
                        // counts as 0; for example, a list of 12 members fills the format with 12.
                        List<?> members = (List<?>) objects[0];
                        tvMemberCount.setText(getString(R.string.tribe_info_member_count, members == null ? 0 : members.size()));
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's error text is shown as it is, and the count stays
                        // unchanged.
                        ToastUtils.show(getContext(), message);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }
        }, tribeId);
    }
}
