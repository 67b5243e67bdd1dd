package com.jalvevia.poptoy.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.*;

import com.google.android.gms.ads.InterstitialAd;
import com.jalvevia.poptoy.camera.activities.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launch switch, the two splash screens, PrefManager's defaults and HttpHandler. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static String remote; // cdn.example's answer; null: none; SLOW: answers nothing within its timeout
    static final String SLOW = new String("slow");
    static boolean closed;
    static URL plain;

    @Before
    public void serveSwitch() throws IOException {
        if (plain != null) return;
        plain = new URL("http://localhost/");
        URL.setURLStreamHandlerFactory(p -> !"http".equals(p) ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL u) throws IOException {
                if (!"cdn.example".equals(u.getHost())) return new URL(plain, u.toExternalForm()).openConnection();
                return new URLConnection(u) {
                    public void connect() {
                    }

                    public InputStream getInputStream() throws IOException {
                        if (remote == null) throw new IOException();
                        if (remote != SLOW) return new ByteArrayInputStream(remote.getBytes());
                        return new InputStream() {
                            public int read() throws IOException {
                                try { // with no read timeout, "forever" is cut to 10 s here
                                    Thread.sleep(getReadTimeout() > 0 ? getReadTimeout() : 10000);
                                } catch (InterruptedException e) {
                                }
                                throw new SocketTimeoutException();
                            }

                            public void close() {
                                closed = true;
                            }
                        };
                    }
                };
            }
        });
    }

    @After
    public void noFill() {
        fill(false, false);
    }

    static void fill(boolean fan, boolean admob) {
        com.facebook.ads.InterstitialAd.setTestFill(fan);
        InterstitialAd.setTestFill(admob);
    }

    static Activity start(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void assertOpens(Class<?> c, Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c == null ? null : c.getName(), i == null ? null : i.getComponent().getClassName());
    }

    static PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchStoresSwitchAnimatesAndOpensIntro() {
        remote = "si\nno";
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalvevia.poptoy.camera");
        Activity a = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        assertEquals(a.getComponentName(), launch.getComponent());
        assertEquals("si", prefs().getString("publionoff"));
        assertEquals("si", prefs().getString("mostrarpubli"));
        List<Animation> played = shadowOf((View) a.findViewById(R.id.imageView)).getAnimations();
        assertEquals(3, played.size());
        assertEquals((Object) (-360f), ReflectionHelpers.getField(played.get(0), "mToDegrees"));
        assertEquals((Object) (360f), ReflectionHelpers.getField(played.get(1), "mToDegrees"));
        assertTrue(played.get(2) instanceof AlphaAnimation);
        assertOpens(IntroSplash.class, a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherEmptyOrNoAnswerTurnsAdsOff() {
        String[] answers = {"no", "", null}, stored = {"no", "", ""};
        for (int i = 0; i < 3; i++) {
            prefs().setString("mostrarpubli", "si");
            remote = answers[i];
            start(SplashScreenActivity.class);
            assertEquals(stored[i], prefs().getString("publionoff"));
            assertEquals("no", prefs().getString("mostrarpubli"));
        }
    }

    @Test
    public void silentSwitchServerTimesOutBeforeAnrAndIsClosed() {
        prefs().setString("mostrarpubli", "si");
        remote = SLOW;
        long t = System.nanoTime();
        start(SplashScreenActivity.class);
        assertTrue((System.nanoTime() - t) / 1000000 < 5000);
        assertTrue(closed);
        assertEquals("no", prefs().getString("mostrarpubli"));
    }

    @Test
    public void introShowsImageAfter3sAndTapGoesHome() {
        Activity a = start(IntroSplash.class);
        View image = a.findViewById(R.id.imageView2);
        idle(2900);
        assertEquals(View.INVISIBLE, image.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        assertOpens(HomeActivity.class, a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void introWithAdsGoesHomeOnceTheFanOrAdmobAdCloses() {
        prefs().setString("mostrarpubli", "si");
        for (int i = 0; i < 3; i++) { // FAN filled, AdMob filled, none
            fill(i == 0, i == 1);
            Activity a = start(IntroSplash.class);
            assertTrue(((ViewGroup) a.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof com.facebook.ads.AdView);
            idle(100);
            a.findViewById(R.id.imageView2).performClick();
            if (i < 2) {
                assertOpens(null, a);
                idle(100);
            }
            assertOpens(HomeActivity.class, a);
        }
    }

    @Test
    public void splashAsksAdsAfter3sAndGoesHomeWhenAllFail() {
        Activity a = start(SplashActivity.class);
        idle(2900);
        assertOpens(null, a);
        idle(200);
        assertOpens(HomeActivity.class, a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void splashShowsAdmobOrElseFanAdThenHome() {
        for (int i = 0; i < 2; i++) {
            fill(i == 1, i == 0);
            Activity a = start(SplashActivity.class);
            idle(3100);
            assertOpens(HomeActivity.class, a);
        }
    }

    @Test
    public void prefManagerMissingKeysReadDefaults() {
        assertEquals("", prefs().getString("none"));
        assertTrue(prefs().getBoolean("none"));
        assertEquals(0, prefs().getInt("none"));
    }

    @Test
    public void serviceCallReturnsBodyOrNull() throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/ok") ? 200 : 404, 4);
            x.getResponseBody().write("a\r\nb".getBytes());
            x.close();
        });
        s.start();
        String base = "http://127.0.0.1:" + s.getAddress().getPort();
        HttpHandler h = new HttpHandler();
        try {
            assertEquals("a\nb\n", h.makeServiceCall(base + "/ok"));
            assertNull(h.makeServiceCall(base + "/missing"));
        } finally {
            s.stop(0);
        }
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        assertNull(h.makeServiceCall("http://127.0.0.1:" + closed.getLocalPort() + "/"));
        assertNull(h.makeServiceCall("no url"));
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> { // promises 5 bytes of body, sends 3 and hangs up
            try (Socket c = cut.accept()) {
                BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream()));
                while (!r.readLine().isEmpty()) ;
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\na\nb".getBytes());
            } catch (IOException e) {
            }
        }).start();
        assertNull(h.makeServiceCall("http://127.0.0.1:" + cut.getLocalPort() + "/"));
        cut.close();
    }
}
