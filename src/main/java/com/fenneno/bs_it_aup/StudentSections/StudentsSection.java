/*
 * Shows three section cards and opens the matching section list when one is tapped. The activity
 * is the click listener for all three cards, and onClick chooses the target screen from the
 * clicked view's id.
 */
package com.fenneno.bs_it_aup.StudentSections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.fenneno.bs_it_aup.R;

public class StudentsSection extends AppCompatActivity implements View.OnClickListener {

    private CardView aCard, bCard, cCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_section);
        setTitle("Sections");
        aCard = findViewById(R.id.card_section_a);
        bCard = findViewById(R.id.card_section_b);
        cCard = findViewById(R.id.card_section_c);
        aCard.setOnClickListener(this);
        bCard.setOnClickListener(this);
        cCard.setOnClickListener(this);
    }
    /**
     * A click from any view other than the three cards matches no case and does nothing.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.card_section_a:
                startActivity(new Intent(this,SectionA.class));
                break;
            case R.id.card_section_b:
                startActivity(new Intent(this,SectionB.class));
                break;
            case R.id.card_section_c:
                startActivity(new Intent(this,SectionC.class));
                break;
        }
    }
}
