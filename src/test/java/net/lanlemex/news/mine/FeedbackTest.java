/*
 * Submits the feedback screen's two fields through the toolbar's right button. A filled message
 * must finish the screen with the server's thanks toast, while an empty one leaves it open with no
 * toast.
 */
package net.lanlemex.news.mine;

import android.widget.EditText;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static net.lanlemex.news.mine.MineTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ServerTest {

    /**
     * Returns right after the tap; callers wait for the server's reply themselves.
     */
    private static UserFeedbackActivity send(String word, String contact) {
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText(word);
        ((EditText) activity.findViewById(R.id.et_contact_info)).setText(contact);
        click(activity.findViewById(R.id.sub_toolbar_right));
        return activity;
    }

    @Test
    public void feedbackIsSentAndTheServerThanks() {
        UserFeedbackActivity activity = send("回放偶尔卡顿", "13800000000");
        waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        UserFeedbackActivity activity = send("", "13800000000");
        // The condition holds at once, so this only passes through the same waitFor step as the
        // sent case before the checks below.
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
