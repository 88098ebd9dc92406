/*
 * The start command's host program: Robolectric stands in for the device. It starts the server
 * replacement on this machine, points the app at it (AppGlobal.Server_Api, the app's own API address
 * setting), starts the app from its launcher intent as a user would (SplashActivity, with MyApplication
 * from the manifest), lets the start-up chain run, then saves a PNG of the screen it reached and prints
 * that screen's visible texts. Run with: mvn -q test-compile exec:java@start-app
 */
package com.lanmerel.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.stubserver.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @org.junit.Test
        public void run() throws Exception {
            StubServer server = StubServer.start(Integer.getInteger("stubserver.port", 8088));
            server.verbose = Boolean.getBoolean("stubserver.verbose");
            System.out.println("server replacement at " + server.baseUrl());
            AppGlobal.Server_Api = server.baseUrl().replaceAll("/$", "");

            android.content.Context context = ApplicationProvider.getApplicationContext();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            AppDriver driver = new AppDriver();
            driver.launch(launcher);
            driver.settle(Long.getLong("app.settle", 6000));

            Activity screen = driver.top();
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("app.screenshot", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + screen.getClass().getName());
            System.out.println("saved: " + png.getAbsolutePath());
            for (String text : AppDriver.visibleTexts(screen)) System.out.println("  " + text);
            server.stop();
        }
    }
}
