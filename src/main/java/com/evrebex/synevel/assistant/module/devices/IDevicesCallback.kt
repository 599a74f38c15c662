/*
 * Lists the device actions DevicesView exposes: dispose, air-code connect and stop.
 */
package com.evrebex.synevel.assistant.module.devices

interface IDevicesCallback {
    fun onDevicesViewDispose()

    fun startConnectByAirCode(airCode: String)
    fun stopConnect()
}
