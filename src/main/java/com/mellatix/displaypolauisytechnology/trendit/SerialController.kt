package com.mellatix.displaypolauisytechnology.trendit

import android.app.Application
import android.util.Log
import com.trendit.basesdk.POSDeviceManager
import com.trendit.basesdk.device.serialport.SerialPortDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * SerialController
 *
 * Manages communication with the serial port used by Trendit devices.
 * Handles opening, closing, reading, writing, and emits all serial-related
 * events as SerialMessage objects via a Flow.
 * Commands are separated by ESC (0x1B). One command = data until next ESC.
 */
class SerialController(val app: Application) {
    companion object {
        const val DEFAULT_DEVICE = "/dev/ttyGS8"
        const val DEFAULT_BAUDRATE = 115200
        const val TAG = "SerialController"
        const val ESCAPE_CHAR: Byte = 27
    }

    private val serialDevice: SerialPortDevice = POSDeviceManager.getInstance().serialPortDevice
    @Volatile private var fd: Int = -1
    @Volatile private var isReading = false

    /**
     * Send suspends once the buffer is full, so a slow collector stalls the read loop. With
     * receiveAsFlow, each event reaches only one collector.
     */
    private val eventChannel = Channel<SerialMessage>(Channel.BUFFERED)
    val events: Flow<SerialMessage> = eventChannel.receiveAsFlow()

    /**
     * A descriptor of 0 counts as not connected, the same as negative values.
     */
    val isConnected: Boolean
        get() = fd > 0

    /**
     * Opens the serial port and starts reading if successful.
     */
    suspend fun open(device: String = DEFAULT_DEVICE, baudrate: Int = DEFAULT_BAUDRATE) {
        fd = serialDevice.open(device, baudrate, true)
        if (fd < 0) {
            eventChannel.send(SerialMessage.Error("Serial open failed: $fd"))
            Log.e(TAG, "open failed: $fd")
            return
        }
        eventChannel.send(SerialMessage.Opened(device))
        // This runs the read loop until close(), so open() does not return while the port is open.
        // Callers should launch it in its own coroutine.
        startReading()
    }

    /**
     * Closes the serial port and stops reading.
     */
    suspend fun close() {
        if (fd > 0) {
            serialDevice.close(fd)
            fd = -1
        }
        // The loop sees this after its current read times out, then exits and flushes any partial
        // command.
        isReading = false
        eventChannel.send(SerialMessage.Closed("Serial port closed"))
    }

    /**
     * Writes data to the serial port.
     */
    suspend fun write(data: ByteArray) {
        withContext(Dispatchers.IO) {
            if (fd <= 0) {
                eventChannel.send(SerialMessage.Error("Serial not connected"))
                return@withContext
            }
            val ret = serialDevice.write(fd, data)
            if (ret < 0) {
                eventChannel.send(SerialMessage.Error("Serial write failed: $ret"))
                Log.e(TAG, "write failed: $ret")
            } else {
                eventChannel.send(SerialMessage.DataSend(data))
                eventChannel.send(SerialMessage.Info("Write success: ${data.size} bytes"))
            }
        }
    }

    /**
     * Runs the reading loop on the IO dispatcher until reading stops.
     * Emits each ESC-separated chunk as a separate DataReceived event.
     */
    private suspend fun startReading() {
        isReading = true
        val buffer = mutableListOf<Byte>()
        withContext(Dispatchers.IO) {
            while (isReading && fd > 0) {
                // Reads at most 1024 bytes per call. Empty results just poll again.
                val response = serialDevice.read(fd, 1024, 100)
                if (response == null || response.isEmpty()) {
                    continue
                }
                
                // Process each byte for ESC separator
                for (byte in response) {
                    // ESC ends a command, and repeated ESCs emit nothing extra. For example, the
                    // bytes "AB", ESC, ESC, "C", ESC emit "AB" then "C".
                    if (byte == ESCAPE_CHAR) {
                        // Found the end (ESC) of a command, emit the complete block if not empty
                        if (buffer.isNotEmpty()) {
                            eventChannel.send(SerialMessage.DataReceived(buffer.toByteArray()))
                            buffer.clear()
                        }
                    } else {
                        // Not ESC, add to buffer
                        buffer.add(byte)
                        
                        // Safety check: prevent buffer overflow (max 64KB per command)
                        if (buffer.size > 65535) {
                            Log.w(TAG, "Buffer overflow, sending partial data")
                            eventChannel.send(SerialMessage.DataReceived(buffer.toByteArray()))
                            buffer.clear()
                        }
                    }
                }
            }
            // If there is any data left in the buffer when closing, emit it
            if (buffer.isNotEmpty()) {
                eventChannel.send(SerialMessage.DataReceived(buffer.toByteArray()))
            }
        }
    }
}
