package com.renvivex.imsdk;

/**
 * Error codes reported by the server. Room errors use 60001 to 62103 and signalling errors use
 * 91001 to 93002; the numbers must match the server.
 */
public interface IMErrorCode {

    /**
     * 聊天室
     */
    int ERR_ROOM_JSON_EXCEPTION               = 60001;        // 聊天室请求解析 json 异常
    int ERR_ROOM_REQUEST_PARAM_ERROR          = 60002;        // 请求参数错误
    int ERR_ROOM_HTTP_PARSE_ERROR             = 60003;        // 返回值解析失败
    int ERR_ROOM_NOT_IN_ROOM                  = 60004;        // 不在房间内
    int ERR_ROOM_GET_ROOM_INFO_FAILED         = 60005;        // 获取房间信息失败
    int ERR_ROOM_NOT_PERMISSION               = 60006;        // 用户权限不够
    int ERR_ROOM_NOT_ALLOW_CROSS_APPID        = 60007;        // 不允许跨 appid 操作
    int ERR_ROOM_GET_ROOM_MEMBER_SIZE_FAILED  = 60008;        // 获取房间人数失败
    int ERR_ROOM_GET_ROOM_MEMBER_FAILED       = 60009;        // 获取房间成员失败
    int ERR_ROOM_SET_ROOM_MAX_SIZE_FAILED     = 60011;        // 修改最大房间人数失败
    int ERR_ROOM_CREATE_ROOM_FAILED           = 60101;        // 创建房间失败
    int ERR_ROOM_DELETE_ROOM_FAILED           = 60201;        // 解散房间失败
    int ERR_ROOM_PASSWORD_INCORRECT           = 60301;        // 房间密码不正确
    int ERR_ROOM_ROOM_MEMBER_OVER_LIMIT       = 60302;        // 房间成员超出限制.
    int ERR_ROOM_JOIN_ROOM_FAILED             = 60303;        // 加入该房间失败
    int ERR_ROOM_QUIT_ROOM_FAILED             = 60401;        // 退出该房间失败
    int ERR_ROOM_SET_ROOM_NAME_FAILED         = 60901;        // 设置名称失败
    int ERR_ROOM_SET_ROOM_PASSWORD_FAILED     = 61001;        // 设置房间密码失败
    int ERR_ROOM_GET_ROOM_LIST_FAILED         = 61151;        // 获取房间列表信息失败

    /**
     * Mute codes come in pairs close to each other, such as 61453 and 61454. Check the exact
     * number before reusing one.
     */
    int ERR_ROOM_ALREADY_ALL_MUTE             = 61453;        // 已经被全员禁言了
    int ERR_ROOM_SET_ROOM_MUTE_FAILED         = 61354;        // 设置房间全员禁言失败
    int ERR_ROOM_ALREADY_NOT_MUTE             = 61255;        // 已经处于非全员禁言状态
    int ERR_ROOM_NOT_IN_ALL_MUTE              = 61353;        // 未处于全员禁言状态
    int ERR_ROOM_SET_MUTE_FAILED              = 61254;        // 取消全员成员禁言失败
    int ERR_ROOM_SET_MEMBER_MUTE_FAILED       = 61454;        // 设置房间成员禁言失败
    int ERR_ROOM_DEL_ROOM_MUTE_WHITE_FAILED   = 61355;        // 删除房间禁言白名单失败
    int ERR_ROOM_NO_SUPPORT_ACTION            = 61356;        // 房间不支持该操作
    int ERR_ROOM_REM_ROOM_MEMBER_FAILED       = 61455;        // 移除房间成员失败

    /**
     * Codes 62101 to 62103 are chat send rejections: everyone is muted, this user is muted, or the
     * content was flagged.
     */
    int ERR_ROOM_ALL_MUTING                   = 62101;        // 全员禁言中, 当前只允许管理员聊天
    int ERR_ROOM_MEMBER_MUTING                = 62102;        // 您被禁言，无法进行聊天
    int ERR_ROOM_HEALTH_CHECK_UPASS           = 62103;        // 聊天内容包含敏感词汇


    /**
     * 信令，透传消息
     */
    int ERR_SIGNALING_TO_UID_EMPTY            = 91001;      // err 单聊的 toUid 为空
    int ERR_SIGNALING_END_DIVICE_NOT_EXIST    = 91002;      // err 单聊的终端不存在
    int ERR_SIGNALING_ROOMID_INCORRECT        = 92002;      // err roomId 不正确
    int ERR_SIGNALING_GET_ROOM_MEMBERS_FAILED = 92003;      // err 获取房间成员列表失败
    int ERR_SIGNALING_NOT_IN_ROOM             = 92004;      // err 不在房间内
    int ERR_SIGNALING_TO_END_DIVICE_HAS_EXIST = 93001;      // err 目标端已存在
    int ERR_SIGNALING_END_DIVICE_OFFLINE      = 93002;      // err 目标端不在线
    int ERR_SIGNALING_UNPACK_FAILED           = 92001;      // err 指令解包失败
}
