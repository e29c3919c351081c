/*
 * Adds a MainActivityAuisy extension passing the string unchanged to handleAoaUsbData.
 */
package com.mellatix.displaypolauisytechnology.activity

fun MainActivityAuisy.aoaDataTask(data: String) {
    handleAoaUsbData(data)
}
