/*
 * Admin form that creates or loads one student record, stored at "Students/<section>/<roll
 * number>". Choosing a spinner entry calls Section and SectionRead with the same section name,
 * which rebinds the write and read buttons to that section. Writing copies fifteen text fields as
 * strings into fixed child keys. Reading attaches a live listener at the typed roll number and
 * copies the same keys back into the fields. readRef and readListener hold the one listener the
 * read button keeps attached, and onDestroy detaches it.
 */
package com.fenneno.bs_it_aup.AdminPanel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenneno.bs_it_aup.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class NewStudent extends AppCompatActivity {

    /**
     * Fixed to the "Students" node; both buttons build their paths below it.
     */
    DatabaseReference mDatabase;
    // The record the read button listens to, and its listener.
    DatabaseReference readRef;
    /**
     * The object returned by addValueEventListener, kept so that exactly this listener can be
     * removed later; both fields stay null until the first read click.
     */
    ValueEventListener readListener;
    /**
     * Each field pairs with one child key of the record: textNameN with "name", textRollnoN with
     * "rollno", fatherNameN with "fname", and so on through gpa4N and cgpa4N.
     */
    EditText textNameN, textRollnoN, fatherNameN, addressN, phoneN, emailN, noteN, gpa1N, cgpa1N, gpa2N, cgpa2N, gpa3N, cgpa3N, gpa4N, cgpa4N;
    Button btn_read, btn_write;
    Spinner spinner;

    /**
     * Positions 0 to 2 match the switch cases in the spinner listener, so the order here decides
     * which database node each choice uses.
     */
    public String[] sectionPath = {"Section-A", "Section-B", "Section-C"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_student);

        setTitle("New Entry");

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Students");

        //Drop down list for sections
        spinner = findViewById(R.id.spinner);
        spinner.setPrompt("Sections");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sectionPath);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        //EditText ID's
        textNameN = findViewById(R.id.student_n);
        textRollnoN = findViewById(R.id.rollno);
        fatherNameN = findViewById(R.id.father_n);
        addressN = findViewById(R.id.address_n);
        phoneN = findViewById(R.id.phone_n);
        emailN = findViewById(R.id.email_n);
        noteN = findViewById(R.id.note_n);
        gpa1N = findViewById(R.id.gpa1);
        cgpa1N = findViewById(R.id.cgpa1);
        gpa2N = findViewById(R.id.gpa2);
        cgpa2N = findViewById(R.id.cgpa2);
        gpa3N = findViewById(R.id.gpa3);
        cgpa3N = findViewById(R.id.cgpa3);
        gpa4N = findViewById(R.id.gpa4);
        cgpa4N = findViewById(R.id.cgpa4);

        //Buttons
        btn_write = findViewById(R.id.btn_write);
        btn_read = findViewById(R.id.btn_read);

        //Spinner Click
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both methods get the same name on every selection, so the write and read buttons
                // always point at the same section.
                switch (position)
                {
                    case 0: Section("Section-A");
                            SectionRead("Section-A");
                            break;

                    case 1: Section("Section-B");
                            SectionRead("Section-B");
                            break;
                    case 2: Section("Section-C");
                            SectionRead("Section-C");
                            break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the read button was never clicked, so no listener
        // was ever attached.
        if (readRef != null) readRef.removeEventListener(readListener);
    }

    /**
     * Rebinds the write button to store the form under the given section. The section name is
     * captured in the listener, so a new spinner choice installs a new listener instead of
     * changing this one.
     */
    public void Section(final String sec)
    {
        //INSERT DATA
        btn_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Entry Get Text
                String name = textNameN.getText().toString();
                String rollno = textRollnoN.getText().toString();
                String fname = fatherNameN.getText().toString();
                String address = addressN.getText().toString();
                String phone = phoneN.getText().toString();
                String email = emailN.getText().toString();
                String note = noteN.getText().toString();
                String gpa1 = gpa1N.getText().toString();
                String cgpa1 = cgpa1N.getText().toString();
                String gpa2 = gpa2N.getText().toString();
                String cgpa2 = cgpa2N.getText().toString();
                String gpa3 = gpa3N.getText().toString();
                String cgpa3 = cgpa3N.getText().toString();
                String gpa4 = gpa4N.getText().toString();
                String cgpa4 = cgpa4N.getText().toString();

                //Entry Data
                DatabaseReference SectionRef = mDatabase.child(sec);
                DatabaseReference RollRef = SectionRef.child(rollno);
                // Fifteen separate setValue calls are made, and no message is shown on success or
                // failure.
                RollRef.child("name").setValue(name);
                RollRef.child("rollno").setValue(rollno);
                RollRef.child("fname").setValue(fname);
                RollRef.child("address").setValue(address);
                RollRef.child("phone").setValue(phone);
                RollRef.child("email").setValue(email);
                RollRef.child("note").setValue(note);
                RollRef.child("gpa1").setValue(gpa1);
                RollRef.child("cgpa1").setValue(cgpa1);
                RollRef.child("gpa2").setValue(gpa2);
                RollRef.child("cgpa2").setValue(cgpa2);
                RollRef.child("gpa3").setValue(gpa3);
                RollRef.child("cgpa3").setValue(cgpa3);
                RollRef.child("gpa4").setValue(gpa4);
                RollRef.child("cgpa4").setValue(cgpa4);



            }
        });


    }

    /**
     * Rebinds the read button so each click loads the record for the typed roll number in the
     * given section.
     */
    public void SectionRead(final String sec)
   {
       //READ DATA
       btn_read.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // addValueEventListener stays attached: it fires once with the current data and
               // again on every later change to this record, refilling the form each time. Each
               // click replaces the previous click's listener; the last is removed at destroy.
               if (readRef != null) readRef.removeEventListener(readListener);
               // The path uses the roll number text at the moment of the click, not the text at
               // the moment the section was chosen.
               readRef = mDatabase.child(sec).child(textRollnoN.getText().toString());
               readListener = readRef.addValueEventListener(new ValueEventListener() {
                   @Override
                   public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                       // A missing record or missing key gives null here; passing null to setText
                       // below clears that field.
                       String rollno = dataSnapshot.child("rollno").getValue(String.class);
                       String name = dataSnapshot.child("name").getValue(String.class);
                       String fname = dataSnapshot.child("fname").getValue(String.class);
                       String address = dataSnapshot.child("address").getValue(String.class);
                       String phone = dataSnapshot.child("phone").getValue(String.class);
                       String email = dataSnapshot.child("email").getValue(String.class);
                       String note = dataSnapshot.child("note").getValue(String.class);
                       String gpa1 = dataSnapshot.child("gpa1").getValue(String.class);
                       String cgpa1 = dataSnapshot.child("cgpa1").getValue(String.class);
                       String gpa2 = dataSnapshot.child("gpa2").getValue(String.class);
                       String cgpa2 = dataSnapshot.child("cgpa2").getValue(String.class);
                       String gpa3 = dataSnapshot.child("gpa3").getValue(String.class);
                       String cgpa3 = dataSnapshot.child("cgpa3").getValue(String.class);
                       String gpa4 = dataSnapshot.child("gpa4").getValue(String.class);
                       String cgpa4 = dataSnapshot.child("cgpa4").getValue(String.class);


                       // Because the listener stays attached, any later change to this record,
                       // including one made by this screen's write button, fires this again and
                       // overwrites whatever is in the form at that time.
                       textRollnoN.setText(rollno);
                       textNameN.setText(name);
                       fatherNameN.setText(fname);
                       addressN.setText(address);
                       phoneN.setText(phone);
                       emailN.setText(email);
                       noteN.setText(note);
                       gpa1N.setText(gpa1);
                       cgpa1N.setText(cgpa1);
                       gpa2N.setText(gpa2);
                       cgpa2N.setText(cgpa2);
                       gpa3N.setText(gpa3);
                       cgpa3N.setText(cgpa3);
                       gpa4N.setText(gpa4);
                       cgpa4N.setText(cgpa4);



                   }

                   @Override
                   public void onCancelled(@NonNull DatabaseError databaseError) {
                       // Called when the read is refused or fails; the form is left as it was.
                       Toast.makeText(NewStudent.this, "Read failed", Toast.LENGTH_SHORT).show();
                   }
               });



           }
       });
    }
}
