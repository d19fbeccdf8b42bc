package filesystem

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sorting.SortType

/** A file listing's order: "..", then folders, then files, each by name or size. */
@RunWith(RobolectricTestRunner::class)
class FileEntrySorterTest {
    private fun listing() = mutableListOf(
        FileSystemEntry("b.txt", "", 10, false, 0),
        FileSystemEntry(".", "", 0, true, 0),
        FileSystemEntry("Docs", "", 4096, true, 0),
        FileSystemEntry(".profile", "", 5, false, 0),
        FileSystemEntry("..", "", 0, true, 0),
        FileSystemEntry("a.log", "", 300, false, 0),
        FileSystemEntry("bin", "", 4096, true, 0)
    )

    private fun sorted(path: String, sortType: SortType) =
        listing().also { FileEntrySorter.sort(it, path, sortType) }.map { it.name }

    @Test
    fun foldersFirstThenByNameOrSize() {
        assertEquals(listOf("..", "bin", "Docs", ".profile", "a.log", "b.txt"), sorted("/home/u", SortType.Abc_show))
        assertEquals(listOf("..", "bin", "Docs", "b.txt", "a.log"), sorted("/home/u", SortType.Size_hide))
        assertEquals(listOf("bin", "Docs", "a.log", "b.txt"), sorted("/", SortType.Abc_hide))
    }
}
