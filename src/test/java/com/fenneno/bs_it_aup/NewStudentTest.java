/*
 * Tests the student form. Records are saved with saveStudent and read back at their database path,
 * or loaded into a form with readStudent. The tests check that a save lands under the picked
 * section and roll number, and that a later save with the same roll number replaces the record.
 * They also check that a read keeps the form in step with later saves until another read or the
 * screen's destruction, and that reading a missing record clears the form.
 */
package com.fenneno.bs_it_aup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenneno.bs_it_aup.AdminPanel.NewStudent;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewStudentTest extends ScreenTest {

    /**
     * pick idles the main looper, so the section is selected before the roll number is typed and
     * read is pressed.
     */
    private static void readStudent(NewStudent form, int section, String rollno) {
        pick(form, R.id.spinner, section);
        type(form, R.id.rollno, rollno);
        form.findViewById(R.id.btn_read).performClick();
    }

    @Test
    public void savesEveryFieldUnderPickedSectionAndRollNumberAndOverwritesOnSameRollNumber() {
        // Spinner position 1 is expected to store under Section-B.
        saveStudent(1, "7", "Ali");

        DataSnapshot student = read("Students/Section-B/7");
        assertEquals("7", student.child("rollno").getValue(String.class));
        for (String key : KEYS) {
            assertEquals(key + " Ali", student.child(key).getValue(String.class));
        }
        // Only the picked section may be written.
        assertNull(read("Students/Section-A").getValue(Object.class));

        // Same section and roll number, so the save must overwrite and leave one child in
        // Section-B.
        saveStudent(1, "7", "Sara");
        assertEquals("name Sara", read("Students/Section-B/7/name").getValue(String.class));
        int count = 0;
        for (DataSnapshot ignored : read("Students/Section-B").getChildren()) count++;
        assertEquals(1, count);
    }

    @Test
    public void readFillsTheFormAndRefillsItOnEveryLaterChange() {
        saveStudent(2, "3", "Ali");
        NewStudent form = Robolectric.buildActivity(NewStudent.class).setup().get();
        readStudent(form, 2, "3");

        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(KEYS[i] + " Ali", text(form, FIELDS[i]));
        }

        // There is no new read here, so the form must follow this save by itself through the
        // listener the read left on the record.
        saveStudent(2, "3", "Sara");
        assertEquals("name Sara", text(form, R.id.student_n));
        assertEquals("cgpa4 Sara", text(form, R.id.cgpa4));
    }

    @Test
    public void aLaterReadOrLeavingTheScreenStopsTheEarlierRecordFromRefillingTheForm() {
        saveStudent(0, "1", "Ali");
        saveStudent(0, "2", "Sara");
        ActivityController<NewStudent> screen = Robolectric.buildActivity(NewStudent.class).setup();
        NewStudent form = screen.get();
        readStudent(form, 0, "1");
        // The second read must replace the first one's listener, so the save to roll 1 below must
        // leave the form showing roll 2.
        readStudent(form, 0, "2");

        saveStudent(0, "1", "Omar");
        assertEquals("2", text(form, R.id.rollno));
        assertEquals("name Sara", text(form, R.id.student_n));

        // Once destroyed, the screen must no longer listen, so the following save leaves the old
        // text in place.
        screen.pause().stop().destroy();
        saveStudent(0, "2", "Omar");
        assertEquals("name Sara", text(form, R.id.student_n));
    }

    @Test
    public void readOfARollNumberWithNoRecordInThePickedSectionEmptiesTheForm() {
        saveStudent(0, "3", "Ali");
        NewStudent form = Robolectric.buildActivity(NewStudent.class).setup().get();
        type(form, R.id.student_n, "typed");
        // Section 1 has no roll 3, so the read must clear every field, even the roll number and
        // the name typed before it.
        readStudent(form, 1, "3");

        assertEquals("", text(form, R.id.rollno));
        assertEquals("", text(form, R.id.student_n));
    }
}
