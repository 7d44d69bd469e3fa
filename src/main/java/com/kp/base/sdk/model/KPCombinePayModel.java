/*
 * Payment request details: server and role, product and several price forms, order ids, a callback
 * URL and signing data, all held in private fields behind getters and setters. Only getProductName
 * derives a value, falling back to productId when no name is set; everything else is stored and
 * returned as given. toString lists most fields for logging.
 */
package com.kp.base.sdk.model;

import java.io.Serializable;

/**
 * Every field is a private String, int or long, so a whole instance can pass through Java object
 * serialization.
 */
public class KPCombinePayModel implements Serializable {
    // 服务器ID
    private String serverId;
    // 服务器名
    private String serverName;
    // 角色ID
    private String roleId;
    // 角色名
    private String roleName;
    // 角色等级
    private String roleLevel;
    // 商品Id
    private String productId;
    // 商品名称
    private String productName;
    // 商品价格
    private String price;
    // 商品价格（分）
    private long centPrice;
    //商品本地价格
    private String localPrice;
    //货币代码
    private String currencyCode;

    //价格
    private String amount;
    // 订单号
    private String gameOrderId;
    // 订单附带信息
    private String orderExtra;
    // VIP
    private String vipLevel;
    // CP的回调地址
    private String notifyURL;


    private String uid;//用户ID
    /**
     * gameMoney and totalFee are ints while centPrice is a long, and nothing here computes any of
     * them from price or amount.
     */
    private int gameMoney;
    private int totalFee;
    //时间戳
    private int timestamp;
    //订单签名
    private String orderSign;
    /**
     * productDesc has no fallback and is not included in toString.
     */
    private String productDesc;


    public String getAmount() {
        return amount;
    }

    /**
     * Returned as stored; nothing converts between centPrice and price, so a price of "6.00" does
     * not set centPrice to 600 here.
     */
    public long getCentPrice() {
        return centPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public String getOrderExtra() {
        return orderExtra;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        // A null or empty productName yields productId instead: productId "gem_100" with no name
        // returns "gem_100". If both are unset, the result is null.
        if (productName==null||productName.isEmpty()){
            return productId;
        }
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getUid() {
        return uid;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * amount and price are separate strings, and setting one leaves the other unchanged.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCentPrice(long centPrice) {
        this.centPrice = centPrice;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setGameMoney(int gameMoney) {
        this.gameMoney = gameMoney;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public void setOrderExtra(String orderExtra) {
        this.orderExtra = orderExtra;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setPrice(String price) {this.price = price;
    }

    public void setProductDesc(String productDesc) {this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTimestamp(int timestamp) {this.timestamp = timestamp;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // The label reads "KPPayModel". productName prints raw, without the productId fallback.
        // gameMoney, totalFee, orderSign and productDesc are left out, and centPrice is quoted
        // even though it is numeric.
        final StringBuilder sb = new StringBuilder("KPPayModel{");
        sb.append("serverId='").append(serverId).append('\'');
        sb.append(", serverName='").append(serverName).append('\'');
        sb.append(", roleId='").append(roleId).append('\'');
        sb.append(", roleName='").append(roleName).append('\'');
        sb.append(", roleLevel='").append(roleLevel).append('\'');
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", productName='").append(productName).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append(", centPrice='").append(centPrice).append('\'');
        sb.append(", localPrice='").append(localPrice).append('\'');
        sb.append(", currencyCode='").append(currencyCode).append('\'');
        sb.append(", amount='").append(amount).append('\'');
        sb.append(", gameOrderId='").append(gameOrderId).append('\'');
        sb.append(", orderExtra='").append(orderExtra).append('\'');
        sb.append(", vipLevel='").append(vipLevel).append('\'');
        sb.append(", notifyURL='").append(notifyURL).append('\'');
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", timestamp=").append(timestamp);
        sb.append('}');
        return sb.toString();
    }
}
