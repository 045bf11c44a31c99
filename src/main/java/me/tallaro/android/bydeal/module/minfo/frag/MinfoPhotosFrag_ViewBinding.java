/*
 * Binds a MinfoPhotosFrag to its layout by finding its recycler view, button and pull-to-refresh
 * layout in a source view, sending button clicks to the fragment's onClick, and undoing all of
 * this in unbind, which may run only once.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;

public class MinfoPhotosFrag_ViewBinding implements Unbinder {
    private MinfoPhotosFrag fragment;

    /**
     * Holds the button view so unbind can remove its click listener after the fragment's own field
     * is cleared.
     */
    private View btnHandleView;
    @UiThread
    public MinfoPhotosFrag_ViewBinding(MinfoPhotosFrag fragment, View source) {
        this.fragment = fragment;
        
        // Required lookups throw if the id is absent from source, naming the field in the error
        // message.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnHandle, "field 'btnHandle' and method 'onClick'");
        fragment.btnHandle = Utils.castView(view, R.id.btnHandle, "field 'btnHandle'", Button.class);
        btnHandleView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before they reach the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        fragment.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinfoPhotosFrag fragment = this.fragment;
        // Because fragment is nulled right after this check, a second unbind fails here instead of
        // clearing twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        
        fragment.recyclerView = null;
        fragment.btnHandle = null;
        fragment.ptrLayout = null;

        // Removing the listener drops the anonymous listener's hold on the fragment.
        btnHandleView.setOnClickListener(null);
        btnHandleView = null;
    }
}
