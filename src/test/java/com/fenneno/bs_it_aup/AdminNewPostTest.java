/*
 * Tests the admin post form by filling it in and submitting it as a user would, then reading back
 * what reached the database. form drives one fresh screen per submission. posts collects the
 * children under a path in key order, so tests can count posts and check the order they were
 * pushed in. The cases cover a subject post, a news post, and the refusal of an empty title or
 * image.
 */
package com.fenneno.bs_it_aup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;

import com.fenneno.bs_it_aup.AdminPanel.AdminNewPost;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdminNewPostTest extends ScreenTest {

    /**
     * Builds a new screen on every call, so earlier text never carries over. The spinner is set
     * and idled first, then the four fields are typed and the write button is clicked. Description
     * and URL are fixed, so callers vary only the position, title and image.
     */
    private static AdminNewPost form(int position, String title, String image) {
        AdminNewPost form = Robolectric.buildActivity(AdminNewPost.class).setup().get();
        pick(form, R.id.spinner_post, position);
        type(form, R.id.add_post_title, title);
        type(form, R.id.add_post_desc, "desc");
        type(form, R.id.add_post_url, "url");
        type(form, R.id.add_post_image, image);
        form.findViewById(R.id.btn_write_post).performClick();
        return form;
    }

    /**
     * Copies the children into a list so tests can count them and index them by position. A path
     * with nothing stored gives an empty list, because a snapshot of nothing has no children.
     */
    private static List<DataSnapshot> posts(String path) {
        List<DataSnapshot> posts = new ArrayList<>();
        for (DataSnapshot post : read(path).getChildren()) posts.add(post);
        return posts;
    }

    @Test
    public void aSubjectPostIsPushedWithItsFieldsAndTodaysDate() {
        AdminNewPost fresh = Robolectric.buildActivity(AdminNewPost.class).setup().get();
        // The image field must offer exactly the img_urls array as suggestions, in the same order,
        // first entry included.
        String[] offered = fresh.getResources().getStringArray(R.array.img_urls);
        AutoCompleteTextView image = fresh.findViewById(R.id.add_post_image);
        assertEquals(offered.length, image.getAdapter().getCount());
        assertEquals(offered[0], image.getAdapter().getItem(0));

        // Spinner position 2 is expected to write under Subjects/Subject 3, as the read below
        // checks.
        form(2, "First", "https://example.com/images/quiz.png");
        assertEquals("Post Added", ShadowToast.getTextOfLatestToast());
        // A second post to the same subject must add a child rather than replace the first.
        form(2, "Second", "img");
        List<DataSnapshot> posts = posts("Subjects/Subject 3");
        assertEquals(2, posts.size());
        DataSnapshot first = posts.get(0);
        assertEquals("First", first.child("title").getValue(String.class));
        assertEquals("desc", first.child("desc").getValue(String.class));
        assertEquals("url", first.child("url").getValue(String.class));
        assertEquals("https://example.com/images/quiz.png", first.child("image").getValue(String.class));
        // The stored date must be today's, formatted as dd MMM yyyy after the prefix "Date: ".
        assertEquals("Date: " + new SimpleDateFormat("dd MMM yyyy").format(new Date()),
                first.child("date").getValue(String.class));
        assertEquals("Second", posts.get(1).child("title").getValue(String.class));
        // Push keys sort in the order they were pushed, so the first post has the smaller key and
        // is listed first.
        assertTrue(posts.get(0).getKey().compareTo(posts.get(1).getKey()) < 0);
        // Picking a subject must leave News untouched.
        assertNull(read("News").getValue(Object.class));
    }

    @Test
    public void aNewsPostIsPushedUnderNews() {
        // Position 6 is expected to be the News entry, with posts written under News.
        form(6, "Holiday", "img");
        assertEquals("Post Added", ShadowToast.getTextOfLatestToast());
        List<DataSnapshot> posts = posts("News");
        assertEquals(1, posts.size());
        assertEquals("Holiday", posts.get(0).child("title").getValue(String.class));
        assertEquals("img", posts.get(0).child("image").getValue(String.class));
        // A news post must not create anything under Subjects.
        assertNull(read("Subjects").getValue(Object.class));
    }

    @Test
    public void anEmptyTitleOrImageIsRefusedAndWritesNothing() {
        // Both a subject position (0) and the news position (6) must refuse an empty title and an
        // empty image.
        for (int position : new int[] {0, 6}) {
            form(position, "", "img");
            assertEquals("Field Required!!", ShadowToast.getTextOfLatestToast());
            form(position, "Title", "");
            assertEquals("Field Required!!", ShadowToast.getTextOfLatestToast());
        }
        // An empty path reads the root, so null means none of the four refused attempts wrote
        // anything anywhere.
        assertNull(read("").getValue(Object.class));
    }
}
