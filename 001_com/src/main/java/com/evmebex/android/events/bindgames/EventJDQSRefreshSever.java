/*
 * Holds a JdqsKeyValueBean and an int type. The one-argument constructor leaves type at 0, which
 * looks the same as passing 0 explicitly.
 */
package com.evmebex.android.events.bindgames;

import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;

/**
 * 描述：刷新 jdqs 服务器数据
 */
public class EventJDQSRefreshSever {

    public JdqsKeyValueBean name;
    public int type;

    public EventJDQSRefreshSever(JdqsKeyValueBean name){
        this.name = name;
    }

    public EventJDQSRefreshSever(JdqsKeyValueBean name, int type) {
        this.name = name;
        this.type = type;
    }

}
