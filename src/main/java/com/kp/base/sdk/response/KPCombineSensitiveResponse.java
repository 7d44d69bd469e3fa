/*
 * Sensitive-word check result holding the checked text, a flag that defaults to false, and the
 * matched words.
 */
package com.kp.base.sdk.response;

import java.util.List;

/**
 * 敏感词校验返回内容
 */
public class KPCombineSensitiveResponse extends KPCombineResponse
{
    public String text; //待校验的字符串
    public boolean hasSensitive = false; //是否包含敏感词
    public List<String> words;  //所包含的所有敏感词集合
}
