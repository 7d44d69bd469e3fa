/*
 * Common result type passed to request callbacks, which subclasses extend with their own fields. A
 * fresh instance reads as a failure: success false, code 0, errorCode "-1", empty msg and null
 * data.
 */
package tornetec;

public class BaseModel {
    public boolean success;
    public int code;
    public String errorCode;
    public String msg;
    public Object data;

    public BaseModel(){
        super();
        success = false;
        code = 0;
        errorCode = "-1";
        msg = "";
        data = null;
    }

    @Override
    public String toString() {
        // toString prints code under the label status.
        return "HttpBaseModel{" +
                "success=" + success +
                ", errorCode='" + errorCode + '\'' +
                ", msg='" + msg + '\'' +
                ", status=" + code +
                ", data=" + data +
                '}';
    }
}
