// Replacement for Umeng's game analytics agent, served by no registry: it sends levels through MobclickAgent.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(context, "startLevel", level);
    }
}
