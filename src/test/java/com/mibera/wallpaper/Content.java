/*
 * Test harness that serves a folder of files on the port in Constants.serverUrl and operates
 * MainActivity through Robolectric. reset must run before each test: it empties the folder, starts
 * the server only on its first call, and makes AsyncTask background work run inline. A later
 * idle() on the main looper then delivers each task's result.
 */
package com.mibera.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.example.util.Constants;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the content server stand-in on the port of Constants.serverUrl, over a folder that each
 * test fills anew, and drives the app as a user would.
 */
class Content {
    static final File ROOT = new File("target/content");
    private static boolean started;

    /** Empties the folder, starts the server once, and runs AsyncTasks' background work inline. */
    static void reset() throws IOException {
        delete(ROOT);
        ROOT.mkdirs();
        if (!started) {
            // The port is taken from serverUrl so that the app's requests reach this server.
            ContentServer.main(new String[]{ROOT.getPath(), "" + new URL(Constants.serverUrl).getPort()});
            started = true;
        }
        // Runnable::run executes doInBackground on the calling thread; onPostExecute still waits
        // for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Adds count files "folder0", "folder1", ... to folder, each newer than the next. */
    static void add(String folder, int count) throws IOException {
        new File(ROOT, folder).mkdirs();
        for (int i = 0; i < count; i++) {
            File file = new File(ROOT, folder + "/" + folder + i);
            file.createNewFile();
            // A fixed base time minus one second per index makes folder0 the newest file, for
            // anything that orders by modification time.
            file.setLastModified(1000000000000L - i * 1000L);
        }
    }

    static MainActivity open(int navigationId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the menu item view triggers the navigation listener, and idle then runs the
        // fragment transaction and any posted results.
        activity.findViewById(navigationId).performClick();
        idle();
        return activity;
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtil.isNetworkAvailable return false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Scrolls to the last item and waits out the fragments' 2 second delay before a page loads. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds covers the 2 second delay with time to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
