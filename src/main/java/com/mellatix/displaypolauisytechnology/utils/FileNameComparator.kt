/*
 * Orders files alphabetically by bare file name, case-sensitively, ignoring parent directories.
 */
package com.mellatix.displaypolauisytechnology.utils

import java.io.File

internal class FileNameComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return compareValues(o1.name, o2.name)
    }
}
