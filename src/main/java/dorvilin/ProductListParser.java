/*
 * Turns the JSON body of a product-list request into a ProductListModel and passes it to
 * callback.result. Each entry of data.list becomes a KPCombineProductModel. Its display price,
 * plain price, cent price and micros are all derived from the price string. A response with
 * success false, an HTTP error through onError, or any exception while parsing or delivering goes
 * instead to SimpleFailureHelper.notifyFailure with owner and callback.
 */
package dorvilin;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;

import java.util.ArrayList;

import lanvilor.ApiClient;
import tornetec.ProductListModel;
import renmetia.ServerErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表请求表响应回调
 */
public class ProductListParser implements ApiClient.ApiCallback {
    public final SimpleFailureHelper owner;
    /**
     * May be null, in which case a successful list is dropped; failure paths still pass it to
     * notifyFailure.
     */
    public final KPHttpResultCallback callback;


    @Override
    public void onSuccess(String response) {
        ProductListModel productListModel = new ProductListModel();
        productListModel.productList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.optBoolean("success", false);
            // A missing success field counts as false, so the failure is reported and the method
            // returns without calling callback.result.
            if (!success) {
                SimpleFailureHelper.notifyFailure(owner, callback);
                productListModel.errorCode = ServerErrorHandler.handleErrorCode(jsonObject, false);
                return;
            }
            productListModel.success = success;
            // optJSONObject gives null when data is absent, so a missing data object or list
            // throws NullPointerException here or at products.length(), and the outer catch
            // reports that as a failure.
            JSONArray products = jsonObject.optJSONObject("data").optJSONArray("list");
            for (int i = 0; i < products.length(); i++) {
                JSONObject object = products.getJSONObject(i);
                KPCombineProductModel product = new KPCombineProductModel();
                product.productId = object.optString("productId");
                product.productName = object.optString("name");
                product.purchaseType = object.optString("purchaseType");
                product.kpPrice = object.optString("price");
                product.kpType = object.optString("feeType");
                product.name = product.title = product.productName;
                product.priceCurrencyCode = product.kpType;
                // Example: "6.00" shows as "6元" and "6.50" as "6.50元"; outside the region the raw
                // string gets a leading dollar sign, as in "$6.00".
                if (KPCombineConstantIn.REGION_CN) { //国内商品的价格保留整数部分
                    try {
                        String price = product.kpPrice;
                        if (price != null && price.endsWith(".00")) {
                            price = price.substring(0, price.length() - 3);
                        }
                        product.formatterPrice =  price + "元";
                    } catch (Exception | Error e) {
                        product.formatterPrice = product.kpPrice + "元";
                        e.printStackTrace();
                    }
                } else {
                    product.formatterPrice = "$" + product.kpPrice;
                }
                // This runs after formatterPrice is built, so an empty price still shows as "元" or
                // "$", but the parsing below sees "0" and gives a cent price of 0.
                if (KPStrUtil.isEmpty(product.kpPrice)) {
                    product.kpPrice = "0";
                }
                try {
                    String price = product.kpPrice;
                    if (price != null && price.endsWith(".00")) {
                        price = price.substring(0, price.length() - 3);
                    }
                    product.price = price;
                    // The cast truncates toward zero: "12.00" gives 1200 cents, and 1200 * 10000
                    // gives 12000000 micros. A non-numeric price throws here, leaving centPrice
                    // and priceAmountMicros at their defaults while price is already filled, and
                    // the product is still added.
                    product.centPrice = (long) (Double.parseDouble(product.kpPrice) * 100);
                    product.priceAmountMicros = "" + (product.centPrice * 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                productListModel.productList.add(product);
            }
            if (callback != null) {
                callback.result(productListModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SimpleFailureHelper.notifyFailure(owner, callback);
        }
    }

    @Override
    public void onError(Exception error) {
        SimpleFailureHelper.notifyFailure(owner, callback);
    }

    public ProductListParser(SimpleFailureHelper owner, KPHttpResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
