/*
 * Stand-in for PictureSelector (com.luck.picture.lib): written for this project from its callers;
 * not the library's code. Picking goes through the system picker.
 */
package com.luck.picture.lib.config;

/**
 * The settings of one pick: the kind of media, one or several items (and how many at most), and
 * whether the picked picture is to be cropped. The system picker has no crop step, so enableCrop
 * is carried for the app's own use.
 */
public class PictureSelectionConfig {
    public int mimeType = PictureConfig.TYPE_IMAGE;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public boolean enableCrop;
}
