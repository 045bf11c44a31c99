package me.tallaro.android.bydeal.base.util;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.AddFileInfo;

/**
 * Lists the files of a folder for the file picker and picks the icon of a file by its kind.
 */
public class FileIconResolver {

    /** getFileIcon type of a folder. */
    public static final int TYPE_FOLDER = 0;
    /** getFileIcon type of a file, whose icon follows its extension. */
    public static final int TYPE_FILE = 1;

    /**
     * The icon of an entry: the folder icon for TYPE_FOLDER; for a file, the icon of its kind
     * (document, sheet, slides, pdf, picture, audio or video, archive, other) by its extension.
     */
    public static int getFileIcon(int type, String fileName) {
        if (type == TYPE_FOLDER) {
            return R.mipmap.icon_secret_folder;
        }
        switch (FileUtils.getFileExtension(fileName)) {
            case "doc":
            case "docx":
            case "txt":
            case "rtf":
            case "wps":
                return R.mipmap.ic_file_doc;
            case "xls":
            case "xlsx":
            case "csv":
            case "et":
                return R.mipmap.ic_file_sheet;
            case "ppt":
            case "pptx":
            case "dps":
                return R.mipmap.ic_file_slide;
            case "pdf":
                return R.mipmap.ic_file_pdf;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.mipmap.ic_file_image;
            case "mp3":
            case "amr":
            case "wav":
            case "aac":
            case "m4a":
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
            case "mkv":
                return R.mipmap.ic_file_media;
            case "zip":
            case "rar":
            case "7z":
            case "gz":
            case "tar":
                return R.mipmap.ic_file_archive;
            default:
                return R.mipmap.ic_file_other;
        }
    }

    /** The folder above the path; the path itself when it has none. */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String parent = new File(path).getParent();
        return parent == null ? path : parent;
    }

    /**
     * The visible entries of the folder, folders first, each group by name. A missing or
     * unreadable folder gives an empty list; the list may be added to.
     */
    public static List<AddFileInfo> listFileInfos(String path) {
        List<AddFileInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return list;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            AddFileInfo info = new AddFileInfo();
            info.setName(file.getName());
            info.setPath(file.getAbsolutePath());
            info.setFolder(file.isDirectory());
            info.setSize(file.isDirectory() ? 0 : file.length());
            info.setTime(file.lastModified());
            list.add(info);
        }
        Collections.sort(list, new Comparator<AddFileInfo>() {
            @Override
            public int compare(AddFileInfo a, AddFileInfo b) {
                if (a.isFolder() != b.isFolder()) {
                    return a.isFolder() ? -1 : 1;
                }
                return a.getName().toLowerCase(Locale.ROOT).compareTo(b.getName().toLowerCase(Locale.ROOT));
            }
        });
        return list;
    }
}
