/*
 * Connects a ReputationManagementFrag to its inflated layout. The constructor looks up three text
 * views into the fragment's fields and puts debounced click listeners on six views, each of which
 * forwards to the fragment's single onClick. unbind undoes this, so the calls must go constructor
 * first and then unbind once; a second unbind throws.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class ReputationManagementFrag_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null is how a repeated unbind is
     * detected.
     */
    private ReputationManagementFrag target;

    /**
     * Each clickable view is kept here, including those with no fragment field, so unbind can
     * remove its listener.
     */
    private View goodCommentView;
    private View badCommentView;
    private View receiveEvaluationView;
    private View commentBackView;
    private View receiveMessageView;
    private View answeringView;

    @UiThread
    public ReputationManagementFrag_ViewBinding(final ReputationManagementFrag target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw, and the quoted
        // description names the field in that error.
        target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
        // One lookup serves both the field and the listener; castView then checks the type on its
        // own.
        View view = Utils.findRequiredView(source, R.id.tv_good_comment, "field 'tvGoodComment' and method 'onClick'");
        target.tvGoodComment = Utils.castView(view, R.id.tv_good_comment, "field 'tvGoodComment'", TextView.class);
        goodCommentView = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // reaches onClick once.
        goodCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same method, so the fragment has to tell them apart
                // by the clicked view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bad_comment, "field 'tvBadComment' and method 'onClick'");
        target.tvBadComment = Utils.castView(view, R.id.tv_bad_comment, "field 'tvBadComment'", TextView.class);
        badCommentView = view;
        badCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // This view is bound for clicks only, so the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.tv_receive_evaluation, "method 'onClick'");
        receiveEvaluationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_comment_back, "method 'onClick'");
        commentBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_receive_message, "method 'onClick'");
        receiveMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_answering, "method 'onClick'");
        answeringView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReputationManagementFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAllComment = null;
        target.tvGoodComment = null;
        target.tvBadComment = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping it reachable after unbind.
        goodCommentView.setOnClickListener(null);
        goodCommentView = null;
        badCommentView.setOnClickListener(null);
        badCommentView = null;
        receiveEvaluationView.setOnClickListener(null);
        receiveEvaluationView = null;
        commentBackView.setOnClickListener(null);
        commentBackView = null;
        receiveMessageView.setOnClickListener(null);
        receiveMessageView = null;
        answeringView.setOnClickListener(null);
        answeringView = null;
    }
}
