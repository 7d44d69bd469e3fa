/*
 * Permission request result listing granted and denied permissions. Both lists start empty, not
 * null, and the inherited Gson toJSON includes them.
 */
package com.kp.base.sdk.response;

import java.util.ArrayList;
import java.util.List;

public class KPCombinePermissionResponse extends KPCombineResponse
{
    //允许的权限
    public List<String> grantPermissions = new ArrayList<>();
    //禁止的权限
    public List<String> noGrantPermissions = new ArrayList<>();

    /**
     * SUCCESS maps to a fixed text; every other status goes through the base rules.
     */
    @Override
    public String getMsg()
    {
        if ( getStatus() == SUCCESS )
        {
            return "用户已显示过了";
        }
        else
        {
            return super.getMsg();
        }
    }

    @Override
    public String toJSON()
    {
        return super.toJSON();
    }
}
