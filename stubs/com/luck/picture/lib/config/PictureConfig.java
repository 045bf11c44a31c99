/*
 * Stand-in for PictureSelector (com.luck.picture.lib): written for this project from its callers;
 * not the library's code. Picking goes through the system picker.
 */
package com.luck.picture.lib.config;

/** Kinds of media (also the values of LocalMedia.getMimeType()), selection modes, a request code. */
public final class PictureConfig {
    private PictureConfig() {
    }

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /** selectionMode: one item, or several. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;
}
