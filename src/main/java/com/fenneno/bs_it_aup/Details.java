/*
 * Shows one student's record on its own screen. onCreate reads the Intent that started the screen
 * and keeps it, then show copies each named string extra into the TextView with the given id.
 * Picasso loads the image address from extra dImage into the ImageView. The extra names must match
 * the ones the section screens put.
 */
package com.fenneno.bs_it_aup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one student, from the extras a section screen puts when a row is tapped. An extra that is
 * absent, as semester 4 is from Sections B and C, shows as empty text.
 */
public class Details extends AppCompatActivity {

    /**
     * Set in onCreate before the first show call, because show reads extras through this field.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setTitle("Details");
        intent = getIntent();

        show(R.id.post_student_name, "dName");
        show(R.id.post_father_name, "dFname");
        show(R.id.post_roll_no, "dRollno");
        show(R.id.post_student_address, "dAddress");
        show(R.id.post_student_phone, "dPhone");
        show(R.id.post_student_email, "dEmail");
        show(R.id.post_student_1st_semester_gpa, "dGpa1");
        show(R.id.post_student_1st_semester_cgpa, "dCgpa1");
        show(R.id.post_student_2nd_semester_gpa, "dGpa2");
        show(R.id.post_student_2nd_semester_cgpa, "dCgpa2");
        show(R.id.post_student_3rd_semester_gpa, "dGpa3");
        show(R.id.post_student_3rd_semester_cgpa, "dCgpa3");
        show(R.id.post_student_4th_semester_gpa, "dGpa4");
        show(R.id.post_student_4th_semester_cgpa, "dCgpa4");
        show(R.id.post_student_note, "dNote");
        Picasso.with(this).load(intent.getStringExtra("dImage")).into((ImageView) findViewById(R.id.post_student_image));
    }

    /**
     * Finds the view by id, so it works only after setContentView; a view of any other type than
     * TextView fails the cast.
     */
    private void show(int id, String extra) {
        ((TextView) findViewById(id)).setText(intent.getStringExtra(extra));
    }
}
