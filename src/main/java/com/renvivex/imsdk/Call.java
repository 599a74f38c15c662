package com.renvivex.imsdk;

import java.io.IOException;

/**
 * 意图：将命令行为对象化
 */
interface Call<T> {

    /**
     * 同步调用
     */
    T execute() throws IOException;

    /**
     * 异步调用
     */
    void enqueue(OnIMResponse<T> response);

    /**
     * 取消调用
     */
    void cancel();
}
