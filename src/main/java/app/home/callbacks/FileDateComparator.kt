/*
 * Orders files newest first by last-modified time; null arguments throw.
 */
package app.home.callbacks

import java.io.File
import java.util.Comparator

class FileDateComparator<T> : Comparator<File> {
    override fun compare(o1: File?, o2: File?): Int {
        return java.lang.Long.compare(o2!!.lastModified(), o1!!.lastModified())
    }
}
