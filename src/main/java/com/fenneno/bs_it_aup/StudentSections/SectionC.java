/*
 * Shows the students stored under Students/Section-C in the Firebase Realtime Database as a list
 * and opens their details on tap. onCreate creates a query on that node ordered by key and passes
 * it to a FirebaseRecyclerAdapter. That adapter inflates item_student rows as StudentsViewHolder
 * and writes each Students record's fields into them. onStart and onStop turn the adapter's
 * listening on and off, so data flows only while the activity is started. A row tap packs its
 * record into Intent extras for Details.
 */
package com.fenneno.bs_it_aup.StudentSections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneno.bs_it_aup.Details;
import com.fenneno.bs_it_aup.R;
import com.fenneno.bs_it_aup.Students;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class SectionC extends AppCompatActivity {

    private RecyclerView mPeopleRV;
    private DatabaseReference mDatabase;
    /**
     * Assigned in onCreate; onStart and onStop both use it, so construction must happen there
     * first.
     */
    private FirebaseRecyclerAdapter<Students, StudentsViewHolder> mPeopleRVAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);
        setTitle("Section C");

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Students").child("Section-C");

        // Tells the Firebase client to hold an always-current local copy of the Section-C node,
        // listener or not, so rows can appear while offline.
        mDatabase.keepSynced(true);

        mPeopleRV = findViewById(R.id.myRecycleView);

        // Same path as the synced reference, so the query reads data the local copy already holds.
        DatabaseReference personsRef = FirebaseDatabase.getInstance().getReference().child("Students").child("Section-C");

        // Ordering uses child keys; string keys sort as text, putting s10 between s1 and s2.
        Query personsQuery = personsRef.orderByKey();

        mPeopleRV.setHasFixedSize(true);
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        // Each child snapshot is converted to a Students object using the class passed here.
        FirebaseRecyclerOptions personsOptions = new FirebaseRecyclerOptions.Builder<Students>()
                .setQuery(personsQuery,Students.class)
                .build();


        // Runs whenever a row is shown, including a recycled one, so all fields are rewritten to
        // drop the old student's values.
        mPeopleRVAdapter=new FirebaseRecyclerAdapter<Students, StudentsViewHolder>(personsOptions) {
            @Override
            protected void onBindViewHolder(StudentsViewHolder viewHolder, int position, final Students model) {

                viewHolder.setTitle(model.getName());
                viewHolder.setFName(model.getFname());
                viewHolder.setRollno(model.getRollno());
                viewHolder.setAddress(model.getAddress());
                viewHolder.setPhone(model.getPhone());
                viewHolder.setEmail(model.getEmail());
                viewHolder.setGpa1(model.getGpa1());
                viewHolder.setCgpa1(model.getCgpa1());
                viewHolder.setGpa2(model.getGpa2());
                viewHolder.setCgpa2(model.getCgpa2());
                viewHolder.setGpa3(model.getGpa3());
                viewHolder.setCgpa3(model.getCgpa3());
                viewHolder.setNote(model.getNote());
                viewHolder.setImage(getBaseContext(),model.getImage());

                // Replaced on every bind; the listener keeps this bind's model, so tapping opens
                // whichever student the row now holds.
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //get data from view
                        String mtName=model.getName();
                        String mtFname=model.getFname();
                        String mtRollno=model.getRollno();
                        String mtAddress=model.getAddress();
                        String mtPhone=model.getPhone();
                        String mtEmail=model.getEmail();
                        String mtGpa1=model.getGpa1();
                        String mtCgpa1=model.getCgpa1();
                        String mtGpa2=model.getGpa2();
                        String mtCgpa2=model.getCgpa2();
                        String mtGpa3=model.getGpa3();
                        String mtCgpa3=model.getCgpa3();
                        String mtNote=model.getNote();
                        String mtImage=model.getImage();

                        // create next act and show there post details
                        Intent intent=new Intent(getApplicationContext(), Details.class);
                        // The d-prefixed keys are the names Details reads by, so they must stay in
                        // step; null fields go through as null extras. No fourth-semester values
                        // are passed from this section.
                        intent.putExtra("dName",mtName);
                        intent.putExtra("dFname",mtFname);
                        intent.putExtra("dRollno",mtRollno);
                        intent.putExtra("dAddress",mtAddress);
                        intent.putExtra("dPhone",mtPhone);
                        intent.putExtra("dEmail",mtEmail);
                        intent.putExtra("dGpa1",mtGpa1);
                        intent.putExtra("dCgpa1",mtCgpa1);
                        intent.putExtra("dGpa2",mtGpa2);
                        intent.putExtra("dCgpa2",mtCgpa2);
                        intent.putExtra("dGpa3",mtGpa3);
                        intent.putExtra("dCgpa3",mtCgpa3);
                        intent.putExtra("dNote",mtNote);
                        intent.putExtra("dImage",mtImage);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public SectionC.StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView attaches the row itself, hence false; the parent only supplies
                // layout params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student,parent,false);
                return new SectionC.StudentsViewHolder(view);
            }
        };

        mPeopleRV.setAdapter(mPeopleRVAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without startListening the adapter never loads rows; stopListening in onStop stops
        // updates while the activity is in the background.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }

    /**
     * One row view per holder; each setter searches it by id on every call and sets a single
     * field.
     */
    public static class StudentsViewHolder extends RecyclerView.ViewHolder{

        View mView;
        public StudentsViewHolder(View itemView){
            super(itemView);
            mView = itemView;
        }

        public void setTitle(String title){
            TextView post_student_name = mView.findViewById(R.id.post_student_name);
            // Passing null gives empty text, because TextView shows null as an empty string.
            post_student_name.setText(title);
        }

        public void setFName(String fName){
            TextView post_father_name = mView.findViewById(R.id.post_father_name);
            post_father_name.setText(fName);
        }
        public void setRollno(String rollno){
            TextView post_roll_no = mView.findViewById(R.id.post_roll_no);
            post_roll_no.setText(rollno);
        }
        public void setAddress(String address){
            TextView post_student_address = mView.findViewById(R.id.post_student_address);
            post_student_address.setText(address);
        }
        public void setPhone(String phone){
            TextView post_student_phone = mView.findViewById(R.id.post_student_phone);
            post_student_phone.setText(phone);
        }
        public void setEmail(String email){
            TextView post_student_email = mView.findViewById(R.id.post_student_email);
            post_student_email.setText(email);
        }
        public void setGpa1(String gpa1){
            TextView post_student_1st_semester_gpa = mView.findViewById(R.id.post_student_1st_semester_gpa);
            post_student_1st_semester_gpa.setText(gpa1);
        }
        public void setCgpa1(String cgpa1){
            TextView post_student_1st_semester_cgpa = mView.findViewById(R.id.post_student_1st_semester_cgpa);
            post_student_1st_semester_cgpa.setText(cgpa1);
        }
        public void setGpa2(String gpa2){
            TextView post_student_2nd_semester_gpa = mView.findViewById(R.id.post_student_2nd_semester_gpa);
            post_student_2nd_semester_gpa.setText(gpa2);
        }
        public void setCgpa2(String cgpa2){
            TextView post_student_2nd_semester_cgpa = mView.findViewById(R.id.post_student_2nd_semester_cgpa);
            post_student_2nd_semester_cgpa.setText(cgpa2);
        }
        public void setGpa3(String gpa3){
            TextView post_student_3rd_semester_gpa = mView.findViewById(R.id.post_student_3rd_semester_gpa);
            post_student_3rd_semester_gpa.setText(gpa3);
        }
        public void setCgpa3(String cgpa3){
            TextView post_student_3rd_semester_cgpa = mView.findViewById(R.id.post_student_3rd_semester_cgpa);
            post_student_3rd_semester_cgpa.setText(cgpa3);
        }

        public void setNote(String note){
            TextView post_student_note = mView.findViewById(R.id.post_student_note);
            post_student_note.setText(note);
        }

        /**
         * Loads from Picasso's caches only at first, cropped into 300 by 300 pixels. If that
         * fails, onError fetches the same path with the default policy, allowing the network but
         * skipping crop and resize.
         */
        public void setImage(final Context ctx, final String image){
            final ImageView post_student_image = mView.findViewById(R.id.post_student_image);
            Picasso.with(ctx).load(image).centerCrop().resize(300,300).networkPolicy(NetworkPolicy.OFFLINE).into(post_student_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                    Picasso.with(ctx).load(image).into(post_student_image);
                }
            });
        }
    }
}
