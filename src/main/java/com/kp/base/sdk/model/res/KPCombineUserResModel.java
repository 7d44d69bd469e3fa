/*
 * Result model for a user call, holding a user payload in data.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineUserModel;

import java.io.Serializable;

import org.json.JSONObject;

public class KPCombineUserResModel extends KPCombineBaseModel implements Serializable
{
    public KPCombineUserModel data;

    public String toJSON()
    {
        return toJSONObject().toString();
    }

    /**
     * Returns an empty object, so toJSON yields "{}" whatever data or the inherited fields hold.
     */
    public JSONObject toJSONObject()
    {
        return new JSONObject();
    }
}
