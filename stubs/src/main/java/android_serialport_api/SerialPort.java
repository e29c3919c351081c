// Stand-in for android_serialport_api.SerialPort, a native library that no registry serves.
// The device is opened as a file, so a pseudo-terminal (socat) or a plain file can feed it; the
// baud rate and flags are not applied. No access to the device is a SecurityException, a failed
// open an IOException, as the app's callers expect.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        // This stub throws at once. The library's class first tries su with chmod 666 on the
        // device and throws only if that fails.
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No read/write access to " + device);
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device, true);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException ignored) {
        }
    }
}
