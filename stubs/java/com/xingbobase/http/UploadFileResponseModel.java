/*
 * Replacement for the maker's base library (com.xingbobase) UploadFileResponseModel, written for
 * this app from its callers: the upload reply, whose url is the stored file's path relative to the
 * upload directory.
 */
package com.xingbobase.http;

public class UploadFileResponseModel extends BaseResponseModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
