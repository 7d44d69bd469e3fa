package tornetec;

public class PayOrderModel extends BaseModel {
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
