package com.evrebex.synevel.assistant.module.devices

//连接
enum class ConnectStatus {
    //正在连接中
    CONNECTING,

    //连接成功
    SUCCESS,

    //连接失败
    ERROR,

    //连接断开
    DISCONNECTED,
}
