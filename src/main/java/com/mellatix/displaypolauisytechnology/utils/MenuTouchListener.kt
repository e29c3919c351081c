/*
 * Callback a caller implements to be told of a long press on a list.
 */
package com.mellatix.displaypolauisytechnology.utils

interface MenuTouchListener {
    fun onRecyclerViewLongPressed()
}
