package com.kp.base.sdk.model;

import org.json.JSONObject;

public class KPCombineProductModel {
    public String productId;
    public String productName;
    public String purchaseType;
    public String kpType;
    public String kpPrice;
    public String price;
    public String title;
    public String name;
    public String productType;
    public String formatterPrice;
    public String priceCurrencyCode;
    public String priceAmountMicros;
    public long centPrice;
    public String productDescription;
    public String skuDetailsToken;

    public String toJSON(){
        return toJSONObject().toString();
    }
    /**
     * org.json drops a key when it is put with null, so unset string fields are missing from the
     * result, while centPrice is always present.
     */
    public JSONObject toJSONObject(){
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("productName", productName);
            json.put("purchaseType", purchaseType);
            json.put("kpType", kpType);
            json.put("kpPrice", kpPrice);
            json.put("price", price);
            json.put("title", title);
            json.put("name", name);
            json.put("productType", productType);
            json.put("formatterPrice", formatterPrice);
            json.put("priceCurrencyCode", priceCurrencyCode);
            json.put("priceAmountMicros", priceAmountMicros);
            json.put("centPrice", centPrice);
            json.put("productDescription", productDescription);
            json.put("skuDetailsToken", skuDetailsToken);
            json.put("centPrice", centPrice);

        }catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }
}
