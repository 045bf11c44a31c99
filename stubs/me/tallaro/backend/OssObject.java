/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A file the app uploaded to the object storage (see ObjectStorage).
 */
package me.tallaro.backend;

/** An uploaded object: its bucket, key, content type and bytes. */
public class OssObject extends Record {

    public String bucket;
    public String key;
    public String contentType;
    public byte[] bytes;
}
