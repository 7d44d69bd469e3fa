/*
 * Result model for an order call, pairing an order payload in data with the inherited status, msg,
 * errorCode and success fields.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineOrderModel;

import java.io.Serializable;

import org.json.JSONObject;

public class KPCombineOrderResModel extends KPCombineBaseModel implements Serializable
{
    public KPCombineOrderModel data;

    public String toJSON()
    {
        return toJSONObject().toString();
    }

    /**
     * Writes only the four inherited fields and never data. If a put throws, the trace is printed
     * and the partly filled object is returned.
     */
    public JSONObject toJSONObject()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put( "status", status );
            json.put( "msg", msg );
            json.put( "errorCode", errorCode );
            json.put( "success", success );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return json;
    }
}
