/*
 * Login result carrying a user model. Its toJSON replaces the base plain Gson with one that writes
 * LanviLorLoginType values as numbers through the inner serializer.
 */
package com.kp.base.sdk.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.kp.base.sdk.constant.LanviLorLoginType;
import com.kp.base.sdk.model.KPCombineUserModel;

import java.lang.reflect.Type;

/**
 * 用户登录返回内容
 */
public class KPCombineUserResponse extends KPCombineResponse
{
    /**
     * Hides the inherited CANCEL (10003), so KPCombineUserResponse.CANCEL means 3 while
     * KPCombineResponse.CANCEL still means 10003.
     */
    public static final int CANCEL = 3;

    public KPCombineUserModel userModel;

    @Override
    public String toJSON()
    {
        // The adapter writes each LanviLorLoginType as its getIndex() value, a plain JSON
        // number.
        Gson gson = new GsonBuilder().registerTypeAdapter( LanviLorLoginType.class, new ELoginTypeSerializer() ).create();
        return gson.toJson( this );
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing response, which toJSON
     * supplies.
     */
    public class ELoginTypeSerializer implements JsonSerializer< LanviLorLoginType >
    {
        @Override
        public JsonElement serialize( LanviLorLoginType src, Type typeOfSrc, JsonSerializationContext context )
        {
            return new JsonPrimitive( src.getIndex() );
        }
    }
}
