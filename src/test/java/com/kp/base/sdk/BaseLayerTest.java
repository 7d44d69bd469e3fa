/*
 * Checks the base SDK utilities directly under Robolectric, with a plain Application and no SDK
 * init. It covers resource lookup by name, loading the channel config from assets, the logger's on
 * and off switch, and the string rules that the account and real-name pages apply. The results
 * depend only on resources, assets and the static utilities.
 */
package com.kp.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.Gson;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.utils.KPAssetUtil;
import com.kp.base.sdk.utils.KPMD5;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.base.sdk.utils.KPStrUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLayerTest {

    @Test
    public void resourcesResolveByNameToTheCommittedIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(com.eltero.forge.aligames.R.layout.activity_main, KPResourceUtil.getLayoutId(app, "activity_main"));
        assertEquals(com.eltero.forge.aligames.R.id.item_txt, KPResourceUtil.getId(app, "item_txt"));
        // 0 is the Android value for no resource, returned here for an empty name.
        assertEquals(0, KPResourceUtil.getId(app, ""));
    }

    @Test
    public void channelConfigIsReadFromAssets() {
        Application app = RuntimeEnvironment.getApplication();
        // Two asset names are passed; the assertions below show that the json returned is the
        // channel config.
        String json = KPAssetUtil.loadAssetData(app, "missing.json", "channel.json");
        KPCombineChannelConfig config = new Gson().fromJson(json, KPCombineChannelConfig.class);
        assertEquals("Jiuyou", config.channel);
        assertEquals(1, config.netType);
    }

    @Test
    public void logPrintsOnlyOnceTurnedOn() {
        ShadowLog.clear();
        // The same tag is used twice, so only the re-init with true makes the second message
        // appear.
        KPCombineLog.init(false, "T1");
        KPCombineLog.i("hidden");
        assertTrue(ShadowLog.getLogsForTag("T1").isEmpty());
        KPCombineLog.init(true, "T1");
        KPCombineLog.i("shown");
        assertTrue(ShadowLog.getLogsForTag("T1").stream().anyMatch(l -> l.msg.equals("shown")));
    }

    @Test
    public void inputRulesOfAccountAndRealNamePages() {
        assertTrue(KPStrUtil.isLegalId("11010519491231002X"));
        // This is the valid id with only its last character changed, so it is rejected.
        assertFalse(KPStrUtil.isLegalId("110105194912310021"));
        // The month part is 13 here, so the id is rejected.
        assertFalse(KPStrUtil.isLegalId("11010519491331002X"));
        assertTrue(KPStrUtil.isLegalName("张三"));
        assertFalse(KPStrUtil.isLegalName("Zhang"));
        assertTrue(KPStrUtil.isOkAccount("player_01"));
        assertFalse(KPStrUtil.isOkAccount("玩家"));
        assertFalse(KPStrUtil.isOkPsd("pass word"));
        // The trailing zero of 12.50 is dropped.
        assertEquals("12.5", KPStrUtil.convertDoubleToString(12.50));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", KPMD5.md5String(""));
    }
}
