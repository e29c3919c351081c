// Stand-in for the POS device SDK's entry point (com.trendit.basesdk), which no registry serves:
// it hands out the one serial port device, which reads and writes the device path as a file.
package com.trendit.basesdk;

import com.trendit.basesdk.device.serialport.SerialPortDevice;

public final class POSDeviceManager {
    private static final POSDeviceManager INSTANCE = new POSDeviceManager();
    private final SerialPortDevice serialPortDevice = new SerialPortDevice();

    private POSDeviceManager() {
    }

    public static POSDeviceManager getInstance() {
        return INSTANCE;
    }

    public SerialPortDevice getSerialPortDevice() {
        return serialPortDevice;
    }
}
