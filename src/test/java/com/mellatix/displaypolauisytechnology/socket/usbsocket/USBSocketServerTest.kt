/*
 * Robolectric tests send real HTTP requests to a USBSocketServer on port 5555 and observe it only
 * through its status callback. The callback records events and messages in lists that the test
 * polls with waitUntil. Before each test the server is started and the test waits for
 * onServerStarted. After each test the server is stopped and the activity destroyed. An error
 * report throws AssertionError in whichever thread makes it.
 */
package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.app.Activity
import com.mellatix.displaypolauisytechnology.waitUntil
import com.mellatix.displaypolauisytechnology.rawHttp
import com.mellatix.displaypolauisytechnology.utils.Constant
import java.net.ServerSocket
import java.util.Collections
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class USBSocketServerTest {
    /**
     * These lists are synchronized because the callback fills them while the test reads them
     * through waitUntil.
     */
    private val events = Collections.synchronizedList(mutableListOf<Pair<String, String>>())
    private val messages = Collections.synchronizedList(mutableListOf<String>())
    private var started: String? = null
    private val callback = object : USBSocketServer.USBSocketStatusCallback {
        override fun onServerStarted(port: String) { started = port }
        override fun onServerStopped() {}
        override fun onServerError(error: String) { throw AssertionError(error) }
        override fun onMessageReceived(message: String) { messages.add(message) }
        override fun onEventReceived(eventType: String, data: String) { events.add(eventType to data) }
        override fun onUSBConnected() {}
        override fun onUSBDisconnected() {}
    }
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val server = USBSocketServer(controller.get(), callback)

    @Before fun start() { server.startServer(); waitUntil { started != null } }
    @After fun stop() { server.stopServer(); controller.destroy() }

    @Test
    fun displayqrcodePostArrivesAsEventWithItsBody() {
        // A payee name outside ASCII: Content-Length counts bytes, not characters.
        val body = Constant.QR_JSON.replace("Main Street Shop", "Café ₹ Shop")
        // "Café ₹ Shop" is 11 characters but 14 bytes in UTF-8, since é takes 2 bytes and ₹ takes
        // 3. A reader that stopped after 11 bytes would cut the body short.
        val (status, reply) = rawHttp(5555, "POST", "/Displayqrcode", body.toByteArray(), "application/json")
        assertEquals("HTTP/1.1 200 OK" to "ok", status to String(reply))
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("Displayqrcode" to body), events)
    }

    @Test
    fun getQueryBecomesJsonAndUnknownPathGivesNoEvent() {
        // The query holds %20 and %26, so the expected name "A B&C" shows that the value is
        // decoded only after the query is split on &.
        rawHttp(5555, "GET", "/DisplayTotal?amount=250&name=A%20B%26C")
        waitUntil { events.isNotEmpty() }
        assertEquals("DisplayTotal", events[0].first)
        val json = JSONObject(events[0].second)
        assertEquals("250" to "A B&C", json.getString("amount") to json.getString("name"))

        val (status, reply) = rawHttp(5555, "GET", "/nosuchevent?x=1")
        assertEquals("HTTP/1.1 200 OK" to "ok", status to String(reply))
        // Waiting for the message that names the path shows the request was handled before the
        // event count is checked.
        waitUntil { messages.any { it.contains("/nosuchevent") } }
        assertEquals(1, events.size)
    }

    @Test
    fun onlyTheLoopbackThatAdbForwardsToIsListenedOn() {
        // The private serverSocket is read by reflection. A socket bound to a loopback address
        // accepts connections only from the same device.
        assertTrue(ReflectionHelpers.getField<ServerSocket>(server, "serverSocket").inetAddress.isLoopbackAddress)
    }
}
