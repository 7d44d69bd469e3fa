/*
 * Holds one text per language in public fields, each null until filled.
 */
package com.kp.base.sdk.model;

/**
 * One entry of assets/lang.json: the text in each language the SDK shows.
 */
public class KPLanguageModel {
    public String cn;
    public String en;
    public String jp;
    public String tr;
}
