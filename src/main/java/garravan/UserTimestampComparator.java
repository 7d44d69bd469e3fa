/*
 * Same ordering as UserModelComparator: user models are sorted by timestamp in descending order,
 * so 300 comes before 50. A non-user object throws ClassCastException.
 */
package garravan;

import com.kp.base.sdk.model.KPCombineUserModel;

import java.util.Comparator;

public class UserTimestampComparator implements Comparator {

    //数字越大，时间越晚,众数列表逆序排列
    @Override
    public int compare(Object o1, Object o2) {
        KPCombineUserModel model1 = (KPCombineUserModel) o1;
        KPCombineUserModel model2 = (KPCombineUserModel) o2;
        int valueModel1 = model1.timestamp;
        int valueModel2 = model2.timestamp;
        return Integer.compare(valueModel2, valueModel1);
    }
}
