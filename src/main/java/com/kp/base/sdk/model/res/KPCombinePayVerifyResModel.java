/*
 * Result model for payment verification, pairing a verification payload in data with the inherited
 * status, msg, errorCode and success fields.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombinePayVerifyModel;

import java.io.Serializable;

import org.json.JSONObject;

public class KPCombinePayVerifyResModel extends KPCombineBaseModel implements Serializable
{
    public KPCombinePayVerifyModel data;

    public String toJSON()
    {
        return toJSONObject().toString();
    }

    /**
     * Emits just the four inherited fields and leaves data out. If a put throws, the trace is
     * printed and the partial object is returned.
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
