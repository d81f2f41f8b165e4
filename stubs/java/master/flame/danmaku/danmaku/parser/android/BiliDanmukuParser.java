/*
 * Replacement for DanmakuFlameMaster's BiliDanmukuParser, written for this app from its caller
 * (util/CommonUtil.createParser): reads Bilibili danmaku XML,
 * <i><d p="time,type,size,color,...">text</d></i>, from the loader's stream. time is in seconds,
 * color a decimal RGB value.
 */
package master.flame.danmaku.danmaku.parser.android;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BiliDanmukuParser extends BaseDanmakuParser {

    /**
     * With no data source, or on broken XML, returns the danmakus read so far. Entries whose p
     * attribute has fewer than four fields or bad numbers are skipped.
     */
    @Override
    protected Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        // Reads any data source that yields an InputStream, while DanmakuFlameMaster's parser
        // casts the source to AndroidFileSource and reads it with a SAX XMLReader.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        InputStream in = (InputStream) mDataSource.data();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) {
                    continue;
                }
                String p = parser.getAttributeValue(null, "p");
                String text = parser.nextText();
                String[] values = p == null ? new String[0] : p.split(",");
                if (values.length < 4) {
                    continue;
                }
                try {
                    BaseDanmaku item = new BaseDanmaku();
                    item.time = (long) (Float.parseFloat(values[0]) * 1000);
                    item.type = Integer.parseInt(values[1]);
                    // The size is taken raw from p, while DanmakuFlameMaster's parser scales it by
                    // the display density.
                    item.textSize = Float.parseFloat(values[2]);
                    item.textColor = (int) (Long.parseLong(values[3]) | 0xFF000000L);
                    item.text = text;
                    danmakus.addItem(item);
                } catch (NumberFormatException e) {
                    // skip this entry
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return danmakus;
    }
}
