/*
 * Robolectric tests for AdvertiseAdapter that start a local HTTP server recording each request
 * path and fill the adapter's list with two apps whose avatar and img_track URLs point at that
 * server. They check how a row renders, what network requests it triggers, how a convert view is
 * reused, and how a click is reported through the Handler.
 */
package com.soldavio.lgbtphoto.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavio.lgbtphoto.R;
import com.soldavio.lgbtphoto.model.AppDTO;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseAdapterTest {
    HttpServer server;
    Vector<String> requests = new Vector<>();
    ArrayList<AppDTO> apps = new ArrayList<>();
    int clicked = -1;
    /**
     * The callback stores the message's arg1 in clicked; clicked starts at -1, so a click that
     * never arrives fails the assertion.
     */
    AdvertiseAdapter adapter = new AdvertiseAdapter(apps, RuntimeEnvironment.getApplication(),
            new Handler(Looper.getMainLooper(), m -> (clicked = m.arg1) >= 0));

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, read back after start to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            // 404 with length -1 sends no body; only the recorded path matters here.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // The name holds markup and an entity, which the first test expects to be rendered as
        // plain text.
        apps.add(new AppDTO("<b>Cat</b> &amp; Dog", url + "/a0", url + "/t?id=0"));
        apps.add(new AppDTO("Owl", url + "/a1", url + "/t?id=1"));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsEachAppAsARowAndRecyclesIt() throws Exception {
        View row = adapter.getView(0, null, null);
        Object holder = row.getTag();
        TextView name = row.findViewById(R.id.txt_nameapp);
        assertEquals("Cat & Dog", name.getText().toString());
        ImageView avatar = row.findViewById(R.id.avatar);
        assertEquals(R.drawable.shape_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // Polls up to 100 × 50 ms = 5 s, since the image and tracking requests arrive from
        // background threads.
        for (int i = 0; i < 100 && requests.size() < 2; i++) Thread.sleep(50);
        assertTrue(requests.contains("/a0"));
        assertTrue(requests.contains("/t?id=0&utm_source=soldavio_native&utm_medium=howfactlistapp"));

        assertSame(row, adapter.getView(1, row, null));
        assertSame(holder, row.getTag());
        assertEquals("Owl", name.getText().toString());
    }

    @Test
    public void clickOnRecycledRowSendsItsIndex() {
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null).performClick();
        // Runs the queued main-looper messages so the Handler callback sets clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked);
    }
}
