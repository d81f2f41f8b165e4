/*
 * Replacement for DanmakuFlameMaster's ILoader, written for this app from its caller
 * (util/CommonUtil.createParser): takes a danmaku stream and hands it on as a parser data source.
 */
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    /**
     * The library's ILoader also declares load(String uri).
     */
    void load(InputStream in) throws IllegalDataException;

    IDataSource<?> getDataSource();
}
