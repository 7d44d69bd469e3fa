/*
 * User account result holding the login type, identifiers, credentials and token, plus the
 * anti-addiction timestamp, remaining time, age range and age.
 */
package tornetec;

import com.kp.base.sdk.constant.LanviLorLoginType;

import java.io.Serializable;

/**
 * BaseModel does not implement Serializable, so Java serialization skips its fields and reruns its
 * no-argument constructor when reading. A restored object therefore always has success false and
 * errorCode "-1".
 */
public class UserModel extends BaseModel implements Serializable {

    public LanviLorLoginType loginType ;

    public String uid;
    public String account;
    public String nickName;
    public String psd;
    public String token;
    public boolean newUserGame;
    public String openId;

    public int antiTimestamp;//防沉迷时间戳
    public int remainTime;//防沉迷剩余时长
    public int ageRange;
    public int age;

    /**
     * timestamp is a separate field from antiTimestamp, and nothing in this class ties the two
     * together.
     */
    public int timestamp;

    public int isRetention;

    @Override
    public String toString() {
        // toString leaves out newUserGame, openId, age and isRetention.
        return "KPUserModel{" +
                "loginType=" + loginType +
                ", uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", nickName='" + nickName + '\'' +
                ", psd='" + psd + '\'' +
                ", token='" + token + '\'' +
                ", antiTimestamp=" + antiTimestamp +
                ", remainTime='" + remainTime + '\'' +
                ", ageRange=" + ageRange +
                ", timestamp=" + timestamp +
                '}';
    }
}
