/*
 * Robolectric tests of BookmarksDb: a song is matched by its address across a Parcel round trip, a
 * duplicate add stores two rows that one remove deletes, and only a change that succeeds calls the
 * listener and sets the updated flag.
 */
package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;
import com.welvivik.kpopidol.data.SingleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarksDbTest {

    private final SingleData wave = new SingleData("6", "Moonlit - Tidal Wave", "mLtTdlWv006", "Girl Group", "3:19");
    private BookmarksDb db;
    private int updates;

    @Before
    public void openEmpty() {
        // The singleton is fetched only so it can be closed and dropped; the next getBookmarksDb
        // builds a new helper.
        BookmarksDb.getBookmarksDb().clearDatabaseInstance();
        db = BookmarksDb.getBookmarksDb();
        // Counts listener calls, so each test can check how many changes were reported.
        db.setBookmarksDbListener(() -> updates++);
    }

    @Test
    public void aSongIsKnownByItsAddressEvenAfterAParcel() {
        Parcel parcel = Parcel.obtain();
        wave.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SingleData parcelled = (SingleData) SingleData.CREATOR.createFromParcel(parcel);

        assertFalse(db.isBookmarked(wave));
        assertTrue(db.add(wave));
        assertTrue(db.isBookmarked(parcelled));
        assertTrue(wave.isFavorited());
        assertEquals("mLtTdlWv006", db.getBookmarkedVideos().get(0).getAddress());
        // The parcelled copy has the same address, so it removes the row that the original added;
        // a second remove then finds nothing and returns false.
        assertTrue(db.remove(parcelled));
        assertFalse(db.isBookmarked(wave));
        assertFalse(db.remove(wave));
    }

    @Test
    public void aSongAddedTwiceGoesWithOneRemove() {
        assertTrue(db.add(wave));
        // Both inserts succeed, so the table holds two rows for the address, and remove deletes
        // every row with that address at once.
        assertTrue(db.add(wave));
        assertEquals(2, db.getTotalBookmarks());
        assertTrue(db.remove(wave));
        assertEquals(0, db.getTotalBookmarks());
    }

    @Test
    public void everyChangeTellsTheListenerAndSetsTheUpdatedFlag() {
        assertTrue(db.add(wave));
        assertEquals(1, updates);
        assertTrue(db.isHasUpdated());
        db.setHasUpdated(false);

        // The add with a null category is expected to fail, and the remove of an address never
        // stored finds nothing; neither counts as a change, so updates stays 1 and the cleared
        // flag stays false.
        assertFalse(db.add(new SingleData("1", "No category", "nOcAtGry001", null, "3:00")));
        assertFalse(db.remove(new SingleData("2", "Never stored", "nVrStrd0002", "Solo", "3:00")));
        assertEquals(1, updates);
        assertFalse(db.isHasUpdated());

        assertTrue(db.remove(wave));
        assertEquals(2, updates);
        assertTrue(db.isHasUpdated());
    }
}
