package com.lanmerel.app01.content.activity.blog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.BlogApi;
import com.lanmerel.stubserver.Member;

/** List-row helpers shared by the blog screen tests. */
abstract class BlogTestBase extends AppTestBase {

    /** The Posts tab of the bottom navigation (its title may carry an unread count). */
    protected void openPostsTab() {
        View tab = shown(app.top().getWindow().getDecorView(), string(R.string.main_tab_blog), true);
        if (tab == null) throw new AssertionError("no Posts tab: " + screenTexts());
        tab.performClick();
        app.settle(500);
    }

    /** A blog in the server replacement, as if the member had posted it earlier. */
    protected BlogApi.Blog blog(Member author, String text) {
        BlogApi.Blog b = new BlogApi.Blog();
        b.pkey = server.store.newId();
        b.author = author;
        b.content = text;
        b.created = server.store.now();
        server.api(BlogApi.class).blogs.put(b.pkey, b);
        return b;
    }

    /** Waits until a list row on screen shows the text, and returns that row. */
    protected View row(String text) {
        app.runUntil(() -> rowOrNull(text) != null, 8000);
        View row = rowOrNull(text);
        if (row == null) throw new AssertionError("no row shows \"" + text + "\"; screen: " + screenTexts());
        return row;
    }

    /** Taps a view of the row that shows the text. */
    protected void rowClick(String text, int id) {
        row(text).findViewById(id).performClick();
        app.settle(500);
    }

    protected boolean onScreen(String text) {
        return shown(app.top().getWindow().getDecorView(), text, false) != null;
    }

    private View rowOrNull(String text) {
        View v = shown(app.top().getWindow().getDecorView(), text, false);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /**
     * A text view on the screen, spaces collapsed. Of a pager only the page of its current item counts
     * (a tab tap scrolls the pager by animation, which runs only when the screen is drawn).
     */
    private static View shown(View v, String text, boolean prefix) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim().replaceAll("\\s+", " ");
            if (prefix ? t.startsWith(text) : t.equals(text)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (v instanceof ViewPager && c.getLeft() != ((ViewPager) v).getCurrentItem() * v.getWidth()) continue;
                View f = shown(c, text, prefix);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the button (not the title) of the popup on top that reads the text. */
    protected void tapButton(String text) {
        for (int i = AppDriver.windows().size() - 1; i >= 0; i--) {
            Button b = button(AppDriver.windows().get(i), text);
            if (b != null) {
                b.performClick();
                app.settle(500);
                return;
            }
        }
        throw new AssertionError("no button \"" + text + "\"; overlays: " + overlayText());
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
