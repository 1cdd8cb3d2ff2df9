package com.sdk.sanjiu;

/**
 * 资源索引类
 */
public final class R {

    private R() {
    }

}
