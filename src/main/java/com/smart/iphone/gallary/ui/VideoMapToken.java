/*
 * Used by VideoViewActivity's move task to give Gson the HashMap<String, String> type; the
 * constructor ignores its argument.
 */
package com.smart.iphone.gallary.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class VideoMapToken extends TypeToken<HashMap<String, String>> {
    public VideoMapToken(VideoViewActivity.MoveFilesTask moveFilesTask) {

    }
}
