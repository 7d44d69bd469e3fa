/*
 * BaseModel result carrying a list of product models, null until set.
 */
package tornetec;

import com.kp.base.sdk.model.KPCombineProductModel;

import java.util.List;

public class ProductListModel extends BaseModel {

    public List<KPCombineProductModel> productList;
}
