/*
 * Replacement for DanmakuFlameMaster's IDataSource, written for this app from its caller
 * (util/CommonUtil.createParser): the raw danmaku data a loader hands to a parser.
 */
package master.flame.danmaku.danmaku.parser;

/**
 * Has no release method, unlike DanmakuFlameMaster's IDataSource.
 */
public interface IDataSource<T> {
    T data();
}
