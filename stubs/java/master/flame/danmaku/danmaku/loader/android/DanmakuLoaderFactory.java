/*
 * Replacement for DanmakuFlameMaster's DanmakuLoaderFactory, written for this app from its caller
 * (util/CommonUtil.createParser): only the Bilibili loader, which passes the XML stream it is given
 * to the parser (parser.android.BiliDanmukuParser) as its data source.
 */
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /**
     * Returns null for any tag other than TAG_BILI.
     */
    public static ILoader create(String tag) {
        // Here "acfun" gives null, where the library returns its AcFun loader, and each call
        // builds a new loader, not a shared instance.
        return TAG_BILI.equalsIgnoreCase(tag) ? new BiliLoader() : null;
    }

    private static class BiliLoader implements ILoader {
        private IDataSource<InputStream> dataSource;

        @Override
        public void load(final InputStream in) throws IllegalDataException {
            if (in == null) {
                throw new IllegalDataException("no danmaku stream");
            }
            dataSource = new IDataSource<InputStream>() {
                @Override
                public InputStream data() {
                    return in;
                }
            };
        }

        @Override
        public IDataSource<?> getDataSource() {
            return dataSource;
        }
    }
}
