/*
 * Checks what AnalyticsUtils sends to Umeng. UMConfigure and MobclickAgent are replaced by static
 * mocks before the activity is built, so both the init made from onCreate and each game event can
 * be verified with their exact arguments. The mocks belong to one test and are closed after it; a
 * second mockStatic of the same class on the same thread fails while the first is still open.
 */
package org.xo.libs;

import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mockStatic;

import com.tf.xqq.AppActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {
    private MockedStatic<UMConfigure> config;
    private MockedStatic<MobclickAgent> agent;
    private AppActivity activity;

    @Before
    public void launch() {
        // Opened before setup(), so the UMConfigure.init that onCreate triggers is recorded.
        config = mockStatic(UMConfigure.class);
        agent = mockStatic(MobclickAgent.class);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void close() {
        config.close();
        agent.close();
    }

    @Test
    public void startStoresTheActivityAndStartsAnalyticsWithTheChannel() {
        assertSame(activity, NativeADUtils.activity);
        // The channel argument matches what NativeUtils.getAppStoreChannelID returns; the key, the
        // 1 and the empty last string must all match exactly.
        config.verify(() -> UMConfigure.init(activity, "YOUR_UMENG_APP_KEY", "YOUR_APP_STORE_CHANNEL", 1, ""));
    }

    @Test
    public void initalAnalyticsUtilsStartsAnalyticsAgainOnTheStoredContext() {
        // Drops the init recorded during setup, so the verify below can only pass on the second
        // init.
        config.clearInvocations();
        AnalyticsUtils.initalAnalyticsUtils();
        config.verify(() -> UMConfigure.init(activity, "YOUR_UMENG_APP_KEY", "YOUR_APP_STORE_CHANNEL", 1, ""));
    }

    @Test
    public void eachGameEventSendsItsIdAsTheEvent() {
        AnalyticsUtils.GetAdsReward("a");
        AnalyticsUtils.Drwas("b");
        AnalyticsUtils.DrawsByDiamond("c");
        AnalyticsUtils.Rebirth("d");
        AnalyticsUtils.Purchases("e");
        AnalyticsUtils.DungeonTimes("f");
        AnalyticsUtils.UpgradeMercenaries("g");
        AnalyticsUtils.UpgradeEquipments("h");
        for (String id : new String[] {"a", "b", "c", "d", "e", "f", "g", "h"}) {
            // Each id must arrive as the event id itself, on the stored activity, with no extra
            // value.
            agent.verify(() -> MobclickAgent.onEvent(activity, id));
        }
    }

    @Test
    public void startLevelSendsTheLevel() {
        AnalyticsUtils.startLevel("3");
        agent.verify(() -> MobclickAgent.onEvent(activity, "startLevel", "3"));
    }

    @Test
    public void gameOverSendsOneEventWithTheIntsAsText() {
        AnalyticsUtils.GameOver("over", "win", "CN", 12, 3);
        // The ints are sent as decimal text, 12 as "12" and 3 as "3"; Map.of equality ignores key
        // order.
        agent.verify(() -> MobclickAgent.onEvent(activity, "over", Map.of("result", "win", "country", "CN", "time", "12", "bout", "3")));
    }
}
