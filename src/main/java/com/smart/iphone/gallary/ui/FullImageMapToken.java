/*
 * Captures HashMap<String, String> as a TypeToken so Gson can read and write that generic map; the
 * constructor does nothing with its argument.
 */
package com.smart.iphone.gallary.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class FullImageMapToken extends TypeToken<HashMap<String, String>> {
    public FullImageMapToken(FullImageViewActivity.MoveToSecureTask moveToSecureTask) {

    }
}
