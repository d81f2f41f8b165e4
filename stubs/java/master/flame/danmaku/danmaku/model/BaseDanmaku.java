/*
 * Replacement for DanmakuFlameMaster's BaseDanmaku, written for this app from its caller
 * (util/CommonUtil.createParser, through parser.android.BiliDanmukuParser): one comment of a
 * danmaku file, with the fields a Bilibili <d p="..."> entry carries.
 */
package master.flame.danmaku.danmaku.model;

/**
 * The library's BaseDanmaku is abstract, with getType() instead.
 */
public class BaseDanmaku {
    /**
     * Time into the video, in ms.
     */
    public long time;
    /**
     * Bilibili mode: 1-3 scrolling, 4 bottom, 5 top, 6 reverse, 7 special.
     */
    public int type;
    public float textSize;
    /**
     * Opaque ARGB.
     */
    public int textColor;
    public String text;
}
