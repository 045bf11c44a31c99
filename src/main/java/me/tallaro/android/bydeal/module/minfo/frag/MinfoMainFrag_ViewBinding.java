/*
 * Wires a MinfoMainFrag to its inflated layout. The constructor looks up each view by resource id
 * under source, stores it in the fragment's fields, and attaches debounced click listeners that
 * all forward to the fragment's one onClick(View). Every view that gets a listener is also kept in
 * this object's own fields, so unbind can later detach it; this includes three layouts the
 * fragment keeps no field for. Call unbind once after construction: it clears the fragment's
 * fields and the listeners, and a second call throws.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.banner.AutoScrollCycleBannerView;

public class MinfoMainFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MinfoMainFrag target;

  /**
   * These fields exist only so unbind can remove the click listeners; for layoutLogo,
   * layoutContact and layoutIntro they are the only references kept.
   */
  private View viewTvCase;

  private View viewTvDynamic;

  private View viewTvPhotos;

  private View viewTvStory;

  private View viewLayoutLogo;

  private View viewLayoutContact;

  private View viewLayoutIntro;

  private View viewTvModify;

  private View viewLayoutAddress;

  @UiThread
  public MinfoMainFrag_ViewBinding(final MinfoMainFrag target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or if it is not of the given class; the quoted
    // text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // Looked up once as an untyped View and then cast, because the same instance must fill the
    // typed field, be kept for unbind, and receive the listener.
    view = Utils.findRequiredView(source, R.id.tvModify, "field 'tvModify' and method 'onClick'");
    target.tvModify = Utils.castView(view, R.id.tvModify, "field 'tvModify'", TextView.class);
    viewTvModify = view;
    // The debouncing listener drops clicks that come before its posted re-enable runs, so a fast
    // double tap reaches onClick once; onClick gets the clicked View and must tell the sources
    // apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDynamic, "field 'tvDynamic' and method 'onClick'");
    target.tvDynamic = Utils.castView(view, R.id.tvDynamic, "field 'tvDynamic'", TextView.class);
    viewTvDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhotos, "field 'tvPhotos' and method 'onClick'");
    target.tvPhotos = Utils.castView(view, R.id.tvPhotos, "field 'tvPhotos'", TextView.class);
    viewTvPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStory, "field 'tvStory' and method 'onClick'");
    target.tvStory = Utils.castView(view, R.id.tvStory, "field 'tvStory'", TextView.class);
    viewTvStory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCase, "field 'tvCase' and method 'onClick'");
    target.tvCase = Utils.castView(view, R.id.tvCase, "field 'tvCase'", TextView.class);
    viewTvCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", CircleImageView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    // Stored as a plain View, so no type check or cast is made.
    target.layoutAreaIdentity = Utils.findRequiredView(source, R.id.layoutAreaIdentity, "field 'layoutAreaIdentity'");
    target.tvPersonCity = Utils.findRequiredViewAsType(source, R.id.tvPersonCity, "field 'tvPersonCity'", TextView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tvLogo, "field 'tvLogo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", AutoScrollCycleBannerView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tvPersonAddress, "field 'tvPersonAddress'", TextView.class);
    // Kept both in the fragment and in viewLayoutAddress; the fragment's copy is nulled first in
    // unbind and the listener is removed through this one.
    view = Utils.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = view;
    viewLayoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The error text names only the method, since the fragment has no field for this layout.
    view = Utils.findRequiredView(source, R.id.layoutLogo, "method 'onClick'");
    viewLayoutLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutContact, "method 'onClick'");
    viewLayoutContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutIntro, "method 'onClick'");
    viewLayoutIntro = view;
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
    // Reads into a local so the fields can be cleared through it after this.target is set to null.
    MinfoMainFrag target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so if a later step throws, this object still counts as unbound.
    this.target = null;

    // Nulling these lets the views be collected while the fragment object itself lives on.
    target.tvName = null;
    target.tvLabel = null;
    target.tvArea = null;
    target.tvIndustry = null;
    target.tvAddress = null;
    target.tvModify = null;
    target.tvDynamic = null;
    target.tvPhotos = null;
    target.tvStory = null;
    target.tvCase = null;
    target.imgLogo = null;
    target.tvContact = null;
    target.tvIntro = null;
    target.layoutAreaIdentity = null;
    target.tvPersonCity = null;
    target.tvLogo = null;
    target.recyclerView = null;
    target.bannerView = null;
    target.tvPersonAddress = null;
    target.layoutAddress = null;

    // Each listener captures target, so removing it breaks the reference from the view tree back
    // to the fragment.
    viewTvModify.setOnClickListener(null);
    viewTvModify = null;
    viewTvDynamic.setOnClickListener(null);
    viewTvDynamic = null;
    viewTvPhotos.setOnClickListener(null);
    viewTvPhotos = null;
    viewTvStory.setOnClickListener(null);
    viewTvStory = null;
    viewTvCase.setOnClickListener(null);
    viewTvCase = null;
    viewLayoutLogo.setOnClickListener(null);
    viewLayoutLogo = null;
    viewLayoutContact.setOnClickListener(null);
    viewLayoutContact = null;
    viewLayoutIntro.setOnClickListener(null);
    viewLayoutIntro = null;
    viewLayoutAddress.setOnClickListener(null);
    viewLayoutAddress = null;
  }
}
