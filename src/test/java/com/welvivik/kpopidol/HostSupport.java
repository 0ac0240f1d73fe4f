package com.welvivik.kpopidol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import songserver.SongServer;

/**
 * The host's part for the tests and the start command: the stand-in song server on this machine,
 * with the app pointed at it, a fresh bookmarks database, and the main looper run until a condition
 * holds.
 */
public final class HostSupport {

    private static SongServer server;

    /** Starts the song server, on the port the app already uses if it has one. */
    public static SongServer startServer() throws IOException {
        // One server per JVM; later calls return the running one unchanged.
        if (server == null) {
            String address = System.getProperty("kpopidol.server");
            int port = address == null ? 0 : Integer.parseInt(address.replaceAll(".*:(\\d+)/$", "$1"));
            server = new SongServer(port, Paths.get("stubs/songs.tsv"));
            // The trailing slash is required by the pattern above when this value is read back.
            System.setProperty("kpopidol.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    public static void stopServer() {
        // Throws if no server is running.
        server.stop();
        server = null;
    }

    /** Starts MainActivity as the launcher would, against the song server and no bookmarks. */
    public static MainActivity startApp() throws IOException {
        startServer();
        BookmarksDb.getBookmarksDb().clearDatabaseInstance();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void waitUntil(BooleanSupplier condition) {
        // A 30 second limit, checked only between rounds, so a condition that never holds fails
        // with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Each round runs the posted main-thread work, then sleeps 20 ms so network and
            // database work on other threads can finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The tab's fragment view, with its page shown. */
    public static View page(MainActivity activity, int position) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // false means no smooth scroll, so the page is current as soon as the looper has idled.
        viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // getItem returns the fragment from MainActivity's list, which instantiateItem keeps
        // matched to the attached one.
        return ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(position).getView();
    }

    /** The names in the rows that the list shows. */
    public static List<String> rowNames(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        // Counts only the rows laid out as children, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        return names;
    }

    /** Waits until the list shows rows, the first of them named first. */
    public static List<String> waitForRows(final RecyclerView list, final String first) {
        waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                List<String> names = rowNames(list, R.id.songNameTV);
                // Waiting for the expected first name ensures the new list is shown, not an
                // earlier one still on screen.
                return !names.isEmpty() && names.get(0).equals(first);
            }
        });
        return rowNames(list, R.id.songNameTV);
    }
}
