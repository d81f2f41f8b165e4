/*
 * An activity class with no members, so all of its behaviour comes from the Umeng base class it
 * extends.
 */
package net.lanlemex.news;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
