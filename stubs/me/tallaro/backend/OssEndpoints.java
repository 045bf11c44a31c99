/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The upload credentials call (BizRepoAPI.ossAccessKey, used by AliUploadManager).
 */
package me.tallaro.backend;

/** "ossAccessKey": temporary credentials for the ObjectStorage this server also serves. */
public class OssEndpoints implements Endpoints {

    public static final String OSS_ACCESS_KEY = "ossAccessKey";

    private final ObjectStorage storage;

    public OssEndpoints(ObjectStorage storage) {
        this.storage = storage;
    }

    @Override
    public void register(Routes routes) {
        routes.open(OSS_ACCESS_KEY, (params, session, store) -> storage.issue());
    }
}
