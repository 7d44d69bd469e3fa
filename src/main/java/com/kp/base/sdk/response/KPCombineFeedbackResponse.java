/*
 * Feedback result adding a count, which the inherited Gson-based toJSON serializes along with the
 * other fields.
 */
package com.kp.base.sdk.response;

public class KPCombineFeedbackResponse extends KPCombineResponse
{

    public int count;

    @Override
    public String toJSON()
    {
        return super.toJSON();
    }
}
