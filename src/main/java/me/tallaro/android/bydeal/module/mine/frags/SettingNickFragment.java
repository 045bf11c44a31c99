/*
 * Edits the nickname: init fills the field from the "nick" argument with the cursor at its end,
 * and the title bar's right text, set to save, validates the trimmed input and returns it to the
 * caller before leaving.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;

/**
 * Edits the nickname the profile screen shows: "保存" hands the new nickname back under "nick"
 * with RESULT_OK; the profile screen saves it with the avatar.
 */
@LayoutRes(resId = R.layout.frag_setting_nick)
public class SettingNickFragment extends BaseFragment {

    @BindView(R.id.et_nick)
    ClearEditText etNick;

    public static SettingNickFragment newInstance(String nick) {
        Bundle args = new Bundle();
        args.putString("nick", nick);
        SettingNickFragment fragment = new SettingNickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.setting_nick);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Turns the title bar's right text into the save action that onTitleRightTextClick
        // handles.
        setCmTitleRightText(R.string.save);
        String nick = getArguments() == null ? null : getArguments().getString("nick");
        // An absent or empty argument leaves the field empty; setSelection places the cursor after
        // the last character.
        if (!TextUtils.isEmpty(nick)) {
            etNick.setText(nick);
            etNick.setSelection(nick.length());
        }
    }

    @Override
    public void onTitleRightTextClick() {
        // Surrounding spaces are dropped, so an input of only spaces counts as empty and keeps the
        // user here with a toast.
        String nick = etNick.getEditTextValue().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.show(getContext(), "请输入昵称");
            return;
        }
        Bundle data = new Bundle();
        data.putString("nick", nick);
        // The result is set before pop so the previous fragment receives it when it comes back to
        // the front.
        setFragmentResult(RESULT_OK, data);
        hideSoftInput();
        pop();
    }
}
