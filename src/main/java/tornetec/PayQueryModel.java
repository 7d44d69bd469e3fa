/*
 * Payment query result that adds game order id, extra data, product id, order identifier and an
 * isProduction flag to BaseModel.
 */
package tornetec;

public class PayQueryModel extends BaseModel {
    public String gameOrderId;
    public String orderExtra;
    public String productId;
    public String orderIdentifier;
    public int isProduction;

    @Override
    public String toString() {
        // toString prints orderIdentifier under the label orderId and code under status.
        return "HttpPayQuerryModel{" +
                "gameOrderId='" + gameOrderId + '\'' +
                ", orderExtra='" + orderExtra + '\'' +
                ", productId='" + productId + '\'' +
                ", orderId='" + orderIdentifier + '\'' +
                ", isProduction=" + isProduction +
                ", success=" + success +
                ", errorCode='" + errorCode + '\'' +
                ", msg='" + msg + '\'' +
                ", status=" + code +
                ", data=" + data +
                '}';
    }
}
