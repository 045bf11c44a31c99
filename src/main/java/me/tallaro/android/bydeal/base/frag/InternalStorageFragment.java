/*
 * A view, built on a LinearLayout, that browses the file tree below a root folder given by setPath
 * and lets the user tick files into the shared static list SelectFileActivity.selectFile. path
 * keeps that root while currPath follows folder taps and the back label, and every move reloads
 * through initData. Nothing is listed until setPath or initData is called, since the constructors
 * only inflate the layout and wire up the adapter. Rows matching a selected entry by path and name
 * come back ticked, and each selection change is passed to the optional DataListener.
 */
package me.tallaro.android.bydeal.base.frag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.act.SelectFileActivity;
import me.tallaro.android.bydeal.base.adapter.QuickAdapter;
import me.tallaro.android.bydeal.base.adapter.ViewHolder;
import me.tallaro.android.bydeal.base.entity.AddFileInfo;
import me.tallaro.android.bydeal.base.util.FileIconResolver;
import me.tallaro.android.bydeal.base.view.InternalStorageCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class InternalStorageFragment extends AutoLinearLayout{
    private ListView lvContent;
    private TextView tv_back;
    private QuickAdapter<AddFileInfo> myAdapter;
    /**
     * path is the fixed root; currPath is the folder currently listed.
     */
    private String currPath,path;
    public void setPath(String path) {
        this.path=path;
        this.currPath=path;
        initData();
    }
    public InternalStorageFragment(Context context) {
        this(context,null);
    }

    public InternalStorageFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private DataListener listener;

    private void init() {
        // Inflates with this view as parent, so the layout's children are attached here and found
        // through view.
        final View view = inflate(getContext(), R.layout.activity_internal_storage,this);
        lvContent = (ListView) view.findViewById(R.id.lv_content);
        tv_back= (TextView) view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves up one level; once currPath equals path the back label is hidden, so it
                // cannot take the user above the root.
                currPath=FileIconResolver.getParentPath(currPath);
                initData();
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
                        if (info.isFolder()) {
                            currPath = info.getPath();
                            initData();
                        } else {
                            isEquals(info);
                            compt.setData(info);
                        }
                    }
                });
            }
        };
        lvContent.setAdapter(myAdapter);
    }
    /**
     * Unticking removes the first selected entry with equal path and name and notifies the
     * listener; ticking adds only while selectFileNumber is below SELECT_FILE_MAX_NUMBER,
     * otherwise a limit toast is shown.
     */
    private void isEquals(AddFileInfo info){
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
    public void initData(){
        myAdapter.clear();
        List<AddFileInfo> list = FileIconResolver.listFileInfos(currPath);
        // Marks rows already in the shared selection, comparing both path and name, before the
        // adapter receives them.
        for (int i = 0; i < SelectFileActivity.selectFile.size(); i++) {
            for (int z = 0; z < list.size(); z++) {
                if ((SelectFileActivity.selectFile.get(i).getPath()).equals(list.get(z).getPath()) && SelectFileActivity.selectFile.get(i).getName().equals(list.get(z).getName())) {
                    list.get(z).setCheck(true);
                }
            }
        }
        myAdapter.addAll(list);
        // If either path is unset, the back label keeps its current visibility. Example: with root
        // R and currPath R/pdf the label is VISIBLE; after going back, currPath equals R and it
        // becomes GONE.
        if(TextUtils.isEmpty(currPath)||TextUtils.isEmpty(path)){
            return;
        }
        tv_back.setVisibility(currPath.equals(path) ?View.GONE :View.VISIBLE);

    }
    public void setListener(DataListener listener) {
        this.listener = listener;
    }
    public interface DataListener{
        void data(List<AddFileInfo> list);
    }
}
