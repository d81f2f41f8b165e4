/*
 * Replacement for DanmakuFlameMaster's IllegalDataException, written for this app from its caller
 * (util/CommonUtil.createParser): thrown when a loader gets no danmaku data to read.
 */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }
}
