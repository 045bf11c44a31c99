/*
 * Shows a title-less dialog on a transparent background that offers two ticket choices and a close
 * button. Callers build it with newInstance, attach a Callback through the chainable setCallback,
 * and then show it. onCreateView wires the three click targets and onStart sizes the window. A tap
 * on either choice calls the matching Callback method, if one is set, and then dismisses the
 * dialog; close only dismisses.
 */
package me.tallaro.android.bydeal.module.order.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import me.tallaro.android.bydeal.R;

public class TicketDialog extends DialogFragment implements View.OnClickListener {
    /**
     * May be null, in which case either choice still dismisses the dialog. It is held only in this
     * field and not in the arguments Bundle, so a dialog the system recreates has no callback.
     */
    Callback callback;

    public static TicketDialog newInstance() {
        Bundle args = new Bundle();
        TicketDialog fragment = new TicketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Returns this so the caller can chain straight into show().
     */
    public TicketDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // The dialog and its window exist only once the fragment has created them, so the sizing
        // is skipped when either is missing.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 85% of the screen width, truncated to int; for example, a 1080 px wide
            // screen gives 918 px. The height follows the content.
            dialog.getWindow()
                  .setLayout((int) (dm.widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ticket, container, false);
        view.findViewById(R.id.tv_ticket_normal).setOnClickListener(this);
        view.findViewById(R.id.tv_ticket_special).setOnClickListener(this);
        view.findViewById(R.id.imgClose).setOnClickListener(this);
        return view;
    }

    @Override public void onClick(View v) {
        // A click from any other view id falls through without dismissing.
        switch (v.getId()) {
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.tv_ticket_normal:
                if (callback != null) {
                    callback.normalTicket();
                }
                dismiss();
                break;
            case R.id.tv_ticket_special:
                if (callback != null) {
                    callback.specialTicket();
                }
                dismiss();
                break;
        }
    }

    public interface Callback {
        void normalTicket();

        void specialTicket();
    }
}
