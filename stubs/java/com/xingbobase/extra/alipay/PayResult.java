/*
 * Replacement for the maker's base library (com.xingbobase) PayResult, written for this app from its
 * callers: the parts of the Alipay result string resultStatus={..};memo={..};result={..}.
 */
package com.xingbobase.extra.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the string or comes before the next "name={".
     */
    private static String value(String rawResult, String key) {
        if (rawResult == null) {
            return null;
        }
        Matcher m = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL).matcher(rawResult);
        return m.find() ? m.group(1) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
