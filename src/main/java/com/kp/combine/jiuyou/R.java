package com.kp.combine.jiuyou;

public final class R {
    private R() {}
}
