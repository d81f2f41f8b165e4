/*
 * Replacement for the maker's base library (com.xingbobase) XingBoUploadHandler, written for this
 * app from its callers: the handler of a file upload. It reads the reply like
 * XingBoResponseHandler and also reports the bytes sent so far (phpXiuProgress).
 */
package com.xingbobase.http;

public abstract class XingBoUploadHandler<T extends BaseResponseModel> extends XingBoResponseHandler<T> {

    public XingBoUploadHandler(Class<T> cls) {
        super(cls);
    }

    public abstract void phpXiuProgress(long bytesWritten, long totalSize);

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        phpXiuProgress(bytesWritten, totalSize);
    }
}
