/*
 * Lets an admin compose a post (title, description, link, image text) and push it as a new record
 * into a Firebase Realtime Database node chosen from a spinner. onCreate finds the views, fills
 * the image autocomplete from a string-array resource and the spinner from SubjectPath, and fixes
 * the post date once. Picking a spinner entry calls Subject or NewUpdates, and each of these
 * replaces the write button's click listener, so the button writes to whichever target was picked
 * last. Subject entries go under "Subjects/<name>", while the "News" entry goes to a top-level
 * "News" node.
 */
package com.fenneno.bs_it_aup.AdminPanel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenneno.bs_it_aup.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdminNewPost extends AppCompatActivity {

    Spinner spinner_P;
    EditText textTitle, textDesc, textUrl;
    AutoCompleteTextView textImage;
    Button btn_write;

    String formattedDate;
    DatabaseReference mDatabase;

    /**
     * Order matters: a spinner position indexes this array and also picks a case in the switch
     * below, so adding or moving an entry means changing both places.
     */
    public String[] SubjectPath = {"Subject 1", "Subject 2", "Subject 3", "Subject 4", "Subject 5",
    "Subject 6", "News"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_new_post);

        // Only Subject writes through this reference; NewUpdates builds its own reference from the
        // database root.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Subjects");

        //Drop down list for images
        textImage = findViewById(R.id.add_post_image);
        // These strings are only suggestions; the field still accepts any typed text, and that
        // text is what gets stored as "image".
        String[] url = getResources().getStringArray(R.array.img_urls);
        ArrayAdapter<String> imageAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, url);

        textImage.setAdapter(imageAdapter);

        //Drop down list for sections
        spinner_P = findViewById(R.id.spinner_post);
        spinner_P.setPrompt("Sections");
        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SubjectPath);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_P.setAdapter(subjectAdapter);

        //EditText ID's
        textTitle = findViewById(R.id.add_post_title);
        textDesc = findViewById(R.id.add_post_desc);
        textUrl = findViewById(R.id.add_post_url);
        btn_write = findViewById(R.id.btn_write_post);

        //Date Builder
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);
        // The date is formatted once, when the activity opens, so every post written from this
        // screen gets that day's date. The pattern gives a two-digit day, a short month name in
        // the default locale and a four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        formattedDate = simpleDateFormat.format(date);

        //Spinner Click
        spinner_P.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 pass the same strings as SubjectPath entries 0 to 5, and
                // position 6 ("News") goes to NewUpdates.
                switch (position) {
                    case 0: Subject("Subject 1");
                    break;

                    case 1: Subject("Subject 2");
                    break;

                    case 2: Subject("Subject 3");
                    break;

                    case 3: Subject("Subject 4");
                    break;

                    case 4: Subject("Subject 5");
                    break;

                    case 5: Subject("Subject 6");
                    break;

                    case 6: NewUpdates();
                    break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    /**
     * Rebinds the write button so each click adds one new post under Subjects/<Subject>. The name
     * is captured in the listener, so changing the spinner later installs a new listener instead
     * of changing this one.
     */
    public void Subject(final String Subject)
    {
        btn_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Entry Get Text
                String title = textTitle.getText().toString();
                String desc = textDesc.getText().toString();
                String url = textUrl.getText().toString();
                String image = textImage.getText().toString();

                // Only title and image are required; an empty description or link is still
                // written, as an empty string.
                if(!title.isEmpty() && !image.isEmpty())
                {
                    //Entry Data
                    DatabaseReference sub = mDatabase.child(Subject);

                    // push() makes a fresh unique key on every call, so pressing the button twice
                    // stores two separate copies of the same post.
                    DatabaseReference SubEntry = sub.push();

                    // The five fields are written by five separate setValue calls, and the toast
                    // below appears at once without waiting for any of these writes to finish.
                    SubEntry.child("title").setValue(title);
                    SubEntry.child("desc").setValue(desc);
                    SubEntry.child("url").setValue(url);
                    SubEntry.child("image").setValue(image);
                    SubEntry.child("date").setValue("Date: " + formattedDate);

                    Toast.makeText(AdminNewPost.this, "Post Added", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(AdminNewPost.this, "Field Required!!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same flow as Subject, except that each click pushes the post under the root-level "News"
     * node.
     */
    public void NewUpdates()
    {
        btn_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Entry Get Text
                String title = textTitle.getText().toString();
                String desc = textDesc.getText().toString();
                String url = textUrl.getText().toString();
                String image = textImage.getText().toString();

                if(!title.isEmpty() && !image.isEmpty())
                {
                    //Entry Data
                    DatabaseReference newsEntry = FirebaseDatabase.getInstance().getReference().child("News").push();

                    newsEntry.child("title").setValue(title);
                    newsEntry.child("desc").setValue(desc);
                    newsEntry.child("url").setValue(url);
                    newsEntry.child("image").setValue(image);
                    newsEntry.child("date").setValue("Date: " + formattedDate);

                    Toast.makeText(AdminNewPost.this, "Post Added", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(AdminNewPost.this, "Field Required!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
