/*
 * Holds one agreement as public fields with setters: name labels the link, url is its page, and
 * type tells the agreements apart. Only type has a getter.
 */
package com.kp.base.sdk.model;

import com.kp.base.sdk.constant.LanviLorAgreementType;

/**
 * One agreement link shown in the privacy dialog: its name, its page and its kind.
 */
public class KPCombineAgreementModel {
    public String name;
    public String url;
    public LanviLorAgreementType type;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(LanviLorAgreementType type) {
        this.type = type;
    }

    public LanviLorAgreementType getType() {
        return type;
    }
}
