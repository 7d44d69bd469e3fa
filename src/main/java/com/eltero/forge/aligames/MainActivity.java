/*
 * Drives a test screen for the KPCombine game SDK: a grid of feature titles where a tap runs the
 * matching SDK call and logs or toasts the result. onCreate builds the title list and grid, calls
 * KPCombine.onCreate, then registers the init, logout and anti-addiction callbacks. Taps go from
 * the grid listener through sdkFunction, which matches the title string and calls one helper. Each
 * helper builds a model from fixed sample data and reads the status in an asynchronous callback.
 * The lifecycle, permission, result and new-intent overrides call super and then pass the event to
 * KPCombine. The back key opens either the SDK's exit dialog or a local confirmation, and either
 * can end in KPCombine.exitApp.
 */
package com.eltero.forge.aligames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kp.base.sdk.callback.KPCombineADCallback;
import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.constant.LanviLorNetType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineEventAttr;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.ad.KPCombineAdInfoModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombineProductResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.base.sdk.response.ad.KPCombineAdResponse;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.KPCombine;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;
import com.eltero.forge.aligames.adaper.MainGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity keeps no game state of its own: each helper builds its request data fresh on every
 * tap, and results are only logged or shown as toasts.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Found by a resource id looked up by name in addGridView, and itemClickAction needs it set
     * before it attaches the listener.
     */
    private GridView mGridView;
    /**
     * Built over mTitleList, so the grid shows exactly those titles.
     */
    private MainGridAdapter mGridAdapter;
    /**
     * Filled once by funcTitle before the adapter is created, so the adapter and the click
     * listener read the same list.
     */
    private List<String> mTitleList;

    /**
     * Log tag shared by every Log.i call here and by the KPCombineLog call in language().
     */
    private static String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is resolved by name at runtime through KPResourceUtil rather than through
        // R, so this depends on a layout named activity_main being packaged.
        int layoutId = KPResourceUtil.getLayoutId(this, "activity_main");
        // setContentView must run before view(), because addGridView finds the grid with
        // findViewById.
        setContentView(layoutId);
        view();
        KPCombine.onCreate(this);
        initKPSDK();
    }

    /**
     * Titles are compared by exact string equality, so a title that matches no branch does
     * nothing. The 无操作 branches are meant to do nothing as well. For example, tapping 支付40 reaches
     * sdkPay with game_product_40 and 4000.
     */
    private void sdkFunction(String title) {
        if (title.equals("版本信息")) {
            Log.i(TAG, kpsdkVersion());
        } else if (title.equals("登录")) {
            login();
        } else if (title.equals("登录+关闭")) {
            loginWithClose();
        } else if (title.equals("退出账号")) {
            logout();
        } else if (title.equals("角色信息")) {
            roleInfo();
        } else if (title.equals("支付6")) {
            // Prices are in cents: 600 is 6.00, 4000 is 40.00 and 32800 is 328.00 in the currency
            // that sdkPay sets.
            sdkPay("game_product_6", 600);
        } else if (title.equals("支付40")) {
            sdkPay("game_product_40", 4000);
        } else if (title.equals("支付328")) {
            sdkPay("game_product_328", 32800);
        } else if (title.equals("繁体")) {
            KPCombine.setLanguage(LanviLorLanguage.CN_TR);
        } else if (title.equals("英文")) {
            KPCombine.setLanguage(LanviLorLanguage.EN);
        } else if (title.equals("日文")) {
            KPCombine.setLanguage(LanviLorLanguage.JP);
        } else if (title.equals("查询商品信息")) {
            products();
        } else if (title.equals("是否登录")) {
            checkLogin();
        } else if (title.equals("多语言获取")) {
            language();
        } else if (title.equals("统计-引导开始")) {
            eventGuideStart();
        } else if (title.equals("统计-引导结束")) {
            eventGuideEnd();
        } else if (title.equals("统计-自定义")) {
            eventCustom();
        } else if (title.equals("Singular-数数")) {
            singularTA();
        } else if (title.equals("AD初始化")) {
            // 无操作
        } else if (title.equals("激励视频")) {
            showAd();
        } else if (title.equals("显示ADTest")) {
            // 无操作
        } else if (title.equals("验证AD接入")) {
            // 无操作
        } else if (title.equals("ppf-正式网")) {
            initKPSDKWithNetType(LanviLorNetType.Production);
        } else if (title.equals("ppf-test")) {
            initKPSDKWithNetType(LanviLorNetType.Test);
        } else if (title.equals("ppf-sta")) {
            initKPSDKWithNetType(LanviLorNetType.Stage);
        } else if (title.equals("删除账号")) {
            deleteUserApi();
        } else if (title.equals("日本地区支付")) {
            // 无操作
        } else if (title.equals("防沉迷提示")) {
            antiTip();
        } else if (title.equals("渠道配置信息")) {
            // A null channel config is skipped without logging. Otherwise the config is logged as
            // toString, as JSON, and then through its appId and channel fields.
            KPCombineChannelConfig channelConfig = KPCombine.getChannelConfig();
            if (channelConfig != null) {
                Log.i(TAG, "渠道配置信息" + channelConfig.toString());
                Log.i(TAG, channelConfig.toJSON());
                Log.i(TAG, channelConfig.appId);
                Log.i(TAG, channelConfig.channel);
            }
        }
    }

    // 版本号
    private String kpsdkVersion() {
        // Only sdkFunction calls this, and it just logs the returned SDK version string.
        return KPCombine.version();
    }

    // KPSDK 初始化
    private void initKPSDK() {
        // SDK初始化
        KPCombine.init(new KPCombineInitCallback() {

            // The init result is only logged. No other method here checks it before calling into
            // the SDK.
            @Override
            public void init(KPCombineResponse response) {
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    Log.i(TAG, "初始化成功了");
                } else {
                    Log.i(TAG, "初始化失败了");
                }
                Log.i(TAG, "init result = " + response.toJSON());

            }
        });

        // 设置退出回调监听
        KPCombine.logoutCallback(new KPCombineBaseCallback() {

            // 登出回调，重新登录
            @Override
            public void result(KPCombineResponse response) {
                // Registered once at start-up. On any logout report it logs and then calls login()
                // right away, so the login screen comes back without a tap.
                Log.i(TAG, "SDK 登出了");
                Log.i(TAG, "logout result = " + response.toJSON());
                login();
            }
        });

        // 防沉迷 Callback
        KPCombine.anti(new KPCombineAntiCallback() {

            // Registered once in initKPSDK, so every anti-addiction status the SDK delivers lands
            // here. The branches compare getStatus against the KPCombineAntiResponse constants in
            // turn.
            @Override
            public void antiCallback(KPCombineAntiResponse response) {
                Log.i(TAG, "anti result = " + response.toJSON());
                // Only KPAntiTimeLimit and KPAntiAgeLimit close the app. KPAntiPayLimit only blocks
                // the current payment and play continues. Any other status just logs, and the game is not closed.
                if (response.getStatus() == KPCombineAntiResponse.KPAntiEnterGame) {
                    // 允许继续游玩
                    Log.i(TAG, "用户可以进入游戏");
                    // Logs the age range carried by the response next to the one in the SDK's
                    // stored user model.
                    Log.i(TAG, "response.ageRange = " + response.ageRange);
                    Log.i(TAG, "KPSDK.getUserModel().ageRange = " + KPCombine.getUserModel().ageRange);

                } else if (response.getStatus() == KPCombineAntiResponse.KPAntiTimeLimit) {
                    Log.i(TAG, "用户超时，不能进入或者继续玩游戏");
                    // 用户超时，不能进入或者继续玩游戏
                    KPCombine.exitApp();

                } else if (response.getStatus() == KPCombineAntiResponse.KPAntiPayLimit) {
                    // 用户支付时，超过限制，接入方不能进入支付
                    Log.i(TAG, "用户支付限制触发，当前订单不能支付");

                } else if (response.getStatus() == KPCombineAntiResponse.KPAntiAgeLimit) {
                    // 不符合年龄限制，退出游戏
                    Log.i(TAG, "用户不符合年龄限制");
                    KPCombine.exitApp();
                } else {
                    Log.i(TAG, "防沉迷处理：不能进入游戏");
                }
            }
        });
    }

    // 防沉迷提示-手动触发
    private void antiTip() {
        // Asks the SDK to show the anti-addiction reminder on demand. Only a SUCCESS status is
        // logged, and any other status is ignored.
        KPCombine.antiTip(new KPCombineBaseCallback() {

            @Override
            public void result(KPCombineResponse response) {
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    Log.i(TAG, "防沉迷提醒回调了");
                }
            }
        });
    }

    // 登陆（无关闭按钮）
    private void login() {
        // Login without a close button. The result arrives asynchronously in the callback, and the
        // logout callback in initKPSDK reuses this same method.
        KPCombine.login(new KPCombineLoginCallback() {

            @Override
            public void login(KPCombineUserResponse response) {
                Log.i(TAG, "login result = " + response.toJSON());
                // SUCCESS is a successful login and CANCEL is the user closing the dialog. Any other
                // status is only logged through the JSON line above.
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    // userModel is read only on SUCCESS. The token value itself is never logged,
                    // only whether one arrived.
                    KPCombineUserModel userModel = response.userModel;
                    Log.i(TAG, "uid = " + userModel.uid);
                    Log.i(TAG, "nickName = " + userModel.nickName);
                    Log.i(TAG, "token received = " + (userModel.token != null));
                    Log.i(TAG, "openId = " + userModel.openId);

                } else if (response.getStatus() == KPCombineUserResponse.CANCEL) {
                    Log.i(TAG, "用户取消登录-点击关闭按钮");
                }
            }
        });
    }

    // 登陆（有关闭按钮）
    private void loginWithClose() {
        // Passing true shows a close button on the login screen. Closing it is reported as
        // CANCEL.
        KPCombine.login(true, new KPCombineLoginCallback() {

            @Override
            public void login(KPCombineUserResponse response) {
                // The callback body is the same as login()'s, so both login variants handle
                // SUCCESS and CANCEL identically.
                Log.i(TAG, "login result = " + response.toJSON());
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    KPCombineUserModel userModel = response.userModel;
                    Log.i(TAG, "uid = " + userModel.uid);
                    Log.i(TAG, "nickName = " + userModel.nickName);
                    Log.i(TAG, "token received = " + (userModel.token != null));
                    Log.i(TAG, "openId = " + userModel.openId);

                } else if (response.getStatus() == KPCombineUserResponse.CANCEL) {
                    Log.i(TAG, "用户取消登录-点击关闭按钮");
                }
            }
        });
    }

    // 退出
    private void logout() {
        // enableLogout gates the call, and when it returns false nothing is sent. The logout
        // result is not handled here but by the callback registered in initKPSDK, which then calls
        // login().
        if (KPCombine.enableLogout()) {
            KPCombine.logout();
        } else {
            Log.i(TAG, "不支持登出功能");
        }
    }

    // 是否登陆
    private void checkLogin() {
        // isLogin is read synchronously and only logged.
        Log.i(TAG, "SDK 是否登录：" + KPCombine.isLogin());
    }

    // 删除用户
    private void deleteUser() {
        // Builds the same fixed sample role as deleteUserApi and roleInfo. Ids and levels are
        // passed as strings even where they look numeric, such as 10001 and 20.
        KPCombineRoleModel roleModel = new KPCombineRoleModel();
        roleModel.setRoleId("10001");
        roleModel.setServerId("8888");
        roleModel.setRoleName("大树");
        roleModel.setRoleLevel("20");
        roleModel.setServerName("江山如画");
        roleModel.setVipLevel("1");
        // This two-argument variant calls deleteUserResult before exitApp on SUCCESS, unlike
        // deleteUserApi, which exits directly. On any other status only the failure is logged and
        // the game keeps running.
        KPCombine.deleteUser(roleModel, new KPCombineBaseCallback() {

            @Override
            public void result(KPCombineResponse response) {
                Log.i(TAG, "delete result = " + response.toJSON());
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    Log.i(TAG, "回调:成功");
                    //  删除成功
                    KPCombine.deleteUserResult();
                    KPCombine.exitApp();
                } else {
                    Log.i(TAG, "回调:失败");
                }
            }
        });
    }

    /**
     * The true flag selects this deletion variant. On SUCCESS the game exits straight away with
     * no further result call.
     */
    private void deleteUserApi() {
        KPCombineRoleModel roleModel = new KPCombineRoleModel();
        roleModel.setRoleId("10001");
        roleModel.setServerId("8888");
        roleModel.setRoleName("大树");
        roleModel.setRoleLevel("20");
        roleModel.setServerName("江山如画");
        roleModel.setVipLevel("1");
        KPCombine.deleteUser(roleModel, true, new KPCombineBaseCallback() {

            @Override
            public void result(KPCombineResponse response) {
                Log.i(TAG, "delete result = " + response.toJSON());
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    Log.i(TAG, "删除回调:成功");
                    // 删除成功,直接关闭游戏
                    KPCombine.exitApp();
                } else {
                    // A failed deletion leaves the game running, and nothing is retried.
                    Log.i(TAG, "删除回调:失败");
                }
            }
        });
    }

    // 角色
    private void roleInfo() {
        // Reports the sample role to the SDK. Besides the six fields shared with the delete
        // requests, it adds role type, party name, creation time and the long counters for game
        // money and power.
        KPCombineRoleModel roleModel = new KPCombineRoleModel();
        roleModel.setRoleId("10001");
        roleModel.setServerId("8888");
        roleModel.setRoleName("大树");
        roleModel.setRoleLevel("20");
        roleModel.setServerName("江山如画");
        roleModel.setVipLevel("1");
        roleModel.setRoleType("战士");
        roleModel.setPartyName("工会名称");
        roleModel.setCreateTms(100000);
        roleModel.setGameMoney(999L);
        roleModel.setPowerNum(9999L);
        KPCombine.roleInfo(roleModel, new KPCombineBaseCallback() {

            @Override
            public void result(KPCombineResponse response) {
                // A SUCCESS status shows a short toast as well as a log line.
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    Log.i(TAG, "角色信息发送成功");
                    Toast.makeText(MainActivity.this, "角色信息发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i(TAG, "角色信息发送失败了");
                }
                // The response JSON is logged on every outcome, after the status branch.
                Log.i(TAG, "role result = " + response.toJSON());
            }
        });
    }

    // 支付
    private void sdkPay(String productId, long price) {
        // Builds one order from fixed server and role data plus the productId and cent price
        // passed in by sdkFunction. Only those two values differ between the three pay buttons, so
        // every order carries the same product name.
        KPCombinePayModel payModel = new KPCombinePayModel();
        payModel.setServerId("1001");
        payModel.setServerName("江山如画_ServerName");
        payModel.setRoleId("10000001");
        payModel.setRoleName("大树");
        payModel.setRoleLevel("20");
        payModel.setVipLevel("6");
        payModel.setProductId(productId);
        payModel.setProductName("60钻石");
        // Example: sdkPay with 32800 sends 32800 cents, which with the CNY code below is 328.00.
        payModel.setCentPrice(price); // 单位分
        payModel.setCurrencyCode("CNY"); //国际货币编码
        payModel.setNotifyURL("https://pay-notify.example/");

        // 游戏订单号与附加数据
        payModel.setGameOrderId("CP_OrderId_111" + "tms_" + System.currentTimeMillis());
        // The game order id and the extra data each take their own System.currentTimeMillis
        // reading, so their suffixes can differ by a few milliseconds. With a reading of 12345 the
        // order id becomes CP_OrderId_111tms_12345, and each tap yields a new id.
        payModel.setOrderExtra("extraData_20231122_" + "CP_OrderId_" + "tms_" + System.currentTimeMillis());
        payModel.setNotifyURL("https://pay-notify.example/");

        // The pay result arrives asynchronously. productId and gameOrderId are read back from the
        // response only on SUCCESS, so they can be matched against the order built above.
        KPCombine.pay(payModel, new KPCombinePayCallback() {

            @Override
            public void result(KPCombinePayResponse response) {
                Log.i(TAG, "pay result = " + response.toJSON());
                // SUCCESS is the only success case, and every other status is shown as a failure.
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    Log.i(TAG, "支付成功");
                    Toast.makeText(MainActivity.this, "支付成功" + "11", Toast.LENGTH_SHORT).show();

                    Log.i(TAG, "response.productId = " + response.productId);
                    Log.i(TAG, "response.gameOrderId = " + response.gameOrderId);
                } else {
                    Log.i(TAG, "支付失败");
                    Toast.makeText(MainActivity.this, "支付失败" , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 商品信息
    private void products() {
        // Queries store details for the single id game_product_6. Adding more ids to this list
        // requests them in the same call.
        List<String> productIdArr = new ArrayList<>();

        productIdArr.add("game_product_6");

        // This call goes through KPCombineSDK rather than KPCombine. The callback logs the count
        // and then every field of every returned product, in list order.
        KPCombineSDK.products(productIdArr, new KPCombineProductsCallback() {

            @Override
            public void result(KPCombineProductResponse productResponse) {
                // 商品信息
                Log.i(TAG, "products result = " + productResponse.toJSON());

                Log.i(TAG, "商品信息返回 size = :" + productResponse.productList.size());
                for (int i = 0; i < productResponse.productList.size(); i++) {
                    KPCombineProductModel productModel = productResponse.productList.get(i);
                    Log.i(TAG, "商品信息title:" + productModel.title);
                    Log.i(TAG, "商品信息name :" + productModel.name);
                    Log.i(TAG, "商品信息priceCurrencyCode:" + productModel.priceCurrencyCode);
                    Log.i(TAG, "商品信息formatterPrice:" + productModel.formatterPrice);
                    Log.i(TAG, "商品信息productDescription:" + productModel.productDescription);
                    Log.i(TAG, "商品信息skuDetailsToken:" + productModel.skuDetailsToken);
                    Log.i(TAG, "商品信息centPrice:" + productModel.centPrice);
                }

            }
        });
    }

    // 多语言
    private void language() {
        // Reads the SDK's current language and logs the value of its getLanguage() through
        // KPCombineLog instead of Log.
        KPCombineLog.i(TAG, "多语言:" + KPCombine.getLanguage().getLanguage());
    }

    // Singular 上报 开始引导
    public void eventGuideStart() {
        // JSONObject.put can throw the checked JSONException, hence the try. On any exception the
        // stack trace is printed and eventGuideStart is never reached, so nothing is reported.
        try {
            JSONObject params = new JSONObject();
            // Standard keys come from KPCombineEventAttr.getName(), and the literal key added
            // after them travels as a custom attribute.
            params.put(KPCombineEventAttr.GuideID.getName(), "关卡1的引导");

            params.put(KPCombineEventAttr.RoleId.getName(), "角色id");
            params.put(KPCombineEventAttr.RoleName.getName(), "角色100名字");
            params.put(KPCombineEventAttr.ServerId.getName(), "区服id");
            params.put(KPCombineEventAttr.ServerName.getName(), "区服名称");

            // 自定义属性
            params.put("自定义属性key", "自定义属性值value");
            KPCombine.eventGuideStart(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Singular 上报 结束引导
    public void eventGuideEnd() {
        // Uses the same guide id and role and server attributes as eventGuideStart. Only the
        // custom value and the SDK call differ.
        try {
            JSONObject params = new JSONObject();
            params.put(KPCombineEventAttr.GuideID.getName(), "关卡1的引导");

            params.put(KPCombineEventAttr.RoleId.getName(), "角色id");
            params.put(KPCombineEventAttr.RoleName.getName(), "角色100名字");
            params.put(KPCombineEventAttr.ServerId.getName(), "区服id");
            params.put(KPCombineEventAttr.ServerName.getName(), "区服名称");

            // 自定义属性
            params.put("自定义属性key", "自定义属性值");
            KPCombine.eventGuideEnd(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 自定义事件上报
    public void eventCustom() {
        // Same attribute set as the guide events but without the guide id. The string passed to
        // eventCustom ahead of params is reach_level_50.
        try {
            JSONObject params = new JSONObject();
            params.put(KPCombineEventAttr.RoleId.getName(), "角色id");
            params.put(KPCombineEventAttr.RoleName.getName(), "角色100名字");
            params.put(KPCombineEventAttr.ServerId.getName(), "区服id");
            params.put(KPCombineEventAttr.ServerName.getName(), "区服名称");
            // 自定义属性
            params.put("自定义属性key", "自定义属性值value");
            KPCombine.eventCustom("reach_level_50", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void singularTA() {
        // Passes a fixed string to setSingularUserId. Nothing is returned or logged.
        KPCombine.setSingularUserId("");
    }

    // 展示激励广告
    public void showAd() {
        // Describes the rewarded ad request: role id, a reward of 1 金币, the placement name and
        // free-form extra data.
        KPCombineAdInfoModel adModel = new KPCombineAdInfoModel();

        adModel.setRoleId("10000");
        adModel.setRewardName("金币");
        adModel.setRewardAmount(1);
        // 广告位置名称
        adModel.setPlacementName("点击金币获取");
        // 广告附加数据
        adModel.setExtraData("extra....任意字符串信息");
        KPCombine.showAd(adModel, new KPCombineADCallback() {
            @Override
            public void adCallback(KPCombineAdResponse response) {
                // super.adCallback runs first, so the handling in KPCombineADCallback still
                // happens before the status check.
                super.adCallback(response);
                Log.i(TAG, "ad show result = " + response.toJSON());
                // Grant the reward only on SUCCESS. Any other status means the ad did not
                // complete.
                if (response.getStatus() == KPCombineResponse.SUCCESS) {
                    // 给玩家下发金币
                    Log.i(TAG, "下发奖励");
                    Toast.makeText(MainActivity.this, "可以下发奖励", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i(TAG, "显示激励失败");
                    Toast.makeText(MainActivity.this, "失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each lifecycle override from here down calls super first and then passes the same event to
     * KPCombine, so the SDK follows this activity's state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        KPCombine.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KPCombine.onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KPCombine.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KPCombine.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KPCombine.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KPCombine.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KPCombine.onRestart(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate. super receives the context that KPCombine.attachBaseContext
        // returns, so the activity's base context is that one and not newBase itself.
        super.attachBaseContext(KPCombine.attachBaseContext(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission and activity results are passed to KPCombine with the same arguments after
        // the framework has handled them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KPCombine.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KPCombine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of BACK is intercepted and consumed by returning true. The key-down
        // event and every other key still go through super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backAction();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    void backAction() {
        Log.i(TAG, "返回键处理");
        // Asks the SDK whether it supplies its own exit dialog for this activity. If it does, the
        // game quits only when that dialog reports SUCCESS. Otherwise a local AlertDialog is shown
        // whose 确定 button exits and whose 取消 button, having no listener, only dismisses it.
        if (KPCombine.isShowExitDialog(MainActivity.this)) {
            KPCombine.showExitDialog(MainActivity.this, new KPCombineBaseCallback() {

                @Override
                public void result(KPCombineResponse response) {
                    // Exit only on SUCCESS. Any other status leaves the game running.
                    if (response.getStatus() == KPCombineResponse.SUCCESS) {
                        KPCombine.exitApp();
                    }
                }
            });
        } else {
            // 游戏方对话框
            new AlertDialog.Builder(this)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            KPCombine.exitApp();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }


    //VIEW
    private void view() {
        // The order matters: funcTitle creates mTitleList before addGridView hands it to the
        // adapter, and addGridView sets mGridView before itemClickAction attaches the listener.
        // Swapping them would pass a null list or dereference a null grid.
        funcTitle();
        addGridView();
        itemClickAction();
    }

    private void addGridView() {
        // The grid id is also looked up by name, like the layout in onCreate.
        int idVal = KPResourceUtil.getId(this, "gridview");
        mGridView = findViewById(idVal);
        // A transparent ColorDrawable replaces the default selector, so tapped cells show no
        // highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridAdapter = new MainGridAdapter(MainActivity.this, mTitleList);
        mGridView.setAdapter(mGridAdapter);
        // Four columns in landscape and two in portrait, chosen once when the grid is built. With
        // 17 titles that is 5 rows in landscape (17/4 rounded up) and 9 in portrait.
        int columnNum = 4;
        if (isScreenOrientationPortrait()) {
            columnNum = 2;
        }
        mGridView.setNumColumns(columnNum);
    }

    private void itemClickAction() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The clicked position indexes straight into mTitleList, so this relies on the
                // adapter showing the titles in list order.
                final String title = mTitleList.get(i);
                sdkFunction(title);
            }
        });
    }

    // 判断竖屏
    public boolean isScreenOrientationPortrait() {
        // Compares against ORIENTATION_PORTRAIT only, so any other value counts as not portrait
        // and yields four columns.
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // 初始化功能标题
    private void funcTitle() {
        // Titles must equal the literals in sdkFunction exactly. For example, 支付 plus 6
        // concatenates to 支付6, which is what the pay branch compares against. List order is the
        // order of cells in the grid.
        mTitleList = new ArrayList<>();

        mTitleList.add("渠道配置信息");
        mTitleList.add("防沉迷提示");

        mTitleList.add("版本信息");
        mTitleList.add("登录");
        mTitleList.add("登录+关闭");
        mTitleList.add("退出账号");

        mTitleList.add("角色信息");
        mTitleList.add("支付" + "6");
        mTitleList.add("支付" + "40");
        mTitleList.add("支付" + "328");

        mTitleList.add("查询商品信息");
        mTitleList.add("是否登录");

        mTitleList.add("多语言获取");
        mTitleList.add("统计-引导开始");
        mTitleList.add("统计-引导结束");
        mTitleList.add("统计-自定义");

        mTitleList.add("激励视频");
    }

    private void initKPSDKWithNetType(LanviLorNetType netType) {

    }
}
