/*
 * Replacement for DanmakuFlameMaster's BaseDanmakuParser, written for this app from its caller
 * (util/CommonUtil.createParser): a parser is given a data source with load, and parse turns it
 * into danmakus, which getDanmakus reads once and keeps.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    private Danmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public Danmakus getDanmakus() {
        if (danmakus == null) {
            // The library releases the data source after parse; this keeps it.
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract Danmakus parse();
}
