/*
 * Declares three string functions whose bodies live in the native XttpClient library.
 */
package com.example.xttpclientsample;

public class NativeMethod {

    static {
        // Runs once at class initialization; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("XttpClient");
    }

    public native String getMagicStr(String urlPath);

    public native String getEncodeStr(String data);

    public native String getMagicSecrets(String magicStr);
}
