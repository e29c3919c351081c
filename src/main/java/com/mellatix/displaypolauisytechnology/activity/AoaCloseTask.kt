/*
 * Adds a MainActivityAuisy extension that only forwards to closeAoaAccessory.
 */
package com.mellatix.displaypolauisytechnology.activity

fun MainActivityAuisy.aoaCloseTask() {
    closeAoaAccessory()
}
