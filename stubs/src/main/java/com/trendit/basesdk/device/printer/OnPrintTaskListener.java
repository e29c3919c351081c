// Stand-in for the POS device SDK's print callback (com.trendit.basesdk), which no registry serves.
package com.trendit.basesdk.device.printer;

public abstract class OnPrintTaskListener {
    public abstract void onPrintResult(int resultCode);
}
