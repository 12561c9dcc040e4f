/*
 * Reports game events to Umeng analytics. Init stores the context and sets up the SDK and its game
 * agent; initalAnalyticsUtils repeats that setup with the stored context, so Init must run first.
 * Each event method logs a fixed prefix and records its argument as the event ID, so the caller
 * chooses which counter grows. GameOver attaches four attributes, and startLevel goes through the
 * game agent instead of a plain event.
 */
package org.xo.libs;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AnalyticsUtils extends Cocos2dxActivity {
    /**
     * Set only by Init. Every event method and initalAnalyticsUtils pass it to the SDK, so Init
     * must have run before any of them.
     */
    static Context act;

    public static void Init(Context context) {
        act = context;
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", NativeUtils.getAppStoreChannelID(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMGameAgent.init(context);
    }

    /**
     * Same setup as Init, but it uses the stored act instead of an argument, so it depends on Init
     * having stored a context.
     */
    public static void initalAnalyticsUtils() {
        Log.e("TAGG", "initalAnalyticsUtils");
        UMConfigure.init(act, "YOUR_UMENG_APP_KEY", NativeUtils.getAppStoreChannelID(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMGameAgent.init(act);
    }

    /**
     * Queues the script string on the Cocos GL thread, where the JavaScript bridge evaluates it.
     */
    private static void callAnalyticsFunction(final String func) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(func);
            }
        });
    }

    /**
     * The argument is the Umeng event ID itself, not a value attached to a fixed event; the
     * methods below follow the same pattern.
     */
    public static void GetAdsReward(String mission) {
        Log.e("TAGG", "得到了广告奖励" + mission);
        MobclickAgent.onEvent(act, mission);
    }

    public static void Drwas(String draws) {
        Log.e("TAGG", "抽卡" + draws);
        MobclickAgent.onEvent(act, draws);
    }

    public static void DrawsByDiamond(String drawsByDiamond) {
        Log.e("TAGG", "钻石抽卡" + drawsByDiamond);
        MobclickAgent.onEvent(act, drawsByDiamond);
    }

    public static void Rebirth(String rebirth) {
        Log.e("TAGG", "轮回" + rebirth);
        MobclickAgent.onEvent(act, rebirth);
    }

    public static void Purchases(String purchases) {
        Log.e("TAGG", "商店购买次数" + purchases);
        MobclickAgent.onEvent(act, purchases);
    }

    public static void DungeonTimes(String level) {
        Log.e("TAGG", "挑战地牢次数" + level);
        MobclickAgent.onEvent(act, level);
    }

    public static void UpgradeMercenaries(String upgradeMercenaries) {
        Log.e("TAGG", "升级佣兵" + upgradeMercenaries);
        MobclickAgent.onEvent(act, upgradeMercenaries);
    }

    public static void UpgradeEquipments(String upgradeEquipments) {
        Log.e("TAGG", "升级装备" + upgradeEquipments);
        MobclickAgent.onEvent(act, upgradeEquipments);
    }

    /**
     * Marks a level start through the game agent, not as a plain event.
     */
    public static void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    /**
     * Sends tag as the event ID with four string attributes. The two ints become decimal strings:
     * milestone 12 is sent as "12" under key time, and dungeon goes under key bout.
     */
    public static void GameOver(String tag, String result, String country, int milestone, int dungeon) {
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        params.put("country", country);
        params.put("time", Integer.toString(milestone));
        params.put("bout", Integer.toString(dungeon));
        MobclickAgent.onEvent(act, tag, params);
    }
}
