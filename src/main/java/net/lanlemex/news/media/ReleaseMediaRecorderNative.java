/*
 * Declares an empty public class with no fields or methods.
 */
package net.lanlemex.news.media;

public class ReleaseMediaRecorderNative {
}
