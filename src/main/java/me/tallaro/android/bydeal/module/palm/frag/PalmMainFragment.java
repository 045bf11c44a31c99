/*
 * Shows the palm contract templates as one flat list grouped under category headers, and decides
 * on each tap whether the user may publish. init sets up the title bar and list, then fetches the
 * user's attestation. The templates are fetched only once that attestation arrives, and onLogin
 * repeats the same chain. The shared userAttestation field gates publishing: guests go to login,
 * users whose approval state allows it open the first publish step, and everyone else gets the
 * real-name dialog. That dialog's flow can update the field through onFragmentResult.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.mine.MineInfoEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmTempDTO;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.ScreenUtil;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.CmTitleBar;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.android.bydeal.module.mine.frags.PersonApproveFragment;
import me.tallaro.android.bydeal.module.mine.frags.PersonApproveResultFragment;
import me.tallaro.android.bydeal.module.palm.dialog.RealNameAuthDialog;

@LayoutRes(resId = R.layout.frag_plam_main)
public class PalmMainFragment extends BaseFragment {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.titleBar) CmTitleBar cmTitleBar;

  private Adapter mAdapter;
  private MineInfoEntity.UserAttestation userAttestation;

  private static final int RCODE_AUTH = 100;

  @Override protected String getTitle() {return null;}

  @Override public boolean getCustomStatusBarUtil() {
    // Makes the status bar fully transparent (alpha 0) and offsets cmTitleBar so the bar sits
    // below it.
    StatusBarUtil.setTranslucentForImageView(_mActivity, 0, cmTitleBar);
    return true;
  }

  @Override protected void init(View view, Bundle savedInstanceState) {

    cmTitleBar.getRightText().setTextColor(getResources().getColor(R.color.txt_2b2d33));
    cmTitleBar.setRightText(R.string.plam_main_mine);
    cmTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    // This fragment is passed as both listeners; onRightTextClick below handles taps on the right
    // text.
    cmTitleBar.setOnRightTextListener(this);
    cmTitleBar.setOnBackClickListener(this);
    cmTitleBar.setTitle(getString(R.string.plam_publish));

    mAdapter = new Adapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(mAdapter);
    // Templates are not requested here; getUserAttestation requests them after it has stored the
    // attestation, so the list appears only after the attestation call succeeds.
    getUserAttestation();

  }

  private static final String TAG = "RealNameAuth";

  private RealNameAuthDialog mDialog;

  private void showRealAuthDialog() {
    // The dialog is created once and reused. Its listener reads userAttestation at tap time, so it
    // acts on the current value rather than the value when the dialog was built.
    if (mDialog == null) {
      mDialog = RealNameAuthDialog.newInstance()
          .setAuthListener(new RealNameAuthDialog.OnAuthListener() {
            @Override public void onAuth() {
              if (userAttestation != null) {
                // A rejected user sees the rejection result and an unaudited user opens the
                // approval form for a result. Any other state, or a null attestation, only closes
                // the dialog.
                if ("auditReject".equals(userAttestation.getApproveAble())) {

                  start(PersonApproveResultFragment.newInstance(userAttestation));

                } else if ("unAudit".equals(userAttestation.getApproveAble())) {

                  // RCODE_AUTH ties this request to the check in onFragmentResult.
                  startForResult(PersonApproveFragment.newInstance(null), RCODE_AUTH);

                }
              }
              mDialog.dismiss();
            }
          });
    }

    mDialog.show(getChildFragmentManager(), TAG);

  }

  @Override public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    // Only a successful result from the approval form that carries data replaces userAttestation.
    // The next tap then re-checks canPublishPalm against the returned state without a new fetch.
    if (resultCode == RESULT_OK && data != null && requestCode == RCODE_AUTH) {
      userAttestation = data.getParcelable("extra");
    }
  }

  private void getPalmarTemps() {
    showLoading();
    RepoProvider.getInstance()
        .getPalmAboutRepo()
        .palmarTemps()
        .subscribe(new RxSubscribe() {
          @Override protected void _onNext(Object data) {
            List<PalmTempDTO> list = (List<PalmTempDTO>) data;
            renderTemps(list);
          }

          protected void renderTemps(List<PalmTempDTO> list) {
            // Flattens every category's templates into one list in order and stamps each with its
            // category name, so convert can show the header text; null categories are skipped.
            if (!ListUtil.isEmpty(list)) {
              List<PalmTempDTO.TempsBean> childList = new ArrayList<>();
              for (int i = 0; i < list.size(); i++) {
                PalmTempDTO dto = list.get(i);
                if (dto == null) continue;
                for (int j = 0; j < dto.getTemps().size(); j++) {
                  PalmTempDTO.TempsBean bean = dto.getTemps().get(j);
                  bean.setParentCategoryName(dto.getCategoryName());
                  childList.add(bean);
                }
              }
              // When nothing is flattened, the previous list stays on screen instead of being
              // cleared.
              if (!ListUtil.isEmpty(childList)) {
                mAdapter.getData().clear();
                mAdapter.addData(childList);

              }

            }
          }

          @Override protected void _onError(String code, String message) {
            ToastUtils.show(getContext(), message);
          }

          @Override protected void _onComplete() {
            // Closes the indicator opened by showLoading once the stream completes.
            dismissLoading();
          }

          @Override public void onSubscribe(Disposable d) {
            addSubscription(d);
          }
        });
  }

  @Override public void onLogin(UserEntity userEntity) {
    // A null user triggers no reload.
    if (userEntity != null) {
      getUserAttestation();
    }
  }

  private void getUserAttestation() {
    RepoProvider.getInstance().getProfileRepo().getUserAttestation().subscribe(new RxSubscribe() {
      @Override protected void _onNext(Object data) {
        onAttestationLoaded((MineInfoEntity.UserAttestation) data);
      }

      @Override public void onSubscribe(Disposable d) {
        addSubscription(d);
      }

      protected void onAttestationLoaded(MineInfoEntity.UserAttestation data) {
        userAttestation = data;
        // Chaining here makes the template list wait for the attestation. If the attestation call
        // fails, only the toast shows and no templates are requested.
        getPalmarTemps();
      }

      @Override protected void _onError(String code, String message) {
        ToastUtils.show(getContext(), message);
      }

      @Override protected void _onComplete() {
      }
    });
  }

  @Override public void onRightTextClick() {
    // Guests are sent to login. Others open their own palm list with a null title and the back
    // icon shown, through the overload that leaves isMerchantRole false.
    if (UserMgrImpl.getInstance().isGuest()) {
      start(LoginFragment.newInstance(), SINGLETASK);
    } else {
      start(PalmMineListFrag.newInstance(null, true));
    }
  }

  private class Adapter extends BaseQuickAdapter<PalmTempDTO.TempsBean, BaseViewHolder> {

    Adapter() {
      super(R.layout.list_item_deal_main);
      // Field initializers run before the constructor body, so itemClickListener is already
      // assigned here.
      setOnItemClickListener(itemClickListener);
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (UserMgrImpl.getInstance().isGuest()) {
          start(LoginFragment.newInstance(), SINGLETASK);
        } else if (canPublishPalm()) {
          // A missing attestation yields empty strings, so the phone fallback below also applies
          // when userAttestation is null.
          String plantAName = userAttestation != null ? userAttestation.getRealName() : "";
          String plantAMobile = userAttestation != null ? userAttestation.getPhone() : "";
          // Fall back to the logged-in user's phone when the attestation has none
          if (TextUtils.isEmpty(plantAMobile)) {
            plantAMobile = UserMgrImpl.getInstance().getPhone();
          }

          // mAdapter.getItem(position) is the flattened TempsBean, which carries its parent
          // category name.
          start(PalmPublishFrag1.newInstance(mAdapter.getItem(position), plantAName, plantAMobile));
        } else {
          showRealAuthDialog();
        }
      }
    };

    @Override protected void convert(BaseViewHolder helper, PalmTempDTO.TempsBean item) {
      // The category header is shown only for the first item of each category
      boolean isGone = true;
      // Example: items with keys A, A, B give isGone true, false, true, so only positions 0 and 2
      // show the header. An empty previous key also leaves isGone true.
      if (helper.getAdapterPosition() > 0) {
        PalmTempDTO.TempsBean dealMainDTO1 = mAdapter.getItem(helper.getAdapterPosition() - 1);
        if (dealMainDTO1 != null && !TextUtils.isEmpty(dealMainDTO1.getCategoryKey())) {
          isGone = !dealMainDTO1.getCategoryKey().equals(item.getCategoryKey());
        }
      }
      CircleImageView view = helper.getView(R.id.imgLogo);
      // X3 icons are used only on a screen that is X3 and not X2; every other screen, including
      // one that is neither, gets the X2 icon.
      if (ScreenUtil.isX2Screen(_mActivity)) {
        ImageLoader.load(view, item.getTempIconX2());
      } else if (ScreenUtil.isX3Screen(_mActivity)) {
        ImageLoader.load(view, item.getTempIconX3());
      } else {
        ImageLoader.load(view, item.getTempIconX2());
      }
      helper.setText(R.id.tvMainTitle, item.getParentCategoryName());
      helper.setGone(R.id.tvMainTitle, isGone);
      helper.setText(R.id.tvTitle, item.getTempName());
      helper.setText(R.id.tvContent, item.getTempTitle());
    }
  }

  private boolean canPublishPalm() {
    // Only the "auditTo" and "auditPass" states allow publishing; a null attestation does not.
    return userAttestation != null
        && ("auditTo".equals(userAttestation.getApproveAble())
        || "auditPass".equals(userAttestation.getApproveAble()));
  }
}
