package com.vallaria.yoyobase.utils

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Addresses of the device's network interfaces.
 */
object NetWorkUtil {

    /**
     * The MAC address ("aa:bb:cc:dd:ee:ff") of every interface that has one.
     */
    fun getAllNetInterface(): List<String> = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().mapNotNull { net ->
            net.hardwareAddress?.takeIf { it.isNotEmpty() }
                ?.joinToString(":") { String.format("%02x", it) }
        }
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * The first IPv4 address that is not a loopback address, or "".
     */
    fun getIPAddress(): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}
