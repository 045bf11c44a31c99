/*
 * Routed screen at "/extra/ExtraActivity" that opens one root fragment chosen by the intent's
 * "type": person, tribe or news, each given the matching extras. After the first resume, it
 * finishes itself whenever it resumes with no fragment on top.
 */
package me.tallaro.android.bydeal;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.logger.Logger;

import me.tallaro.android.bydeal.base.BaseActivity;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.module.index.frag.MasterArticleReplayFrag;
import me.tallaro.android.bydeal.module.message.frags.TribeInfoFrag;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;

@Route(path = "/extra/ExtraActivity")
@LayoutRes(resId = R.layout.activity_main)
public class ExtraActivity extends BaseActivity {


    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String uuid = intent.getStringExtra("uuid");
        String id = intent.getStringExtra("id");
        // tribeId defaults to 0 when the extra is absent; only the tribe branch uses it.
        long tribeId = intent.getLongExtra("tribeId", 0l);
        Logger.d("type: " + type + " tribeId: " + tribeId + " id: " + uuid);
        if ("person".equals(type)) {
            loadRootFragment(R.id.fl_content, MyHomePageFragment.newInstance(id, uuid));
        } else if ("tribe".equals(type)) {
            loadRootFragment(R.id.fl_content, TribeInfoFrag.newInstance(tribeId));
        } else if ("news".equals(type)) {
            loadRootFragment(R.id.fl_content, MasterArticleReplayFrag.newInstance(uuid));
        }
    }

    /**
     * Skips the first resume, which follows init. An unknown type loads no fragment, so that
     * activity stays open until its next resume.
     */
    boolean isFirst = true;
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            if (getTopFragment() == null) {
                finish();
            }
        }
        isFirst = false;
    }
}
