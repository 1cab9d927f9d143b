/*
 * Base class for the screen tests: runs them under Robolectric and empties the shared database
 * before each test. Its helpers read a path once, read or type a view's text, pick a spinner item
 * and save a full student through NewStudent. FIELDS and KEYS are parallel arrays: index i pairs a
 * form view with the key its text is saved under, and saveStudent and the subclasses rely on that
 * pairing.
 */
package com.fenneno.bs_it_aup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenneno.bs_it_aup.AdminPanel.NewStudent;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts each test from an empty database and drives the screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /** The form fields of NewStudent other than the roll number, and the keys they are saved under. */
    static final int[] FIELDS = {R.id.student_n, R.id.father_n, R.id.address_n, R.id.phone_n, R.id.email_n,
            R.id.note_n, R.id.gpa1, R.id.cgpa1, R.id.gpa2, R.id.cgpa2, R.id.gpa3, R.id.cgpa3, R.id.gpa4, R.id.cgpa4};
    /**
     * Must keep the same length and order as FIELDS.
     */
    static final String[] KEYS = {"name", "fname", "address", "phone", "email",
            "note", "gpa1", "cgpa1", "gpa2", "cgpa2", "gpa3", "cgpa3", "gpa4", "cgpa4"};

    @Before
    public void emptyDatabase() {
        // Setting the root to null removes everything, so data from one test never reaches the
        // next through the single process-wide instance.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /**
     * Relies on the listener being called during addValueEventListener, before it is removed
     * again. If it were not called by then, this would return null.
     */
    static DataSnapshot read(String path) {
        // A one-element array, so the anonymous listener can hand the snapshot back.
        final DataSnapshot[] read = new DataSnapshot[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // child splits the path on "/", so it may hold several keys, as in "Students/Section-B/7";
        // "" stays at the root.
        Query query = FirebaseDatabase.getInstance().getReference().child(path);
        query.addValueEventListener(listener);
        query.removeEventListener(listener);
        return read[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void pick(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        // Runs pending main-thread work, so the selection listener has acted before the caller's
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a student through NewStudent; each field holds its key and the tag, as "name Ali". */
    static void saveStudent(int section, String rollno, String tag) {
        // A fresh screen for each save, so no text is left over from an earlier one.
        NewStudent form = Robolectric.buildActivity(NewStudent.class).setup().get();
        pick(form, R.id.spinner, section);
        type(form, R.id.rollno, rollno);
        for (int i = 0; i < FIELDS.length; i++) {
            // For example, key "name" with tag "Ali" types "name Ali" into student_n.
            type(form, FIELDS[i], KEYS[i] + " " + tag);
        }
        form.findViewById(R.id.btn_write).performClick();
    }
}
