/*
 * Hosts an InternalStorageFragment view rooted at the folder named by the "init_paht" argument and
 * forwards its selection changes to an optional DataListener. update reloads the current folder so
 * tick marks follow changes made to the shared selection elsewhere.
 */
package me.tallaro.android.bydeal.base.frag;

import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.List;

import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.AddFileInfo;

public class SelectFileFragment extends BaseFragment{
    private InternalStorageFragment frameLayout;

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        frameLayout= (InternalStorageFragment) view.findViewById(R.id.frame_layout);

        String initPath=getArguments().getString("init_paht");
        File file=new File(initPath);
        // A missing folder leaves the view without a root or a listener, so it lists nothing and
        // reports no selections.
        if(!file.exists()){
            return;
        }
        frameLayout.setPath(initPath);
        frameLayout.setListener(new InternalStorageFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> list) {
                if(mDataListener!=null){
                mDataListener.data(list);
                }
            }
        });
    }

    /**
     * Safe to call before init; it does nothing until the view is found.
     */
    public void update(){
        if(frameLayout!=null){
          frameLayout.initData();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.compt_internal_storage_fragment;
    }
    private DataListener mDataListener;
    public void setmDataListener(DataListener mDataListener) {
        this.mDataListener = mDataListener;
    }

    public interface DataListener{
        void data(List<AddFileInfo> list);
    }

}
