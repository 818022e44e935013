package net.zendezo;

/**
 * 请求参数
 */
public class RequestParams {
    /**
     * Request fields: url, path, callback and tag (the tag is the key used by cancelTag).
     */
    public String url, path;
    public DownloadCallback callback;
    public Object tag;
}
