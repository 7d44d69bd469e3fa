/*
 * Product query result whose JSON form adds a productList array, built from each product's
 * toJSONObject, to the base status, msg and data keys.
 */
package com.kp.base.sdk.response;

import com.kp.base.sdk.model.KPCombineProductModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KPCombineProductResponse extends KPCombineResponse
{
    public List<KPCombineProductModel> productList;

    @Override
    public JSONObject toJSONObject()
    {
        JSONObject json = super.toJSONObject();
        try
        {
            // A null or empty list omits the key entirely instead of writing an empty array.
            if ( productList != null && productList.size() > 0 )
            {
                JSONArray jsonArray = new JSONArray();
                for ( KPCombineProductModel product : productList )
                {
                    jsonArray.put( product.toJSONObject() );
                }
                json.put( "productList", jsonArray );
            }
        }
        catch ( Exception e )
        {
            // If a product conversion throws, the trace is printed and the object is returned
            // without productList.
            e.printStackTrace();
        }
        return json;
    }
}
