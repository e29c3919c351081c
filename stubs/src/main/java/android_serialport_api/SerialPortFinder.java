// Stand-in for android_serialport_api.SerialPortFinder, part of a native library that no registry
// serves: the serial drivers named in /proc/tty/drivers, and the /dev nodes each one owns.
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/tty/drivers"))) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 5 || !fields[fields.length - 1].equals("serial")) {
                    continue;
                }
                // This stub takes the prefix from the second field. The library's class counts it
                // from the end of the line and lists all of /dev.
                File prefix = new File(fields[1]);
                File[] nodes = prefix.getParentFile() == null ? null : prefix.getParentFile().listFiles();
                if (nodes == null) {
                    continue;
                }
                for (File node : nodes) {
                    if (node.getAbsolutePath().startsWith(fields[1])) {
                        paths.add(node.getAbsolutePath());
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return paths.toArray(new String[0]);
    }
}
