/*
 * Replacement for the maker's base library (com.xingbobase) FileRequestParam, written for this app
 * from its callers: the body of a file upload. loopj's RequestParams already sends a put(String,
 * File) part as multipart/form-data, so nothing is added.
 */
package com.xingbobase.http;

import com.loopj.android.http.RequestParams;

public class FileRequestParam extends RequestParams {
}
