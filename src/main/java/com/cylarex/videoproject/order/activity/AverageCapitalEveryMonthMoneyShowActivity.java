/*
 * Shows a list of monthly repayment amounts, which the caller passes as a string list extra under
 * EVERY_MONTH_MONEY. EveryMonthMoneyAdapter renders the list in a vertical RecyclerView, and the
 * back icon closes the screen.
 */
package com.cylarex.videoproject.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.order.adapter.EveryMonthMoneyAdapter;

import java.util.ArrayList;

public class AverageCapitalEveryMonthMoneyShowActivity extends AppCompatActivity {

    private ArrayList<String> everyMonthMoneyList;

    /**
     * Callers must put the amounts under this key with putStringArrayListExtra, since onCreate
     * reads them back with getStringArrayListExtra.
     */
    public static final String EVERY_MONTH_MONEY= "everyMonthMoney";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_average_capital_every_month_money_show);
        // This is null when the extra is absent, and init checks for that.
        everyMonthMoneyList = getIntent().getStringArrayListExtra(EVERY_MONTH_MONEY);
        init();

    }

    private void init() {
        ImageView imageView = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        // Only the back icon is used here, so the close icon from the shared title bar is hidden.
        ivClose.setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("每月还款金额");

        RecyclerView rv = findViewById(R.id.rv_every_month_money);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Without the extra no adapter is set, and the list simply stays empty.
        if (everyMonthMoneyList != null) {
            rv.setAdapter(new EveryMonthMoneyAdapter(this, everyMonthMoneyList));
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
