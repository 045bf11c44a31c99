/*
 * Shows a file browser whose top level merges the internal storage root with the WEIXIN_PATH and
 * QQ_PATH folders, and lets the user tick files into the shared static list
 * SelectFileActivity.selectFile. Tapping a folder row sets currPath and relists it through
 * chageData. The back label climbs one level, and when it lands on one of those three roots it
 * falls back to the merged top level through initData. Each listing re-marks rows whose path and
 * name match an entry already in selectFile, so ticks survive navigation, and every add or removal
 * is reported to the optional DataListener with the whole shared list.
 */
package me.tallaro.android.bydeal.base.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.act.SelectFileActivity;
import me.tallaro.android.bydeal.base.adapter.QuickAdapter;
import me.tallaro.android.bydeal.base.adapter.ViewHolder;
import me.tallaro.android.bydeal.base.constant.StorageConstants;
import me.tallaro.android.bydeal.base.entity.AddFileInfo;
import me.tallaro.android.bydeal.base.util.FileIconResolver;
import me.tallaro.android.bydeal.base.view.InternalStorageCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

public class AllFileFragment extends BaseFragment {
    private ListView lvContent;
    private TextView tv_back;
    private QuickAdapter<AddFileInfo> myAdapter;
    /**
     * Folder shown below the top level; chageData treats an empty or null value as the merged top
     * level.
     */
    private String currPath;

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        init(root);

    }
    private DataListener listener;

    private void init(View view) {
        lvContent = (ListView) view.findViewById(R.id.lv_content);
        tv_back= (TextView) view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with currPath at QQ_PATH plus "/docs", the parent equals QQ_PATH, so
                // the merged top level is rebuilt and the back label hidden, instead of listing
                // QQ_PATH alone.
                currPath=FileIconResolver.getParentPath(currPath);
                if(currPath.equals(StorageConstants.getInternalStoragePath(getContext()))||currPath.equals(StorageConstants.Path.QQ_PATH)||currPath.equals(StorageConstants.Path.WEIXIN_PATH)){
                    initData();
                }else {
                    chageData();
                }

            }
        });
        myAdapter = new QuickAdapter<AddFileInfo>(getContext(), R.layout.compt_internal_storage) {
            @Override
            protected void convert(ViewHolder holder, final AddFileInfo info) {
                final InternalStorageCompt compt = (InternalStorageCompt) holder.getView();
                compt.setData(info);
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Folders are entered; files toggle their selection and the row is rebound
                        // so its view shows the changed check flag.
                        if (info.isFolder()) {
                            currPath = info.getPath();
                            chageData();
                        } else {
                            isEquals(info);
                            compt.setData(info);
                        }
                    }

                });
            }
        };
        lvContent.setAdapter(myAdapter);
        initData();
    }

    /**
     * Toggles info in the shared selection. Unticking removes the first entry matching both path
     * and name, notifies the listener and returns. Ticking is allowed only while selectFileNumber
     * is below SELECT_FILE_MAX_NUMBER; otherwise a limit toast is shown and nothing changes.
     */
    private void isEquals(AddFileInfo info) {
        if (info.isCheck()) {
            info.setCheck(false);
            for (int i = 0; i < SelectFileActivity.selectFile.size(); i++) {
                if ((SelectFileActivity.selectFile.get(i).getPath()).equals(info.getPath()) && SelectFileActivity.selectFile.get(i).getName().equals(info.getName())) {
                    SelectFileActivity.selectFile.remove(i);
                    if (listener != null) {
                        listener.data(SelectFileActivity.selectFile);
                    }
                   return;
                }
            }
        } else {
            if(SelectFileActivity.selectFileNumber<SelectFileActivity.SELECT_FILE_MAX_NUMBER){
                info.setCheck(true);
                SelectFileActivity.selectFile.add(info);
                if (listener != null) {
                    listener.data(SelectFileActivity.selectFile);
                }
            }else {
                ToastUtils.show(getContext(),"所选文件已达到上限");
            }
        }
    }

    private void initData() {
        myAdapter.clear();
        // The three listings are concatenated in order: internal storage, then WEIXIN_PATH, then
        // QQ_PATH.
        List<AddFileInfo> list = FileIconResolver.listFileInfos(StorageConstants.getInternalStoragePath(getContext()));
        list.addAll(FileIconResolver.listFileInfos(StorageConstants.Path.WEIXIN_PATH));
        list.addAll(FileIconResolver.listFileInfos(StorageConstants.Path.QQ_PATH));
        myAdapter.addAll(list);
        // Check flags are set on the adapter's own list after addAll, so the notifyDataSetChanged
        // below is needed to redraw them. Matching is by path and name, so a freshly built
        // AddFileInfo for an already selected file comes out ticked.
        for (int i = 0; i < SelectFileActivity.selectFile.size(); i++) {
            for (int z = 0; z < myAdapter.getList().size(); z++) {
                if ((SelectFileActivity.selectFile.get(i).getPath()).equals(myAdapter.getList().get(z).getPath()) && SelectFileActivity.selectFile.get(i).getName().equals(myAdapter.getList().get(z).getName())) {
                    myAdapter.getList().get(z).setCheck(true);
                }
            }
        }
        myAdapter.notifyDataSetChanged();
        // The merged top level has no parent to go back to.
        tv_back.setVisibility(View.GONE);

    }
    public void chageData(){
        myAdapter.clear();
        if(TextUtils.isEmpty(currPath)){
            initData();
            return;
        }
        // Here the flags are set before addAll, so the adapter receives rows that are already
        // marked.
        List<AddFileInfo> list = FileIconResolver.listFileInfos(currPath);
        for (int i = 0; i < SelectFileActivity.selectFile.size(); i++) {
            for (int z = 0; z < list.size(); z++) {
                if ((SelectFileActivity.selectFile.get(i).getPath()).equals(list.get(z).getPath()) && SelectFileActivity.selectFile.get(i).getName().equals(list.get(z).getName())) {
                    list.get(z).setCheck(true);
                }
            }
        }
        myAdapter.addAll(list);
        tv_back.setVisibility(View.VISIBLE);

    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_internal_storage;
    }

    /**
     * Receives the full shared selection list after each tick or untick.
     */
    public interface DataListener {
        void data(List<AddFileInfo> list);
    }
}
