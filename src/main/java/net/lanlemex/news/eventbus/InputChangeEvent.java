package net.lanlemex.news.eventbus;

/**
 * 输入框变化，如果在home页面则添加多一个关键字
 * 如果是点击按钮返回，则重新定义关键字
 */

public class InputChangeEvent {

    public CharSequence text;
    /**
     * text holds the input text; isAdd selects how receivers treat it.
     */
    public boolean isAdd;


    public InputChangeEvent(CharSequence text, boolean isAdd) {
        this.text = text;
        this.isAdd = isAdd;
    }

}
