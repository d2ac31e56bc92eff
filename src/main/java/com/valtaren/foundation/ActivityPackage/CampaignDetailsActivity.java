/*
 * Shows one campaign handed over by the launching intent and opens PayActivity to donate to it.
 * onCreate binds the views first, then, when the intent carries a serializable under key "d",
 * fills the progress ring, donor count, amounts, title, description, dates and image from it and
 * keeps its id. The donate button forwards that id to PayActivity as "CAMID"; without the "d"
 * extra the id stays null and null is what gets sent.
 */
package com.valtaren.foundation.ActivityPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.emredavarci.circleprogressbar.CircleProgressBar;
import com.valtaren.foundation.ModelPackage.CampaignList;
import com.valtaren.foundation.R;
import com.squareup.picasso.Picasso;

public class CampaignDetailsActivity extends AppCompatActivity {
    ImageButton btn_edit, btn_back;
    Button btnDonate;
    ImageView ivCamImage;
    TextView tvDonor, tvRaised, tvStartDate, tvEndDate, tvTitle, tvDetails, tvGoal;
    CircleProgressBar progressBar;
    private Integer camID = null;
    CampaignList.CampaignListItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_details);
        initViews();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (getIntent().getSerializableExtra("d") != null) {
            item = (CampaignList.CampaignListItem) getIntent().getSerializableExtra("d");
            // The percentage is cast to int for both the ring and its label, which truncates, so
            // 67.9 shows as 67.
            progressBar.setProgress((int) item.getProgressPercentage());
            progressBar.setText(String.valueOf((int) item.getProgressPercentage()));
            tvDonor.setText(item.getDoner() + "");
            // Raised and goal arrive as strings and are parsed to double before formatting with
            // two decimals, so "1500" becomes $1500.00; a string that does not parse throws
            // NumberFormatException here.
            tvRaised.setText(String.format("$%.2f", Double.parseDouble(item.getRaisedBalance())));
            tvGoal.setText(String.format("$%.2f", Double.parseDouble(item.getGoal())));

            tvTitle.setText(item.getTitle());
            tvDetails.setText(item.getDescription() );
            tvStartDate.setText(item.getStartDate());
            tvEndDate.setText(item.getEndDate());
            // Picasso is asked to load only when the image string is non-null and non-empty; if
            // the load fails the no_image drawable is shown, and with no string the view keeps
            // whatever the layout gave it.
            if (item.getImage() != null && item.getImage().length() != 0) {
                Picasso.get().load(item.getImage())
                        .error(R.drawable.no_image)
                        .into(ivCamImage);
            }
            camID = item.getId();
        }
        btnDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampaignDetailsActivity.this, PayActivity.class);
                intent.putExtra("CAMID", camID);
                startActivity(intent);
            }
        });

    }

    private void initViews() {
        btn_edit = findViewById(R.id.btn_edit);
        btn_back = findViewById(R.id.btn_back);
        btnDonate = findViewById(R.id.btn_donate_now);
        ivCamImage = findViewById(R.id.iv_cam_image);
        tvDonor = findViewById(R.id.tv_donors);
        tvRaised = findViewById(R.id.tv_raised);
        tvStartDate = findViewById(R.id.tv_cam_start_date);
        tvEndDate = findViewById(R.id.tv_cam_end_date);
        tvTitle = findViewById(R.id.tv_cam_title);
        tvDetails = findViewById(R.id.tv_cam_details);
        tvGoal = findViewById(R.id.tv_goal);
        progressBar = findViewById(R.id.progressBar);
    }
}
