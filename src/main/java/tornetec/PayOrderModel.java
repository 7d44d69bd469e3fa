package tornetec;

import org.json.JSONObject;

public class PayOrderModel extends BaseModel {
    public JSONObject data;

    public String orderId;

    public String extra;

    /**
     * toString leaves out code, errorCode and extra.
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
