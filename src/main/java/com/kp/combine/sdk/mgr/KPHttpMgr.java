/*
 * Sends the SDK's account, anti-addiction, payment, role, reporting and content-check requests to
 * the server and hands each result back through a caller's KPHttpResultCallback. Each method makes
 * a fresh helper or notifier and wraps the caller's listener in an anonymous callback that
 * forwards the BaseModel, ignoring a null listener. It then posts to UrlBuilder.build(path)
 * through ApiClient.post, with a response handler that pairs the helper and the wrapper.
 * Login-style calls go through LoginRequester.login instead, and ad rewards go through
 * KPAdRewardRequest. Interactive calls show the shared KPLoading indicator before sending and hide
 * it inside the wrapper before the caller is told. loginTokenRequest also writes the static
 * ApiClient.token, which is shared state.
 */
package com.kp.combine.sdk.mgr;

import android.app.Activity;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.http.request.KPAdRewardRequest;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.HashMap;
import java.util.Map;

import ellania.UrlBuilder;

import lanvilor.ApiClient;

import tornetec.BaseModel;

import dorvilin.AdInitHelper;
import dorvilin.AntiFailureHelper;
import dorvilin.AntiResponseListener;
import dorvilin.AntiStatusListener;
import dorvilin.ApiResponseHandler;
import dorvilin.ApiResultNotifier;
import dorvilin.BaseResponseListener;
import dorvilin.ClaimedResponseListener;
import dorvilin.CountResponseHandler;
import dorvilin.CountResultNotifier;
import dorvilin.EmptyHelper;
import dorvilin.ErrorCodeHelper;
import dorvilin.ErrorCodeListener;
import dorvilin.ErrorResultHelper;
import dorvilin.ErrorResultListener;
import dorvilin.FailureHelper;
import dorvilin.HeartbeatResponseHandler;
import dorvilin.HeartbeatResultNotifier;
import dorvilin.LoginCallbackAdapter;
import dorvilin.LoginRequestHolder;
import dorvilin.LoginRequester;
import dorvilin.LoginResponseHandler;
import dorvilin.LoginResultNotifier;
import dorvilin.OptionalResponseListener;
import dorvilin.OptionalResultHelper;
import dorvilin.OrderResponseHandler;
import dorvilin.OrderResultNotifier;
import dorvilin.PayOrderResponseHandler;
import dorvilin.PayOrderResultNotifier;
import dorvilin.PayQueryResponseHandler;
import dorvilin.PayQueryResultNotifier;
import dorvilin.ProductListParser;
import dorvilin.ResultHelper;
import dorvilin.SensitiveTextListener;
import dorvilin.SimpleFailureHelper;

import garravan.ViewManager;

/**
 * Http 调用类
 */

public class KPHttpMgr {

    /**
     * The single shared instance, created by getInstance. The class has no other fields, so all
     * per-request state lives in locals and in the objects handed to the requester or handler.
     */
    private static KPHttpMgr mInstance;

    //实例化本类
    public static KPHttpMgr getInstance() {
        // The first call constructs the instance, and every later call returns that same object.
        if (mInstance == null) {
            mInstance = new KPHttpMgr();
        }
        return mInstance;
    }

    /**
     * 注册
     *
     * @param params
     * @param isShow
     * @param listener
     */
    public void register(Map<String, Object> params, Activity activity, boolean isShow, final KPHttpResultCallback listener) {
        //账号注册
        LoginRequester requester = new LoginRequester();
        //用于显示提示
        if (isShow) {
            // Shown before sending and hidden only inside the wrapper, so the indicator stays up
            // until LoginRequester reports a result. With isShow false, the wrapper's hide call
            // still runs.
            KPLoading.getInstance().show(activity);
        }
        // Registration uses the same LoginRequester.login call as login. In the code here the two
        // differ only in the params the caller passes. The wrapper hides loading first, then
        // passes the same BaseModel on.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                // The base class's result runs before hiding or forwarding, so anything it does
                // happens first.
                super.result(baseModel);
                //2.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        requester.login(params, kpHttpResultCallback);
    }

    /**
     * 登录
     *
     * @param params
     * @param isShow   是否显示loading
     * @param listener
     */
    public void login(Map<String, Object> params, Activity activity, boolean isShow, final KPHttpResultCallback listener) {
        // Same flow as register: one new LoginRequester per call, optional loading, then login
        // with a wrapping callback.
        LoginRequester requester = new LoginRequester();
        //用于显示提示
        if (isShow) {
            KPLoading.getInstance().show(activity);
        }
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //2.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        requester.login(params, kpHttpResultCallback);
    }

    /**
     * 登录
     *
     * @param activity
     * @param listener
     */
    public void login(Map<String, Object> params, Activity activity, final KPHttpResultCallback listener) {
        // Convenience overload that always passes isShow as true, so the loading indicator is
        // shown for this path.
        login(params, activity, true, listener);
    }

    /**
     * 登录处理
     */
    public void login(Map<String, Object> params, Activity activity, int loginType, final KPHttpResultCallback listener) {
        // Logs the whole params map. A null params throws NullPointerException here, before
        // loading is shown or anything is sent.
        KPCombineLog.i(params.toString());
        //1.实例化
        LoginRequester requester = new LoginRequester();
        //2.显示提示
        KPLoading.getInstance().show(activity, loginType == 2);

        // Loading is always shown in this overload. Its second show argument is true only when
        // loginType equals 2: loginType 1 passes false and loginType 2 passes true. This wrapper
        // hides it once the result arrives.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //2.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        requester.login(params, kpHttpResultCallback);
    }

    /**
     * 登录处理
     */
    public void login(Map<String, Object> params, int loginType, final KPHttpResultCallback listener) {
        // Takes the Activity from KPUIUtil.getActivity() and delegates to the loginType overload,
        // so loading and callback behaviour match it.
        login(params, KPUIUtil.getActivity(), loginType, listener);
    }

    /**
     * 反馈工单的数量
     */
    public void feedbackNoticeRequest(final KPHttpResultCallback listener) {
        // The body is fixed: only flag 2 is sent, and the caller supplies no params.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", 2);

        // The notifier is paired with the wrapper inside CountResponseHandler. No loading is shown
        // for this count lookup, so the wrapper only forwards.
        CountResultNotifier notifier = new CountResultNotifier();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        // The listener sees the result only when CountResponseHandler invokes the wrapper. Nothing
        // here calls it directly.
        ApiClient.post(UrlBuilder.build("/work/work-info/count"), params, new CountResponseHandler(notifier, kpHttpResultCallback));
    }

    /**
     * 实名认证
     */
    public void realNameRequest(Activity activity, Map<String, Object> params, final KPHttpResultCallback listener) {
        //失败处理
        AntiFailureHelper resultHelper = new AntiFailureHelper();
        //1.显示提示
        KPLoading.getInstance().show();
        // Loading uses the no-argument show. The wrapper is paired with AntiFailureHelper in
        // AntiResponseListener and posted to the real-name path, and loading is hidden before the
        // caller hears the result.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //2.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        ApiClient.post(UrlBuilder.build("/user/real-name"), params, new AntiResponseListener(resultHelper, kpHttpResultCallback));

    }

    /**
     * 防沉迷-剩余额度
     */
    public void antiPayLimitRequest(Activity activity, Map<String, Object> params, final KPHttpResultCallback listener) {
        //失败处理
        FailureHelper resultHelper = new FailureHelper();
        //1.显示提示
        KPLoading.getInstance().show();
        // Same loading-wrapped shape as realNameRequest, but the pay-limit query pairs
        // FailureHelper with ClaimedResponseListener.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //2.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        ApiClient.post(UrlBuilder.build("/user/real-info/pay-limit"), params, new ClaimedResponseListener(resultHelper, kpHttpResultCallback));

    }

    /**
     * 防沉迷，上报用户游戏时间
     */
    public void antiTimeLimitRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Playtime reports show no loading. EmptyHelper and the forwarding wrapper go to
        // AntiStatusListener.
        EmptyHelper resultHelper = new EmptyHelper();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        ApiClient.post(UrlBuilder.build("/user/real-info/time-limit"), params, new AntiStatusListener(resultHelper, kpHttpResultCallback));

    }

    /**
     * 事件上报
     *
     * @param params
     */
    public void eventRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Events are sent only when REGION_CN is true. Otherwise the method returns without
        // posting, and the listener is never called.
        if (KPCombineConstantIn.REGION_CN) {
            //只有中国区实名认证后，才进行事件上报
            KPCombineUserModel model = KPCombineAppData.getInstance().userModel;
            // The method also skips when there is no user model or ageRange is -1 or lower. For
            // example, ageRange -1 returns here while ageRange 0 goes on to post. A skipped call
            // never reaches the listener.
            if (model == null || model.ageRange <= -1) {
                return;
            }
            //2. 接收通知
            ApiResultNotifier notifier = new ApiResultNotifier();
            // No loading for event reports, so the wrapper only forwards what ApiResponseHandler
            // hands it.
            KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
                @Override
                public void result(BaseModel baseModel) {
                    super.result(baseModel);
                    //4.通知回调
                    if (listener != null) {
                        listener.result(baseModel);
                    }
                }
            };
            //3.发送数据
            ApiClient.post(UrlBuilder.build("/game/event/create"), params, new ApiResponseHandler(notifier,
                    kpHttpResultCallback));
        }
    }

    /**
     * 发送验证码
     *
     * @param params
     */
    public void loginSendSms(Map<String, Object> params, final KPHttpResultCallback listener) {
        //失败处理
        ErrorCodeHelper resultHelper = new ErrorCodeHelper();
        //1.显示提示
        KPLoading.getInstance().show();
        // Code sending shows loading and pairs ErrorCodeHelper with ErrorCodeListener. Loading is
        // hidden before the caller is told the outcome.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //2.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        ApiClient.post(UrlBuilder.build("/user/account/send-code"), params, new ErrorCodeListener(resultHelper, kpHttpResultCallback));

    }

    /**
     * 重登录
     */
    public void loginTokenRequest(String token, final KPHttpResultCallback listener) {
        // The token is not put in the body. Only the login type index from LanviLorLoginType.Token
        // goes into params.
        Map<String, Object> params = new HashMap<>();
        params.put("type", LanviLorLoginType.Token.getIndex());

        // The holder gets its client below before the request is posted, so the adapter sees a
        // filled-in holder.
        LoginRequestHolder resultHelper = new LoginRequestHolder();
        //1.显示提示
        KPLoading.getInstance().show();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //2.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        // The URL is built first, then the holder's client and the static token are set, all
        // before post is called.
        String url = UrlBuilder.build("/user/account/login-token");
        // The client is renmetia.LoginResponseHandler, a different class from the imported
        // dorvilin.LoginResponseHandler that gameConfigRequest uses.
        resultHelper.client = new renmetia.LoginResponseHandler();
        // ApiClient.token is static, so it is shared across calls. It is set before post, and the
        // assignment persists after this method returns because nothing here clears it.
        ApiClient.token = token;
        // LoginCallbackAdapter carries the holder and the wrapper. The caller hears the result
        // only after loading has been hidden.
        ApiClient.post(url, params, new LoginCallbackAdapter(resultHelper, kpHttpResultCallback));
    }

    /**
     * 游戏配置
     *
     * @param params
     */
    public void gameConfigRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        //失败处理
        AdInitHelper resultHelper = new AdInitHelper();
        // Game config shows no loading. AdInitHelper goes to the imported
        // dorvilin.LoginResponseHandler together with the forwarding wrapper.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        ApiClient.post(UrlBuilder.build("/game/info/get"), params, new LoginResponseHandler(resultHelper, kpHttpResultCallback));
    }

    /**
     * 新建了订单
     */
    public void orderRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Logs params first, so a null params throws here before loading is shown or the order is
        // posted.
        KPCombineLog.i(params.toString());
        //1. 接收通知
        OrderResultNotifier notifier = new OrderResultNotifier();
        //2.显示提示
        KPLoading.getInstance().show();
        // Loading is shown before posting and hidden in this wrapper before the listener receives
        // the order result.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //3.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //4.发送数据
        ApiClient.post(UrlBuilder.build("/pay/order/create"), params, new OrderResponseHandler(notifier, kpHttpResultCallback));
    }

    /**
     * 新建了订单
     */
    public void orderRequestHw(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Posts to the same order-create path with the same handler type as orderRequest. Only the
        // loading handling differs.
        KPCombineLog.i(params.toString());
        //2.显示提示
        if (KPCombineAppData.getInstance().isPayUseSDKLoading) {
            // Loading appears only when isPayUseSDKLoading is true. The wrapper below forwards the
            // result without a hide call.
            KPLoading.getInstance().show();
        }
        //1. 接收通知
        OrderResultNotifier notifier = new OrderResultNotifier();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //4.发送数据
        ApiClient.post(UrlBuilder.build("/pay/order/create"), params, new OrderResponseHandler(notifier, kpHttpResultCallback));
    }

    /**
     * 查询充值结果(支付)
     *
     * @param params
     */
    public void queryRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Logs params, then queries the order-query path through PayQueryResponseHandler.
        KPCombineLog.i(params.toString());
        //1. 接收通知
        PayQueryResultNotifier notifier = new PayQueryResultNotifier();
        //2.显示提示
        KPLoading.getInstance().show();
        // Hides loading before the query result is forwarded.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //3.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //4.发送数据
        ApiClient.post(UrlBuilder.build("/pay/order/query"), params, new PayQueryResponseHandler(notifier, kpHttpResultCallback));
    }


    /**
     * * 查询充值结果(支付)
     *
     * @param params
     * @param listener
     */
    public void queryMockRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Uses the same /pay/order/query path, the same PayQueryResponseHandler and the same
        // loading steps as queryRequest, so both send the same server call.
        KPCombineLog.i(params.toString());
        //1. 接收通知
        PayQueryResultNotifier notifier = new PayQueryResultNotifier();
        //2.显示提示
        KPLoading.getInstance().show();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //3.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //4.发送数据
        ApiClient.post(UrlBuilder.build("/pay/order/query"), params, new PayQueryResponseHandler(notifier, kpHttpResultCallback));
    }

    /**
     * 查询充值结果(支付)
     *
     * @param orderId
     */
    public void queryGoogleSlowRequest(String orderId) {
        Map<String, Object> params = new HashMap<>();
        // orderId is put only when KPStrUtil.isEmpty reports it non-empty.
        if (!KPStrUtil.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
    }

    /**
     * * 查询充值结果(支付)
     *
     * @param params
     * @param listener
     */
    public void queryGoogleRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        //1. 接收通知
        PayOrderResultNotifier notifier = new PayOrderResultNotifier();
        // Purchase verification shows no loading. PayOrderResponseHandler receives the notifier
        // and the forwarding wrapper.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //4.发送数据
        ApiClient.post(UrlBuilder.build("/pay/order/verify-purchase"), params, new PayOrderResponseHandler(notifier, kpHttpResultCallback));
    }

    /**
     * 信息上报
     *
     * @param roleModel
     */
    public void roleInfoRequest(KPCombineRoleModel roleModel, final KPHttpResultCallback listener) {
        // roleModel is dereferenced here, so a null roleModel throws NullPointerException before
        // any validation.
        KPCombineLog.i(roleModel.toString());

        Map<String, Object> params = new HashMap<>();
        // roleId must be non-null and non-empty. An empty string has length 0 and is rejected:
        // when isDebug is set an IllegalArgumentException is thrown, otherwise the method returns
        // with no request and no listener call.
        if (roleModel.getRoleId() == null || roleModel.getRoleId().length() <= 0) {
            if (KPCombineAppData.getInstance().isDebug) {
                throw new IllegalArgumentException("角色信息的 roleId 为必须字段，如果没有，可以设置其他的唯一用户的 id，具体请参考 sdk 文档处理");
            }
            return;
        }

        // serverId follows the same rule and is checked only after roleId passes, so a model
        // missing both reports roleId first.
        if (roleModel.getServerId() == null || roleModel.getServerId().length() <= 0) {
            if (KPCombineAppData.getInstance().isDebug) {
                throw new IllegalArgumentException("角色信息的 serverId 为必须字段，，如果没有，可以设置其他的标记，比如S01等，具体请参考 sdk 文档处理");
            }
            return;
        }

        // Both required fields are put only after validation, so every map that is sent contains
        // them.
        params.put("roleId", roleModel.getRoleId());//用户唯一的 id
        params.put("serverId", roleModel.getServerId());//游戏用户区服标识

        // These optional fields are added only when non-null, so missing ones are left out rather
        // than sent as null values.
        if (roleModel.getRoleName() != null) {
            params.put("roleName", roleModel.getRoleName());//用户名称
        }
        if (roleModel.getRoleLevel() != null) {
            params.put("roleLevel", roleModel.getRoleLevel());//用户等级
        }
        if (roleModel.getServerName() != null) {
            params.put("serverName", roleModel.getServerName());//游戏服务器名称
        }
        if (roleModel.getVipLevel() != null) {
            params.put("vipLevel", roleModel.getVipLevel());//VIP 等级;0代表不是
        }
        // Numeric fields use a greater-than-zero test instead: createTms 0 or negative is omitted,
        // while any positive value is sent.
        if (roleModel.getCreateTms() > 0) {
            params.put("createTms", roleModel.getCreateTms());//角色创建时间
        }
        if (roleModel.getRoleType() != null) {
            params.put("roleType", roleModel.getRoleType());//角色类型
        }
        if (roleModel.getPartyName() != null) {
            params.put("partyName", roleModel.getPartyName());//工会名称
        }
        // For example, powerNum 0 is left out and 1500 is sent. gameMoney below follows the same
        // rule.
        if (roleModel.getPowerNum() > 0) {
            params.put("powerNum", roleModel.getPowerNum());//玩家战力值
        }
        if (roleModel.getGameMoney() > 0) {
            params.put("gameMoney", roleModel.getGameMoney());//玩家游戏币
        }
        // The server gets the role fields nested under a single data key rather than at the top
        // level of the body.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("data", params);
        //2.接收通知
        ErrorResultHelper resultHelper = new ErrorResultHelper();
        // No loading for role reports. ErrorResultHelper and ErrorResultListener receive the
        // forwarding wrapper.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //3.发送数据
        ApiClient.post(UrlBuilder.build("/user/game-role/create"), postParams, new ErrorResultListener(resultHelper, kpHttpResultCallback));
    }

    /**
     * 正常防沉迷上报
     */
    public void liveRequest(final KPHttpResultCallback listener) {
        //1. 接收通知
        HeartbeatResultNotifier notifier = new HeartbeatResultNotifier();
        // The heartbeat shows no loading and posts null as its params, so the request carries no
        // caller data.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //4.发送数据
        ApiClient.post(UrlBuilder.build("/user/game-role/heartbeat"), null, new HeartbeatResponseHandler(notifier, kpHttpResultCallback));
    }

    /**
     * 删除账号
     *
     * @param params
     * @param listener
     */
    public void accountDeleteRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        //1. 接收通知
        ResultHelper notifier = new ResultHelper();
        // Account deletion shows no loading. ResultHelper and BaseResponseListener receive the
        // forwarding wrapper.
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        //4.发送数据
        ApiClient.post(UrlBuilder.build("/user/account/delete"), params, new BaseResponseListener(notifier, kpHttpResultCallback));
    }

    /**
     * 获取商品列表
     */
    public void productRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // The product list shows no loading. SimpleFailureHelper goes to ProductListParser with
        // the wrapper.
        SimpleFailureHelper failureHelper = new SimpleFailureHelper();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        // The caller's params are posted unchanged to the product-list path.
        ApiClient.post(UrlBuilder.build("/game/product/list"), params, new ProductListParser(failureHelper, kpHttpResultCallback));
    }

    /**
     * 信息上报
     */
    public void recordRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Record creation pairs OptionalResultHelper with OptionalResponseListener and shows no
        // loading.
        OptionalResultHelper notifier = new OptionalResultHelper();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        // The caller's params are posted as given. Only the wrapper passes the result back to the
        // listener.
        ApiClient.post(UrlBuilder.build("/ext/record/create"), params, new OptionalResponseListener(notifier, kpHttpResultCallback));
    }

    /**
     * 检测敏感词汇
     */
    public void sensitiveRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        //2.显示提示
        LoginResultNotifier notifier = new LoginResultNotifier();
        // Loading is shown before the text check is posted and hidden in the wrapper before the
        // caller gets the result.
        KPLoading.getInstance().show();
        KPHttpResultCallback kpHttpResultCallback = new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                //3.隐藏提示
                KPLoading.getInstance().hide();
                //4.通知回调
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        };
        // SensitiveTextListener pairs LoginResultNotifier with the wrapper for this check.
        ApiClient.post(UrlBuilder.build("/infra/sensitive-word/check"), params, new SensitiveTextListener(notifier, kpHttpResultCallback));
    }


    /**
     * 登出
     */
    public void logout() {
        // Logout sends an empty params map through the same LoginRequester.login path that login
        // and register use.
        Map<String, Object> params = new HashMap<>();
        LoginRequester requester = new LoginRequester();
        // Loading is shown on ViewManager's pendingActivity rather than on a caller-supplied
        // Activity.
        KPLoading.getInstance().show(ViewManager.getInstance().pendingActivity);
        //3.发送数据
        requester.login(params, new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                // Hiding loading is the only action on the result. Logout takes no listener, so no
                // caller is told the outcome.
                KPLoading.getInstance().hide();
            }
        });
    }


    /**
     * 广告回调上报
     *
     * @param params   参数
     * @param listener listener
     */
    public void adRewardRequest(Map<String, Object> params, final KPHttpResultCallback listener) {
        // Ad rewards go through a new KPAdRewardRequest for each call, not through ApiClient.post.
        KPAdRewardRequest request = new KPAdRewardRequest();
        request.request(params, new KPHttpResultCallback() {
            @Override
            public void result(BaseModel baseModel) {
                super.result(baseModel);
                // No loading is shown. The result is forwarded only when a listener was given.
                if (listener != null) {
                    listener.result(baseModel);
                }
            }
        });
    }
}
