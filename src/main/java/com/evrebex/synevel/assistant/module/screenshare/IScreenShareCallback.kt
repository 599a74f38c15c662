/*
 * Lists ScreenShareView's actions: dispose, SDK setup and teardown, and mirroring start and stop.
 */
package com.evrebex.synevel.assistant.module.screenshare

interface IScreenShareCallback {
    fun onScreenShareViewDispose()
    fun initScreenShare()
    fun destroyScreenShare()
    fun startScreenShare()
    fun stopScreenShare()
}
