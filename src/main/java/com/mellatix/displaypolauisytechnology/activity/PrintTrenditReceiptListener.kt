/*
 * Receives the printer's task result. Code 0 logs success and calls cancel on the printer; any
 * other code is only logged as an error.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.util.Log
import com.trendit.basesdk.device.printer.OnPrintTaskListener
import com.trendit.basesdk.device.printer.PrinterDevice

class PrintTrenditReceiptListener(private val printerDevice:PrinterDevice) : OnPrintTaskListener() {

    override fun onPrintResult(resultCode:Int) {
        if (resultCode == 0) {
            Log.i("tag","TRENDIT printer success")
            printerDevice.cancel()
        } else {
            Log.e("tag","TRENDIT printer failed with code: $resultCode")
        }
    }

}
