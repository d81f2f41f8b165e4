/*
 * Stand-in for the Umeng / Sina Weibo share callback screen
 * (com.umeng.socialize.media.WBShareCallBackActivity): the Weibo app returns its share result to
 * this activity. No Weibo app is reached, so there is no result to deliver and it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
