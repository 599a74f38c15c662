package com.evrebex.synevel.assistant.module.screenshare

//镜像状态
enum class MirrorStatus {
    //镜像成功
    SUCCESS,

    //异常
    ERROR,

    //屏幕镜像被服务端断开
    EXIT_BY_SERVER,

    //退出
    EXIT,

}
