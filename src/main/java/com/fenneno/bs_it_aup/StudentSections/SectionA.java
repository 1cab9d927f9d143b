/*
 * Lists the students stored under Students/Section-A in the Firebase Realtime Database and opens a
 * detail screen for the one tapped. onCreate builds a key-ordered query on that node and wraps it
 * in a FirebaseRecyclerAdapter. The adapter inflates item_student rows into StudentsViewHolder and
 * fills them from each Students record. It receives data only between onStart and onStop, where
 * its listening is switched on and off. Tapping a row copies that record's fields into Intent
 * extras for Details.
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

public class SectionA extends AppCompatActivity {

    private RecyclerView mPeopleRV;
    private DatabaseReference mDatabase;
    /**
     * Built once in onCreate; onStart and onStop call into it, so it must exist before the
     * activity starts.
     */
    private FirebaseRecyclerAdapter<Students, StudentsViewHolder> mPeopleRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);
        setTitle("Section A");
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Students").child("Section-A");

        // keepSynced asks the Firebase client to keep a local copy of the whole Section-A node
        // current even with no listener attached, so the list can fill from that copy when the
        // device is offline.
        mDatabase.keepSynced(true);

        mPeopleRV = findViewById(R.id.myRecycleView);

        // A second reference to the same path feeds the query, so the rows the adapter loads come
        // from the node kept synced above.
        DatabaseReference personsRef = FirebaseDatabase.getInstance().getReference().child("Students").child("Section-A");

        // Rows follow the order of their child keys, not of names or roll numbers; plain string
        // keys compare as text, so s1, s10 and s2 appear in that order.
        Query personsQuery = personsRef.orderByKey();

        mPeopleRV.setHasFixedSize(true);
        mPeopleRV.setLayoutManager(new LinearLayoutManager(this));

        // Binding the query to Students.class makes the adapter map each child snapshot into a
        // Students object before onBindViewHolder receives it.
        FirebaseRecyclerOptions personsOptions = new FirebaseRecyclerOptions.Builder<Students>()
                .setQuery(personsQuery,Students.class)
                .build();


        // onBindViewHolder runs for every row brought on screen, recycled rows included, so each
        // setter overwrites what the previous student left in that row.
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

                // A fresh listener replaces the row's earlier one on each bind and captures this
                // bind's model, so a tap opens the record last bound to the row.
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
                        // Fourth-semester GPA and CGPA are sent as extras here although the row
                        // does not show them.
                        String mtGpa4=model.getGpa4();
                        String mtCgpa4=model.getCgpa4();
                        String mtNote=model.getNote();
                        String mtImage=model.getImage();

                        // create next act and show there post details
                        Intent intent=new Intent(getApplicationContext(), Details.class);
                        // Each value goes under a key beginning with d, and Details looks values
                        // up by these names, so a renamed key here must be renamed there too; a
                        // null field travels as a null extra.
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
                        intent.putExtra("dGpa4",mtGpa4);
                        intent.putExtra("dCgpa4",mtCgpa4);
                        intent.putExtra("dNote",mtNote);
                        intent.putExtra("dImage",mtImage);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public SectionA.StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the row itself; passing the
                // parent still lets the row's layout params be resolved.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student,parent,false);
                return new SectionA.StudentsViewHolder(view);
            }
        };

        mPeopleRV.setAdapter(mPeopleRVAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaches the adapter's database listeners; without this call the list stays empty.
        // stopListening in onStop detaches them so no updates arrive while the activity is hidden.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }

    /**
     * Wraps one inflated item_student row; each setter finds its own view in that row by id on
     * every call and writes one value into it.
     */
    public static class StudentsViewHolder extends RecyclerView.ViewHolder{

        View mView;
        public StudentsViewHolder(View itemView){
            super(itemView);
            mView = itemView;
        }

        public void setTitle(String title){
            TextView post_student_name = mView.findViewById(R.id.post_student_name);
            // A null field shows as empty text, since TextView treats null as an empty string.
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
        public void setGpa4(String gpa4){
            TextView post_student_4th_semester_gpa = mView.findViewById(R.id.post_student_4th_semester_gpa);
            post_student_4th_semester_gpa.setText(gpa4);
        }
        public void setCgpa4(String cgpa4){
            TextView post_student_4th_semester_cgpa = mView.findViewById(R.id.post_student_4th_semester_cgpa);
            post_student_4th_semester_cgpa.setText(cgpa4);
        }
        public void setNote(String note){
            TextView post_student_note = mView.findViewById(R.id.post_student_note);
            post_student_note.setText(note);
        }

        /**
         * First asks Picasso for the image from its caches only, centre-cropped into 300 by 300
         * pixels. If that fails, onError loads the same path again with the default policy, which
         * may use the network, and without the crop and resize.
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
