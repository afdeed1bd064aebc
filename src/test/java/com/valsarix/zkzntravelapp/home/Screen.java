package com.valsarix.zkzntravelapp.home;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.Server;
import standin.Wait;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen: wait while frames are drawn, find a shown text, tap it. */
final class Screen {
    private Screen() {
    }

    /**
     * As in a new app process, ButterKnife's click debounce starts armed: it is a static flag re-armed by a task
     * posted to the main looper, and a test that ends right after a tap leaves that task unrun.
     */
    static void newProcess() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, letting frames (layout) come, until the condition holds. */
    static boolean until(BooleanSupplier condition) {
        return Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Lets the main looper run a frame (ButterKnife re-arms its click debounce there). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets answers that may still come arrive (about a second), when a test checks that nothing changes. */
    static void settle() {
        Wait.until(() -> {
            idle();
            return false;
        }, 1000);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the text: the nearest view at or above it that listens for clicks, or its row in a list. */
    static void tap(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError("no text shown: " + text);
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
            if (!(v.getParent() instanceof View)) throw new AssertionError("nothing to tap at: " + text);
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The latest request the app made to a server path. */
    static Server.Req last(String path) {
        List<Server.Req> calls = Server.start().calls(path);
        if (calls.isEmpty()) throw new AssertionError("nothing asked of " + path);
        return calls.get(calls.size() - 1);
    }
}
