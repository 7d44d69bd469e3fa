/*
 * Pay-order result that adds an order id and a total fee.
 */
package tornetec;

import org.json.JSONObject;

public class PayOrderModel extends BaseModel {
    /**
     * This JSONObject data hides BaseModel's Object data, so code that holds the object as a
     * BaseModel reads and writes the other field; toString prints this one.
     */
    public JSONObject data;

    public String orderId;

    public String totalFee;

    /**
     * toString leaves out code, errorCode and totalFee.
     */
    @Override
    public String toString() {
        return "HttpPayOrderModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
