package com.braridex.onlinehdmovies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.adapter.QualityAdapter;
import app.core.model.QualityItem;

import java.util.ArrayList;
import java.util.List;

public class upoodslast extends AppCompatActivity {



    /**
     * buildQualityList(): creates and returns the fixed list of qualities
     *
     * @return a List of quality items
     */
    private List<QualityItem> buildQualityList(){
        List<QualityItem> qualityList = new ArrayList<>();
        qualityList.add(new QualityItem("360", "link"));
        qualityList.add(new QualityItem("720", "link"));
        qualityList.add(new QualityItem("1080", "link"));

        return qualityList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvitu);

        // Obtain a reference to the RecyclerView
        RecyclerView qualityListRecyclerView = findViewById(R.id.rv2);

        // Set the layout for this RecyclerView: LinearLayout
        qualityListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Instantiate and set a QualityAdapter on the RecyclerView
        QualityAdapter qualityAdapter =
                new QualityAdapter(buildQualityList(),this);
        qualityListRecyclerView.setAdapter(qualityAdapter);
    }
}
