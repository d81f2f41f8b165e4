/*
 * Subclasses RequestParams without adding members, so it behaves exactly like it.
 */
package net.lanlemex.news.http;

import com.loopj.android.http.RequestParams;

public class PostRequestParam extends RequestParams {

}
