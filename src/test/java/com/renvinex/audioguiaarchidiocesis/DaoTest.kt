/*
 * Checks the DAO queries and the cascades on the real Room database that AppTest gives each test.
 * Rows are written on a worker thread that is joined before any query, and then each LiveData
 * query is awaited on the main looper.
 */
package com.renvinex.audioguiaarchidiocesis

import com.renvinex.audioguiaarchidiocesis.data.database.AudioguiaArchidiocesisDatabase
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The query and cascade rules of the app's database that the screens rest on. */
class DaoTest : AppTest() {

    /**
     * Looked up on each use; AppTest closes and clears the shared instance around every test.
     */
    private val db get() = AudioguiaArchidiocesisDatabase.getInstance(app)

    /** Room refuses the main thread, which is the test's. */
    private fun write(block: AudioguiaArchidiocesisDatabase.() -> Unit) = thread { db.block() }.join()

    private fun monument(id: Long, order: Int, active: Int) = Monument(id, order, "M$id", 0f, 0f, "000000", "", active)

    private fun point(id: Long, monument: Long) = MonumentPoint(id, 1, 0f, 0f, null, null, null, null, "P$id", 1, monument)

    private fun image(id: Long, point: Long, order: Int) = MonumentImage(id, 0f, 0f, "$id.png", point, order)

    @Test
    fun onlyActiveMonumentsAreListedInTheirOrder() {
        write {
            monumentDBDao().insert(monument(1, 2, 1))
            monumentDBDao().insert(monument(2, 0, 0))
            monumentDBDao().insert(monument(3, 1, 1))
        }
        val monuments = db.monumentDBDao().getMonuments().await { !it.isNullOrEmpty() }!!
        // Monument 2 has active 0 and is left out; 3 comes before 1 because its order, 1, is lower
        // than 2.
        assertEquals(listOf(3L, 1L), monuments.map { it.id })
    }

    @Test
    fun aPointsImagesComeInTheirOrder() {
        write {
            monumentDBDao().insert(monument(1, 1, 1))
            monumentPointDao().insert(point(10, 1))
            monumentPointDao().insert(point(11, 1))
            monumentImageDao().insert(image(100, 10, 3))
            monumentImageDao().insert(image(101, 10, 1))
            monumentImageDao().insert(image(102, 11, 2))
            monumentImageDao().insert(image(103, 10, 2))
        }
        val images = db.monumentImageDao().getMonumentImages(10).await { !it.isNullOrEmpty() }!!
        // Point 10 owns 101, 103 and 100, with orders 1, 2 and 3; image 102 belongs to point 11.
        assertEquals(listOf(101L, 103L, 100L), images.map { it.id })
    }

    @Test
    fun recommendedsListTheUndeletedOnesHighestOrderFirst() {
        write {
            recommendedDao().insert(Recommended(1, 1, "low", "", "https://b.example/", 0))
            recommendedDao().insert(Recommended(2, 3, "high", "", "https://a.example/", 0))
            recommendedDao().insert(Recommended(3, 2, "deleted", "", "https://c.example/", 1))
        }
        val links = db.recommendedDao().getRecommendeds().await { !it.isNullOrEmpty() }!!
        // Link 3 is marked deleted; 2, with order 3, comes before 1, with order 1.
        assertEquals(listOf("high", "low"), links.map { it.namerecommended })
    }

    @Test
    fun savingAMonumentAgainDropsItsOldPointsAndImages() {
        write {
            monumentDBDao().insert(monument(1, 1, 1))
            monumentPointDao().insert(point(10, 1))
            monumentImageDao().insert(image(100, 10, 1))
            // Saving id 1 again must replace the row, and the test expects that replacement to
            // delete point 10 and, through it, image 100.
            monumentDBDao().insert(monument(1, 1, 1))
        }
        // The default await wants a non-null value: the monument row exists again, so the relation
        // comes back with an empty list.
        val guide = db.monumentDBDao().getMonumentMonumentPoints(1).await()!!
        assertEquals(emptyList<MonumentPoint>(), guide.monumentPoints)
        // await { true } takes the first value, which is null when no image has id 100.
        assertNull(db.monumentImageDao().getMonumentImageById(100).await { true })
    }
}
