// Stand-in for the POS device SDK's printer (com.trendit.basesdk), which no registry serves.
// This machine has no printer: the one member the app calls is declared, nothing prints.
package com.trendit.basesdk.device.printer;

public interface PrinterDevice {
    void cancel();
}
