/*
 * One row of a file picker, showing a selection mark, a type icon, the name, a yyyy-MM-dd date and
 * a formatted size for an AddFileInfo. init wires the views once from item_select_file. setData
 * can then be called repeatedly to rebind the row to another entry.
 */
package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.AddFileInfo;
import me.tallaro.android.bydeal.base.util.FileIconResolver;
import me.tallaro.android.bydeal.base.util.FileUtils;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class InternalStorageCompt extends AutoLinearLayout {

    private ImageView ivSelect;
    private ImageView ivFileType;
    private TextView tvFileName;
    private TextView tvTime;
    private TextView tvFileSize;

    public InternalStorageCompt(Context context) {
        this(context, null);
    }

    public InternalStorageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_select_file, this);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        ivFileType = (ImageView) findViewById(R.id.iv_file_type);
        tvFileName = (TextView) findViewById(R.id.tv_file_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvFileSize = (TextView) findViewById(R.id.tv_file_size);
    }

    public void setData(AddFileInfo addFileInfo) {
        // A null entry leaves the row showing whatever it was last bound to.
        if (addFileInfo == null) return;
        // Folders hide the selection mark with INVISIBLE, which keeps its space so names line up
        // with file rows; the checked or unchecked image is still set.
        ivSelect.setVisibility(addFileInfo.isFolder() ? INVISIBLE : VISIBLE);
        ivSelect.setImageResource(addFileInfo.isCheck() ? R.mipmap.ic_choose_task_select : R.mipmap.ic_choose_task_normal);
        if (addFileInfo.isFolder()) {
            ivFileType.setImageResource(R.mipmap.icon_secret_folder);
            // The size is hidden with GONE for folders, but its text is still set from getSize
            // below.
            tvFileSize.setVisibility(GONE);
        } else {
            ivFileType.setImageResource(FileIconResolver.getFileIcon(1, addFileInfo.getName()));
            tvFileSize.setVisibility(VISIBLE);
        }
        tvFileName.setText(addFileInfo.getName());
        tvTime.setText(DateUtils.formatDate("yyyy-MM-dd", addFileInfo.getTime()));
        tvFileSize.setText(FileUtils.formatSize(addFileInfo.getSize()));
    }
}
