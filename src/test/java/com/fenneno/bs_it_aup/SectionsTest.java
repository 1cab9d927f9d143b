/*
 * Tests the student list screens. The section chooser must open SectionA, B or C from its cards,
 * and each section must list only its own students sorted by key. A list must update while it is
 * shown, and tapping a row must open Details with that student's data. list forces a layout so the
 * rows have view holders to inspect, assertRow compares one row with what saveStudent typed, and
 * tapFirstRow starts Details from the Intent the tap produced.
 */
package com.fenneno.bs_it_aup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenneno.bs_it_aup.StudentSections.SectionA;
import com.fenneno.bs_it_aup.StudentSections.SectionB;
import com.fenneno.bs_it_aup.StudentSections.SectionC;
import com.fenneno.bs_it_aup.StudentSections.StudentsSection;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SectionsTest extends ScreenTest {

    @Test
    public void eachCardOpensItsSection() {
        StudentsSection screen = Robolectric.buildActivity(StudentsSection.class).setup().get();
        int[] cards = {R.id.card_section_a, R.id.card_section_b, R.id.card_section_c};
        Class<?>[] sections = {SectionA.class, SectionB.class, SectionC.class};
        for (int i = 0; i < cards.length; i++) {
            // getNextStartedActivity takes the intent off the queue, so each pass checks only the
            // card just clicked.
            screen.findViewById(cards[i]).performClick();
            assertEquals(sections[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachSectionListsOnlyItsOwnStudentsInKeyOrder() {
        // Roll 10 is saved before roll 2, yet 2 must be listed first: keys that are whole numbers
        // sort by value, whereas plain text order would put "10" first.
        saveStudent(0, "10", "Sara");
        saveStudent(0, "2", "Ali");
        saveStudent(1, "5", "Omar");

        RecyclerView a = list(Robolectric.buildActivity(SectionA.class).setup().get());
        assertEquals(2, a.getAdapter().getItemCount());
        assertRow(a, 0, "2", "Ali");
        assertRow(a, 1, "10", "Sara");

        RecyclerView b = list(Robolectric.buildActivity(SectionB.class).setup().get());
        assertEquals(1, b.getAdapter().getItemCount());
        assertRow(b, 0, "5", "Omar");

        // Section C got no saves, so its list must be empty.
        assertEquals(0, list(Robolectric.buildActivity(SectionC.class).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void aStudentSavedWhileTheListShowsAppearsInIt() {
        // The screen is built before the save, so the row can only come from the list's live
        // listener.
        SectionC screen = Robolectric.buildActivity(SectionC.class).setup().get();
        saveStudent(2, "1", "Ali");
        assertRow(list(screen), 0, "1", "Ali");
    }

    @Test
    public void tappingARowOpensItsDetailsWithSemesterFourFromSectionAOnly() {
        saveStudent(0, "1", "Ali");
        saveStudent(1, "2", "Omar");

        // Section A's Details must carry all fourteen values, semester 4 included.
        Details fromA = tapFirstRow(Robolectric.buildActivity(SectionA.class).setup().get());
        assertEquals("1", text(fromA, R.id.post_roll_no));
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(KEYS[i] + " Ali", text(fromA, DETAILS[i]));
        }

        Details fromB = tapFirstRow(Robolectric.buildActivity(SectionB.class).setup().get());
        assertEquals("name Omar", text(fromB, R.id.post_student_name));
        assertEquals("gpa3 Omar", text(fromB, R.id.post_student_3rd_semester_gpa));
        // Section B puts no semester 4 extras, so those views must be blank.
        assertFalse(fromB.getIntent().hasExtra("dGpa4"));
        assertEquals("", text(fromB, R.id.post_student_4th_semester_gpa));
        assertEquals("", text(fromB, R.id.post_student_4th_semester_cgpa));
    }

    /** Where Details (and a row, up to semester 3) shows each of KEYS. */
    private static final int[] DETAILS = {R.id.post_student_name, R.id.post_father_name, R.id.post_student_address,
            R.id.post_student_phone, R.id.post_student_email, R.id.post_student_note,
            R.id.post_student_1st_semester_gpa, R.id.post_student_1st_semester_cgpa,
            R.id.post_student_2nd_semester_gpa, R.id.post_student_2nd_semester_cgpa,
            R.id.post_student_3rd_semester_gpa, R.id.post_student_3rd_semester_cgpa,
            R.id.post_student_4th_semester_gpa, R.id.post_student_4th_semester_cgpa};

    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.myRecycleView);
        // Lets pending main-thread work run, so the adapter has received its data before the
        // layout below.
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView creates view holders only during layout, so an exact 480 by 4000 pixel
        // layout is forced. At 4000 pixels tall there is room for every row these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The view holder is null for a row that was not laid out, and this line would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(RecyclerView list, int position, String rollno, String tag) {
        View row = row(list, position);
        assertEquals(rollno, ((TextView) row.findViewById(R.id.post_roll_no)).getText().toString());
        // Only the first 12 keys, name through cgpa3, are checked, because a row shows no semester
        // 4 views.
        for (int i = 0; i < 12; i++) {
            assertEquals(KEYS[i] + " " + tag, ((TextView) row.findViewById(DETAILS[i])).getText().toString());
        }
    }

    /**
     * Taps the first row, checks that the tap started Details, and returns that Details screen.
     */
    private static Details tapFirstRow(Activity screen) {
        row(list(screen), 0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        // Starts Details with the very Intent from the tap, so it sees exactly the extras the
        // section put.
        return Robolectric.buildActivity(Details.class, intent).setup().get();
    }
}
