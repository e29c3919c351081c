// Stand-in for the POS device SDK's serial port (com.trendit.basesdk), which no registry serves.
// The device path is opened as a file, so a pseudo-terminal (socat) or a plain file can feed it;
// the baud rate is not set. Descriptors are handle numbers of this class, negative on failure.
package com.trendit.basesdk.device.serialport;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SerialPortDevice {
    private static final class Port {
        final FileInputStream in;
        final FileOutputStream out;

        Port(String path) throws IOException {
            in = new FileInputStream(path);
            out = new FileOutputStream(path, true);
        }
    }

    private final Map<Integer, Port> ports = new ConcurrentHashMap<>();
    private int nextFd = 3;

    public synchronized int open(String device, int baudrate, boolean blocking) {
        try {
            int fd = nextFd++;
            ports.put(fd, new Port(device));
            return fd;
        } catch (IOException e) {
            return -1;
        }
    }

    public int close(int fd) {
        Port port = ports.remove(fd);
        if (port == null) {
            return -1;
        }
        try {
            port.in.close();
            port.out.close();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int write(int fd, byte[] data) {
        Port port = ports.get(fd);
        if (port == null) {
            return -1;
        }
        try {
            port.out.write(data);
            port.out.flush();
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Reads at most maxLength bytes that arrive within timeoutMs; empty when none did, null on error. */
    public byte[] read(int fd, int maxLength, int timeoutMs) {
        Port port = ports.get(fd);
        if (port == null) {
            return null;
        }
        long deadline = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                int available = port.in.available();
                if (available > 0) {
                    byte[] buffer = new byte[Math.min(available, maxLength)];
                    int n = port.in.read(buffer);
                    return n <= 0 ? new byte[0] : java.util.Arrays.copyOf(buffer, n);
                }
                if (System.currentTimeMillis() >= deadline) {
                    return new byte[0];
                }
                Thread.sleep(10);
            }
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new byte[0];
        }
    }
}
