/*
 * Static helpers that run one-off view animations: a 15-second horizontal slide across the screen
 * and a one-second quarter turn about the view's centre.
 */
package net.lanlemex.news.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import net.lanlemex.news.app.AppContext;

public class AnimatorUtils {

    public static void showScrollGift(View target, int giftWidth) {

        // translationX is an offset from the laid-out position, so a view laid out at x 0 starts
        // at the right screen edge and ends fully past the left one; with screenWidth 1080 and
        // giftWidth 200 it moves 1280 px, about 85 px per second.
        Animator translationX1 = ObjectAnimator.ofFloat(target, "translationX",
                new float[]{AppContext.screenWidth, -giftWidth});// 左右移动
        AnimatorSet animatorSet = new AnimatorSet();// 组合动画
        animatorSet.play(translationX1);
        animatorSet.setDuration(15000);
        animatorSet.start();
    }

    public static void rotate90(View target) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        target.startAnimation(rotateAnimation);
    }


}
