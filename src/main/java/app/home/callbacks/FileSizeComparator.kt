/*
 * Orders files largest first by comparing their byte lengths in reverse.
 */
package app.home.callbacks

import java.io.File
import java.util.Comparator

class FileSizeComparator<T> : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return file2.length().compareTo(file1.length())
    }
}
